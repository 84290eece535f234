package app.cache.core.runtime.registry;

import app.cache.core.runtime.registry.service.Callback;
import app.cache.core.runtime.registry.service.HashUtil;
import app.cache.core.runtime.registry.service.DeviceInfo;
import app.cache.core.runtime.registry.service.PrefsStore;
import app.cache.core.runtime.registry.service.Codec;
import app.cache.core.runtime.registry.service.PayParams;
import app.cache.core.runtime.registry.service.FinishCallback;
import app.cache.core.runtime.registry.service.ChannelType;
import app.cache.core.runtime.registry.service.Logger2;
import app.cache.core.runtime.registry.service.DownloadWorker;
import app.cache.core.runtime.registry.service.HttpClientBuilder;
import app.cache.core.runtime.registry.service.Call;
import app.cache.core.runtime.registry.service.AdInfo;
import app.cache.core.runtime.registry.service.AccountLevelListener;
import app.cache.core.runtime.registry.service.Callback2;
import app.cache.core.runtime.registry.service.MainThreadRunner;
import app.cache.core.runtime.registry.service.AdLoader2;
import app.cache.core.runtime.registry.service.AdPlatform;
import app.cache.core.runtime.registry.service.AssetConfigLoader;
import app.cache.core.runtime.registry.service.AdManager;
import app.cache.core.runtime.registry.service.Response;
import app.cache.core.runtime.registry.service.AdLoader;
import app.cache.core.runtime.registry.service.AppLauncher;
import app.cache.core.runtime.registry.service.JsonUtil;
import app.cache.core.runtime.registry.service.RequestBuilder;
import app.cache.core.runtime.registry.service.UiHandler;
import app.cache.core.runtime.registry.service.PayConfig;
import app.cache.core.runtime.registry.service.StringDecoder2;
import app.cache.core.runtime.registry.service.RuntimeManager;
import app.cache.core.runtime.registry.service.SessionManager;

// Shared instances of the service classes, resolved once when this class is loaded.
public class StringDecoder {
    /**
     * Each field holds an instance of its declared type, whatever its name suggests; use the type
     * to find the service. The fields are not final, so any code can replace them after class
     * initialization.
     */
    public static RuntimeManager SCHEME_PREFIX;
    public static StringDecoder2 objectType;
    public static AdLoader enumType;
    public static HashUtil TAG_NAME;
    public static PayConfig TYPE_DEFAULT;
    public static ChannelType TYPE_CHANNEL;
    public static AccountLevelListener TYPE_LIST;
    public static MainThreadRunner charType;
    public static AdLoader2 TYPE_SWITCH;
    public static FinishCallback floatType;
    public static Codec appContext;
    public static PrefsStore voidType;
    public static DownloadWorker channelValue;
    public static Call activityVisited;
    public static AdManager defaultToken;
    public static AssetConfigLoader dateType;
    public static AdPlatform iteratorType;
    public static RequestBuilder urlType;
    public static AdInfo enabled;
    public static UiHandler fileType;
    public static Callback2 pathType;
    public static DeviceInfo cachedPrefix;
    public static AppLauncher exceptionType;
    public static PayParams classType;
    public static Response channelKey;
    public static Logger2 comparableType;
    public static HttpClientBuilder deviceIdKey;
    public static JsonUtil jsonUtil;
    public static SessionManager sessionValue;
    public static Callback urlType2;

    static {
        // AppConfig.application is read once, when this class is first initialized, so it must
        // already be set by then. If it is null, the first loadClass call throws, class
        // initialization fails, and every later use of StringDecoder throws NoClassDefFoundError.
        AppConfig application = AppConfig.application;
        // Assignments run top to bottom in one static initializer. If any loadClass call throws,
        // the whole class fails to initialize. Readers therefore never see a partly filled
        // registry, but one failing service makes all of them unreachable.
        SCHEME_PREFIX = application.loadClass(RuntimeManager.class);
        objectType = application.loadClass(StringDecoder2.class);
        enumType = application.loadClass(AdLoader.class);
        TAG_NAME = application.loadClass(HashUtil.class);
        TYPE_DEFAULT = application.loadClass(PayConfig.class);
        TYPE_CHANNEL = application.loadClass(ChannelType.class);
        TYPE_LIST = application.loadClass(AccountLevelListener.class);
        charType = application.loadClass(MainThreadRunner.class);
        TYPE_SWITCH = application.loadClass(AdLoader2.class);
        floatType = application.loadClass(FinishCallback.class);
        appContext = application.loadClass(Codec.class);
        voidType = application.loadClass(PrefsStore.class);
        channelValue = application.loadClass(DownloadWorker.class);
        activityVisited = application.loadClass(Call.class);
        defaultToken = application.loadClass(AdManager.class);
        dateType = application.loadClass(AssetConfigLoader.class);
        iteratorType = application.loadClass(AdPlatform.class);
        urlType = application.loadClass(RequestBuilder.class);
        enabled = application.loadClass(AdInfo.class);
        fileType = application.loadClass(UiHandler.class);
        pathType = application.loadClass(Callback2.class);
        cachedPrefix = application.loadClass(DeviceInfo.class);
        exceptionType = application.loadClass(AppLauncher.class);
        classType = application.loadClass(PayParams.class);
        channelKey = application.loadClass(Response.class);
        comparableType = application.loadClass(Logger2.class);
        deviceIdKey = application.loadClass(HttpClientBuilder.class);
        jsonUtil = application.loadClass(JsonUtil.class);
        sessionValue = application.loadClass(SessionManager.class);
        // The Callback instance is stored in urlType2 and the Callback2 instance in pathType, so
        // look these up by type rather than by name.
        urlType2 = application.loadClass(Callback.class);
    }
}
