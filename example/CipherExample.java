import co.com.sc.exception.core.SCGenericException;
import co.com.sc.logger.core.SCLogger;
import co.com.sc.pki.cipher.common.implementations.symmetric.core.BasicCipherManagement;
import co.com.sc.utilities.core.encoding.Base64EncodingUtilities;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Example: generates a key for the algorithm of the transformation given, encrypts the text given with it and
 * decrypts it back. Arguments: transformation text
 */
public class CipherExample {

    /**
     * Runs the example
     * @param args the transformation and the text to encrypt
     */
    public static void main(String[] args) {
        SCLogger logger = new SCLogger("CipherExample");
        try {
            String key = BasicCipherManagement.generateKey(logger, args[0].split("/")[0]);
            BasicCipherManagement cipher = new BasicCipherManagement(logger, args[0]);
            cipher.setKeys(Collections.singletonList(key));
            byte[] encrypted = cipher.encrypt(args[1].getBytes(StandardCharsets.UTF_8));
            System.out.println("Key: " + key);
            System.out.println("Encrypted: " + new Base64EncodingUtilities(logger).encode(encrypted));
            System.out.println("Decrypted: " + new String(cipher.decrypt(encrypted), StandardCharsets.UTF_8));
        } catch (SCGenericException e) {
            System.out.println(e.getMessage());
        }
    }
}
