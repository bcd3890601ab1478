// Stand-in for the MutabilityOracle of Tink's shaded protobuf: tink-android holds it only as a
// package-private interface, which ProfileInstallerBridge can't implement from its own package.
package com.google.crypto.tink.shaded.protobuf;

public interface MutabilityOracle {
    void ensureMutable();
}
