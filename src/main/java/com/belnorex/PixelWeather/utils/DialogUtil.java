package com.belnorex.PixelWeather.utils;

/**
 * Empty class that declares no fields, methods or explicit constructors.
 */
public class DialogUtil {

}
