/*
 * Exposes one static field per service class. All of them are filled in a single static
 * initializer that asks ServiceResolver.instance for each type in turn. Each value is either the
 * object some registry holds for that type, or a new one built through its no-argument
 * constructor. Class initialization runs once, and the JVM makes other threads wait until it
 * finishes, so they see every field assigned. A service constructor that reads SharedServices runs
 * on the initializing thread itself and sees the fields not yet assigned as null.
 */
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
public class SharedServices {
    /**
     * Each field holds the instance of its declared type. The fields are not final, so any code can
     * replace them after class initialization.
     */
    public static RuntimeManager runtimeManager;
    /**
     * This is the service class from the registry's service package, a different type from the
     * StringDecoder2 classes imported in other packages.
     */
    public static StringDecoder2 stringDecoder2;
    public static AdLoader adLoader;
    public static HashUtil hashUtil;
    public static PayConfig payConfig;
    public static ChannelType channelType;
    public static AccountLevelListener accountLevelListener;
    public static MainThreadRunner mainThreadRunner;
    public static AdLoader2 adLoader2;
    public static FinishCallback finishCallback;
    public static Codec codec;
    public static PrefsStore prefsStore;
    public static DownloadWorker downloadWorker;
    public static Call call;
    public static AdManager adManager;
    public static AssetConfigLoader assetConfigLoader;
    public static AdPlatform adPlatform;
    public static RequestBuilder requestBuilder;
    public static AdInfo adInfo;
    public static UiHandler uiHandler;
    public static Callback2 callback2;
    public static DeviceInfo deviceInfo;
    public static AppLauncher appLauncher;
    public static PayParams payParams;
    public static Response response;
    public static Logger2 logger2;
    public static HttpClientBuilder httpClientBuilder;
    public static JsonUtil jsonUtil;
    public static SessionManager sessionManager;
    public static Callback callback;

    static {
        // ServiceResolver.instance is read once, when this class is first initialized, so it must
        // already be set by then. If it is null, the first resolve call throws, class
        // initialization fails, and every later use of SharedServices throws NoClassDefFoundError.
        ServiceResolver services = ServiceResolver.instance;
        // Assignments run top to bottom in one static initializer. If any resolve call throws,
        // the whole class fails to initialize. Readers therefore never see a partly filled
        // registry, but one failing service makes all of them unreachable.
        runtimeManager = services.resolve(RuntimeManager.class);
        // Every service class here has only the implicit public no-argument constructor, so the
        // fallback can build it whenever no registry holds one.
        stringDecoder2 = services.resolve(StringDecoder2.class);
        adLoader = services.resolve(AdLoader.class);
        // A field filled by the fallback holds an object no one else has. Resolving the same type
        // again later yields yet another new instance, not this one.
        hashUtil = services.resolve(HashUtil.class);
        payConfig = services.resolve(PayConfig.class);
        channelType = services.resolve(ChannelType.class);
        accountLevelListener = services.resolve(AccountLevelListener.class);
        mainThreadRunner = services.resolve(MainThreadRunner.class);
        adLoader2 = services.resolve(AdLoader2.class);
        finishCallback = services.resolve(FinishCallback.class);
        codec = services.resolve(Codec.class);
        prefsStore = services.resolve(PrefsStore.class);
        downloadWorker = services.resolve(DownloadWorker.class);
        call = services.resolve(Call.class);
        adManager = services.resolve(AdManager.class);
        assetConfigLoader = services.resolve(AssetConfigLoader.class);
        adPlatform = services.resolve(AdPlatform.class);
        requestBuilder = services.resolve(RequestBuilder.class);
        adInfo = services.resolve(AdInfo.class);
        uiHandler = services.resolve(UiHandler.class);
        callback2 = services.resolve(Callback2.class);
        deviceInfo = services.resolve(DeviceInfo.class);
        appLauncher = services.resolve(AppLauncher.class);
        payParams = services.resolve(PayParams.class);
        response = services.resolve(Response.class);
        logger2 = services.resolve(Logger2.class);
        httpClientBuilder = services.resolve(HttpClientBuilder.class);
        jsonUtil = services.resolve(JsonUtil.class);
        sessionManager = services.resolve(SessionManager.class);
        // A service added to this list needs either a registry entry at key 0 or an accessible
        // no-argument constructor. Otherwise resolve throws here and the whole class fails to
        // initialize.
        callback = services.resolve(Callback.class);
    }
}
