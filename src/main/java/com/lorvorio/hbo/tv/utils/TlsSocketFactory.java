/*
 * Wraps an SSLContext-built socket factory and, for each socket it creates, sets the enabled
 * protocols to TLSv1, TLSv1.1 and TLSv1.2. The constructor loads trust managers from the platform
 * default TrustManagerFactory before initialising the context with them, so delegateFactory is
 * ready before any createSocket call. getTrustManager exposes the first of those managers, for
 * clients that need both a socket factory and its matching trust manager.
 */
package com.lorvorio.hbo.tv.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {

    private SSLSocketFactory delegateFactory;

    private TrustManager[] trustManagers;

    /**
     * Any GeneralSecurityException during setup becomes a RuntimeException, so construction either
     * yields a usable factory or throws.
     */
    public TlsSocketFactory() {
        initTrustManagers();
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // A null key manager array means no client certificate is offered.
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new RuntimeException("SSL communication not possible on this device. Message: " + e.getMessage());
        }
        delegateFactory = sslContext.getSocketFactory();
    }

    private Socket enableTls(Socket socket) {

        // Non-SSL and null sockets pass through unchanged; setEnabledProtocols throws
        // IllegalArgumentException if the platform lacks one of the listed protocols.
        if (socket != null && (socket instanceof SSLSocket)) {
            String[] protocols = new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"};
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }

        return socket;
    }

    private void initTrustManagers() {
        // Server certificates are checked against the platform's default trust store
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            this.trustManagers = factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new RuntimeException("SSL communication not possible on this device. Message: " + e.getMessage());
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegateFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegateFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered variant wraps an already connected socket; autoClose decides whether closing
        // the SSL socket also closes it.
        return enableTls(this.delegateFactory.createSocket(s, host, port, autoClose));

    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(this.delegateFactory.createSocket(host, port));
    }

    public X509TrustManager getTrustManager() {
        // Assumes the default factory returned at least one manager and that the first is an
        // X509TrustManager; otherwise this throws.
        return (X509TrustManager) this.trustManagers[0];
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return enableTls(this.delegateFactory.createSocket(host, port, localAddress, localPort));

    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(this.delegateFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return enableTls(this.delegateFactory.createSocket(address, port, localAddress, localPort));
    }
}
