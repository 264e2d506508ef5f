package com.belnorex.PixelWeather.wallpaper.util;

public class AppConstant {

    /**
     * Picture bytes held between screens; WallPaperActivity clears it before setting a
     * wallpaper.
     */
    public static byte[] photoByte;
}
