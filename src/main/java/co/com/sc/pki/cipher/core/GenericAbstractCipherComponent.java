package co.com.sc.pki.cipher.core;

import co.com.sc.exception.core.SCGenericException;
import co.com.sc.logger.core.SCLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Generic Cipher Component, the parent of every cipher implementation. It keeps the logger,
 * the name of the encryption engine and the Base64 representation of the keys in use.
 */
public abstract class GenericAbstractCipherComponent {
    /** Cipher Internal Logger */
    protected SCLogger cipherLogger;
    /** Cipher to be used */
    protected String encryptionEngine;
    /** Base64 representation of the keys in use */
    protected List<String> keys;

    /**
     * Basic Constructor of the Cipher Component
     * @param cipherLogger Cipher Internal Logger
     * @param encryptionEngine Cipher to be used
     */
    public GenericAbstractCipherComponent(SCLogger cipherLogger, String encryptionEngine) {
        this.cipherLogger = cipherLogger;
        this.encryptionEngine = encryptionEngine;
    }

    /**
     * Encrypt the data from a input stream and write the encrypted data in the
     * specified output stream
     * @param in Input Stream
     * @param out Output Stream
     * @throws SCGenericException
     */
    public abstract void encrypt(InputStream in, OutputStream out) throws SCGenericException;

    /**
     * Decrypt the data from a input stream and write the decrypted data in the
     * specified output stream
     * @param in Input Stream
     * @param out Output Stream
     * @throws SCGenericException
     */
    public abstract void decrypt(InputStream in, OutputStream out) throws SCGenericException;

    /**
     * Method for encrypting specified bytes
     * @param source plain bytes
     * @return encrypted bytes
     * @throws SCGenericException
     */
    public abstract byte[] encrypt(byte[] source) throws SCGenericException;

    /**
     * Method for decrypting specified bytes
     * @param source encrypted bytes
     * @return decrypted bytes
     * @throws SCGenericException
     */
    public abstract byte[] decrypt(byte[] source) throws SCGenericException;

    /**
     * Method for setting the current keys used for this Security Component
     * @param keys String List indicating the Base64 keys to be used
     * @throws SCGenericException
     */
    public abstract void setKeys(List<String> keys) throws SCGenericException;

    /**
     * Method for registering the security provider that the component needs
     */
    public abstract void addSecurityProvider();

    /**
     * @return the Base64 representation of the keys in use
     */
    public List<String> getKeys() {
        return this.keys;
    }
}
