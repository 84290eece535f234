/*
 * Single-method interface whose implementations receive a CarrierInfo and a CarrierData together.
 */
package app.event;

import app.core.feature.carrier.CarrierData;
import app.telephony.carrier.model.CarrierInfo;

public interface Callback {
    void onEvent(CarrierInfo carrierInfo, CarrierData data);
}
