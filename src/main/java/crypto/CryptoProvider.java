/*
 * Creates a key-pair generator from an algorithm name and an optional Provider, throwing
 * NoSuchAlgorithmException for unknown names.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface CryptoProvider {
    Object createKeyPairGenerator(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
