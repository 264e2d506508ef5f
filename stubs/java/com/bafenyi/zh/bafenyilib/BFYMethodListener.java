/*
 * Stand-in for the bafenyi SDK's listener interfaces: the tense-city answer of BFYMethod.getTenseCity.
 */
package com.bafenyi.zh.bafenyilib;

public class BFYMethodListener {

    public interface ITenseCityCallback {
        void onShowResult(boolean isShow, boolean isSuccess, String tenseCity, String oaid);
    }
}
