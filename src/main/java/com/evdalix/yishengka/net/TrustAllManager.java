/*
 * Wraps the default-algorithm trust manager built from the given keystore. Server certificate
 * chains are checked against that keystore, and client chains are accepted without a check. The
 * owning socket factory is kept in a package-visible field.
 */
package com.evdalix.yishengka.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory factory;
	private final X509TrustManager serverTrustManager;

	TrustAllManager(TrustAllSocketFactory factory, KeyStore truststore) throws KeyStoreException, NoSuchAlgorithmException {
		this.factory = factory;
		// 只信任 truststore 中的服务器证书
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(truststore);
		// Uses the first manager the factory returns; the cast throws ClassCastException if it is
		// not an X509TrustManager.
		serverTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {
		// do nothing
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Any CertificateException from the keystore-backed manager propagates unchanged.
		serverTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
