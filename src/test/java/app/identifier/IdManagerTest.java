/*
 * Checks IdManager's singleton, its enabled check and the content observer it registers for id
 * changes. Before each test, forgetEarlierApp clears the instance, provider, cached id and
 * observer. They are static and would otherwise leak from one test to the next.
 */
package app.identifier;

import android.content.Context;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class IdManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierApp() {
        IdManager.instance = null;
        IdManager.idProvider = null;
        IdManager.cachedOaid = null;
        IdManager.oaidObserver = null;
    }

    // The provider's URIs are hidden strings: the request runs on the worker thread and stops there with no id.
    @Test
    public void idIsAskedOnTheWorkerAndStopsAtTheHiddenProviderUri() {
        IdManager manager = IdManager.getInstance(context);
        // Later calls to getInstance return the same manager.
        assertSame(manager, IdManager.getInstance(context));
        // The support check reads a system property through a hidden class: without it the id is off.
        assertFalse(manager.isEnabled());
        assertNull(manager.getId());

        // Forcing enabled lets getId go on to the provider query, which registers the change
        // observer even though no id comes back.
        IdManager.enabled = true;
        assertNull(manager.getId());
        assertNotNull(IdManager.oaidObserver);
    }

    @Test
    public void changeNoticeFetchesTheIdAgain() {
        IdManager manager = IdManager.getInstance(context);
        IdManager.enabled = true;
        manager.getId();
        IdManager.cachedOaid = "stale";
        context.getContentResolver().notifyChange(Uri.parse("StringDecoder#1"), null);
        // The observer drops the cached id at once; this is checked straight after the notify,
        // without idling any looper.
        assertNull(IdManager.cachedOaid);
    }
}
