/*
 * Stand-in for the Tencent location SDK's location fix.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;

    String getCity();

    String getProvince();

    String getDistrict();

    String getStreet();
}
