/*
 * Holds the colour state used while rendering: the active palette, colour space, per-component
 * ranges, raster layout, halftone and transfer data, a pending target colour and the current
 * colour. The simple flag ties these together: setPalette sets it from the palette's type,
 * setTargetColor does nothing while it is set, and equals compares only colour space and palette
 * while both sides are simple. A target colour is built by setting the three target components,
 * after which setTargetColor clamps them and writes them into the palette. setPaletteIndex later
 * reads an entry back as the current colour, and clone copies arrays, palette and rasters into new
 * objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.state.MonochromePalette;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import java.util.Arrays;

/**
 * Holder colour space description and target colour.
 */
public class ColorSettings {
    /**
     * When true, setTargetColor returns at once and equals ignores everything after the first
     * palette check; setPalette recomputes it from the palette type.
     */
    boolean simple;

    /**
     * Colour rendering intent.
     */
    RenderingIntent renderingIntent;

    /**
     * Palette.
     */
    PaletteBase palette;

    /**
     * Type of colour space.
     */
    ColorSpace2 colorSpace;

    /**
     * Minimal first colour value.
     */
    float minFirst;

    /**
     * Maximum first colour value.
     */
    float maxFirst;

    /**
     * Minimal second colour value.
     */
    float minSecond;

    /**
     * Maximum second colour value.
     */
    float maxSecond;

    /**
     * Minimal third colour value.
     */
    float minThird;

    /**
     * Maximum third colour value.
     */
    float maxThird;

    /**
     * Number of channels.
     */
    int channelCount;

    /**
     * Number of bits per one component or sample.
     */
    int pixelDepth;

    /**
     * Storing bitmap data.
     */
    RasterEncoding pixelLayout;

    /**
     * Black point.
     */
    float blackPoint;

    /**
     * Like defaults, transform, boundaries and gammas, this array is copied into a new array in
     * clone when non-null and is never read by hashCode or equals.
     */
    float[] ranges;

    float[] defaults;

    /**
     * Gamma values by colour component.
     */
    float[] gammas;

    /**
     * Part of hashCode and, when either side is not simple, compared bit for bit in equals; bias
     * is handled the same way.
     */
    float gain;

    float bias;

    float[] transform;

    float[] boundaries;

    /**
     * Cloned in clone when set; in equals a null curve on this side skips the comparison.
     */
    ColorTableData transferCurve;

    /**
     * Halftone profile.
     */
    HalftoneType profile;

    /**
     * Each raster is cloned in clone, and equals compares the arrays through Raster2.equals on
     * width, height and data.
     */
    Raster2[] colorEntries;

    /**
     * Starts at 0; it and sampleStep take part in both hashCode and equals.
     */
    int sampleSize;

    int sampleStep;

    /**
     * Shared by reference in clone and not part of equals or hashCode.
     */
    Halftone halftone;

    /**
     * First target colour value.
     */
    float targetFirst;

    /**
     * Second target colour value.
     */
    float targetSecond;

    /**
     * Third target colour value.
     */
    float targetThird;

    /**
     * Surface finish type.
     */
    SurfaceFinish matteType;

    /**
     * true -- raw colours will be imposed on each other.
     */
    boolean overprint;

    /**
     * Palette index.
     */
    int paletteIndex;

    /**
     * Currently RGB colour.
     */
    RgbColor currentColor;

    /**
     * Initializes class with default colour parameters.
     *
     * @param simple the simple.
     */
    public ColorSettings(boolean simple) {
        // simple is first set to true and then overwritten by the argument on the last line, so
        // the caller's value wins. Targets start at -1, below the default minimum of 0, so an
        // untouched target would be clamped up to 0 by setTargetColor.
        this.simple = true;
        this.palette = new MonochromePalette();
        this.colorSpace = ColorSpace2.RGB;
        this.minFirst = 0.0F;
        this.maxFirst = 255.0F;
        this.minSecond = 0.0F;
        this.maxSecond = 255.0F;
        this.minThird = 0.0F;
        this.maxThird = 255.0F;
        this.channelCount = 1;
        this.pixelDepth = 1;
        this.pixelLayout = RasterEncoding.INDEXED_BY_PLANE;
        this.blackPoint = 0.0F;
        this.sampleSize = 0;
        this.sampleStep = 0;
        this.targetFirst = -1.0F;
        this.targetSecond = -1.0F;
        this.targetThird = -1.0F;
        this.matteType = SurfaceFinish.MATTE;
        this.overprint = false;
        this.paletteIndex = 0;
        this.currentColor = new RgbColor(0, 0, 0);
        this.simple = simple;
    }

    /**
     * Initializes class with default colour parameters with the selected palette.
     *
     * @param paletteIndex Palette index.
     */
    public ColorSettings(int paletteIndex) {
        // Same defaults as the boolean constructor, but simple stays true, so setTargetColor does
        // nothing until setPalette installs a palette type that clears it. paletteIndex is
        // overwritten by the argument without looking up the palette, so currentColor stays black.
        this.simple = true;
        this.palette = new MonochromePalette();
        this.colorSpace = ColorSpace2.RGB;
        this.minFirst = 0.0F;
        this.maxFirst = 255.0F;
        this.minSecond = 0.0F;
        this.maxSecond = 255.0F;
        this.minThird = 0.0F;
        this.maxThird = 255.0F;
        this.channelCount = 1;
        this.pixelDepth = 1;
        this.pixelLayout = RasterEncoding.INDEXED_BY_PLANE;
        this.blackPoint = 0.0F;
        this.sampleSize = 0;
        this.sampleStep = 0;
        this.targetFirst = -1.0F;
        this.targetSecond = -1.0F;
        this.targetThird = -1.0F;
        this.matteType = SurfaceFinish.MATTE;
        this.overprint = false;
        this.paletteIndex = 0;
        this.currentColor = new RgbColor(0, 0, 0);
        this.paletteIndex = paletteIndex;
    }

    /**
     * Initializes class with default colour parameters.
     *
     * @param simple       the simple.
     * @param paletteIndex Palette index.
     */
    public ColorSettings(boolean simple, int paletteIndex) {
        // Same defaults again, with both arguments overriding the first values at the end; clone
        // builds its copy through this constructor.
        this.simple = true;
        this.palette = new MonochromePalette();
        this.colorSpace = ColorSpace2.RGB;
        this.minFirst = 0.0F;
        this.maxFirst = 255.0F;
        this.minSecond = 0.0F;
        this.maxSecond = 255.0F;
        this.minThird = 0.0F;
        this.maxThird = 255.0F;
        this.channelCount = 1;
        this.pixelDepth = 1;
        this.pixelLayout = RasterEncoding.INDEXED_BY_PLANE;
        this.blackPoint = 0.0F;
        this.sampleSize = 0;
        this.sampleStep = 0;
        this.targetFirst = -1.0F;
        this.targetSecond = -1.0F;
        this.targetThird = -1.0F;
        this.matteType = SurfaceFinish.MATTE;
        this.overprint = false;
        this.paletteIndex = 0;
        this.currentColor = new RgbColor(0, 0, 0);
        this.simple = simple;
        this.paletteIndex = paletteIndex;
    }

    /**
     * Copy into a parameter object.
     *
     * @param entry Stored object.
     */
    public void copyTo(ColorSettings entry) {
        // Copies only surface finish, overprint, palette index and current colour. The colour
        // object is shared, not cloned, so a later change to it through either object is seen by
        // both.
        entry.matteType = this.matteType;
        entry.overprint = this.overprint;
        entry.paletteIndex = this.paletteIndex;
        entry.currentColor = this.currentColor;
    }

    /**
     * Clamps the target colour components to their ranges, stores the colour in the palette
     * at the given position and resets the target components.
     *
     * @param pos Palette position.
     */
    public void setTargetColor(int pos) {
        // While simple is set nothing is clamped, stored or reset; the targets keep their values.
        if (this.simple) {
            return;
        }

        // Each component is clamped into its own min..max range. With the default 0..255, a target
        // of 300 becomes 255 and -1 becomes 0.
        if (this.targetFirst < this.minFirst) {
            this.targetFirst = this.minFirst;
        } else if (this.targetFirst > this.maxFirst) {
            this.targetFirst = this.maxFirst;
        }

        if (this.targetSecond < this.minSecond) {
            this.targetSecond = this.minSecond;
        } else if (this.targetSecond > this.maxSecond) {
            this.targetSecond = this.maxSecond;
        }

        if (this.targetThird < this.minThird) {
            this.targetThird = this.minThird;
        } else if (this.targetThird > this.maxThird) {
            this.targetThird = this.maxThird;
        }

        // The int casts truncate toward zero, so 12.9 becomes 12. How pos is used, and what
        // happens when it is out of range, is decided by the palette's setColor.
        this.palette.setColor(new RgbColor((int) this.targetFirst, (int) this.targetSecond,
                (int) this.targetThird), pos);

        // Targets are reset to 0, not to the -1 the constructors use. Under the default ranges, a
        // second call with no new targets therefore stores (0, 0, 0).
        this.targetFirst = 0;
        this.targetSecond = 0;
        this.targetThird = 0;
    }

    /**
     * Palette index.
     */
    public int getPaletteIndex() {
        return paletteIndex;
    }

    /**
     * Palette index.
     */
    public void setPaletteIndex(int paletteIndex) {
        // The index is stored before the lookup, so if getColor throws, the index has already
        // changed while currentColor has not.
        this.paletteIndex = paletteIndex;

        // currentColor becomes a clone of the palette entry rather than the entry itself, and is
        // then tagged with this object's colour space.
        this.currentColor = (RgbColor) this.palette.getColor(paletteIndex).clone();
        this.currentColor.setColorSpace(this.colorSpace);
    }

    /**
     * Currently RGB colour.
     */
    public RgbColor getCurrentColor() {
        return currentColor;
    }

    /**
     * Colour rendering intent.
     */
    public RenderingIntent getRenderingIntent() {
        return renderingIntent;
    }

    /**
     * Colour rendering intent.
     */
    public void setRenderingIntent(RenderingIntent value) {
        this.renderingIntent = value;
    }

    /**
     * Palette.
     */
    public PaletteBase getPalette() {
        return palette;
    }

    /**
     * Palette.
     */
    public void setPalette(PaletteBase value) {
        // A null palette is ignored and an equal one is not swapped in, so the existing instance
        // is kept in both cases.
        if (value != null && !value.equals(this.palette)) {
            this.palette = value;
        }

        // simple is recomputed from the argument's type even when the palette was not replaced.
        // setPalette(null) keeps the old palette but sets simple to true, and so does any type
        // other than these three.
        if (value instanceof CustomPalette || value instanceof DefaultPalette || value instanceof WhiteStartPalette) {
            this.simple = false;
        } else {
            this.simple = true;
        }
    }

    /**
     * Type of colour space.
     */
    public ColorSpace2 getColorSpace() {
        return colorSpace;
    }

    /**
     * Type of colour space.
     */
    public void setColorSpace(ColorSpace2 value) {
        this.colorSpace = value;
    }

    /**
     * Minimal first colour value.
     */
    public float getMinFirst() {
        return minFirst;
    }

    /**
     * Minimal first colour value.
     */
    public void setMinFirst(float value) {
        this.minFirst = value;
    }

    /**
     * Maximum first colour value.
     */
    public float getMaxFirst() {
        return maxFirst;
    }

    /**
     * Maximum first colour value.
     */
    public void setMaxFirst(float value) {
        this.maxFirst = value;
    }

    /**
     * Minimal second colour value.
     */
    public float getMinSecond() {
        return minSecond;
    }

    /**
     * Minimal second colour value.
     */
    public void setMinSecond(float value) {
        this.minSecond = value;
    }

    /**
     * Maximum second colour value.
     */
    public float getMaxSecond() {
        return maxSecond;
    }

    /**
     * Maximum second colour value.
     */
    public void setMaxSecond(float value) {
        this.maxSecond = value;
    }

    /**
     * Minimal third colour value.
     */
    public float getMinThird() {
        return minThird;
    }

    /**
     * Minimal third colour value.
     */
    public void setMinThird(float value) {
        this.minThird = value;
    }

    /**
     * Maximum third colour value.
     */
    public float getMaxThird() {
        return maxThird;
    }

    /**
     * Maximum third colour value.
     */
    public void setMaxThird(float value) {
        this.maxThird = value;
    }

    /**
     * Number of channels.
     */
    public int getChannelCount() {
        return channelCount;
    }

    /**
     * Number of channels.
     */
    public void setChannelCount(int value) {
        this.channelCount = value;
    }

    /**
     * Number of bits per one component or sample.
     */
    public int getPixelDepth() {
        return pixelDepth;
    }

    /**
     * Number of bits per one component or sample.
     */
    public void setPixelDepth(int value) {
        this.pixelDepth = value;
    }

    /**
     * Storing bitmap data.
     */
    public RasterEncoding getPixelLayout() {
        return pixelLayout;
    }

    /**
     * Storing bitmap data.
     */
    public void setPixelLayout(RasterEncoding value) {
        this.pixelLayout = value;
    }

    /**
     * Black point.
     */
    public float getBlackPoint() {
        return blackPoint;
    }

    /**
     * Black point.
     */
    public void setBlackPoint(float value) {
        this.blackPoint = value;
    }

    public float getGain() {
        return gain;
    }

    public void setGain(float value) {
        this.gain = value;
    }

    public float getBias() {
        return bias;
    }

    public void setBias(float value) {
        this.bias = value;
    }

    /**
     * Transfer curve table.
     */
    public ColorTableData getTransferCurve() {
        return transferCurve;
    }

    /**
     * Transfer curve table.
     */
    public void setTransferCurve(ColorTableData value) {
        this.transferCurve = value;
    }

    /**
     * Halftone profile.
     */
    public HalftoneType getProfile() {
        return profile;
    }

    /**
     * Halftone profile.
     */
    public void setProfile(HalftoneType value) {
        this.profile = value;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public Raster2[] getColorEntries() {
        return colorEntries;
    }

    public void setColorEntries(Raster2[] value) {
        this.colorEntries = value;
    }

    /**
     * First target colour value.
     */
    public float getTargetFirst() {
        return targetFirst;
    }

    /**
     * First target colour value.
     */
    public void setTargetFirst(float value) {
        this.targetFirst = value;
    }

    /**
     * Second target colour value.
     */
    public float getTargetSecond() {
        return targetSecond;
    }

    /**
     * Second target colour value.
     */
    public void setTargetSecond(float value) {
        this.targetSecond = value;
    }

    /**
     * Third target colour value.
     */
    public float getTargetThird() {
        return targetThird;
    }

    /**
     * Third target colour value.
     */
    public void setTargetThird(float value) {
        this.targetThird = value;
    }

    /**
     * Surface finish type.
     */
    public SurfaceFinish getMatteType() {
        return matteType;
    }

    /**
     * Surface finish type.
     */
    public void setMatteType(SurfaceFinish value) {
        this.matteType = value;
    }

    /**
     * {@code true} if raw colours will be overlaid on each other.
     */
    public boolean getOverprint() {
        return overprint;
    }

    /**
     * {@code true} if raw colours will be overlaid on each other.
     */
    public void setOverprint(boolean value) {
        this.overprint = value;
    }

    /**
     * Sample size.
     */
    public int getSampleSize() {
        return sampleSize;
    }

    /**
     * Sample size.
     */
    public void setSampleSize(int value) {
        this.sampleSize = value;
    }

    /**
     * Sample step.
     */
    public int getSampleStep() {
        return sampleStep;
    }

    /**
     * Sample step.
     */
    public void setSampleStep(int value) {
        this.sampleStep = value;
    }

    /**
     * Halftone setting.
     */
    public Halftone getHalftone() {
        return halftone;
    }

    /**
     * Halftone setting.
     */
    public void setHalftone(Halftone value) {
        this.halftone = value;
    }

    public float[] getRanges() {
        return ranges;
    }

    public void setRanges(float[] value) {
        this.ranges = value;
    }

    public float[] getDefaults() {
        return defaults;
    }

    public void setDefaults(float[] value) {
        this.defaults = value;
    }

    public float[] getTransform() {
        return transform;
    }

    public void setTransform(float[] value) {
        this.transform = value;
    }

    public float[] getBoundaries() {
        return boundaries;
    }

    public void setBoundaries(float[] value) {
        this.boundaries = value;
    }

    /**
     * Gamma values by colour component.
     */
    public float[] getGammas() {
        return gammas;
    }

    /**
     * Gamma values by colour component.
     */
    public void setGammas(float[] value) {
        this.gammas = value;
    }

    /**
     * Create a copy of the object.
     *
     * @return ColorSettings
     */
    @Override
    public Object clone() {
        // The constructor supplies simple and paletteIndex, and each field set below overwrites
        // its default. Where the source field is null, the clone keeps the constructor's value,
        // which for the arrays, transfer curve and rasters is null.
        ColorSettings clone = new ColorSettings(this.simple, this.paletteIndex);
        clone.renderingIntent = this.renderingIntent;
        // The palette is cloned rather than shared; this line needs a non-null palette.
        clone.palette = (PaletteBase) this.palette.clone();
        clone.minFirst = this.minFirst;
        clone.maxFirst = this.maxFirst;
        clone.minSecond = this.minSecond;
        clone.maxSecond = this.maxSecond;
        clone.minThird = this.minThird;
        clone.maxThird = this.maxThird;
        clone.channelCount = this.channelCount;
        clone.pixelDepth = this.pixelDepth;
        clone.pixelLayout = this.pixelLayout;
        clone.blackPoint = this.blackPoint;
        // Arrays.copyOf gives the clone its own array of the same length, so writes to one do not
        // reach the other.
        if (ranges != null) {
            clone.ranges = Arrays.copyOf(ranges, ranges.length);
        }

        if (defaults != null) {
            clone.defaults = Arrays.copyOf(defaults, defaults.length);
        }

        if (gammas != null) {
            clone.gammas = Arrays.copyOf(gammas, gammas.length);
        }

        clone.gain = this.gain;
        clone.bias = this.bias;

        if (transform != null) {
            clone.transform = Arrays.copyOf(transform, transform.length);
        }

        if (boundaries != null) {
            clone.boundaries = Arrays.copyOf(boundaries, boundaries.length);
        }

        if (transferCurve != null) {
            clone.transferCurve = (ColorTableData) this.transferCurve.clone();
        }

        // profile and, further down, halftone are shared by reference.
        clone.profile = this.profile;

        // An empty colorEntries array is not copied, so the clone's field stays null rather than
        // empty.
        if (colorEntries != null && colorEntries.length > 0) {
            clone.colorEntries = new Raster2[this.colorEntries.length];
            int i = 0;
            for (Raster2 colorEntry : colorEntries) {
                clone.colorEntries[i++] = (Raster2) colorEntry.clone();
            }
        }

        clone.sampleSize = this.sampleSize;
        clone.sampleStep = this.sampleStep;
        clone.halftone = this.halftone;
        clone.targetFirst = this.targetFirst;
        clone.targetSecond = this.targetSecond;
        clone.targetThird = this.targetThird;
        clone.matteType = this.matteType;
        clone.overprint = this.overprint;

        // If currentColor is null, the clone keeps the black colour created by its constructor.
        if (currentColor != null) {
            clone.currentColor = (RgbColor) this.currentColor.clone();
        }

        return clone;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-based combination. 1231 and 1237 are the values Boolean.hashCode gives
        // for true and false, and floats are mixed in through their raw bit patterns.
        final int prime = 31;
        int result = 1;
        result = prime * result + pixelDepth;
        result = prime * result + channelCount;
        result = prime * result + ((transferCurve == null) ? 0 : transferCurve.hashCode());
        result = prime * result + ((colorSpace == null) ? 0 : colorSpace.hashCode());
        result = prime * result + ((renderingIntent == null) ? 0 : renderingIntent.hashCode());
        // Arrays.hashCode folds in each raster's hashCode, which covers data, height and width.
        result = prime * result + Arrays.hashCode(colorEntries);
        result = prime * result + Float.floatToIntBits(blackPoint);
        result = prime * result + sampleStep;
        result = prime * result + Float.floatToIntBits(maxFirst);
        result = prime * result + Float.floatToIntBits(maxSecond);
        result = prime * result + Float.floatToIntBits(maxThird);
        result = prime * result + Float.floatToIntBits(minFirst);
        result = prime * result + Float.floatToIntBits(minSecond);
        result = prime * result + Float.floatToIntBits(minThird);
        result = prime * result + ((palette == null) ? 0 : palette.hashCode());
        result = prime * result + ((pixelLayout == null) ? 0 : pixelLayout.hashCode());
        result = prime * result + ((profile == null) ? 0 : profile.hashCode());
        result = prime * result + sampleSize;
        result = prime * result + (simple ? 1231 : 1237);
        result = prime * result + Float.floatToIntBits(gain);
        result = prime * result + Float.floatToIntBits(bias);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // ColorSettings.
        if (getClass() != obj.getClass()) {
            return false;
        }

        ColorSettings other = (ColorSettings) obj;
        if (colorSpace != other.colorSpace) {
            return false;
        }

        // When this palette is null, this check is skipped; the non-simple branch below then
        // requires the other palette to be null too.
        if (palette != null && !palette.equals(other.palette)) {
            return false;
        }

        // The remaining fields matter only if at least one side is not simple. Two simple settings
        // with the same colour space and palette are equal whatever their ranges, depth or layout.
        if (!simple || !other.simple) {
            if (channelCount != other.channelCount) {
                return false;
            }

            if (pixelDepth != other.pixelDepth) {
                return false;
            }

            // A null curve on this side skips the check, so it matches any curve on the other
            // side.
            if (transferCurve != null && !transferCurve.equals(other.transferCurve)) {
                return false;
            }

            if (renderingIntent != other.renderingIntent) {
                return false;
            }

            // Arrays.equals treats two null arrays as equal and otherwise compares element by
            // element with Raster2.equals.
            if (!Arrays.equals(colorEntries, other.colorEntries)) {
                return false;
            }

            // blackPoint, gain and bias compare bit patterns, so NaN equals NaN and 0.0 differs
            // from -0.0. The min and max checks below use plain != and behave the other way round
            // for those values.
            if (Float.floatToIntBits(blackPoint) != Float.floatToIntBits(other.blackPoint)) {
                return false;
            }

            if (sampleStep != other.sampleStep) {
                return false;
            }

            if (maxFirst != other.maxFirst) {
                return false;
            }

            if (maxSecond != other.maxSecond) {
                return false;
            }

            if (maxThird != other.maxThird) {
                return false;
            }

            if (minFirst != other.minFirst) {
                return false;
            }

            if (minSecond != other.minSecond) {
                return false;
            }

            if (minThird != other.minThird) {
                return false;
            }

            if (palette == null) {
                if (other.palette != null) {
                    return false;
                }
            } else if (!palette.equals(other.palette)) {
                return false;
            }

            if (pixelLayout != other.pixelLayout) {
                return false;
            }

            if (profile != other.profile) {
                return false;
            }

            if (sampleSize != other.sampleSize) {
                return false;
            }

            if (Float.floatToIntBits(gain) != Float.floatToIntBits(other.gain)) {
                return false;
            }

            if (Float.floatToIntBits(bias) != Float.floatToIntBits(other.bias)) {
                return false;
            }
        }

        // Targets, overprint, matte type, palette index, current colour and the float arrays never
        // affect the result.
        return true;
    }
}
