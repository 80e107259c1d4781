package io.ads.neun;

/**
 * Named only by StubRequestWrapper, whose members all throw: declared bare, with just the members
 * it overrides.
 */
public abstract class BaseRequestWrapper {

    /**
     * Every member is abstract, so each subclass must override them all.
     */
    public abstract String getDomain();

    public abstract String getTypeName();

    public abstract boolean isPersistent();

    public abstract boolean isFinished();

    public abstract RequestResult apply(MethodSpec method, HttpContext httpContext) throws WrapperException;

    public abstract String getParameter(String name);

    public abstract void parse(MethodBuffer method, int hashcode, int methodCode) throws MalformedMethodException;
}
