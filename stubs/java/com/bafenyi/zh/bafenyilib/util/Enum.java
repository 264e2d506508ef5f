/*
 * Stand-in for the bafenyi SDK's constants: the pages BFYMethod.openUrl can open.
 */
package com.bafenyi.zh.bafenyilib.util;

public class Enum {

    public enum UrlType {
        UrlTypeFeedBack,
        UrlTypeMoreApp,
        UrlTypePrivacy,
        UrlTypeUserAgreement
    }
}
