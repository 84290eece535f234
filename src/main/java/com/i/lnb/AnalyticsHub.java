package com.i.lnb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.TextDecoder;
import app.core.core.provider.TimeSource;
import app.stats.core.util.stats.AdLoader;
import app.stats.core.util.stats.PrefsStore;
import app.asset.crypto.LaunchClock;
import app.stats.core.util.sdk.SingletonRegistry;
import app.stats.sdk.TrackerPlugin;
import app.stats.monitor.Call;

public class AnalyticsHub extends SingletonRegistry {

	private final List<TrackerPlugin> trackers = new ArrayList<TrackerPlugin>();

	private int initState = -1;

	private boolean initialized = false;

	// Reads tracker class names from the XML configs and instantiates them.
	private void loadTrackers(Context paramContext) {
		ArrayList<String> localArrayList = new ArrayList<String>();
		try {
			List<String> localList = AdLoader.loadTrackerXml(paramContext,
					TimeSource.shared().encode(StringDecoder.decodeString(new byte[] {}, 20)));
			if (localList == null || localList.size() == 0)
				return;
			for (String localObject : localList) {
				Element localElement = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(localObject.getBytes())).getDocumentElement();
				if (localElement != null) {
					Element localTag = (Element) localElement.getElementsByTagName(TextDecoder.decodeString(new byte[] {}, 173)).item(0);
					if (localTag != null && !localArrayList.contains(localTag.getTextContent()))
						localArrayList.add(localTag.getTextContent());
				}
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		} catch (ParserConfigurationException localParserConfigurationException) {
			localParserConfigurationException.printStackTrace();
		} catch (SAXException localSAXException) {
			localSAXException.printStackTrace();
		}
		for (String localName : localArrayList)
			instantiateTracker(localName, paramContext);
	}

	private void instantiateTracker(String paramString, Context paramContext) {
		if (paramString == null)
			return;
		ClassLoader localObject;
		try {
			localObject = getClass().getClassLoader();
			Class<?> localClass1 = localObject.loadClass(paramString);
			if (!TrackerPlugin.class.isAssignableFrom(localClass1))
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localClass1.newInstance();
			this.trackers.add(localAdEvent);
			return;
		} catch (Exception localException) {
		}
	}

	public static AnalyticsHub getInstance() {
		return (AnalyticsHub) SingletonRegistry.getInstance(AnalyticsHub.class);
	}

	// Checks once whether the key-event monitor is available before forwarding to it.
	public void sendKeyEvent(String Event, HashMap<String, String> map) {
		if (this.initState == -1) {
			this.initState = 0;
			try {
				Call.getInstance();
				this.initState = 1;
			} catch (Throwable localThrowable) {
				localThrowable.printStackTrace();
			}
		}
		if (this.initState == 1)
			Call.getInstance().keyBehaviorEvent(Event, map);
	}

	public void activityOnActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.onActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
		}
	}

	public void activityOnCreate(Activity paramActivity) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.onCreate(paramActivity);
		}
	}

	public void activityOnDestroy(Activity paramActivity) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.onDestroy(paramActivity);
		}
	}

	public void activityOnPause(Activity paramActivity) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.onPause(paramActivity);
		}
	}

	public void activityOnResume(Activity paramActivity) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.onResume(paramActivity);
		}
	}

	public void applicationAttachBaseContext(Application paramApplication, Context paramContext) {

		loadTrackers(paramApplication);

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.applicationAttachBaseContext(paramApplication);
		}
	}

	public void applicationOnCreate(Application paramApplication) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.applicationOnCreate(paramApplication);
		}
	}

	public void bonus(double paramDouble, int paramInt) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.bonus(paramDouble, paramInt);
		}
	}

	public void bonus(String paramString, int paramInt1, double paramDouble, int paramInt2) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.bonus(paramString, paramInt1, paramDouble, paramInt2);
		}
	}

	public void buy(String paramString, int paramInt, double paramDouble) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.buy(paramString, paramInt, paramDouble);
		}
	}

	public void event(Context paramContext, String paramString) {

		if (TextUtils.isEmpty(paramString) || !paramString.startsWith(TextDecoder.decodeString(new byte[] {}, 194))) {
			Iterator localIterator = this.trackers.iterator();
			for (;;) {
				if (!localIterator.hasNext())
					break;
				TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
				localAdEvent.event(paramContext, paramString);
			}

			sendKeyEvent(paramString, null);
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		int i = LaunchClock.shared().getElapsedSeconds();

		if (i > 40) {

			String str1 = "" + 40;
			params.put(StringDecoder.decodeString(new byte[] {}, 172), str1);
			params.put(TextDecoder.decodeString(new byte[] {}, 92), TextDecoder.decodeString(new byte[] {}, 36));

		} else {
			String str2 = "" + i;
			params.put(TextDecoder.decodeString(new byte[] {}, 230), str2);

		}

		String str3 = "" + i;
		params.put(TextDecoder.decodeString(new byte[] {}, 228), str3);

		event(paramContext, paramString, params);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void event(Context paramContext, String paramString1, String paramString2) {

		if (paramString2 == null) {
			event(paramContext, paramString1);
			return;
		}
		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				break;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.event(paramContext, paramString1, paramString2);
		}
		HashMap localHashMap = new HashMap(1);
		localHashMap.put(paramString1, paramString2);

		sendKeyEvent(paramString1, localHashMap);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void event(Context paramContext, String paramString, HashMap<String, String> paramHashMap) {
		try {
			HashMap localHashMap = new HashMap(paramHashMap);
			Iterator localIterator = this.trackers.iterator();
			for (;;) {
				if (!localIterator.hasNext()) {
					sendKeyEvent(paramString, new HashMap(localHashMap));
					return;
				}
				TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
				localAdEvent.event(paramContext, paramString, new HashMap(localHashMap));
			}

		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
			return;
		}

	}

	public void eventValue(Context paramContext, String paramString, HashMap<String, String> paramHashMap, int paramInt) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.eventValue(paramContext, paramString, paramHashMap, paramInt);
		}
	}

	public void failLevel(String paramString1, String paramString2) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext()) {
				sendKeyEvent(TextDecoder.decodeString(new byte[] {}, 166) + paramString1, null);
				return;
			}
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.failLevel(paramString1, paramString2);
		}
	}

	public void finishLevel(String paramString1, String paramString2) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext()) {
				sendKeyEvent(StringDecoder.decodeString(new byte[] {}, 119) + paramString1, null);
				return;
			}
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.finishLevel(paramString1, paramString2);
		}
	}

	public void init(Context paramContext) {
		if (this.initialized)
			return;
		this.initialized = true;
		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext()) {
				if (PrefsStore.getInt(TextDecoder.decodeString(new byte[] {}, 124), 0) == 0) {
					PrefsStore.putInt(TextDecoder.decodeString(new byte[] {}, 124), 1);
					event(paramContext, StringDecoder.decodeString(new byte[] {}, 73));

				}
				break;
			}
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.init(paramContext);
		}

		event(paramContext, StringDecoder.decodeString(new byte[] {}, 105));
	}

	public void limitedEvent(Context paramContext, String paramString, HashMap<String, String> paramHashMap) {

		if (paramHashMap == null)
			paramHashMap = new HashMap<String, String>();

		String str1 = DeviceInfo.getWifiSsid();
		paramHashMap.put(TextDecoder.decodeString(new byte[] {}, 8), str1);

		String str2 = "" + DeviceInfo.getMusicVolume();
		paramHashMap.put(StringDecoder.decodeString(new byte[] {}, 189), str2);

		String str3 = "" + DeviceInfo.getChargeSource();
		paramHashMap.put(TextDecoder.decodeString(new byte[] {}, 42), str3);

		String str4 = "" + DeviceInfo.getBatteryLevel();
		paramHashMap.put(StringDecoder.decodeString(new byte[] {}, 210), str4);

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.event(paramContext, paramString, paramHashMap);

		}
	}

	public void onPageEnd(String paramString) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.onPageEnd(paramString);
		}
	}

	public void onPageStart(String paramString) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.onPageStart(paramString);
		}
	}

	public void pay(double paramDouble1, double paramDouble2, int paramInt) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.pay(paramDouble1, paramDouble2, paramInt);
		}
	}

	public void pay(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.pay(paramDouble1, paramString, paramInt1, paramDouble2, paramInt2);
		}
	}

	public void profileSignIn(String paramString) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.profileSignIn(paramString);
		}
	}

	public void profileSignIn(String paramString1, String paramString2) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.profileSignIn(paramString1, paramString2);
		}
	}

	public void profileSignOff() {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.profileSignOff();
		}
	}

	public void setAccountId(String paramString) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.setAccountId(paramString);
		}
	}

	public void setFirstLaunchEvent(Context paramContext, List<String> paramList) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.setFirstLaunchEvent(paramContext, paramList);
		}
	}

	public void setOpenGLContext(GL10 paramGL10) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.setOpenGLContext(paramGL10);
		}
	}

	public void setPlayerLevel(int paramInt) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext()) {
				sendKeyEvent(StringDecoder.decodeString(new byte[] {}, 162) + paramInt, null);
				return;
			}
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.setPlayerLevel(paramInt);
		}
	}

	public void startLevel(String paramString) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext()) {
				sendKeyEvent(TextDecoder.decodeString(new byte[] {}, 170) + paramString, null);
				return;
			}
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.startLevel(paramString);
		}
	}

	public void trackCommonParameter(Map<String, Object> paramMap) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.trackCommonParameter(paramMap);
		}
	}

	public void trackCustomParameter(String paramString) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.trackCustomParameter(paramString);
		}
	}

	public void use(String paramString, int paramInt, double paramDouble) {

		Iterator localIterator = this.trackers.iterator();
		for (;;) {
			if (!localIterator.hasNext())
				return;
			TrackerPlugin localAdEvent = (TrackerPlugin) localIterator.next();
			localAdEvent.use(paramString, paramInt, paramDouble);
		}
	}
}
