package io.ads.neun;

/**
 * The payload a RequestListener may hand to its request; the listeners here answer null.
 */
public class RequestPayload {
}
