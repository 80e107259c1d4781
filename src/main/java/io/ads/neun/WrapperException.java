package io.ads.neun;

/**
 * Named only by StubRequestWrapper, whose members all throw, so it is declared bare.
 */
public class WrapperException extends Exception {
}
