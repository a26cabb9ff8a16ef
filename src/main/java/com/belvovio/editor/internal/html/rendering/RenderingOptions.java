package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Options common to all rendering devices: page setup, background color and output resolution.
 * Devices and renderers work on a deep copy, so the page rules applied during layout never reach the
 * caller's instance.
 */
public class RenderingOptions implements Cloneable {
    private PageSetup pageSetup = new PageSetup();
    private Color2 backgroundColor = Color2.getTransparent();
    private Resolution horizontalResolution = Resolution.to_Resolution(96);
    private Resolution verticalResolution = Resolution.to_Resolution(96);

    public PageSetup getPageSetup() {
        return pageSetup;
    }

    public void setPageSetup(PageSetup value) {
        pageSetup = value;
    }

    public Color2 getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color2 value) {
        backgroundColor = value;
    }

    public Resolution getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(Resolution value) {
        horizontalResolution = value;
    }

    public Resolution getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(Resolution value) {
        verticalResolution = value;
    }

    /**
     * Copies these options with their own page setup, so page rules applied to the copy leave this
     * instance unchanged. Resolutions are immutable and stay shared.
     */
    public RenderingOptions deepClone() {
        RenderingOptions copy;
        try {
            copy = (RenderingOptions) clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        copy.pageSetup = pageSetup.deepClone();
        return copy;
    }

    public static class OptionsHelper {
        /**
         * The copy a device keeps of the options it is given.
         */
        public static RenderingOptions copy(RenderingOptions options) {
            return options.deepClone();
        }
    }
}
