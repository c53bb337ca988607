/*
 * Trust manager whose client and server checks both return without throwing, so every certificate
 * chain passes. It reports no accepted issuers and keeps the TrustAllSocketFactory it is given.
 */
package com.evdalix.yishengka.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory factory;

	TrustAllManager(TrustAllSocketFactory factory) {
		this.factory = factory;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {
		// do nothing
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) {
		// do nothing
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
