/*
 * Reads the app key from the registry on every call, so the key follows whatever is registered at
 * that moment. Each call also draws a fresh IV, so the same input encrypts differently every time.
 */
package com.mibera.sdk.bidding;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request bodies for the ad server. The key is the first 16 bytes of SHA-256 of
 * "appKey:keyIndex". The result is the random 16-byte IV followed by the AES/CBC/PKCS5 cipher
 * text.
 */
public final class CryptoUtils {

    public static byte[] encrypt(byte[] data, int keyIndex) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            BadPaddingException, IllegalBlockSizeException {
        String appKey = Registry.RegistryHolder.INSTANCE.get("AppKey", String.class);
        // Different keyIndex values give different keys from the same app key, because the index
        // is part of the hashed text.
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((appKey + ":" + keyIndex).getBytes(Charset.forName("UTF-8")));
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Only the first 16 of the 32 digest bytes are used, which gives an AES-128 key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                new IvParameterSpec(iv));
        // Null data is encrypted as an empty array, which PKCS5 pads to one 16-byte block, so the
        // result is 16 + 16 = 32 bytes.
        byte[] encrypted = cipher.doFinal(data != null ? data : new byte[0]);
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }
}
