package jaltenix.fd.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Exchanges objects between the parent process and the plugin's child JVM as files in a
 * directory: Java serialization, encrypted with AES-GCM. Both sides build the key the same way,
 * here, so either can read what the other wrote. A file holds the random IV, then the cipher text.
 */
public class SerializationUtil {

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	/**
	 * A 12-byte IV, the size GCM is built for. It is read back as the first 12 bytes of the file.
	 */
	private static final int IV_LENGTH = 12;
	/**
	 * The full 128-bit tag, so changing any byte of the file makes decryption fail.
	 */
	private static final int TAG_BITS = 128;
	private static final String KEY_SEED = SerializationUtil.class.getName() + "/plugin-ipc";

	// Created after the constants above, which its constructor reads.
	private static final SerializationUtil sSingleton = new SerializationUtil();

	/**
	 * Draws a fresh random IV for each write, since GCM must not reuse an IV with the same key.
	 */
	private final SecureRandom mRandom = new SecureRandom();
	private final SecretKeySpec mKey;

	private SerializationUtil() {
		try {
			mKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8)), 16), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("SHA-256 is not available", e);
		}
	}

	public static SerializationUtil getInstance() {
		return sSingleton;
	}

	/**
	 * Serializes the object into the file pDirectory/pName, replacing any earlier one.
	 */
	public void serializeEncrypted(Object pObject, String pName, String pDirectory) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(pObject);
		}
		byte[] iv = new byte[IV_LENGTH];
		mRandom.nextBytes(iv);
		byte[] cipherText = crypt(Cipher.ENCRYPT_MODE, iv, bytes.toByteArray());
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(iv);
		file.write(cipherText);
		File target = new File(pDirectory, pName);
		// Creates any missing parent directories first. The write then replaces an existing file
		// whole.
		Files.createDirectories(target.getAbsoluteFile().getParentFile().toPath());
		Files.write(target.toPath(), file.toByteArray());
	}

	/**
	 * Reads back the object in the file pDirectory/pName; a file that was not written with the same
	 * key, or was changed, fails as an IOException.
	 */
	public Object deserializeEncrypted(String pName, String pDirectory) throws IOException, ClassNotFoundException {
		byte[] file = Files.readAllBytes(new File(pDirectory, pName).toPath());
		// A file shorter than the IV cannot be split. A file that holds the IV but is shorter than
		// the tag fails in crypt instead.
		if (file.length < IV_LENGTH) {
			throw new IOException("Not an encrypted serialized file: " + pName);
		}
		// Bytes 0 to 11 are the IV and the rest is cipher text plus the 16-byte tag. A 100-byte
		// file therefore holds 72 bytes of serialized data.
		byte[] plain = crypt(Cipher.DECRYPT_MODE, Arrays.copyOf(file, IV_LENGTH), Arrays.copyOfRange(file, IV_LENGTH, file.length));
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain))) {
			return in.readObject();
		}
	}

	public void deleteSerializedFile(String pName, String pDirectory) {
		// The result of delete is ignored, so a missing file or one that cannot be removed passes
		// silently.
		new File(pDirectory, pName).delete();
	}

	private byte[] crypt(int pMode, byte[] pIv, byte[] pData) throws IOException {
		try {
			// A new Cipher on every call, because Cipher instances are not thread-safe and this
			// singleton is shared.
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(pMode, mKey, new GCMParameterSpec(TAG_BITS, pIv));
			return cipher.doFinal(pData);
		} catch (GeneralSecurityException e) {
			// Wrapping the failure as IOException lets callers treat a changed or foreign file
			// like any other read failure.
			throw new IOException("Unable to " + (pMode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " serialized data", e);
		}
	}
}
