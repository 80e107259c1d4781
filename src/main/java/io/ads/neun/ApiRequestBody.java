package io.ads.neun;

/**
 * The body of a request; ApiRequestTask sends GET requests only, so callbacks answer null.
 */
public class ApiRequestBody {
}
