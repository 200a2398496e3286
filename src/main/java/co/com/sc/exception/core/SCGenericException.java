package co.com.sc.exception.core;

import co.com.sc.logger.core.SCLogger;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Generic coded exception of the Security components. The text of each code is read from the
 * properties bundle named after the class of the exception thrown, and the message takes the
 * form {@code <code>: <text>}.
 */
public class SCGenericException extends Exception {
    private final String message;

    /**
     * Creates the exception and logs its message with its cause
     * @param code Three-digit code of the error
     * @param cause Throwable behind the error
     * @param customMessages Values for the {0}, {1}... of the code's text, or null
     * @param logger Logger through which the error is reported
     */
    public SCGenericException(String code, Throwable cause, String[] customMessages, SCLogger logger) {
        super(cause);
        String text = ResourceBundle.getBundle(getClass().getName()).getString(code);
        this.message = code + ": " + MessageFormat.format(text, (Object[]) customMessages);
        logger.error(this.message, cause);
    }

    /**
     * @return the code of the error followed by its text
     */
    @Override
    public String getMessage() {
        return this.message;
    }
}
