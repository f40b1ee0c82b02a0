/*
 * Callback contract that hands an implementer a single LocationAddress result.
 */
package com.peltemex.weatherapp.interfaces.api_interfaces;

import com.peltemex.weatherapp.datamodel.LocationAddress;

public interface CurrentAddressListener {
    void onCurrentAddressFetched(LocationAddress locationAddress);


}
