/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.peltemex.weatherapp.interfaces.api_interfaces;

public interface TimeZoneListener {

}
