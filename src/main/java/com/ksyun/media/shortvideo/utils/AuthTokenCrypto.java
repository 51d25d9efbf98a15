/*
 * Encodes and decodes authorization tokens with RSA and PKCS#1 padding, passing ciphertext as
 * Base64 text and keys as Base64-encoded X.509 public or PKCS#8 private key bytes. The encrypt
 * methods produce one Base64 string from a single cipher call. The decrypt methods split their
 * input into pieces, decrypt each piece separately and join the UTF-8 text. parseToken and
 * parseTokenJson decrypt first, then build an AuthToken either from a JSON object keyed by the
 * key* names or from a three-part dash-separated string. Crypto failures are printed and become a
 * null result, which the parse methods pass on as null.
 */
package com.ksyun.media.shortvideo.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTokenCrypto {
    /**
     * The encrypt and decrypt methods take a parameter with this same name, which shadows this
     * field inside them.
     */
    public static final String publicKeyBase64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMWEKeQiYlkjHPlByIVlbqcYsH\n" +
            "lJ5SYkjXqVgvgqbSemloFDfySaYxsWnv8cyq9agYlb8PxjjQcWWqL06O5HKp1ced\n" +
            "bUbjlZ3mRb3qnkLH4j8QTQjyPW6F2nvWln6djF10b2RdGSsYZYqLEk1QkQk50QL1\n" +
            "gUiL8KtPiDReJet4uQIDAQAB";

    /**
     * JSON field names read by AuthToken(JSONObject). They are public and non-final, so changing
     * one changes which field every later parse looks up.
     */
    public static String keyChannel = "channel";
    public static String keyPlat="plat";
    public static String keyPkg = "pkg";
    public static String keyAk = "ak";
    public static String keyExp = "exp";
    public static String keyFea = "fea";

    /**
     * Starting values for new AuthToken fields. The JSON constructor also keeps defaultExpiry when
     * the expiry value is empty.
     */
    public static String wildcard = "*";
    public static String defaultExpiry = "20201231";
    public static String defaultFeature = "0";

    public static final String algorithm = "RSA";
    /**
     * 172 Base64 characters decode to 128 bytes (43 groups of four characters, the last one
     * padded). That matches the 128-byte read buffer in the decrypt methods, and
     * decryptWithPublicKey requires its input length to be a multiple of this.
     */
    public static final int blockSize = 172;

    /**
     * Holds decoded token fields. platform, expiry and feature keep the defaults above unless a
     * constructor that takes them sets them.
     */
    public static class AuthToken{
        public String accessKey;
        public String packageName;
        public String channel;
        public String platform = wildcard;
        public String expiry = defaultExpiry;
        public String feature = defaultFeature;

        public AuthToken(String channel, String accessKey,String packageName) {
            this.channel = channel;
            this.accessKey = accessKey;
            this.packageName = packageName;
        }

        /**
         * All five required keys are read before any field is assigned. If one is missing,
         * getString throws, the outer catch prints it, channel, accessKey and packageName stay
         * null, and platform and expiry keep their defaults. The feature key is optional: a
         * missing one leaves defaultFeature.
         */
        public AuthToken(JSONObject jsonObject) {
            try {
                String channel = jsonObject.getString(keyChannel);
                String accessKey = jsonObject.getString(keyAk);
                String packageName = jsonObject.getString(keyPkg);
                String platform = jsonObject.getString(keyPlat);
                String expiry = jsonObject.getString(keyExp);
                try {
                    this.feature = jsonObject.getString(keyFea);
                } catch (JSONException e) {
                    //do nothing
                }
                this.channel = channel;
                this.accessKey = accessKey;
                this.packageName = packageName;
                this.platform = platform;
                // An empty expiry string keeps defaultExpiry instead of storing the empty value.
                if (!TextUtils.isEmpty(expiry)) {
                    this.expiry = expiry;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public AuthToken(String channel, String accessKey, String packageName, String platform, String expiry) {
            this.channel = channel;
            this.accessKey = accessKey;
            this.packageName = packageName;
            this.platform = platform;
            this.expiry = expiry;
        }

        public AuthToken(String channel, String accessKey, String packageName, String platform, String expiry, String feature) {
            this.channel = channel;
            this.accessKey = accessKey;
            this.packageName = packageName;
            this.platform = platform;
            this.expiry = expiry;
            this.feature = feature;
        }
    }

    /**
     * The whole UTF-8 text is encrypted in one doFinal call, so the text must fit in a single
     * padded RSA block; otherwise doFinal throws and null is returned. Base64 DEFAULT flags put
     * line breaks into the result.
     */
    public static String encryptWithPublicKey(String plainText, String publicKeyBase64){
        try {
            //获取公钥
            PublicKey publicKey = loadPublicKey(algorithm, publicKeyBase64);
            //公钥加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            //加密后的数据
            byte[] enBytes = cipher.doFinal(plainText.getBytes("UTF-8"));
            String encryptedString = new String(Base64.encode(enBytes,Base64.DEFAULT));
            return encryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same single-block scheme as encryptWithPublicKey but with a PKCS#8 private key, so
     * the matching public key decrypts the output.
     */
    public static String encryptWithPrivateKey(String plainText, String privateKeyBase64){
        try {
            //获取私钥
            PrivateKey privateKey = loadPrivateKey(algorithm, privateKeyBase64);
            //私钥加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            //加密后的数据
            byte[] enBytes = cipher.doFinal(plainText.getBytes("UTF-8"));
            String encryptedString = new String(Base64.encode(enBytes,Base64.DEFAULT));
            return encryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptWithPublicKey(String encryptedString, String publicKeyBase64){
        try {
            // The input must be an exact run of 172-character slices. A 344-character string gives
            // blockCount 2 and passes, while 345 characters gives 2 * 172 = 344, a mismatch that
            // returns null.
            int blockCount = (encryptedString.length() / blockSize);
            if (encryptedString.length() != blockCount * blockSize) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            int offset = 0;
            for(int i = 0; i < blockCount; i++) {
                //获取公钥
                PublicKey publicKey = loadPublicKey(algorithm, publicKeyBase64);
                //公钥解密
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                //读取解密后的数据
                InputStream bais = new ByteArrayInputStream(Base64.decode(encryptedString.substring(offset, offset + blockSize), Base64.DEFAULT));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[128];
                int lenth;
                while ((lenth = bais.read(buffer)) != -1) {
                    if (128 == lenth) {
                        baos.write(cipher.doFinal(buffer));
                    } else {
                        byte[] bytes = new byte[lenth];
                        for (int j = 0; j < lenth; j++) {
                            bytes[j] = buffer[j];
                        }
                        baos.write(cipher.doFinal(bytes));
                    }
                }
                // Each slice's plaintext is turned into UTF-8 text on its own and appended in
                // slice order.
                builder.append(new String(baos.toByteArray(), "utf-8"));
                offset += blockSize;
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike decryptWithPublicKey, this decodes the whole input at once with no length check, then
     * decrypts it in 128-byte pieces with a key loaded only once.
     */
    public static String decryptWithPrivateKey(String encryptedString, String privateKeyBase64){
        try {
            //获取私钥
            PrivateKey privateKey = loadPrivateKey(algorithm, privateKeyBase64);
            //私钥解密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            //读取解密后的数据
            InputStream bais = new ByteArrayInputStream(Base64.decode(encryptedString, Base64.DEFAULT));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[128];
            int lenth;
            while ((lenth = bais.read(buffer)) != -1) {
                if (128 == lenth) {
                    baos.write(cipher.doFinal(buffer));
                } else {
                    byte[] bytes = new byte[lenth];
                    for (int i = 0; i < lenth; i++) {
                        bytes[i] = buffer[i];
                    }
                    baos.write(cipher.doFinal(bytes));
                }
            }
            return new String(baos.toByteArray(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Accepts only the dash form channel-accessKey-packageName. "c-a-p" gives AuthToken("c", "a",
     * "p"). "c-a-p-x" splits into four segments and "c-a-" into two, because split drops trailing
     * empty strings, so both return null.
     */
    public static AuthToken parseToken(String tokenBase64, String privateKeyBase64) {
        String decryptedString = decryptWithPrivateKey(tokenBase64, privateKeyBase64);
        if (!TextUtils.isEmpty(decryptedString)) {
            String[] segments = decryptedString.split("-");
            if (segments != null && segments.length == 3) {
                return new AuthToken(segments[0], segments[1], segments[2]);
            }
        }
        return null;
    }

    /**
     * Tries the decrypted text as JSON first and falls back to parseToken's three-segment dash
     * form only when it is not a JSON object. A JSON object missing required keys still yields a
     * token, with fields left as the JSON constructor sets them.
     */
    public static AuthToken parseTokenJson(String tokenBase64, String publicKey) {
        String decryptedString = decryptWithPublicKey(tokenBase64, publicKey);
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(decryptedString)) {
            try {
                jsonObject = new JSONObject(decryptedString);
            } catch (JSONException e) {
                //do nothing
            }
            if (jsonObject != null) {
                return new AuthToken(jsonObject);
            } else {
                String[] segments = decryptedString.split("-");
                if (segments != null && segments.length == 3) {
                    return new AuthToken(segments[0], segments[1], segments[2]);
                }
            }

        }
        return null;
    }

    /**
     * Decodes the Base64 text to X.509 key bytes and builds a public key for the given algorithm.
     * Any failure is rethrown unchanged through sneakyThrow instead of returning null.
     */
    public static PublicKey loadPublicKey(String algorithm, String publicKeyBase64) {
        try {
            byte[] buffer= Base64.decode(publicKeyBase64, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return keyFactory.generatePublic(keySpec);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * PKCS#8 counterpart of loadPublicKey, with the same rethrow behaviour.
     */
    public static PrivateKey loadPrivateKey(String algorithm, String privateKeyBase64) {
        try {
            byte[] buffer = Base64.decode(privateKeyBase64, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            return keyFactory.generatePrivate(keySpec);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is erased, so this cast is not checked at run time and t is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t), so the
        // compiler sees the method end there.
        throw (T) t;
    }
}
