package co.com.sc.logger.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of the Security components, a thin layer over java.util.logging.
 */
public class SCLogger {
    private final Logger logger;

    /**
     * Creates the logger over the java.util.logging logger of the given name
     * @param name Name of the logger
     */
    public SCLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    /**
     * Logs an error message with the throwable that caused it
     * @param message Error message
     * @param cause Throwable behind the error
     */
    public void error(String message, Throwable cause) {
        this.logger.log(Level.SEVERE, message, cause);
    }
}
