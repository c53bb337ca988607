/*
 * Builds TLS sockets for the Apache HTTP client from its own SSLContext, whose single trust
 * manager checks server chains against the given key store. When it wraps an already-connected
 * socket, it first writes the requested host name into that socket's InetAddress by reflection,
 * then layers TLS over it. Unconnected sockets come straight from the same context's factory.
 */
package com.evdalix.yishengka.util;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class HostnameFixSocketFactory extends SSLSocketFactory {

	SSLContext sslContext = SSLContext.getInstance("TLS");

	public HostnameFixSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
	{
		super(truststore);
		HostnameFixTrustManager tm = new HostnameFixTrustManager(this, truststore);
		// Null key managers mean no client certificate is offered; the context must be initialised
		// here because getSocketFactory fails on an uninitialised context.
		sslContext.init(null, new TrustManager[] { tm }
		, new SecureRandom());
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@SuppressWarnings("static-access")
	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// write the requested host name into the socket's address before wrapping it
		try
		{
			// Any reflection failure, such as a missing field or denied access, is swallowed, so
			// wrapping still proceeds with the address unchanged.
			final Field field = InetAddress.class.getDeclaredField("hostName");
			field.setAccessible(true);
			field.set(socket.getInetAddress(), host);
		} catch (final Exception e)
		{
		}
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}



}
