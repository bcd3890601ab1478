/*
 * Prints each result instead of asserting it, so the output shows how the bridge answers typical
 * inputs, while ProfileInstallerBridgeTest holds the checks. One bridge of kind 20 serves most
 * calls. A second bridge of kind 3 makes one more createComponent call. The retry helpers are
 * static and get hand-built RetryInfo values.
 */
package app.profile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import datasource.InvalidResponseCodeException;
import events.EventStoreFactory;
import loading.RetryInfo;
import logging.LoggingComponent;
import retry.RetryDecision;

/** Plays the callers' part once for each public call of ProfileInstallerBridge. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // The container lambda hands back this one LoggingComponent for every requested type.
        LoggingComponent logging = new LoggingComponent();
        ProfileInstallerBridge bridge = new ProfileInstallerBridge(20);
        // The lambda acts as the ComponentContainer; it ignores the requested class.
        Object component = bridge.createComponent(type -> logging);
        System.out.println("createComponent, kind 20: " + component.getClass().getSimpleName());
        component = new ProfileInstallerBridge(3).createComponent(type -> logging);
        // The count comes from the static EventStoreFactory.store; the tests show that a kind-20
        // call adds nothing to it.
        System.out.println("createComponent, kind 3: " + component.getClass().getSimpleName()
                + ", events stored: " + EventStoreFactory.store.events.size());

        // A null provider lets the platform choose, and the printed name shows which provider it
        // picked.
        KeyPairGenerator generator = (KeyPairGenerator) bridge.createKeyPairGenerator("RSA", null);
        System.out.println("createKeyPairGenerator: " + generator.getAlgorithm()
                + " from " + generator.getProvider().getName());

        System.out.println("elapsedRealtime: " + bridge.elapsedRealtime() + " ms");

        // Only retry type 2 is reported available, with a single 503 error; the tests cover 404
        // and 502.
        RetryDecision decision = ProfileInstallerBridge.getRetryPolicy(type -> type == 2,
                new RetryInfo(new InvalidResponseCodeException(503), 1));
        System.out.println("getRetryPolicy, 503: " + decision.duration + " ms, type " + decision.type);

        // Sets a plain IOException on its third occurrence against a FileNotFoundException, which
        // the tests map to a large negative value rather than a count-based delay.
        System.out.println("getRetryDelay, third error: "
                + ProfileInstallerBridge.getRetryDelay(new RetryInfo(new IOException("reset"), 3))
                + " ms; missing file: "
                + ProfileInstallerBridge.getRetryDelay(new RetryInfo(new FileNotFoundException(), 1)));

        System.out.println("mapErrorCode(7): " + bridge.mapErrorCode(7));

        // Android Base64 with default flags inserts line breaks, so they are removed to keep the
        // printout on one line.
        System.out.println("encodeList: " + bridge.encodeList(Arrays.asList("a", "b")).replace("\n", ""));

        System.out.println("onEvent and onInfo log under ProfileInstaller:");
        // The tests show code 1 logging at debug level and code 7 at error level; null data is
        // passed to both here.
        bridge.onEvent(1, null);
        bridge.onEvent(7, null);
        bridge.onInfo();

        // The tests expect the id entry of this bundle to be 0.
        System.out.println("createBundle: " + bridge.createBundle());
    }
}
