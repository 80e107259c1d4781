package io.ads.neun;

/**
 * Named only by ApiRequest, whose members all throw, so it is declared bare.
 */
public class HttpMethod {
}
