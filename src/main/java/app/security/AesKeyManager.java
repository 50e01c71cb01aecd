/*
 * Holds what AES encryption through the Android keystore needs: a cipher transformation string, a
 * private preferences file for initialization vectors, and a keystore instance with a
 * keystore-backed AES key generator, both obtained once in the constructor.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyProperties;

import util.CipherOperations;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

public class AesKeyManager implements CipherOperations {
    /**
     * Joins the keystore constants into the JCA transformation AES/CBC/PKCS7Padding.
     */
    private static final String TRANSFORMATION = String.format("%s/%s/%s", KeyProperties.KEY_ALGORITHM_AES,
            KeyProperties.BLOCK_MODE_CBC,
            KeyProperties.ENCRYPTION_PADDING_PKCS7);
    private final SharedPreferences ivPreferences;
    private KeyGenerator keyGenerator;
    private KeyStore keyStore;

    public AesKeyManager(Context context) {
        ivPreferences = context.getSharedPreferences("<Goldfinger IV>", Context.MODE_PRIVATE);
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (Exception ignored) {
            // keystore unavailable: keyStore and keyGenerator stay null
        }

    }
}
