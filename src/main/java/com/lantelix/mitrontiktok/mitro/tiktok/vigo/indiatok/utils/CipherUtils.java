package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's media key: AES-256 in CTR mode. The key and a default IV are made at random on first
 * use and kept in the app's private no-backup folder, so files encrypted on this install can only
 * be read back by it.
 */
public class CipherUtils {

    static final String TRANSFORMATION = "AES/CTR/NoPadding";
    static final int KEY_LENGTH = 32;
    static final int IV_LENGTH = 16;
    private static final String KEY_FILE = "media.key";

    private static byte[] material;

    /**
     * A cipher that encrypts with the app key and the default IV, e.g. for a CipherOutputStream.
     */
    public static Cipher getCipher(Context context) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, InvalidAlgorithmParameterException {
        byte[] keyMaterial = getKeyMaterial(context);
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(keyMaterial, KEY_LENGTH, iv, 0, IV_LENGTH);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(context), new IvParameterSpec(iv));
        return cipher;
    }

    static SecretKeySpec getKey(Context context) {
        return new SecretKeySpec(getKeyMaterial(context), 0, KEY_LENGTH, "AES");
    }

    /**
     * Key followed by the default IV, read from the key file or made and saved on first use.
     */
    private static synchronized byte[] getKeyMaterial(Context context) {
        if (material != null) {
            return material;
        }
        File file = new File(context.getApplicationContext().getNoBackupFilesDir(), KEY_FILE);
        byte[] bytes = new byte[KEY_LENGTH + IV_LENGTH];
        if (file.length() == bytes.length) {
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        throw new IOException("key file ended early");
                    }
                    read += n;
                }
                material = bytes;
                return material;
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the media key", e);
            }
        }
        new SecureRandom().nextBytes(bytes);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException("cannot save the media key", e);
        }
        material = bytes;
        return material;
    }
}
