/*
 * Holds the settings for displacing one input by another: a float scale and two channel selectors
 * kept as plain strings. It extends TwoInputPrimitive, and each value has a getter and a setter
 * under one FilterAttribute name.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * This filter primitive displaces the pixels in the first input using the second input.
 */
public class DisplacementMap extends TwoInputPrimitive {
    private float scale;
    /**
     * Channel selectors are free-form strings and are null until set. Nothing here checks them
     * against a fixed set of channel names.
     */
    private String xChannelSelector;
    private String yChannelSelector;

    @FilterAttribute(name = "Scale")
    public final float getScale() {
        return scale;
    }

    @FilterAttribute(name = "Scale")
    public final void setScale(float value) {
        scale = value;
    }

    @FilterAttribute(name = "XChannelSelector")
    public final String getXChannelSelector() {
        return xChannelSelector;
    }

    @FilterAttribute(name = "XChannelSelector")
    public final void setXChannelSelector(String value) {
        xChannelSelector = value;
    }

    @FilterAttribute(name = "YChannelSelector")
    public final String getYChannelSelector() {
        return yChannelSelector;
    }

    @FilterAttribute(name = "YChannelSelector")
    public final void setYChannelSelector(String value) {
        yChannelSelector = value;
    }
}
