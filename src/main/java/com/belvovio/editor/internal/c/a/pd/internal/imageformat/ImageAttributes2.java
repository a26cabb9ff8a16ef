package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorRemap;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;

/**
 * Keeps one settings slot per type 0..4. Slot 0 is the template: slots 1..4 start as copies of it
 * when first written.
 */
public final class ImageAttributes2 implements Disposable, ICloneable2 {

    private AttributeSettings settings0;

    private AttributeSettings settings1;

    private AttributeSettings settings2;

    private AttributeSettings settings3;

    private AttributeSettings settings4;

    public int frameIndex = 4;
    
    public Color2 palette;

    @Override
    public void dispose() {}

    @Override
    public Object deepClone() {
        ImageAttributes2 cloned = new ImageAttributes2();
        cloned.settings0 = (settings0 != null) ? settings0.copy() : null;
        cloned.settings1 = (settings1 != null) ? settings1.copy() : null;
        cloned.settings2 = (settings2 != null) ? settings2.copy() : null;
        cloned.settings3 = (settings3 != null) ? settings3.copy() : null;
        cloned.settings4 = (settings4 != null) ? settings4.copy() : null;
        cloned.palette = (palette != null) ? palette.copy() : null;
        cloned.frameIndex = frameIndex;
        return cloned;
    }

    /**
     * For type 0, every call stores a new copy of slot 0, so a reference from an earlier call is
     * no longer the stored slot. Values set on it still carry over, because the next call copies
     * from it. Slots 1..4 are created once and do not follow later changes to slot 0. Any other
     * type returns null, and the setters then fail with NullPointerException.
     */
    public AttributeSettings getSettings(int type) {
        AttributeSettings set0 = (settings0 != null) ? settings0 : new AttributeSettings();
        switch (type) {
            case 0:
                settings0 = set0.copy();
                return settings0;
            case 1:
                if (settings1 == null) {
                    settings1 = set0.copy();
                }
                return settings1;
            case 2:
                if (settings2 == null) {
                    settings2 = set0.copy();
                }
                return settings2;
            case 3:
                if (settings3 == null) {
                    settings3 = set0.copy();
                }
                return settings3;
            case 4:
                if (settings4 == null) {
                    settings4 = set0.copy();
                }
                return settings4;
        }
        return null;
    }

    /**
     * Unlike getSettings, an unset slot 1..4 is not stored. The caller gets a detached copy of
     * slot 0.
     */
    AttributeSettings peekSettings(int type) {
        AttributeSettings set0 = (settings0 != null) ? settings0 : new AttributeSettings();
        switch (type) {
            case 0:
                settings0 = set0.copy();
                return settings0;
            case 1:
                return (settings1 == null) ? set0.copy() : settings1;
            case 2:
                return (settings2 == null) ? set0.copy() : settings2;
            case 3:
                return (settings3 == null) ? set0.copy() : settings3;
            case 4:
                return (settings4 == null) ? set0.copy() : settings4;
        }
        return null;
    }

    public void setBrush(ColorMatrix2 brush) {
        setBrush(brush, 0, 0);
    }

    public void setBrush(ColorMatrix2 brush, int brushIndex) {
        setBrush(brush, brushIndex, 0);
    }

    public void setBrush(ColorMatrix2 brush, int brushIndex, int type) {
        // For type 0 the second getSettings call copies the object from the first call, so brush
        // survives into the stored slot.
        getSettings(type).brush = brush;
        getSettings(type).brushIndex = brushIndex;
    }

    public void setBrush(ColorMatrix2 brush, ColorMatrix2 altBrush) {
        setBrush(brush, altBrush, 0, 0);
    }

    public void setBrush(ColorMatrix2 brush, ColorMatrix2 altBrush, int type) {
        setBrush(brush, altBrush, type, 0);
    }

    public void setBrush(ColorMatrix2 brush, ColorMatrix2 altBrush, int brushIndex, int type) {
        getSettings(type).brush = brush;
        getSettings(type).altBrush = altBrush;
        getSettings(type).brushIndex = brushIndex;
    }

    public void resetBrush() {
        resetBrush(0);
    }

    public void resetBrush(int type) {
        ColorMatrix2 brush = new ColorMatrix2();
        getSettings(type).brush = brush;
    }

    public void clearThreshold() {
        clearThreshold(0);
    }

    public void clearThreshold(int type) {
        AttributeSettings set = getSettings(type);
        // Clearing also resets the value to 1.0, not only the enable flag.
        set.threshold = 1.0F;
        set.thresholdEnabled = false;
    }

    public void setThreshold(float thresh) {
        setThreshold(thresh, 0);
    }

    public void setThreshold(float thresh, int type) {
        AttributeSettings set = getSettings(type);
        set.threshold = thresh;
        set.thresholdEnabled = true;
    }

    public void clearInvert() {
        clearInvert(0);
    }

    public void clearInvert(int type) {
        AttributeSettings set = getSettings(type);
        set.invert = false;
    }

    public void setInvert() {
        setInvert(0);
    }

    public void setInvert(int type) {
        AttributeSettings set = getSettings(type);
        set.invert = true;
    }

    public void resetGamma() {
        resetGamma(0);
    }

    public void resetGamma(int type) {
        AttributeSettings set = peekSettings(type);
        set.gamma = 1.0F;
    }

    public void setGamma(float gamma) {
        setGamma(gamma, 0);
    }

    public void setGamma(float gamma, int type) {
        // Zero and negative gammas are rejected. 1.0 is accepted but leaves colors unchanged when
        // the filter is applied.
        if (gamma <= 0.0F) {
            throw new ArgumentException2();
        }
        AttributeSettings set = getSettings(type);
        set.gamma = gamma;
    }

    public void clearColorKey() {
        clearColorKey(0);
    }

    public void clearColorKey(int type) {}

    public void setColorKey(Color2 colorLow, Color2 colorHigh) {
        setColorKey(colorLow.copy(), colorHigh.copy(), 0);
    }

    public void setColorKey(Color2 colorLow, Color2 colorHigh, int type) {
        // The low bound must not exceed the high bound on any channel. Channels compare as
        // unsigned 0..255, so low R 200 with high R 100 is rejected.
        if ((colorLow.getR() & 0xFF) > (colorHigh.getR() & 0xFF)
                || (colorLow.getG() & 0xFF) > (colorHigh.getG() & 0xFF)
                || (colorLow.getB() & 0xFF) > (colorHigh.getB() & 0xFF)) {
            throw new ArgumentException2();
        }
        colorLow.copyTo(getSettings(type).colorKeyLow);
        colorHigh.copyTo(getSettings(type).colorKeyHigh);
    }

    public void setOutputChannel(int channelFlags) {
        setOutputChannel(channelFlags, 0);
    }

    public void setOutputChannel(int channelFlags, int type) {
        // Only flag values 0 through 4 are accepted.
        if (channelFlags != 0
                && channelFlags != 1
                && channelFlags != 2
                && channelFlags != 3
                && channelFlags != 4) {
            throw new ArgumentException2();
        }
        // Types 5 and 6 are rejected here. Other out-of-range types reach getSettings and get
        // null.
        if (type == 5 || type == 6) {
            throw new ArgumentException2();
        }
        getSettings(type).outputChannel = channelFlags;
    }

    public void clearOutputChannel() {
        clearOutputChannel(0);
    }

    public void clearOutputChannel(int type) {
        if (type == 5 || type == 6) {
            throw new ArgumentException2();
        }
        getSettings(type).outputChannel = 0;
    }

    public void setTag(String tag) {
        setTag(tag, 0);
    }

    public void setTag(String tag, int type) {
        getSettings(type).tag = tag;
    }

    public void clearTag() {
        clearTag(0);
    }

    public void clearTag(int type) {
        getSettings(type).tag = null;
    }

    public void setPalette(ColorRemap[] palette) {
        setPalette(palette, 0);
    }

    public void setPalette(ColorRemap[] palette, int type) {
        getSettings(type).palette = palette;
    }

    public void clearPalette() {
        clearPalette(0);
    }

    public void clearPalette(int type) {
        getSettings(type).palette = null;
    }

    public void setPalette2(ColorRemap[] palette) {
        setPalette(palette, 2);
    }

    public void clearPalette2() {
        clearPalette(2);
    }

    public void setFrame(int dimensionID) {
        setFrame(dimensionID, new Color2(), false);
    }

    public void setFrame(int dimensionID, Color2 palette) {
        setFrame(dimensionID, palette.copy(), false);
    }

    public void setFrame(int dimensionID, Color2 palette, boolean keepPalette) {
        // The first call stores a copy of the color. Later calls overwrite that same Color2 in
        // place.
        this.frameIndex = dimensionID;
        if (this.palette == null) {
            this.palette = palette.copy();
        } else {
            palette.copyTo(this.palette);
        }
        // keepPalette always goes to slot 0, whatever the dimension.
        getSettings(0).keepPalette = keepPalette;
    }

    public void applyFilter(ColorPalette2 filter, int type) {
        // The filter must be indexed. Types 0, 5 and 6 are rejected.
        if (!filter.isIndexed()) {
            throw new ArgumentException2();
        }
        if (type == 6 || type == 0 || type == 5) {
            throw new ArgumentException2();
        }
        AttributeSettings set = peekSettings(type);
        // The palette colors are changed in the filter object itself, so the effects apply even
        // when peekSettings returned a detached copy. The order matters: gamma and threshold both
        // keep alpha, so entries keyed to transparent stay transparent.
        set.filter = filter;
        applyColorKey(set);
        applyGamma(set);
        applyThreshold(set);
    }

    // Makes palette entries inside the color key range fully transparent.
    private void applyColorKey(AttributeSettings set) {
        // Keying is off unless both bounds are set.
        if (set.colorKeyLow.isEmpty() || set.colorKeyHigh.isEmpty()) {
            return;
        }
        for (int i = 0; i < set.filter.getColors().length; i++) {
            Color2 col = set.filter.getColors()[i];
            // Each channel range is inclusive at both ends.
            if ((col.getB() & 0xFF) < (set.colorKeyLow.getB() & 0xFF)
                    || (col.getB() & 0xFF) > (set.colorKeyHigh.getB() & 0xFF)) {
                continue;
            }
            if ((col.getG() & 0xFF) < (set.colorKeyLow.getG() & 0xFF)
                    || (col.getG() & 0xFF) > (set.colorKeyHigh.getG() & 0xFF)) {
                continue;
            }
            if ((col.getR() & 0xFF) < (set.colorKeyLow.getR() & 0xFF)
                    || (col.getR() & 0xFF) > (set.colorKeyHigh.getR() & 0xFF)) {
                continue;
            }
            set.filter.setColor(
                    i,
                    Color2.fromArgb(0, col.getR() & 0xFF, col.getG() & 0xFF, col.getB() & 0xFF));
        }
    }

    private void applyGamma(AttributeSettings set) {
        // 1.0 would leave colors unchanged. A fresh settings slot has gamma 0, and that value,
        // negatives and NaN are skipped. Example: a channel of 128 with gamma 2 gives (128/255)^2
        // * 255 ≈ 64.25, which rounds to 64.
        if (set.gamma == 1.0F || !(set.gamma > 0.0F)) {
            return;
        }
        for (int i = 0; i < set.filter.getColors().length; i++) {
            Color2 col = set.filter.getColors()[i];
            int r = (int) (Math.round(255.0D * Math.pow((double) ((col.getR() & 0xFF) / 255.0F), set.gamma)) & 0xFF);
            int g = (int) (Math.round(255.0D * Math.pow((double) ((col.getG() & 0xFF) / 255.0F), set.gamma)) & 0xFF);
            int b = (int) (Math.round(255.0D * Math.pow((double) ((col.getB() & 0xFF) / 255.0F), set.gamma)) & 0xFF);
            set.filter.setColor(i, Color2.fromArgb(col.getA() & 0xFF, r, g, b));
        }
    }

    // Brings the threshold into the 0..1 range, then sets each channel to 0 or 255.
    private void applyThreshold(AttributeSettings set) {
        if (!set.thresholdEnabled) {
            return;
        }
        // Out-of-range thresholds wrap into 0..1. For example, -0.25 becomes 0.75 and 1.5 becomes
        // 0.5. A negative whole number becomes 0 and sets clamp0.
        float threshold = set.threshold;
        float fractPart = Math.abs(threshold);
        float intPart = (float) ((int) fractPart);
        fractPart -= intPart;
        boolean clamp0 = false;
        if (threshold < 0.0F) {
            if (fractPart == 0.0F) {
                threshold = 0.0F;
                clamp0 = true;
            } else {
                threshold = 1.0F - fractPart;
            }
        }
        if (threshold > 1.0F) {
            if (fractPart == 1.0F) {
                threshold = 1.0F;
            } else {
                threshold = fractPart;
            }
        }
        // Below 1 the scale is 256, at 1 it is 255. Example: 0.5 gives 128, so channels 0..127 go
        // to 0 and 128..255 go to 255.
        float threshPerc = (threshold < 1.0F) ? (threshold * 256.0F) : (threshold * 255.0F);
        for (int i = 0; i < set.filter.getColors().length; i++) {
            Color2 col = set.filter.getColors()[i];
            int r = col.getR() & 0xFF;
            int g = col.getG() & 0xFF;
            int b = col.getB() & 0xFF;
            // A channel of exactly 1 always becomes 255. With clamp0 the cut-off is 0, so without
            // the first test a channel of 0 would become 255.
            r = (r == 0 && clamp0) ? 0 : ((r == 1) ? 255 : ((r < threshPerc) ? 0 : 255));
            g = (g == 0 && clamp0) ? 0 : ((g == 1) ? 255 : ((g < threshPerc) ? 0 : 255));
            b = (b == 0 && clamp0) ? 0 : ((b == 1) ? 255 : ((b < threshPerc) ? 0 : 255));
            set.filter.setColor(i, Color2.fromArgb(col.getA() & 0xFF, r, g, b));
        }
    }

    /**
     * This is an inner class, so every instance is tied to an enclosing ImageAttributes2.
     */
    public final class AttributeSettings {
        
        public ColorMatrix2 brush;
        
        public int brushIndex;
        
        public ColorMatrix2 altBrush;
        
        public float threshold;
        
        /**
         * Starts disabled, so applyThreshold does nothing until setThreshold is called.
         */
        boolean thresholdEnabled = false;
        
        public float gamma;
        
        public int outputChannel;
        
        public String tag;
        
        public Color2 colorKeyLow = new Color2();
        
        public Color2 colorKeyHigh = new Color2();
        
        public ColorRemap[] palette;
        
        public boolean keepPalette;
        
        public ColorPalette2 filter;
        
        public boolean invert;

        /**
         * Only the two color-key values are written into new Color2 objects. brush, altBrush,
         * palette and filter are shared with the source.
         */
        public AttributeSettings copy() {
            AttributeSettings cloned = new AttributeSettings();
            cloned.brush = brush;
            cloned.brushIndex = brushIndex;
            cloned.altBrush = altBrush;
            cloned.threshold = threshold;
            cloned.thresholdEnabled = thresholdEnabled;
            cloned.gamma = gamma;
            cloned.outputChannel = outputChannel;
            cloned.tag = tag;
            colorKeyLow.copyTo(cloned.colorKeyLow);
            colorKeyHigh.copyTo(cloned.colorKeyHigh);
            cloned.palette = palette;
            cloned.keepPalette = keepPalette;
            cloned.filter = filter;
            cloned.invert = invert;
            return cloned;
        }
    }
}
