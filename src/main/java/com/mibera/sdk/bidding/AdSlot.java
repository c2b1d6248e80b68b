/*
 * A mutable holder for a placement id and its width and height.
 */
package com.mibera.sdk.bidding;

public class AdSlot {
    public String pid;
    public int width;
    public int height;
}
