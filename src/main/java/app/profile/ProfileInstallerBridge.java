/*
 * Bundles many small callbacks into one class, and the int passed at construction picks what
 * createComponent builds. It decides retries for failed loads from the error type or HTTP status,
 * and it maps profile-installer result codes to log messages. It also Base64-encodes
 * Java-serialized lists and creates key pair generators. Other callbacks read the elapsed-realtime
 * clock, build a display-mode bundle, or reject the call by throwing
 * UnsupportedOperationException.
 */
package app.profile;

import loading.RetryInfo;

import common.FatalDataSourceException;

import datasource.ErrorCodeException;
import datasource.FileSourceException;
import datasource.InvalidResponseCodeException;

import profiles.ProfileListener;

import crypto.CryptoProvider;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import com.google.crypto.tink.shaded.protobuf.MutabilityOracle;

import loader.LoadTaskException;
import loader.RetryPolicy;

import events.EventBuilder;
import events.EventStore;
import events.EventStoreFactory;

import components.ComponentContainerFactory;
import components.ComponentFactory;
import components.ErrorListener;

import results.ResultListener;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import channels.MethodCall;
import channels.MethodCallHandler;
import channels.MethodCallResult;

import logging.LoggingComponent;

import clock.Clock;
import display.DisplayModeSource;
import actions.Action;
import retry.RetryDecision;
import container.ComponentContainer;
import bridge.LoggingBridge;

public final class ProfileInstallerBridge implements MutabilityOracle, ProfileListener, Clock, CryptoProvider, ComponentContainerFactory, ResultListener, DisplayModeSource, Action, MethodCallHandler {
    /**
     * Only the value 20 is checked in createComponent; every other value takes the default branch.
     */
    public final int kind;

    public ProfileInstallerBridge(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is ignored, so this behaves exactly like the one-argument constructor.
     */
    public ProfileInstallerBridge(int kind, Object unused) {
        this.kind = kind;
    }

    @Override
    public Object createComponent(ComponentContainer container) {
        switch (this.kind) {
            case 20:
                {
                    container.get(LoggingComponent.class);
                    // The returned bridge has kind 0, so if it is later asked for a component it
                    // takes the default branch.
                    return new ProfileInstallerBridge(0);
                }
            default:
                {
                    container.get(LoggingComponent.class);
                    synchronized (EventStoreFactory.class) {
                        // Both required properties are always set here.
                        byte setFlags = 1 | 2;
                        // With both bits set the flags equal 3, so the exception path runs only if
                        // one of the bits is removed.
                        if (setFlags != 3) {
                            StringBuilder missing = new StringBuilder();
                            if ((setFlags & 1) == 0) {
                                missing.append(" enableFirelog");
                            }
                            if ((setFlags & 2) == 0) {
                                missing.append(" firelogEventType");
                            }
                            throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                        }
                        EventBuilder builder = new EventBuilder();
                        // The shared store is created lazily under the class lock, so every call
                        // after the first adds its builder to the same store; taking the lock
                        // again here is allowed because Java monitors are reentrant.
                        synchronized (EventStoreFactory.class) {
                            if (EventStoreFactory.store == null) {
                                EventStoreFactory.store = new EventStore(0);
                            }
                            EventStoreFactory.store.store(builder);
                        }
                    }
                    return new LoggingBridge(0);
                }
        }
    }

    @Override
    public Object createKeyPairGenerator(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider falls back to the standard JCA lookup across installed providers instead
        // of naming one.
        if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm);
        }
        return KeyPairGenerator.getInstance(algorithm, provider);
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * info.error must be an IOException or null, or the cast throws. Only an
     * InvalidResponseCodeException with status 403, 404, 410, 416, 500 or 503 yields a decision:
     * type 1 with 300000 ms if the policy allows it, else type 2 with 60000 ms. Null means no
     * decision.
     */
    public static RetryDecision getRetryPolicy(RetryPolicy policy, RetryInfo info) {
        IOException exception = (IOException) info.error;
        if (exception instanceof InvalidResponseCodeException) {
            int responseCode = ((InvalidResponseCodeException) exception).responseCode;
            if (responseCode != 403 && responseCode != 404 && responseCode != 410 && responseCode != 416 && responseCode != 500 && responseCode != 503) {
                return null;
            }
            if (policy.isAvailable(1)) {
                return new RetryDecision(300000L, 1);
            }
            if (policy.isAvailable(2)) {
                return new RetryDecision(60000L, 2);
            }
        }
        return null;
    }

    public static long getRetryDelay(RetryInfo info) {
        // Walks the whole cause chain, so a fatal type wrapped inside another exception still
        // returns the special constant immediately.
        for (Throwable cause = (IOException) info.error; cause != null; cause = cause.getCause()) {
            if ((cause instanceof FatalDataSourceException) || (cause instanceof FileNotFoundException) || (cause instanceof FileSourceException) || (cause instanceof LoadTaskException) || ((cause instanceof ErrorCodeException) && ((ErrorCodeException) cause).errorCode == 2008)) {
                return -9223372036854775807L;
            }
        }
        // Otherwise the delay grows by 1000 ms per error and is capped at 5000: errorCount 1 gives
        // 0, 3 gives 2000, and 7 would give 6000 but returns 5000.
        return Math.min((info.errorCount - 1) * 1000, 5000);
    }

    /**
     * Every element must be Serializable, or writeObject throws NotSerializableException.
     */
    public String encodeList(List list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream objectStream = new ObjectOutputStream(bytes);
        objectStream.writeObject(list);
        // The object stream buffers data, so it is flushed before the byte array is read; without
        // the flush the encoded output could be incomplete.
        objectStream.flush();
        // Base64.DEFAULT wraps lines with newlines in the output.
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void ensureMutable() {
        // Every call throws, so anything that checks mutability through this object is always
        // refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleUnsupported(ComponentFactory factory) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ErrorListener getErrorListener(int id, int type) {
        throw new UnsupportedOperationException();
    }

    /**
     * Data type 7 maps to 6, and every other value, including negatives, maps to 3.
     */
    public int mapErrorCode(int dataType) {
        if (dataType == 7) {
            return 6;
        }
        return 3;
    }

    @Override
    public void onEvent(int code, Object data) {
        // Code 9 and any code not listed keep this empty message.
        String message = "";
        if (code == 1) {
            message = "RESULT_INSTALL_SUCCESS";
        } else if (code != 2) {
            if (code == 3) {
                message = "RESULT_UNSUPPORTED_ART_VERSION";
            } else if (code == 4) {
                message = "RESULT_NOT_WRITABLE";
            } else if (code == 5) {
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            } else if (code == 6) {
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            } else if (code == 7) {
                message = "RESULT_IO_EXCEPTION";
            } else if (code == 8) {
                message = "RESULT_PARSE_EXCEPTION";
            } else if (code == 10) {
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            } else if (code == 11) {
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            }
        } else {
            message = "RESULT_ALREADY_INSTALLED";
        }
        // For codes 6, 7 and 8, data must be a Throwable or null, because it is cast and logged
        // with the error.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", message);
        }
    }

    @Override
    public void onInfo() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * No result is ever sent back through result, so the caller receives no reply.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodCallResult result) {
        // Calls are ignored.
    }

    @Override
    public Bundle createBundle() {
        Bundle bundle = new Bundle();
        // The display-mode id is fixed at 0 for every bundle.
        bundle.putInt("androidx.browser.trusted.displaymode.KEY_ID", 0);
        return bundle;
    }
}
