package com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Obfuscates the values the app keeps in its preferences (device id, user id, order markers).
 * cipher gives Base64 text of a random IV followed by the AES/CBC ciphertext; decipher reverses
 * it and throws on anything cipher did not produce.
 */
public class CipherAES {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "tf-local-prefs-k".getBytes(StandardCharsets.UTF_8);
    private static final int IV_LENGTH = 16;
    // The store's public key for the billing helper. It is not part of the source; purchases can
    // only be verified once the real key is set here.
    private static final String BASE_KEY = "YOUR_BASE64_PUBLIC_KEY";

    public static String cipher(String text) throws GeneralSecurityException {
        if (text == null) {
            throw new IllegalArgumentException("Nothing to cipher");
        }
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64 or too short, and a
     * GeneralSecurityException when it was not ciphered with this key.
     */
    public static String decipher(String text) throws GeneralSecurityException {
        byte[] in = Base64.decode(text == null ? "" : text, Base64.NO_WRAP);
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("Not a ciphered value");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    public static String getBaseKey() {
        return BASE_KEY;
    }
}
