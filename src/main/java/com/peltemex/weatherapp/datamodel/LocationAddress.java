package com.peltemex.weatherapp.datamodel;

/**
 * The address found for a location (handed to CurrentAddressListener).
 */
public class LocationAddress {
}
