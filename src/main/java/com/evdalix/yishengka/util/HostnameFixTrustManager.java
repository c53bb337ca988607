package com.evdalix.yishengka.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class HostnameFixTrustManager implements X509TrustManager{
	HostnameFixTrustManager(final HostnameFixSocketFactory parent) {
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
