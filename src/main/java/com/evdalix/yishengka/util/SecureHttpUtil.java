/*
 * Builds HTTP helpers around one X.509 server certificate read from the app's assets. encryptRsa
 * encrypts a string with that certificate's public key. createHttpClient registers an https scheme
 * on port 443 whose socket factory is built over a trust store holding only that certificate.
 * Checked exceptions are printed and swallowed, so callers get null or a partly configured client
 * instead of an exception.
 */
package com.evdalix.yishengka.util;

import android.content.Context;

import codec.base64.Base64Encoder;

import com.evdalix.yishengka.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public final class SecureHttpUtil {
    /**
     * RSA加密字符串
     *
     * @param content 要加密的字符串
     */
    public static String encryptRsa(Context context, String content) {
        Certificate certificate = loadCertificate(context);
        PublicKey publicKey = certificate.getPublicKey();
        byte[] encryptByte = null;
        try {
            // PKCS#1 v1.5 padding takes at least 11 bytes. With a 2048-bit key the UTF-8 input can
            // be at most 256 - 11 = 245 bytes, and longer input throws IllegalBlockSizeException,
            // which ends in a null result.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptByte = cipher.doFinal(content.getBytes("utf8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every caught failure leaves encryptByte null, so null signals failure. Otherwise the
        // ciphertext is returned as Base64 text.
        if (encryptByte == null) {
            return null;
        }
        Base64Encoder base64Encoder = new Base64Encoder();
        return base64Encoder.encode(encryptByte);
    }

    /**
     * 创建信任指定服务器证书的客户端
     */
    public static HttpClient createHttpClient(Context context) {
        HttpClient client = new DefaultHttpClient();
        try {
            // init keystore
            KeyStore trustStore = KeyStore.getInstance("PKCS12", "BC");
            // Loading with a null stream and password initializes an empty keystore;
            // setCertificateEntry throws KeyStoreException on an uninitialized one.
            trustStore.load(null, null);
            Certificate certificate = loadCertificate(context);
            // The alias "trust" makes this certificate the store's single entry.
            trustStore.setCertificateEntry("trust", certificate);
            HostnameFixSocketFactory socketFactory = new HostnameFixSocketFactory(trustStore);
            Scheme sch = new Scheme("https", socketFactory, 443);
            client.getConnectionManager().getSchemeRegistry().register(sch);
            // set connect timeout and read timeout (unit is millisecond)
            HttpConnectionParams.setConnectionTimeout(client.
                    getParams(), context.getResources().getInteger(R.integer.connect_time_out) * 1000);
            // Both timeout resources are in seconds and multiplied by 1000, so a value of 15
            // becomes 15000 ms. If an earlier step throws, neither timeout is set.
            HttpConnectionParams.setSoTimeout(client.
                    getParams(), context.getResources().getInteger(R.integer.read_time_out) * 1000);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }
        // The client is returned even when setup stopped part way, so it may lack the https
        // registration.
        return client;
    }


    /**
     * 从assets读取服务器证书
     */
    private static Certificate loadCertificate(Context context) {
        InputStream inputStream = null;
        Certificate certificate = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // The asset file name comes from a string resource and is read again on each call.
            inputStream = context.getAssets().open(context.getResources().getString(R.string.certificate_name_str));
            certificate = certificateFactory.generateCertificate(inputStream);
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether parsing succeeded or threw. A failed
            // open leaves it null, so close is skipped.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null here means the asset could not be opened or parsed.
        return certificate;
    }
}
