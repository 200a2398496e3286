/*
 * Runs plaintext through BasicCipherManagement the way a caller would and checks it comes back
 * unchanged. Each test builds an instance from a transformation string, loads a key with setKeys
 * or setSecretKey, then encrypts and decrypts either byte arrays or streams. Where two instances
 * are used, only getKeys and setKeys pass between them, so decryption must not depend on anything
 * else left in the encrypting instance.
 */
package co.com.sc.pki.cipher.common.implementations.symmetric.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import co.com.sc.logger.core.SCLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.Security;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import javax.crypto.KeyGenerator;

import org.junit.Test;

/**
 * Tests of the Basic Cipher Management jobs, used as a caller uses it.
 */
public class BasicCipherManagementTest {
    private final SCLogger logger = new SCLogger("BasicCipherManagementTest");

    /**
     * The key is always generated for "AES" whatever engine is passed, so this helper only suits
     * AES transformations.
     */
    private BasicCipherManagement withGeneratedKey(String encryptionEngine) throws Exception {
        BasicCipherManagement cipher = new BasicCipherManagement(this.logger, encryptionEngine);
        cipher.setKeys(Collections.singletonList(BasicCipherManagement.generateKey(this.logger, "AES")));
        return cipher;
    }

    /**
     * Encrypting and decrypting may be different instances; the encrypted output is fed to decrypt
     * as a fresh input stream.
     */
    private static byte[] throughStreams(BasicCipherManagement encrypting, BasicCipherManagement decrypting,
            byte[] plain) throws Exception {
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        encrypting.encrypt(new ByteArrayInputStream(plain), encrypted);
        ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
        decrypting.decrypt(new ByteArrayInputStream(encrypted.toByteArray()), decrypted);
        return decrypted.toByteArray();
    }

    @Test
    public void bytesComeBackWithAlgorithmModeAndPadding() throws Exception {
        BasicCipherManagement cipher = withGeneratedKey("AES/ECB/PKCS5Padding");
        byte[] plain = "a plain text to keep secret".getBytes("UTF-8");
        byte[] encrypted = cipher.encrypt(plain);
        // Rules out a cipher that hands its input back untouched, which would still pass the round
        // trip below.
        assertFalse(Arrays.equals(plain, encrypted));
        assertArrayEquals(plain, cipher.decrypt(encrypted));
    }

    @Test
    public void streamLongerThanOneBufferComesBack() throws Exception {
        // Bare "AES" with no mode or padding given, leaving those to the provider's defaults.
        BasicCipherManagement cipher = withGeneratedKey("AES");
        byte[] plain = new byte[10000];
        // A fixed seed of 7 makes the 10000 bytes repeatable between runs.
        new Random(7).nextBytes(plain);
        assertArrayEquals(plain, throughStreams(cipher, cipher, plain));
    }

    @Test
    public void modeWithAnIvComesBackInAnotherInstance() throws Exception {
        BasicCipherManagement first = withGeneratedKey("AES/CBC/PKCS5Padding");
        BasicCipherManagement second = new BasicCipherManagement(this.logger, "AES/CBC/PKCS5Padding");
        // The second instance gets the keys only, not the first instance's cipher state.
        second.setKeys(first.getKeys());
        byte[] plain = "a plain text to keep secret".getBytes("UTF-8");
        assertArrayEquals(plain, second.decrypt(first.encrypt(plain)));
        // The stream path is checked across the two instances as well as the byte path.
        assertArrayEquals(plain, throughStreams(first, second, plain));
    }

    @Test
    public void keysOfSetSecretKeyLoadIntoAnotherInstance() throws Exception {
        BasicCipherManagement first = new BasicCipherManagement(this.logger, "AES");
        // After setSecretKey, getKeys must expose that key in a form that setKeys on another
        // instance accepts.
        first.setSecretKey(KeyGenerator.getInstance("AES").generateKey());
        byte[] encrypted = first.encrypt(new byte[] {1, 2, 3});
        BasicCipherManagement second = new BasicCipherManagement(this.logger, "AES");
        second.setKeys(first.getKeys());
        assertArrayEquals(new byte[] {1, 2, 3}, second.decrypt(encrypted));
    }

    @Test
    public void addSecurityProviderPutsSunJCEBack() throws Exception {
        BasicCipherManagement cipher = new BasicCipherManagement(this.logger, "AES");
        // Provider registration is JVM-wide, so SunJCE stays removed for the rest of the run
        // unless addSecurityProvider puts it back.
        Security.removeProvider("SunJCE");
        assertNull(Security.getProvider("SunJCE"));
        cipher.addSecurityProvider();
        assertNotNull(Security.getProvider("SunJCE"));
    }
}
