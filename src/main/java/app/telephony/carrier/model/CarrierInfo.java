/*
 * Declares no fields or methods, so it holds no carrier data.
 */
package app.telephony.carrier.model;

public class CarrierInfo {
}
