/*
 * Final class with no declared fields, constructors or methods.
 */
package io.ads.neun;

public final class ReservedPlaceholderFour {
}
