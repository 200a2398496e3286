package co.com.sc.pki.cipher.common.implementations.symmetric.core;

import co.com.sc.exception.core.SCGenericException;
import co.com.sc.logger.core.SCLogger;
import co.com.sc.pki.cipher.common.implementations.symmetric.exception.BasicCipherManagementException;
import co.com.sc.pki.cipher.core.GenericAbstractCipherComponent;
import co.com.sc.utilities.core.encoding.Base64EncodingUtilities;

import com.sun.crypto.provider.SunJCE;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Basic Cipher Management Implementation, it carries the required implementation for using
 * symmetric ciphers. Every cipher implementation must received the name of the cipher to be used and then will
 * use the default implementation for this specific cipher. You must specify the required parameters for this
 * encryption.
 */
public class BasicCipherManagement extends GenericAbstractCipherComponent {
    public static final String _ALGORITHM_AES="AES";
    public static final String _ALGORITHM_Blowfish="Blowfish";
    public static final String _ALGORITHM_DES="DES";
    public static final String _ALGORITHM_DESede="DESede";
    public static final String _ALGORITHM_RC2="RC2";
    public static final String _ALGORITHM_RC4="RC4";
    public static final String _ALGORITHM_RC5="RC5";
    public static final String _ALGORITHM_RSA="RSA";
    public static final String _ALGORITHM_PBEWithMD5AndDES="PBEWithMD5AndDES";
    public static final String _ALGORITHM_PBEWithHmacSHA1AndDESede="PBEWithHmacSHA1AndDESede";


    public static final String _MODE_NONE="NONE";
    public static final String _MODE_CBC="CBC";
    public static final String _MODE_CFB="CFB";
    public static final String _MODE_ECB="ECB";
    public static final String _MODE_OFB="OFB";
    public static final String _MODE_PCBC="PCBC";

    public static final String _PADDING_NoPadding="NoPadding";
    public static final String _PADDING_OAEPWithMD5AndMGF1Padding="OAEPWithMD5AndMGF1Padding";
    public static final String _PADDING_PKCS5Padding="PKCS5Padding";
    public static final String _PADDING_SSL3Padding="SSL3Padding";

    private Cipher currentCipher;
    private SecretKey secretKey;


    /**
     * Basic Constructor using the Symmetric Cipher Management. It registers the SunJCE provider
     * and creates the cipher for the given transformation.
     * @param cipherLogger Cipher Internal Logger
     * @param encryptionEngine Cipher to be used, using the following pattern:
     *                         algorithm/mode/padding
     * @throws BasicCipherManagementException
     */
    public BasicCipherManagement (SCLogger cipherLogger, String encryptionEngine)
        throws BasicCipherManagementException{
        super(cipherLogger,encryptionEngine);
        try{
            Security.addProvider(new SunJCE());
            this.currentCipher=Cipher.getInstance(this.encryptionEngine);
        }
        catch (NoSuchAlgorithmException e) {
            throw new BasicCipherManagementException("001", e, new String[] {this.encryptionEngine}, this.cipherLogger);
        }   catch (NoSuchPaddingException e) {
            throw new BasicCipherManagementException("002", e, null, this.cipherLogger);
        } catch (Exception e) {
            throw new BasicCipherManagementException("000", e, null, this.cipherLogger);
        }
    }

    /**
     * Encrypt the data from a input stream and write the encrypted data in the
     * specified output stream, after the IV when the mode uses one
     * @param in Input Stream
     * @param out Output Stream
     * @throws SCGenericException
     */
    @Override
    public void encrypt(InputStream in, OutputStream out) throws SCGenericException {
        try {
            this.currentCipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
            out.write(this.currentIv());
            CipherOutputStream cos = new CipherOutputStream(out, this.currentCipher);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                cos.write(buffer, 0, bytesRead);
            }
            cos.close();
            Arrays.fill(buffer, (byte)0);
        } catch (InvalidKeyException e) {
            throw new BasicCipherManagementException("003", e, null, this.cipherLogger);
        } catch (IOException e) {
            throw new BasicCipherManagementException("004", e, null, this.cipherLogger);
        } catch (Exception e) {
            throw new BasicCipherManagementException("000", e, null, this.cipherLogger);
        }
    }

    /**
     * Decrypt the data from a input stream, which starts with the IV when the mode uses one,
     * and write the decrypted data in the specified output stream
     * @param in Input Stream
     * @param out Output Stream
     * @throws SCGenericException
     */
    @Override
    public void decrypt(InputStream in, OutputStream out) throws SCGenericException {
        try {
            byte[] iv = in.readNBytes(this.ivLength());
            this.currentCipher.init(Cipher.DECRYPT_MODE, this.secretKey,
                iv.length == 0 ? null : new IvParameterSpec(iv));
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(this.currentCipher.update(buffer, 0, bytesRead));
            }
            out.write(this.currentCipher.doFinal());
            out.flush();
        } catch (InvalidKeyException e) {
            throw new BasicCipherManagementException("005", e, null, this.cipherLogger);
        } catch (IOException e) {
            throw new BasicCipherManagementException("006", e, null, this.cipherLogger);
        }  catch (IllegalBlockSizeException e) {
            throw new BasicCipherManagementException("007", e, null, this.cipherLogger);
        } catch (BadPaddingException e) {
            throw new BasicCipherManagementException("008", e, null, this.cipherLogger);
        } catch (Exception e) {
            throw new BasicCipherManagementException("000", e, null, this.cipherLogger);
        }
    }

    /**
     * Method for encrypting specified bytes
     * @param source plain bytes
     * @return encrypted bytes, after the IV when the mode uses one
     * @throws SCGenericException
     */
    @Override
    public byte[] encrypt(byte[] source) throws SCGenericException {
        try {
            this.currentCipher.init(Cipher.ENCRYPT_MODE,this.secretKey);
            byte[] iv = this.currentIv();
            byte[] encrypted = this.currentCipher.doFinal(source);
            byte[] ivAndEncrypted = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, ivAndEncrypted, iv.length, encrypted.length);
            return ivAndEncrypted;
        } catch (InvalidKeyException e) {
            throw new BasicCipherManagementException("003", e, null, this.cipherLogger);
        } catch (IllegalBlockSizeException e) {
            throw new BasicCipherManagementException("009", e, null, this.cipherLogger);
        } catch (BadPaddingException e) {
            throw new BasicCipherManagementException("010", e, null, this.cipherLogger);
        } catch (Exception e) {
            throw new BasicCipherManagementException("000", e, null, this.cipherLogger);
        }
    }

    /**
     * Method for decrypting specified bytes
     * @param source encrypted bytes, after the IV when the mode uses one
     * @return decrypted bytes
     * @throws SCGenericException
     */
    @Override
    public byte[] decrypt(byte[] source) throws SCGenericException{
        try {
            int ivLength = this.ivLength();
            this.currentCipher.init(Cipher.DECRYPT_MODE,this.secretKey,
                ivLength == 0 ? null : new IvParameterSpec(source, 0, ivLength));
            return this.currentCipher.doFinal(source, ivLength, source.length - ivLength);
        } catch (InvalidKeyException e) {
            throw new BasicCipherManagementException("005", e, null, this.cipherLogger);
        } catch (IllegalBlockSizeException e) {
            throw new BasicCipherManagementException("011", e, null, this.cipherLogger);
        } catch (BadPaddingException e) {
            throw new BasicCipherManagementException("012", e, null, this.cipherLogger);
        } catch (Exception e) {
            throw new BasicCipherManagementException("000", e, null, this.cipherLogger);
        }
    }

    /**
     * IV that the cipher uses since its last init, put ahead of the encrypted data
     * @return the IV, empty when the mode uses none
     */
    private byte[] currentIv() {
        return this.currentCipher.getIV() == null ? new byte[0] : this.currentCipher.getIV();
    }

    /**
     * Length of the IV that the cipher's mode puts ahead of the encrypted data, 0 when it uses none
     * @return IV length in bytes
     * @throws GeneralSecurityException
     */
    private int ivLength() throws GeneralSecurityException {
        this.currentCipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
        return this.currentIv().length;
    }

    /**
     * Static Method for generating the key to be used for the symmetric key
     * @param cipherLogger Logger to be used by the method
     * @param encryptionEngine Name of the key algorithm to be used
     * @return Base64 String representation of the generated Key
     * @throws SCGenericException
     */
    public static String generateKey(SCLogger cipherLogger,String encryptionEngine) throws SCGenericException{
        try{
            Base64EncodingUtilities encodingUtilities = new Base64EncodingUtilities(cipherLogger);
            KeyGenerator keygen = KeyGenerator.getInstance(encryptionEngine);
            return encodingUtilities.encode(keygen.generateKey().getEncoded());
        }
        catch (NoSuchAlgorithmException e) {
            throw new BasicCipherManagementException("001", e, new String[] {encryptionEngine}, cipherLogger);
        } catch (SCGenericException e){
            throw e;
        } catch (Exception e) {
            throw new BasicCipherManagementException("000", e, null, cipherLogger);
        }
    }

    /**
     * Getter Method for the currentCipher Property
     * @return the currentCipher
     */
    public Cipher getCurrentCipher() {
        return currentCipher;
    }

    /**
     * Setter Method for the currentCipher Property
     * @param currentCipher the currentCipher to set
     */
    public void setCurrentCipher(Cipher currentCipher) {
        this.currentCipher = currentCipher;
    }

    /**
     * @return the secretKey
     */
    public SecretKey getSecretKey() {
        return secretKey;
    }

    /**
     * @param secretKey the secretKey to set
     */
    public void setSecretKey(SecretKey secretKey) throws SCGenericException{
        this.secretKey = secretKey;
        Base64EncodingUtilities encodingUtilities = new Base64EncodingUtilities(this.cipherLogger);
        String secretKeyString = encodingUtilities.encode(secretKey.getEncoded());
        ArrayList<String> currentKeyArray = new ArrayList<String>();
        currentKeyArray.add(secretKeyString);
        this.keys=currentKeyArray;
    }

    /**
     * Method for setting the current keys used for this Security Component, it will always expect
     * an array with a String indicating the Base64 representation of the Key. This representation
     * depends on the implementation of the component
     * @param keys String List indicating the keys to be used
     * @throws SCGenericException
     */
    @Override
    public void setKeys(List<String> keys)
            throws SCGenericException{
        try{
            this.keys = keys;
            Base64EncodingUtilities encodingUtilities = new Base64EncodingUtilities(this.cipherLogger);
            byte[] keyBytes = encodingUtilities.decode(keys.get(0));
            this.secretKey=new SecretKeySpec(keyBytes,this.encryptionEngine.split("/")[0]);
        }
        catch(IllegalArgumentException e){
            throw new BasicCipherManagementException("013", e, null, this.cipherLogger);
        }
        catch(SCGenericException e){
            throw e;
        }
        catch (Exception e) {
            throw new BasicCipherManagementException("000", e, null, this.cipherLogger);
        }
    }

    @Override
    public void addSecurityProvider() {
        Security.addProvider(new SunJCE());
    }
}
