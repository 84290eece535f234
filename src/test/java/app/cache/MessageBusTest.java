/*
 * Checks the main-thread message dispatcher and the service registries. The dispatcher test adds
 * listeners straight to the singleton's list and clears them afterwards, because that instance
 * outlives the test. It checks delivery only after the main looper has run. The registry test
 * resolves each key class and checks the concrete type handed back.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.cache.core.runtime.registry.ServiceResolver;
import app.cache.core.runtime.registry.SharedServices;
import app.cache.core.runtime.registry.service.Callback;
import app.cache.core.runtime.registry.service.Callback2;
import app.cache.core.runtime.registry.service.RuntimeManager;
import app.sdk.core.util.service.account.AccountLevelListener;
import app.sdk.impl.account.Call;
import gamesdk.core.base.common.registry.keys.ModuleKey;
import gamesdk.core.base.common.registry.keys.ServiceKey;
import gamesdk.core.module.impl.DefaultModule;
import app.plugin.PluginInitializer;
import plugin.core.common.base.service.api.ConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {
    @Test
    public void messagesReachListenersLastRegisteredFirst() {
        MainEventDispatcher dispatcher = MainEventDispatcher.getInstance();
        List<String> seen = new ArrayList<>();
        MainEventDispatcher.MessageListener first = m -> seen.add("first " + m.what);
        MainEventDispatcher.MessageListener second = m -> seen.add("second " + ((app.core.feature.instance.NameValueMessage) m.obj).name);
        dispatcher.listeners.add(first);
        dispatcher.listeners.add(second);
        app.core.feature.instance.NameValueMessage bean = new app.core.feature.instance.NameValueMessage();
        bean.setName("coins");
        bean.setValue("5");
        // Here what is 4 and obj is the bean. sendToTarget only queues the message, so no listener
        // sees it until the main looper idles.
        dispatcher.obtainMessage(4, bean).sendToTarget();
        assertTrue(seen.isEmpty());
        ShadowLooper.idleMainLooper();
        // Listeners run last-registered first: second reads the bean's name, then first prints
        // what.
        assertEquals(List.of("second coins", "first 4"), seen);
        // Without this, both listeners would keep receiving messages in later tests that use the
        // same dispatcher.
        dispatcher.listeners.clear();
    }

    @Test
    public void registriesHandOutTheirInstances() {
        ServiceResolver services = ServiceResolver.instance;
        assertTrue(services.resolve(ModuleKey.class) instanceof DefaultModule);
        assertTrue(services.resolve(ServiceKey.class) instanceof PluginInitializer);
        assertTrue(services.resolve(ConfigProvider.class) instanceof plugin.core.plugin.AppConfig);
        AccountLevelListener account = services.resolve(AccountLevelListener.class);
        assertTrue(account instanceof Call);
        // Resolving the same key twice gives the identical instance, so the resolver keeps what it
        // creates.
        assertSame(account, services.resolve(AccountLevelListener.class));
        // the static registry resolves each of its services once
        assertTrue(SharedServices.runtimeManager instanceof RuntimeManager);
        assertTrue(SharedServices.callback instanceof Callback);
        assertTrue(SharedServices.callback2 instanceof Callback2);
    }
}
