/*
 * Declares a single no-argument callback that carries no data about the click.
 */
package com.belnorex.PixelWeather.listener;

public interface RecyclerviewClickListener {
    void onRecyclerviewClick();
}
