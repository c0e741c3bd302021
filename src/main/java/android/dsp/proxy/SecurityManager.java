package android.dsp.proxy;

/**
 * The radio's key store for the SDK: answers the decrypted key of a type, none while the radio has
 * no key of that type.
 */
public class SecurityManager {

	public byte[] GetDecryptedkeyByType(int bySrcKeyType) {
		return null;
	}
}
