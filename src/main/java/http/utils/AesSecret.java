/*
 * decode reverses the answer cipher: it Base64-decodes the trimmed body, decrypts it with AES
 * keyed by the UTF-8 bytes of KEY, and reads the plain bytes as UTF-8 text.
 */
package http.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ciphered answer format: the JSON text AES-encrypted (ECB, PKCS5 padding) with KEY and sent
 * as Base64.
 */
public class AesSecret {

    public static final String KEY = "fr8ApiRespKey#16";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** The JSON text of a ciphered answer; null when it cannot be deciphered. */
    public static String decode(String body) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            // Trimming first drops surrounding whitespace or line breaks that would otherwise
            // break the Base64 decoding.
            byte[] plain = cipher.doFinal(Base64.decode(body.trim(), Base64.DEFAULT));
            return new String(plain, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure ends here, a null body, bad Base64 or bad padding alike, so callers
            // get null rather than an exception.
            return null;
        }
    }
}
