/*
 * Converts text to and from Base64 ciphertext with a Cipher the caller has already initialized.
 * The Resolver methods cast their Object argument to Cipher and delegate: resolve encrypts and
 * resolveName decrypts.
 */
package app.security;

import android.util.Base64;

import app.util.Resolver;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

public class CipherCodec implements Resolver {
    @Override
    public String resolve(Object cipher, String plainText) {
        return encryptToBase64((Cipher) cipher, plainText);
    }

    @Override
    public String resolveName(Object cipher, String encryptedText) {
        return decryptFromBase64((Cipher)cipher, encryptedText);
    }

    /**
     * Returns null on any failure, such as malformed Base64 or an error thrown by doFinal.
     */
    public String decryptFromBase64(final Cipher cipher, final String encryptedText) {
        try {
            byte[] encryptedBytes = Base64.decode(encryptedText, Base64.NO_WRAP);
            return new String(cipher.doFinal(encryptedBytes));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts the UTF-8 bytes of the text and emits Base64 without line breaks, returning null on
     * any failure.
     */
    public String encryptToBase64(final Cipher cipher, final String plainText) {
        try {
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
