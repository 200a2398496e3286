/*
 * Checks the coded errors BasicCipherManagement throws and logs. Each failure must surface as a
 * BasicCipherManagementException whose message is the code, a colon and the bundle text, with
 * values such as the algorithm name filled in. assertError checks both the type and the exact
 * message, then returns the exception so the logging test can match it against the record the
 * constructor wrote.
 */
package co.com.sc.pki.cipher.common.implementations.symmetric.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import co.com.sc.logger.core.SCLogger;
import co.com.sc.pki.cipher.common.implementations.symmetric.core.BasicCipherManagement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * Tests of the coded errors that BasicCipherManagement gives its callers and logs.
 */
public class BasicCipherManagementExceptionTest {
    private final SCLogger logger = new SCLogger("BasicCipherManagementExceptionTest");

    /**
     * The match is exact, so editing a text in the properties bundle breaks these assertions.
     */
    private static BasicCipherManagementException assertError(String message, ThrowingRunnable call) {
        BasicCipherManagementException e = assertThrows(BasicCipherManagementException.class, call);
        assertEquals(message, e.getMessage());
        return e;
    }

    @Test
    public void unknownAlgorithmIsNamed() {
        // The constructor and generateKey report the same code, 001, with the unknown name put
        // into the text.
        assertError("001: Algorithm FOO not available", () -> new BasicCipherManagement(this.logger, "FOO"));
        assertError("001: Algorithm FOO not available", () -> BasicCipherManagement.generateKey(this.logger, "FOO"));
    }

    @Test
    public void keyErrors() throws Exception {
        BasicCipherManagement cipher = new BasicCipherManagement(this.logger, "AES");
        // Encrypting before any setKeys call gives 003; the '*' lies outside the Base64 alphabet,
        // so that key fails decoding with 013.
        assertError("003: Invalid key for encrypting", () -> cipher.encrypt(new byte[16]));
        assertError("013: Key is not valid Base64", () -> cipher.setKeys(Collections.singletonList("not*base64")));
    }

    @Test
    public void inputCutShortOfABlock() throws Exception {
        BasicCipherManagement cipher = new BasicCipherManagement(this.logger, "AES");
        cipher.setKeys(Collections.singletonList(BasicCipherManagement.generateKey(this.logger, "AES")));
        // With padding to whole 16-byte blocks, 20 bytes encrypt to 32, so keeping 31 leaves a
        // length that is not a multiple of the block.
        byte[] cut = Arrays.copyOf(cipher.encrypt(new byte[20]), 31);
        assertError("011: Illegal block size decrypting", () -> cipher.decrypt(cut));
        // The byte path reports 011 and the stream path 007 for the same short input.
        assertError("007: Illegal block size decrypting a stream",
            () -> cipher.decrypt(new ByteArrayInputStream(cut), new ByteArrayOutputStream()));
    }

    @Test
    public void errorIsLoggedWithItsCause() throws Exception {
        List<LogRecord> records = new ArrayList<LogRecord>();
        // The handler sits on the same java.util.logging name that the SCLogger wraps, so it
        // receives what the exception constructor logs.
        Logger.getLogger("BasicCipherManagementExceptionTest").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        BasicCipherManagementException e = assertError("001: Algorithm FOO not available",
            () -> BasicCipherManagement.generateKey(this.logger, "FOO"));
        // One failure writes exactly one record.
        assertEquals(1, records.size());
        assertEquals(e.getMessage(), records.get(0).getMessage());
        // The logged throwable is the very cause object held by the exception, not a copy.
        assertSame(e.getCause(), records.get(0).getThrown());
    }
}
