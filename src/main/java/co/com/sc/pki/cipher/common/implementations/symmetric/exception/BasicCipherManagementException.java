package co.com.sc.pki.cipher.common.implementations.symmetric.exception;

import co.com.sc.exception.core.SCGenericException;
import co.com.sc.logger.core.SCLogger;

/**
 * Coded exception of the Basic Cipher Management, its texts are kept in
 * BasicCipherManagementException.properties.
 */
public class BasicCipherManagementException extends SCGenericException {

    /**
     * Creates the exception and logs its message with its cause
     * @param code Three-digit code of the error
     * @param cause Throwable behind the error
     * @param customMessages Values for the {0}, {1}... of the code's text, or null
     * @param logger Logger through which the error is reported
     */
    public BasicCipherManagementException(String code, Throwable cause, String[] customMessages, SCLogger logger) {
        super(code, cause, customMessages, logger);
    }
}
