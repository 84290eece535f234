/*
 * Loads plugin classes named in configuration XML and keeps one instance of each, then forwards
 * Activity lifecycle events and social requests to them. Callers pick a plugin by an integer agent
 * type, matched against each plugin's getPriority(). init() runs once, from activityOnCreate or a
 * direct call, and fills the agent list; until then every lookup finds nothing. Plugin results go
 * to MainEventDispatcher through handOn, tagged with the same agent type. A wxAppId value is kept
 * separately, and callbacks that register before it is set are queued until setWxAppid is called.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.api.ActivityPlugin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.asset.crypto.Logger;
import app.asset.crypto.MainThreadScheduler;
import app.cache.MainEventDispatcher;
import app.cache.StringDecoder;
import app.cache.StringDecoder2;
import app.core.core.provider.Md5Encoder;
import app.sdk.callbacks.WxConfigCallback;
import app.sdk.callbacks.ResponseHolder;
import app.sdk.callbacks.ResultListener;
import app.stats.core.util.stats.TrackerConfigLoader;
import shell.runtime.base.base.util.AppConfig;

public class SocialAgentManager {
    /**
     * Lazily created by getInstance; all request methods look agents up through it.
     */
    private static SocialAgentManager instance = null;
    /**
     * Filled only when a plugin runs the Runnable it was given in loadAgent, so entries may appear
     * after init() returns; iterated by every lifecycle forwarder and by getAgent.
     */
    private List<ActivityPlugin> agents = new ArrayList<>();
    /**
     * Set before any loading starts, so a failed or partial load is never retried.
     */
    private boolean inited=false;
    /**
     * Agent type returned by getDefaultAgent; init() sets it to 1 before reading the asset file,
     * so 1 stays in place when the file, its tag or a matching value is missing.
     */
    private int defaultAgentType=0;

     /**
      * Volatile so the value written by setWxAppid is seen by registerWxConfigCallback on other
      * threads.
      */
     private volatile String wxAppId;

     /**
      * Created lazily by registerWxConfigCallback; holds callbacks waiting for a non-empty
      * wxAppId.
      */
     private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

    public static List getAgents(SocialAgentManager manager) {
        return manager.agents;
    }

    /**
     * Hands the current wxAppId to every queued callback and removes each one after calling it, so
     * each callback fires at most once. The copy-on-write list iterates over a snapshot, so
     * removing entries inside the loop does not disturb the iteration. It uses the same
     * class-level lock as registerWxConfigCallback, so a callback can't be queued while the queue
     * is being drained.
     */
    private void notifyWxConfigCallbacks() {

        synchronized (SocialAgentManager.class) {
            if(wxConfigCallbacks == null || wxConfigCallbacks.size()==0) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 231));
                return;
            }
            for (WxConfigCallback callback : wxConfigCallbacks) {
                callback.onWxConfig(wxAppId);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * Static list of class names produced by loadAgentConfig and consumed by init(); it is cleared
     * at the start of every load.
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {
    };

    /**
     * Builds agentClassNames from XML strings returned by TrackerConfigLoader for a config name
     * derived through Md5Encoder. Each string is parsed on its own, and only the text of the first
     * element with the looked-up tag is kept, so two configs give at most two names. With a null
     * or empty config list the method returns with the names already cleared. Checked parser and
     * IO errors are printed, and loading stops at that config; any other Throwable is logged and
     * rethrown to init().
     */
    private void loadAgentConfig(final Context context) {
        Logger.log(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 143));
        if(context==null)
            return;
        // Clearing first means a reload never keeps names from an earlier call.
        agentClassNames.clear();
        try {
            String configName=Md5Encoder.shared().encode(StringDecoder2.decode(new byte[]{}, 74));
			Logger.log(StringDecoder2.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 33) + configName);
            List<String> configs = TrackerConfigLoader.loadTrackerXml(context,configName);
			Logger.log(StringDecoder.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 147) + configs);
            if (configs != null && configs.size() != 0) {
                for (final String config : configs) {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(config.getBytes());
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(inputStream);
                    Element root = doc.getDocumentElement();
                    if (root != null) {
                        Logger.log(StringDecoder2.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 25));
                        // item(0) returns null when the tag is absent, so that config adds
                        // nothing.
                        Element element = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 63)).item(0);
                        if (element != null) {
                            agentClassNames.add(element.getTextContent());
							Logger.log(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 67) + element.getTextContent());
                        }
                    }
                }
            } else {
				Logger.log(StringDecoder2.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 96));
				return;
            }
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			Logger.log(StringDecoder2.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 236));
			throw e;
		}
		Logger.log(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 136));
    }



    /**
     * Loads the named class through this class's own loader and instantiates it only if it is an
     * ActivityPlugin subtype. Other classes are skipped without a log entry. newInstance needs an
     * accessible no-argument constructor; a failure there, or an unknown class name, is printed
     * and skipped.
     */
    private void loadAgent(final String agentClassName) {
		String msg = StringDecoder2.decode(new byte[]{}, 7) + agentClassName;
		Logger.log(StringDecoder.decode(new byte[]{}, 170), msg);
        if (agentClassName == null)
            return;
            Class superClass=ActivityPlugin.class;
            ClassLoader classLoader=getClass().getClassLoader();

            try {
                Class<?> agentClass=classLoader.loadClass(agentClassName);
                if(superClass.isAssignableFrom(agentClass)) {
                    ActivityPlugin agent = (ActivityPlugin) agentClass.newInstance();
					Logger.log(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 135));
                    // The new agent joins the agents list only when the plugin runs this Runnable.
                    // Until then getAgent cannot find it and the lifecycle forwarders skip it.
                    agent.postTask(AppConfig.getInstance().getContext(),new Runnable() {
                        @Override
                        public void run() {
							String msg = StringDecoder.decode(new byte[]{}, 83) + agentClassName;
							Logger.log(StringDecoder.decode(new byte[]{}, 12), msg);
                            getAgents(SocialAgentManager.this).add(agent);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

    }

    // Hands an agent's result on to the listeners of the main-thread message bus, by agent type.
    private static void handOn(ActivityPlugin agent, Object result) {
        MainEventDispatcher.getInstance().obtainMessage(agent.getPriority(), result).sendToTarget();
    }

    /**
     * Lazy singleton without synchronization; the instance methods below also look agents up
     * through this call rather than through this.
     */
    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }
        return instance;
    }

    /**
     * Each forwarder here and below calls the matching hook on every loaded agent in list order,
     * and does nothing when no agents are loaded yet.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityPlugin agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode,data);
        }
    }

    public void activityOnConfigurationChanged(final Activity activity, final Configuration config) {
        for (ActivityPlugin agent : agents) {
            agent.onConfigurationChanged(activity, config);
        }
    }

    /**
     * init() comes first so agents are loaded before the first onCreate is forwarded. Agents added
     * later by their postTask Runnable miss this onCreate.
     */
    public void activityOnCreate(final Activity activity) {
        init();

        for (ActivityPlugin agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(final Activity activity) {
        for (ActivityPlugin agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(final Activity activity, final Intent intent) {
        for (ActivityPlugin agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(final Activity activity) {
        for (ActivityPlugin agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(final Activity activity) {
        for (ActivityPlugin agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(final Activity activity) {
        for (ActivityPlugin agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(final Activity activity, final Bundle outState) {
        for (ActivityPlugin agent : agents) {
            agent.onSaveInstanceState(activity,outState);
        }
    }

    public void activityOnStop(final Activity activity) {
        for (ActivityPlugin agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(final Activity activity) {
        for (ActivityPlugin agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * Linear scan by getPriority(). With duplicate types the earliest-added agent wins; null means
     * no such agent or nothing loaded yet.
     */
    public ActivityPlugin getAgent(int agentType) {
        for (ActivityPlugin agent : agents) {
            if (agent.getPriority() == agentType)
                return agent;
        }
        return null;
    }

    /**
     * 初始化Agent
     */
    
    public void init() {
        // Locks on the instance, so concurrent first calls load agents only once.
        synchronized (this) {
            if(inited==true)
                return;
                inited = true;
            loadAgentConfig(AppConfig.getInstance().getContext());
            for (String className : agentClassNames) {
                loadAgent(className);
            }
            // After the agents are loaded, reads a bundled asset XML to choose the default agent
            // type. The first matching tag's text is compared without regard to case against four
            // names, mapped to types 1 to 4.
            defaultAgentType=1;
            InputStream is = null;
            try {
                is = AppConfig.getInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{}, 232));
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(is);
                Element root = doc.getDocumentElement();
                if (root != null) {
                    Element element = (Element) root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 214)).item(0);
                    if (element != null) {
                        String defaultAgent = element.getTextContent();
                        if (defaultAgent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 228))) {
                            defaultAgentType=1;
                        } else if (defaultAgent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 242))) {
                            defaultAgentType= 2;
                        } else if (defaultAgent.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 208))) {
                            defaultAgentType=3;
                        } else if (defaultAgent.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 223))) {
                            defaultAgentType=4;
                        }
                    }

                }
            } catch (Exception e) {
            } finally {
                // Runs on every path, so the asset stream is closed even when parsing throws.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Reads the agent's getBridge() holder into a fresh HashMap. Returns null when no agent has
     * this type or the holder is null.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        final SocialAgentManager agentManager = SocialAgentManager.getInstance();
        final ActivityPlugin agent = agentManager.getAgent(agentType);
        if (agent != null) {
            ResponseHolder loginResult = agent.getBridge();
            if (loginResult != null) {
                return (HashMap<String, String>) loginResult.readExtras(new HashMap<>());
            }
        }
        return null;
    }


    /**
     * Can return null if no loaded agent reports defaultAgentType, for example before init() or
     * when the plugin for that type failed to load.
     */
    public ActivityPlugin getDefaultAgent() {
        return getAgent(defaultAgentType);
    }

    /**
     * Same shape as getLoginResult, but reads from getDelegate().
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        final SocialAgentManager agentManager = SocialAgentManager.getInstance();
        final ActivityPlugin agent = agentManager.getAgent(agentType);
        if (agent != null) {
            ResponseHolder userInfo = agent.getDelegate();
            if (userInfo!=null) {
                return (HashMap<String, String>) userInfo.readExtras(new HashMap<>());
            }
        }
        return null;
    }

    /**
     * The null check uses the value of one key, while the agent type is parsed from the value of a
     * second key lookup. A value that isn't a decimal integer makes Integer.parseInt throw. With
     * no map, no value or no agent the answer is false.
     */
    public Boolean inviteEnable(final HashMap<String, String> invitation) {
        if (invitation != null && invitation.get(StringDecoder2.decode(new byte[]{}, 146)) != null) {
            final SocialAgentManager agentManager = SocialAgentManager.getInstance();
            final ActivityPlugin agent = agentManager.getAgent(Integer.parseInt(invitation.get(StringDecoder2.decode(new byte[]{}, 227))));
            if (agent != null) {
                return agent.shouldShowPrompt();
            }
        }
        return false;
    }
    
    /**
     * Unlike most requests, this one runs on the caller's thread, not through MainThreadScheduler.
     * The plugin's result is read into a map and handed on under the agent's type.
     */
    public void askPeopleForSomething(final int requestCode, final String[] result, final String params,
                                      final String extra, int agentType) {
        final SocialAgentManager agentManager = SocialAgentManager.getInstance();
        final ActivityPlugin agent = agentManager.getAgent(agentType);
        if (agent != null) {
            agent.onPermissionResult(requestCode, result, params, extra, new ResultListener() {
                @Override
                public void onResult(ResponseHolder output) {
                    handOn(agent, output.readExtras(new HashMap<>()));
                }
            });
        }
    }

    /**
     * Posted to the main thread; the agent's result is ignored, so nothing reaches
     * MainEventDispatcher.
     */
    public void invite(final HashMap<String, String> invitation) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                if (invitation != null && invitation.get(StringDecoder.decode(new byte[]{}, 148)) != null) {
                    final SocialAgentManager agentManager = SocialAgentManager.getInstance();
                    final ActivityPlugin agent = agentManager.getAgent(Integer.parseInt(invitation.get(StringDecoder.decode(new byte[]{}, 220))));
                    if (agent != null) {
                        agent.onRequest(invitation, new ResultListener() {
                            @Override
                            public void onResult(ResponseHolder output) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The remaining query methods each report one agent flag, isSupported here, and return false
     * when no agent has the type.
     */
    public boolean isInited(int agentType) {
        final SocialAgentManager agentManager = SocialAgentManager.getInstance();
        final ActivityPlugin agent = agentManager.getAgent(agentType);
        if (agent != null) {
            return agent.isSupported();
        }
        return false;
    }

    public boolean isLogined(final int agentType ) {
        final SocialAgentManager agentManager = SocialAgentManager.getInstance();
        final ActivityPlugin agent = agentManager.getAgent(agentType);
        if (agent != null) {
            return agent.isReady();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int agentType) {
        final SocialAgentManager agentManager = SocialAgentManager.getInstance();
        final ActivityPlugin agent = agentManager.getAgent(agentType);
        if (agent != null) {
            return agent.isEnabled();
        }
        return false;
    }

    /**
     * Forwards appId and params to the agent's reportError; does nothing when no agent has the
     * type.
     */
    public void launchMiniProgram(final int agentType, final String appId, final String params) {
        final SocialAgentManager agentManager = SocialAgentManager.getInstance();
        final ActivityPlugin agent = agentManager.getAgent(agentType);
        if (agent != null) {
            agent.reportError(appId, params);
        }
    }

    /**
     * Only platformType 3 is handled; other values do nothing. The package lookup matters only for
     * whether it throws. If the package is not installed, getPackageInfo throws and the catch
     * opens a URL built from webSite. Otherwise an Intent built from launchInfo is started. An
     * exception from that startActivity also falls through to the web fallback.
     */
    public void launchPage(final int platformType, final String launchInfo, final String webSite) {
        if (platformType == 3) {
            try {
                PackageManager pm = AppConfig.getInstance().getContext().getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(StringDecoder.decode(new byte[]{}, 68), 0);
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 240), Uri.parse(StringDecoder2.decode(new byte[]{}, 2) + launchInfo));
                AppConfig.getInstance().getContext().startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 54) + webSite);
                Intent webIntent = new Intent(StringDecoder2.decode(new byte[]{}, 72), uri);
                AppConfig.getInstance().getContext().startActivity(webIntent);
            }
        }
    }

    /**
     * Runs on the main thread. The agent is looked up there, at run time, so an agent added after
     * the call but before the post runs is still found. The result goes to handOn.
     */
    public void login(final int agentType) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                final ActivityPlugin agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.initialize(new ResultListener() {
                        @Override
                        public void onResult(ResponseHolder output) {
                            handOn(agent, output.readExtras(new HashMap<>()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as login(int), but calls the plugin's login with retryCount instead of initialize.
     */
    public void login(final int agentType, final int retryCount) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                final ActivityPlugin agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(retryCount, new ResultListener() {
                        @Override
                        public void onResult(ResponseHolder output) {
                            handOn(agent, output.readExtras(new HashMap<>()));
                        }
                    });
                }
            }
        });
    }


    /**
     * The caller's listener gets the plugin result directly, not through MainEventDispatcher. It
     * receives null when no agent has the type.
     */
    public void login(final int agentType,final ResultListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                final ActivityPlugin agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.initialize(listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * Posted to the main thread; calls release() on the agent when one has the type.
     */
    public void logout(final int agentType) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                final ActivityPlugin agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.release();
                }
            }
        });
    }

    /**
     * Posted to the main thread; calls reset() on the agent when one has the type.
     */
    public void openApplication(final int agentType) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                final ActivityPlugin agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.reset();
                }
            }
        });
    }

    /**
     * Always uses agent type 1. The listener gets null when that agent is not loaded.
     */
    public void openWxCustomer(final String appId, final String localeLanguage,final ResultListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                final ActivityPlugin agent = SocialAgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openCustomer(appId,localeLanguage,listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * The list is created even for a null callback, which is then ignored. While wxAppId is null
     * or empty the callback is queued. Otherwise it is called at once, inside the class lock, with
     * the current value.
     */
    public void registerWxConfigCallback(final WxConfigCallback callback) {
        synchronized (SocialAgentManager.class) {
             if (wxConfigCallbacks == null) {
                wxConfigCallbacks = new CopyOnWriteArrayList<WxConfigCallback>();
            }
             if (callback == null)
                return;
             if (TextUtils.isEmpty(wxAppId)) {
                wxConfigCallbacks.add(callback);
            } else {
                callback.onWxConfig(wxAppId);
            }
        }
    }

    /**
     * 设置Agent用户信息
     */
    
    public void setUserInfo(int agentType, HashMap<String, String> details) {
        // Passes details to the agent's applyParams; does nothing when no agent has the type.
        final SocialAgentManager agentManager = SocialAgentManager.getInstance();
        final ActivityPlugin agent = agentManager.getAgent(agentType);
        if (agent != null) {
            agent.applyParams(details);
        }
    }

     /**
      * Notifies queued callbacks whatever the new value is, including an empty one, and removes
      * them from the queue.
      */
     public void setWxAppid(String wxAppid) {
        this.wxAppId = wxAppid;
        notifyWxConfigCallbacks();
    }

    /**
     * 根据分享信息发起分享
     * 
     * @param data
     *            分享的数据
     */
    public void share(final HashMap<String, String> data) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread. A null map or a missing value for the first key drops
                // the request. The agent type is then parsed from the value of the second key
                // lookup.
                if (data == null || data.get(StringDecoder2.decode(new byte[]{}, 141)) == null)
                    return;
                final ActivityPlugin agent = SocialAgentManager.getInstance()
                        .getAgent(Integer.parseInt(data.get(StringDecoder2.decode(new byte[]{}, 154))));
                if (agent != null) {
                    agent.execute(data, new ResultListener() {
                        @Override
                        public void onResult(ResponseHolder output) {
                            // This listener checks for a null output and hands on getResult()
                            // rather than a map of extras.
                            if (output != null) {
                                handOn(agent, output.getResult());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * type 0 asks the agent to update its info; any other value is passed to dispatchEvent. Both
     * results are handed on as maps under the agent's type.
     */
    public void updateUserInfo(final int agentType,final int type) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                final ActivityPlugin agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    if(type == 0){
                        agent.updateInfo(new ResultListener() {
                            @Override
                            public void onResult(ResponseHolder output) {
                                handOn(agent, output.readExtras(new HashMap<>()));
                            }
                        });
                    }else{
                        agent.dispatchEvent(new ResultListener() {
                            @Override
                            public void onResult(ResponseHolder output) {
                                handOn(agent, output.readExtras(new HashMap<>()));
                            }
                        },type);
                    }
                }
            }
        });
    }

    /**
     * Like the type-0 path of the other overload, but the listener gets the result directly, or
     * null when no agent has the type.
     */
    public void updateUserInfo(final int agentType,final ResultListener listener) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                final ActivityPlugin agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateInfo(listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }
}
