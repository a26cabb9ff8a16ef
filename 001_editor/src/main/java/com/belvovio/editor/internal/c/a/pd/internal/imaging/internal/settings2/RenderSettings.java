/*
 * Groups render options: a color model, two Size2 values, quality and toggle enums, a DPI
 * resolution, an alpha flag and encoding options for bit depth, row padding and compression. The
 * constructor sets 96 DPI, an 8-bit depth, no compression flags and no alpha. createDefault
 * switches to the screen model and the display's default resolution, calls copyTo between the two
 * sizes, and derives quality from the primary size's proportions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CssUnit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display.DisplayInfo;

public final class RenderSettings {
    private MediaType colorModel = new MediaType();

    private final Size2 primaryColor = new Size2();
    public Size2 getPrimaryColor() { return primaryColor; }
    /**
     * Calls copyTo on the argument, passing this object's primary size.
     */
    public void copyPrimaryColorTo(Size2 target) { target.copyTo(primaryColor); }

    private final Size2 secondaryColor = new Size2();
    public Size2 getSecondaryColor() { return secondaryColor; }
    public void copySecondaryColorTo(Size2 target) { target.copyTo(secondaryColor); }

    /**
     * Created once in the constructor and never replaced; callers change it through its setters.
     */
    private final EncodingOptions resourceMap;

    private Identity quality = new Identity();
    public Identity getQuality() { return this.quality; }
    public void setQuality(Identity value) { this.quality = value; }

    private Toggle options = new Toggle();
    public Toggle getOptions() { return this.options; }
    public void setOptions(Toggle value) { this.options = value; }

    private boolean useAlpha;

    public RenderSettings() {
        this.resourceMap = EncodingOptions.create();
        this.resolution = new NumericValue(96.0F, CssUnit.DPI);

        this.useAlpha = false;
    }

    public MediaType getColorModel() {
        return colorModel;
    }

    public void setColorModel(MediaType colorModel) {
        this.colorModel = colorModel;
    }

    public static class EncodingOptions {
        private int bitDepth;

        private int rowPadding;

        private int compressionFlags;

        /**
         * Private, so instances come only from create, which the enclosing constructor calls.
         */
        private EncodingOptions() {
            this.bitDepth = 8;
            this.compressionFlags = 0x00;

            this.rowPadding = 0;
        }

        static EncodingOptions create() { return new EncodingOptions(); }

        public int getBitDepth() {
            return this.bitDepth;
        }

        public void setBitDepth(int value) {
            this.bitDepth = value;
        }

        public int getCompressionFlags() {
            return compressionFlags;
        }

        public void setCompressionFlags(int compressionFlags) {
            this.compressionFlags = compressionFlags;
        }

        public int getRowPadding() {
            return rowPadding;
        }

        public void setRowPadding(int rowPadding) {
            this.rowPadding = rowPadding;
        }
    }

    private NumericValue resolution;

    public EncodingOptions getResourceMap() { return this.resourceMap; }

    public NumericValue getResolution() {
        return resolution;
    }

    public void setResolution(NumericValue resolution) {
        this.resolution = resolution;
    }

    public boolean isUseAlpha() {
        return useAlpha;
    }

    public void setUseAlpha(boolean useAlpha) {
        this.useAlpha = useAlpha;
    }

    static RenderSettings createDefault() {
        RenderSettings z = new RenderSettings();
        z.setColorModel(MediaType.SCREEN);
        z.setResolution(new NumericValue(DisplayInfo.getDefaultResolution(), CssUnit.DPI));
        // Calls the primary size's copyTo, passing the secondary size.
        z.copySecondaryColorTo(z.getPrimaryColor());
        // A primary size at least as wide as it is high gives EMPTY, otherwise PORTRAIT; 800 by
        // 600 gives EMPTY and 600 by 800 gives PORTRAIT.
        z.setQuality(z.getPrimaryColor().getWidth() >= z.getPrimaryColor().getHeight() ? Identity.EMPTY : Identity.PORTRAIT);
        return z;
    }
}
