// Stand-in for an outside type that Tink's published jars do not hold: only the member that
// ProfileInstallerBridge implements.
package com.google.crypto.tink.shaded.protobuf;

public interface B_2 {
    void handleUnsupported();
}
