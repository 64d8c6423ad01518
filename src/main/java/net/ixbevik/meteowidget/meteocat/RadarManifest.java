package net.ixbevik.meteowidget.meteocat;

import com.google.gson.annotations.SerializedName;

/**
 * The list of radar images as published by the service.
 */
class RadarManifest {

    // The list of available radar images to be downloaded
    @SerializedName("items")
    RadarImage[] images;

    /**
     * Gson fills the images array from the "items" key; the array stays null if that key is
     * absent.
     */
    public RadarManifest() {}
}
