/*
 * Checks each public call of ProfileInstallerBridge under Robolectric, which provides Android's
 * Log, Base64, Bundle and SystemClock inside a JVM test. Most tests use one bridge of kind 0 and a
 * container that returns a fresh LoggingComponent. The event store is static and shared across the
 * whole run, so createComponent compares counts against a baseline instead of zero. Log output is
 * read back through ShadowLog, which is cleared first so that the indexes match the calls made in
 * that test.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import bridge.LoggingBridge;
import container.ComponentContainer;
import datasource.ErrorCodeException;
import datasource.InvalidResponseCodeException;
import events.EventStore;
import events.EventStoreFactory;
import loading.RetryInfo;
import logging.LoggingComponent;
import retry.RetryDecision;

@RunWith(RobolectricTestRunner.class)
public class ProfileInstallerBridgeTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own kind-0 bridge.
     */
    private final ProfileInstallerBridge bridge = new ProfileInstallerBridge(0);
    private final ComponentContainer container = type -> new LoggingComponent();

    /**
     * A null store counts as zero because nothing creates it before the first stored event.
     */
    private static int storedEvents() {
        return EventStoreFactory.store == null ? 0 : EventStoreFactory.store.events.size();
    }

    @Test
    public void createComponent() {
        // Other tests may already have stored events in the shared static store, so only the
        // difference is checked.
        int before = storedEvents();
        // Kind 20 is expected to return a new bridge of kind 0 and to store no event.
        Object made = new ProfileInstallerBridge(20).createComponent(this.container);
        assertEquals(0, ((ProfileInstallerBridge) made).kind);
        assertEquals(before, storedEvents());

        // Kind 5 returns a LoggingBridge and stores exactly one event, which creates the store if
        // it was absent.
        assertTrue(new ProfileInstallerBridge(5).createComponent(this.container) instanceof LoggingBridge);
        EventStore store = EventStoreFactory.store;
        assertEquals(before + 1, store.events.size());
        this.bridge.createComponent(this.container);
        // assertSame proves a later call reuses the existing store rather than replacing it, so
        // the events accumulate, giving before + 2 after two storing calls.
        assertSame(store, EventStoreFactory.store);
        assertEquals(before + 2, store.events.size());
    }

    @Test
    public void createKeyPairGenerator() throws Exception {
        // With a null provider, the platform picks the implementation, and only the algorithm is
        // checked.
        KeyPairGenerator platform = (KeyPairGenerator) this.bridge.createKeyPairGenerator("EC", null);
        assertEquals("EC", platform.getAlgorithm());
        // The last of several providers, so that the platform's choice would differ.
        Provider[] providers = Security.getProviders("KeyPairGenerator.RSA");
        Provider provider = providers[providers.length - 1];
        KeyPairGenerator given = (KeyPairGenerator) this.bridge.createKeyPairGenerator("RSA", provider);
        // Identity, not equality, shows that the given provider was passed through unchanged.
        assertSame(provider, given.getProvider());
        // An unknown algorithm must surface as NoSuchAlgorithmException, not as a null generator.
        assertThrows(NoSuchAlgorithmException.class, () -> this.bridge.createKeyPairGenerator("NoSuchKind", null));
    }

    @Test
    public void elapsedRealtime() {
        // Under Robolectric the clock moves only when advanced, so the difference is exactly 1500
        // ms.
        long before = this.bridge.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertEquals(before + 1500, this.bridge.elapsedRealtime());
    }

    @Test
    public void getRetryPolicy() {
        RetryInfo listed = new RetryInfo(new InvalidResponseCodeException(404), 1);
        // For a 404 error with every type available, the expected result is 300000 ms with type 1.
        RetryDecision first = ProfileInstallerBridge.getRetryPolicy(type -> true, listed);
        assertEquals(300000L, first.duration);
        assertEquals(1, first.type);
        // When only type 2 is available, the same error falls back to 60000 ms with type 2.
        RetryDecision second = ProfileInstallerBridge.getRetryPolicy(type -> type == 2, listed);
        assertEquals(60000L, second.duration);
        assertEquals(2, second.type);
        // With no type available there is no decision, and a 502 or a non-response IOException
        // also yields null.
        assertNull(ProfileInstallerBridge.getRetryPolicy(type -> false, listed));
        assertNull(ProfileInstallerBridge.getRetryPolicy(type -> true,
                new RetryInfo(new InvalidResponseCodeException(502), 1)));
        assertNull(ProfileInstallerBridge.getRetryPolicy(type -> true, new RetryInfo(new IOException(), 1)));
    }

    @Test
    public void getRetryDelay() {
        // A first plain IOException expects no delay, while the fortieth expects 5000 ms.
        assertEquals(0L, ProfileInstallerBridge.getRetryDelay(new RetryInfo(new IOException(), 1)));
        assertEquals(5000L, ProfileInstallerBridge.getRetryDelay(new RetryInfo(new IOException(), 40)));
        IOException wrapped = new IOException(new FileNotFoundException());
        // A FileNotFoundException found as the cause, not as the thrown type, still gets this
        // special value, as does error code 2008.
        assertEquals(-9223372036854775807L, ProfileInstallerBridge.getRetryDelay(new RetryInfo(wrapped, 1)));
        assertEquals(-9223372036854775807L,
                ProfileInstallerBridge.getRetryDelay(new RetryInfo(new ErrorCodeException(2008), 1)));
        // Error code 2007 on the second error gets an ordinary 1000 ms delay.
        assertEquals(1000L, ProfileInstallerBridge.getRetryDelay(new RetryInfo(new ErrorCodeException(2007), 2)));
    }

    @Test
    public void mapErrorCode() {
        assertEquals(6, this.bridge.mapErrorCode(7));
        assertEquals(3, this.bridge.mapErrorCode(8));
    }

    @Test
    public void encodeList() throws Exception {
        List<Object> list = new ArrayList<>(Arrays.asList("a", 2, 3.5));
        // Decoding uses the same DEFAULT flags, so the bytes must form a Java serialization
        // stream.
        byte[] bytes = Base64.decode(this.bridge.encodeList(list), Base64.DEFAULT);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // A String, an Integer and a Double are all serializable, so the round trip must give
            // back an equal list.
            assertEquals(list, in.readObject());
        }
        // A plain Object is not Serializable, so encodeList propagates the serialization failure
        // instead of skipping the element.
        assertThrows(NotSerializableException.class, () -> this.bridge.encodeList(Arrays.asList(new Object())));
    }

    @Test
    public void onEventAndOnInfo() {
        // Clearing the log first keeps entries from earlier tests from shifting the indexes
        // checked below.
        ShadowLog.clear();
        Throwable cause = new IOException("disk full");
        this.bridge.onEvent(7, cause);
        this.bridge.onEvent(1, null);
        this.bridge.onEvent(9, null);
        this.bridge.onInfo();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(4, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(0).msg);
        // The data passed with code 7 is logged as the throwable of the error entry.
        assertSame(cause, logs.get(0).throwable);
        assertEquals(Log.DEBUG, logs.get(1).type);
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(1).msg);
        // Code 9 logs an entry with an empty message, so the four calls give four entries in call
        // order.
        assertEquals("", logs.get(2).msg);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(3).msg);
    }

    @Test
    public void createBundle() {
        // The default of -1 tells a missing key apart from a stored 0.
        assertEquals(0, this.bridge.createBundle().getInt("androidx.browser.trusted.displaymode.KEY_ID", -1));
    }
}
