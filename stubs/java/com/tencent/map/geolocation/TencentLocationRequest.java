/*
 * Stand-in for the Tencent location SDK's request: the level says how much of the address is
 * wanted; the stand-in always answers city, province, district and street.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Every answer has the full address, so the level is not kept.
     */
    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }
}
