/*
 * Declares a request API with two constructors and a set of setters for proxy, retry, timeout and
 * debug mode. The first constructor takes the HTTP method, endpoint, JSON params, a form string,
 * headers, a binary input stream, a read timeout and a callback, and the second adds
 * RequestOptions. Every constructor and method body throws RuntimeException("Stub!"), so apart
 * from the constant nothing here can run.
 */
package io.ads.neun;

import java.io.InputStream;
import java.util.Map;

public class ApiRequest {
    /**
     * The value is 16, and as a static final int it is inlined at compile time, so reading it
     * never constructs an instance.
     */
    public static final int DEFAULT_BUFFER_SIZE = 16;

    public ApiRequest(HttpMethod requestMethod, String endpoint, JsonParams jsonParam, String formUrlEncodedUA, Map<String, String> requestHeader, InputStream binaryInputStream, int readTimeout, RequestCallback listener) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes the same arguments as the constructor above plus RequestOptions, and it throws in the
     * same way.
     */
    public ApiRequest(HttpMethod requestMethod, String endpoint, JsonParams jsonParam, String formUrlEncodedUA, Map<String, String> requestHeader, InputStream binaryInputStream, int readTimeout, RequestCallback listener, RequestOptions options) {
        throw new RuntimeException("Stub!");
    }

    public void configure(boolean isOn, String proxyHost, String proxyAuth, String proxyUser, String proxyPass, String host, String server, String cookies) {
        throw new RuntimeException("Stub!");
    }

    public void setRetryEnabled(boolean retryEnabled) {
        throw new RuntimeException("Stub!");
    }


    public boolean isReady() {
        throw new RuntimeException("Stub!");
    }

    public String getUrl() {
        throw new RuntimeException("Stub!");
    }

    public void release() {
        throw new RuntimeException("Stub!");
    }

    public boolean addHeader(String headerType, int headerKey, Map<String, String> headerValue) {
        throw new RuntimeException("Stub!");
    }

    public int getStatusCode() {
        throw new RuntimeException("Stub!");
    }

    public void execute() {
        throw new RuntimeException("Stub!");
    }


    public void setProxy(boolean isOn, String proxyHost, String proxyAuth) {
        throw new RuntimeException("Stub!");
    }

    public void setTimeout(int timeOut) {
        throw new RuntimeException("Stub!");
    }

    public void setDebug(boolean debug) {
        throw new RuntimeException("Stub!");
    }

    public void close() {
        throw new RuntimeException("Stub!");
    }

    /**
     * It is static and needs no instance, but its body throws like the instance methods.
     */
    public static String buildKey(String host, String userName) {
        throw new RuntimeException("Stub!");
    }

    public static String boolToString(boolean b) {
        throw new RuntimeException("Stub!");
    }
}
