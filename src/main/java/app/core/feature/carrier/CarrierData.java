/*
 * Empty class with no fields or methods.
 */
package app.core.feature.carrier;

public class CarrierData {
}
