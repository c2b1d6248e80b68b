package com.mibera.sdk.bid;

/**
 * Ad formats a bid can be requested for: size and the OpenRTB impression key.
 */
public enum AdTimingAdBidFormat {
    BANNER(320, 50, "banner");

    private final int width;
    private final int height;
    private final String name;

    AdTimingAdBidFormat(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }
}
