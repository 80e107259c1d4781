/*
 * Deprecated subclass of BaseRequestWrapper. Its constructor and every overridden method, from
 * getDomain through parse, throw RuntimeException("Stub!"), so creating an instance fails before
 * any method can be reached.
 */
package io.ads.neun;

@Deprecated
public class StubRequestWrapper extends BaseRequestWrapper {
    @Deprecated
    public StubRequestWrapper(RequestEngine request) {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public String getDomain() {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public String getTypeName() {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public boolean isPersistent() {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public boolean isFinished() {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public RequestResult apply(MethodSpec method, HttpContext httpContext) throws WrapperException {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public String getParameter(String name) {
        throw new RuntimeException("Stub!");
    }

    @Override
    @Deprecated
    public void parse(MethodBuffer method, int hashcode, int methodCode) throws MalformedMethodException {
        throw new RuntimeException("Stub!");
    }
}
