/*
 * Implements X509TrustManager with check methods that return without examining the chain or auth
 * type, so they throw for no certificate; the parent factory argument is not kept.
 */
package com.evdalix.yishengka.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllTrustManager implements X509TrustManager{
	TrustAllTrustManager(final TrustAllSocketFactory parent) {
		super();
	}
	@Override
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType)
		{
		}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType)
		{
		}

	@Override
	public final X509Certificate[] getAcceptedIssuers()
	{
		return null;
	}
}
