package co.com.sc.utilities.core.encoding;

import co.com.sc.exception.core.SCGenericException;
import co.com.sc.logger.core.SCLogger;

import java.util.Base64;

/**
 * Base64 encoding utilities (standard alphabet) used to keep the keys as Strings.
 */
public class Base64EncodingUtilities {
    private final SCLogger encodingLogger;

    /**
     * Basic Constructor of the encoding utilities
     * @param encodingLogger Logger to be used by the utilities
     */
    public Base64EncodingUtilities(SCLogger encodingLogger) {
        this.encodingLogger = encodingLogger;
    }

    /**
     * Encodes the given bytes
     * @param source plain bytes
     * @return Base64 String representation of the bytes
     * @throws SCGenericException
     */
    public String encode(byte[] source) throws SCGenericException {
        return Base64.getEncoder().encodeToString(source);
    }

    /**
     * Decodes the given Base64 String
     * @param source Base64 String
     * @return decoded bytes
     * @throws SCGenericException
     * @throws IllegalArgumentException when the source is not valid Base64
     */
    public byte[] decode(String source) throws SCGenericException {
        return Base64.getDecoder().decode(source);
    }
}
