/*
 * Fans out analytics and lifecycle calls to a list of plugin objects and mirrors some of them to a
 * key-behaviour monitor. applicationAttachBaseContext fills the list by reading XML config
 * strings, taking one element's text from each as a class name, and reflectively creating each
 * class that implements TrackerPlugin. Every other public method then walks that list in load
 * order and forwards its arguments, so calls made before attach reach no plugin. Level,
 * player-level and most event calls also send a key event once the plugin loop ends, through a
 * monitor probed lazily on first use.
 */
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
import app.core.core.provider.Md5Encoder;
import app.stats.core.util.stats.TrackerConfigLoader;
import app.asset.crypto.KvStore;
import app.asset.crypto.LaunchClock;
import app.asset.cache.BaseAgent;
import app.stats.sdk.TrackerPlugin;
import app.stats.monitor.KeyBehaviorMonitor;

public class AnalyticsHub extends BaseAgent {

	/**
	 * Filled only by instantiateTracker. Its order is the order in which plugins receive every
	 * forwarded call.
	 */
	private final List<TrackerPlugin> trackers = new ArrayList<TrackerPlugin>();

	/**
	 * -1 means the monitor has not been probed yet, 0 means the probe failed, and 1 means the
	 * monitor is usable.
	 */
	private int initState = -1;

	/**
	 * Guards init so plugin init and its startup events run once per hub instance.
	 */
	private boolean initialized = false;

	// Reads tracker class names from the XML configs and instantiates them.
	private void loadTrackers(Context context) {
		// The catches sit outside the loop, so an exception in one config skips the rest. Names
		// collected before it are still instantiated at the loop after the try.
		ArrayList<String> classNames = new ArrayList<String>();
		try {
			// The lookup key is an MD5 of a decoded constant. A null or empty result returns
			// before any plugin is created.
			List<String> configs = TrackerConfigLoader.loadTrackerXml(context,
					Md5Encoder.shared().encode(StringDecoder.decodeString(new byte[] {}, 20)));
			if (configs == null || configs.size() == 0)
				return;
			for (String config : configs) {
				// Each config string is parsed as its own XML document from its default-charset
				// bytes.
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(config.getBytes())).getDocumentElement();
				if (root != null) {
					// Only the first matching element is read. item(0) gives null when the tag is
					// absent, which the next check skips.
					Element element = (Element) root.getElementsByTagName(TextDecoder.decodeString(new byte[] {}, 173)).item(0);
					// The contains check keeps a class listed in several configs from being
					// instantiated twice.
					if (element != null && !classNames.contains(element.getTextContent()))
						classNames.add(element.getTextContent());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		for (String className : classNames)
			instantiateTracker(className, context);
	}

	private void instantiateTracker(String className, Context context) {
		if (className == null)
			return;
		ClassLoader classLoader;
		try {
			classLoader = getClass().getClassLoader();
			// Uses the hub's own class loader. A class that does not implement TrackerPlugin is
			// skipped without error.
			Class<?> trackerClass = classLoader.loadClass(className);
			if (!TrackerPlugin.class.isAssignableFrom(trackerClass))
				return;
			// Needs an accessible no-argument constructor. Any failure, such as a missing class or
			// a throwing constructor, is swallowed by the empty catch, so that plugin is simply
			// absent.
			TrackerPlugin tracker = (TrackerPlugin) trackerClass.newInstance();
			this.trackers.add(tracker);
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * Casts whatever BaseAgent returns for this class key.
	 */
	public static AnalyticsHub getInstance() {
		return (AnalyticsHub) BaseAgent.getInstance(AnalyticsHub.class);
	}

	// Checks once whether the key-event monitor is available before forwarding to it.
	public void sendKeyEvent(String eventId, HashMap<String, String> map) {
		if (this.initState == -1) {
			// State is set to 0 before the probe, so a failure, including a linkage Error caught
			// as Throwable, leaves it at 0 and is never retried.
			this.initState = 0;
			try {
				KeyBehaviorMonitor.getInstance();
				this.initState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// While the state is 0, key events are silently dropped.
		if (this.initState == 1)
			KeyBehaviorMonitor.getInstance().keyBehaviorEvent(eventId, map);
	}

	/**
	 * Like the other forwarders, this has no try around the plugin call. An exception from one
	 * plugin propagates, and later plugins miss the call.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnCreate(Activity activity) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.onCreate(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.onDestroy(activity);
		}
	}

	public void activityOnPause(Activity activity) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.onPause(activity);
		}
	}

	public void activityOnResume(Activity activity) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.onResume(activity);
		}
	}

	/**
	 * Plugins must be loaded before the loop so they exist to receive this call. Only the
	 * application is forwarded; base is not passed on.
	 */
	public void applicationAttachBaseContext(Application application, Context base) {

		loadTrackers(application);

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.applicationAttachBaseContext(application);
		}
	}

	public void applicationOnCreate(Application application) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.applicationOnCreate(application);
		}
	}

	public void bonus(double coin, int source) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.bonus(coin, source);
		}
	}

	public void bonus(String item, int amount, double cash, int source) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.bonus(item, amount, cash, source);
		}
	}

	public void buy(String item, int amount, double cash) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.buy(item, amount, cash);
		}
	}

	/**
	 * Ids that are null, empty, or lack the decoded prefix go straight to the plugins and the
	 * monitor with a null map. Ids with the prefix get launch-timing parameters and go through the
	 * map overload instead.
	 */
	public void event(Context context, String eventId) {

		if (TextUtils.isEmpty(eventId) || !eventId.startsWith(TextDecoder.decodeString(new byte[] {}, 194))) {
			Iterator iterator = this.trackers.iterator();
			for (;;) {
				if (!iterator.hasNext())
					break;
				TrackerPlugin tracker = (TrackerPlugin) iterator.next();
				tracker.event(context, eventId);
			}

			sendKeyEvent(eventId, null);
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		int elapsed = LaunchClock.shared().getElapsedSeconds();

		// Elapsed time is capped for one key. At 25 s that key gets "25". At 90 s it gets "40"
		// plus an extra marker pair.
		if (elapsed > 40) {

			params.put(StringDecoder.decodeString(new byte[] {}, 172), "" + 40);
			params.put(TextDecoder.decodeString(new byte[] {}, 92), TextDecoder.decodeString(new byte[] {}, 36));

		} else {
			params.put(TextDecoder.decodeString(new byte[] {}, 230), "" + elapsed);

		}

		// The uncapped value is always added under a separate key, so at 90 s this one holds "90".
		params.put(TextDecoder.decodeString(new byte[] {}, 228), "" + elapsed);

		event(context, eventId, params);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void event(Context context, String eventId, String eventCat) {

		// A null category falls back to the two-argument overload, which may add the timing
		// parameters.
		if (eventCat == null) {
			event(context, eventId);
			return;
		}
		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				break;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.event(context, eventId, eventCat);
		}
		// The monitor gets a one-entry map keyed by the event id, so id "a" with category "b"
		// sends {a=b}.
		HashMap params = new HashMap(1);
		params.put(eventId, eventCat);

		sendKeyEvent(eventId, params);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void event(Context context, String eventId, HashMap<String, String> map) {
		try {
			// A null map makes this copy throw NullPointerException. The catch swallows it, so
			// nothing is sent.
			HashMap params = new HashMap(map);
			Iterator iterator = this.trackers.iterator();
			for (;;) {
				if (!iterator.hasNext()) {
					sendKeyEvent(eventId, new HashMap(params));
					return;
				}
				TrackerPlugin tracker = (TrackerPlugin) iterator.next();
				// Each plugin gets its own copy, so a plugin that changes its map cannot affect
				// later plugins or the key event.
				tracker.event(context, eventId, new HashMap(params));
			}

		} catch (Throwable e) {
			// Exceptions thrown by plugins land here too. They stop the remaining plugins and skip
			// the key event.
			e.printStackTrace();
			return;
		}

	}

	/**
	 * The caller's map is passed uncopied to every plugin, and no key event is sent.
	 */
	public void eventValue(Context context, String event, HashMap<String, String> map, int value) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.eventValue(context, event, map, value);
		}
	}

	public void failLevel(String level, String msg) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext()) {
				// The key event id is a decoded prefix joined with the level string. msg goes only
				// to the plugins.
				sendKeyEvent(TextDecoder.decodeString(new byte[] {}, 166) + level, null);
				return;
			}
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.failLevel(level, msg);
		}
	}

	public void finishLevel(String level, String msg) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext()) {
				sendKeyEvent(StringDecoder.decodeString(new byte[] {}, 119) + level, null);
				return;
			}
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.finishLevel(level, msg);
		}
	}

	/**
	 * Plugins are initialised before either event fires, so they can receive both.
	 */
	public void init(Context context) {
		if (this.initialized)
			return;
		this.initialized = true;
		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext()) {
				// A persisted flag makes this event fire only while the stored value is 0. It is
				// set to 1 first, so later launches skip it.
				if (KvStore.getInt(TextDecoder.decodeString(new byte[] {}, 124), 0) == 0) {
					KvStore.putInt(TextDecoder.decodeString(new byte[] {}, 124), 1);
					event(context, StringDecoder.decodeString(new byte[] {}, 73));

				}
				break;
			}
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.init(context);
		}

		// Fires on the first init call of each hub instance.
		event(context, StringDecoder.decodeString(new byte[] {}, 105));
	}

	public void limitedEvent(Context context, String eventId, HashMap<String, String> map) {

		// A null map is replaced. A caller's non-null map is changed in place and keeps the four
		// device entries.
		if (map == null)
			map = new HashMap<String, String>();

		map.put(TextDecoder.decodeString(new byte[] {}, 8), DeviceInfo.getWifiSsid());
		map.put(StringDecoder.decodeString(new byte[] {}, 189), "" + DeviceInfo.getMusicVolume());
		map.put(TextDecoder.decodeString(new byte[] {}, 42), "" + DeviceInfo.getChargeSource());
		// Numbers become strings through concatenation, for example a level of 57 becomes "57".
		map.put(StringDecoder.decodeString(new byte[] {}, 210), "" + DeviceInfo.getBatteryLevel());

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			// Unlike the map overload of event, every plugin shares this same map, and nothing
			// goes to the monitor.
			tracker.event(context, eventId, map);

		}
	}

	public void onPageEnd(String pageName) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.onPageEnd(pageName);
		}
	}

	public void onPageStart(String pageName) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.onPageStart(pageName);
		}
	}

	public void pay(double cash, double coin, int source) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.pay(cash, coin, source);
		}
	}

	public void pay(double cash, String item, int amount, double price, int source) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.pay(cash, item, amount, price, source);
		}
	}

	public void profileSignIn(String uid) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.profileSignIn(uid);
		}
	}

	public void profileSignIn(String uid, String provider) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.profileSignIn(uid, provider);
		}
	}

	public void profileSignOff() {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.profileSignOff();
		}
	}

	public void setAccountId(String accountId) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.setAccountId(accountId);
		}
	}

	public void setFirstLaunchEvent(Context context, List<String> list) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.setFirstLaunchEvent(context, list);
		}
	}

	public void setOpenGLContext(GL10 gl10) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.setOpenGLContext(gl10);
		}
	}

	public void setPlayerLevel(int level) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext()) {
				// The key event id is a decoded prefix followed by the level's decimal text, so
				// level 7 appends "7".
				sendKeyEvent(StringDecoder.decodeString(new byte[] {}, 162) + level, null);
				return;
			}
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.setPlayerLevel(level);
		}
	}

	public void startLevel(String level) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext()) {
				// Reports to the monitor only after every plugin has been told, using a decoded
				// prefix joined with the level string.
				sendKeyEvent(TextDecoder.decodeString(new byte[] {}, 170) + level, null);
				return;
			}
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.startLevel(level);
		}
	}

	/**
	 * The same map instance is handed to every plugin in turn.
	 */
	public void trackCommonParameter(Map<String, Object> params) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.trackCommonParameter(params);
		}
	}

	public void trackCustomParameter(String param) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.trackCustomParameter(param);
		}
	}

	public void use(String item, int amount, double price) {

		Iterator iterator = this.trackers.iterator();
		for (;;) {
			if (!iterator.hasNext())
				return;
			TrackerPlugin tracker = (TrackerPlugin) iterator.next();
			tracker.use(item, amount, price);
		}
	}
}
