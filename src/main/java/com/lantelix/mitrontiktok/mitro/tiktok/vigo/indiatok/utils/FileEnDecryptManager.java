package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import android.util.Log;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts and decrypts downloaded files in place with the app's media key (see CipherUtils).
 * An encrypted file is MAGIC, a random 16-byte IV, then the AES/CTR cipher text of the original
 * bytes. The header tells both calls whether a file is already encrypted, so encrypting twice or
 * decrypting a plain file does nothing and returns false.
 */
public class FileEnDecryptManager {

    private static final String TAG = "FileEnDecryptManager";
    private static final byte[] MAGIC = {'A', 'X', 'E', '1'};
    private static final int BUFFER_SIZE = 64 * 1024;

    private static FileEnDecryptManager instance;

    private FileEnDecryptManager() {
    }

    public static synchronized FileEnDecryptManager getInstance() {
        if (instance == null) {
            instance = new FileEnDecryptManager();
        }
        return instance;
    }

    /**
     * Encrypts the file at path. False when it is missing, already encrypted, or cannot be written.
     */
    public boolean doEncrypt(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || isEncrypted(file)) {
            return false;
        }
        byte[] iv = new byte[CipherUtils.IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        File tmp = new File(path + ".tmp");
        try {
            Cipher cipher = Cipher.getInstance(CipherUtils.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, CipherUtils.getKey(Appx.getContext()), new IvParameterSpec(iv));
            try (InputStream in = new BufferedInputStream(new FileInputStream(file));
                 OutputStream raw = new BufferedOutputStream(new FileOutputStream(tmp))) {
                raw.write(MAGIC);
                raw.write(iv);
                OutputStream out = new CipherOutputStream(raw, cipher);
                copy(in, out);
                out.close();
            }
            return replace(tmp, file);
        } catch (IOException | GeneralSecurityException e) {
            Log.e(TAG, "doEncrypt " + path, e);
            tmp.delete();
            return false;
        }
    }

    /**
     * Restores the original bytes of a file encrypted by doEncrypt. False when it is missing, not
     * encrypted, or cannot be written.
     */
    public boolean doDecrypt(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !isEncrypted(file)) {
            return false;
        }
        File tmp = new File(path + ".tmp");
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            byte[] header = new byte[MAGIC.length + CipherUtils.IV_LENGTH];
            readFully(in, header);
            byte[] iv = Arrays.copyOfRange(header, MAGIC.length, header.length);
            Cipher cipher = Cipher.getInstance(CipherUtils.TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, CipherUtils.getKey(Appx.getContext()), new IvParameterSpec(iv));
            try (OutputStream out = new CipherOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)), cipher)) {
                copy(in, out);
            }
        } catch (IOException | GeneralSecurityException e) {
            Log.e(TAG, "doDecrypt " + path, e);
            tmp.delete();
            return false;
        }
        return replace(tmp, file);
    }

    private static boolean isEncrypted(File file) {
        if (file.length() < MAGIC.length + CipherUtils.IV_LENGTH) {
            return false;
        }
        byte[] head = new byte[MAGIC.length];
        try (InputStream in = new FileInputStream(file)) {
            readFully(in, head);
        } catch (IOException e) {
            return false;
        }
        return Arrays.equals(head, MAGIC);
    }

    private static boolean replace(File tmp, File file) {
        if (tmp.renameTo(file)) {
            return true;
        }
        // Some file systems will not rename over an existing file.
        return file.delete() && tmp.renameTo(file);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static void readFully(InputStream in, byte[] bytes) throws IOException {
        int read = 0;
        while (read < bytes.length) {
            int n = in.read(bytes, read, bytes.length - read);
            if (n < 0) {
                throw new IOException("file ended early");
            }
            read += n;
        }
    }
}
