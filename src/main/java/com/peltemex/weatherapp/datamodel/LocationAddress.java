package com.peltemex.weatherapp.datamodel;

/**
 * The address found for a location (handed to CurrentAddressListener).
 */
public class LocationAddress {
    private final String address;

    public LocationAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
