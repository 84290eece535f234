/*
 * Tests SocialAgentManager, a singleton that forwards activity lifecycle events, queries, login,
 * share, logout and WeChat app-id callbacks to agents chosen by their type. setUp replaces the
 * manager's agent list with one RecordingAgent of type 2, so every call made with type 2 reaches
 * it and any other type finds no agent. Asynchronous results arrive on MainEventDispatcher, where
 * a listener keeps copies of the dispatched messages. The listener is removed in tearDown so the
 * singleton dispatcher does not keep feeding a finished test's list.
 */
package com.torletor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.plugin.api.ActivityPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.cache.MainEventDispatcher;
import app.sdk.callbacks.ResponseHolder;
import app.sdk.callbacks.ResultListener;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentManagerTest {
    /** A social agent of type 2 that records the calls it gets and answers with fixed values. */
    public static class RecordingAgent extends ActivityPlugin {
        /**
         * The calls list records only create, pause, invite, reportError, applyParams and logout,
         * so other calls such as login or initialize leave no trace in it.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * The manager selects an agent by this value: a query with type 2 reaches this agent,
         * while types 1, 3 and 5 find nothing.
         */
        public int getPriority() { return 2; }
        public void onCreate(Activity activity) { calls.add("create"); }
        public void onPause(Activity activity) { calls.add("pause"); }
        /**
         * The map returned here is what the manager hands back as the login result; getDelegate's
         * map becomes the user info.
         */
        public ResponseHolder getBridge() { return new ResponseHolder(null, Map.of("openid", "o1")); }
        public ResponseHolder getDelegate() { return new ResponseHolder(null, Map.of("nick", "Ann")); }
        public boolean shouldShowPrompt() { return true; }
        public boolean isSupported() { return true; }
        /**
         * These fixed booleans decide the answers asserted in the query test; isReady returning
         * false is why isLogined(2) is false.
         */
        public boolean isReady() { return false; }
        public boolean isEnabled() { return true; }
        public void onPermissionResult(int code, String[] result, String params, String extra, ResultListener l) { }
        public void onRequest(HashMap<String, String> invitation, ResultListener l) { calls.add("invite"); }
        public void reportError(String appId, String params) { calls.add("mini " + appId + " " + params); }
        /**
         * The answer is given synchronously. A login with a listener receives the whole holder,
         * whose result is "in", while a login without a listener posts only the token map to the
         * dispatcher.
         */
        public void initialize(ResultListener l) { l.onResult(new ResponseHolder("in", Map.of("token", "t1"))); }
        public void login(int retry, ResultListener l) { }
        public void release() { calls.add("logout"); }
        public void reset() { }
        public void openCustomer(String appId, String lang, ResultListener l) { }
        public void applyParams(HashMap<String, String> details) { calls.add("user " + details); }
        /**
         * The share request is answered with "shared", which reaches the dispatcher as a message's
         * obj.
         */
        public void execute(HashMap<String, String> data, ResultListener l) { l.onResult(new ResponseHolder("shared", null)); }
        public void updateInfo(ResultListener l) { }
        public void dispatchEvent(ResultListener l, int type) { }
    }

    private final SocialAgentManager manager = SocialAgentManager.getInstance();
    private final RecordingAgent agent = new RecordingAgent();
    private final List<Message> bus = new ArrayList<>();
    /**
     * Message.obtain(m) keeps a copy, so the recorded what and obj fields survive even if the
     * original message is recycled after dispatch.
     */
    private final MainEventDispatcher.MessageListener busListener = m -> bus.add(Message.obtain(m));

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() {
        // The singleton keeps agents from earlier tests and from loading, so the list is cleared
        // before the recording agent is added.
        SocialAgentManager.getAgents(manager).clear();
        SocialAgentManager.getAgents(manager).add(agent);
        MainEventDispatcher.getInstance().listeners.add(busListener);
    }

    @After
    public void tearDown() {
        MainEventDispatcher.getInstance().listeners.remove(busListener);
    }

    @Test
    public void theAppFeedsTheAgentsEachActivitysLifecycle() {
        // The app registers lifecycle callbacks, so a plain Activity's create and pause reach the
        // agent without any direct call to the manager. setup() also starts and resumes the
        // activity, but this agent records neither of those.
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertEquals(List.of("create", "pause"), agent.calls);
    }

    @Test
    public void activityLifecycleReachesTheLoadedAgents() {
        // get() builds the activity without running its lifecycle, so the only create and pause
        // calls the agent sees come from the two manager calls below.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        manager.activityOnCreate(activity);
        manager.activityOnPause(activity);
        assertEquals(List.of("create", "pause"), agent.calls);
        // no agent config is packaged, so the default type stays 1 and has no agent
        assertNull(manager.getDefaultAgent());
    }

    @Test
    public void queriesAnswerFromTheAgentOfTheGivenType() {
        assertEquals(Map.of("openid", "o1"), manager.getLoginResult(2));
        assertEquals(Map.of("nick", "Ann"), manager.getUserInfo(2));
        assertNull(manager.getLoginResult(1));
        assertTrue(manager.isInited(2));
        assertFalse(manager.isLogined(2));
        assertTrue(manager.isSupportSocialAgent(2));
        assertFalse(manager.isSupportSocialAgent(3));
        // launchMiniProgram reaches the agent's reportError with the app id and params.
        // setUserInfo passes its map to applyParams, which records it in the map's toString form,
        // {level=9}.
        manager.launchMiniProgram(2, "wxapp", "p=1");
        manager.setUserInfo(2, new HashMap<>(Map.of("level", "9")));
        assertEquals(List.of("mini wxapp p=1", "user {level=9}"), agent.calls);
    }

    @Test
    public void loginAndShareResultsComeBack() {
        List<Object> answers = new ArrayList<>();
        // Type 5 has no agent, so that listener is called with null, which becomes the second
        // answer.
        manager.login(2, (ResultListener) answers::add);
        manager.login(5, (ResultListener) answers::add);
        manager.login(2);
        HashMap<String, String> share = new HashMap<>(Map.of("StringDecoder2#141", "x", "StringDecoder2#154", "2"));
        manager.share(share);
        manager.logout(2);
        // Bus messages are posted to the main looper, and idling it delivers them before the
        // assertions run.
        ShadowLooper.idleMainLooper();

        assertEquals("in", ((ResponseHolder) answers.get(0)).getResult());
        assertNull(answers.get(1));
        // Only the listener-less login(2) and the share post to the bus, in that order. The login
        // with a listener answers that listener directly, and logout posts nothing.
        assertEquals(2, bus.size());
        assertEquals(2, bus.get(0).what);
        assertEquals(Map.of("token", "t1"), bus.get(0).obj);
        assertEquals("shared", bus.get(1).obj);
        assertEquals(List.of("logout"), agent.calls);
    }

    @Test
    public void wxAppIdReachesCallbacksRegisteredBeforeAndAfter() {
        List<String> ids = new ArrayList<>();
        // A callback registered before any id is set is held and called once setWxAppid runs,
        // while one registered afterwards is called at once with the stored id, which gives two
        // "wx123" entries.
        manager.registerWxConfigCallback(ids::add);
        assertTrue(ids.isEmpty());
        manager.setWxAppid("wx123");
        manager.registerWxConfigCallback(ids::add);
        assertEquals(List.of("wx123", "wx123"), ids);
    }
}
