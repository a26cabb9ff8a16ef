package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Holds up to five per-channel option sets, for channel numbers 0 to 4, plus a background mode and
 * colour. The public mode field starts at 4 until setBackground overwrites it.
 */
public final class ImageOptions implements DeepCloneable, Disposable {

    @Override
    public void dispose() {

    }

    /**
     * A channel stays null until getChannel creates it. Channel numbers outside 0 to 4 have no
     * slot.
     */
    private ChannelOptions firstChannel;
    private ChannelOptions secondChannel;
    private ChannelOptions thirdChannel;
    private ChannelOptions fourthChannel;
    private ChannelOptions fifthChannel;

    /**
     * Gets or sets the mode.
     */
    public int mode = 4;

    /**
     * Becomes true only in setBackground, and nothing here sets it back to false.
     */
    private boolean enabled = false;

    /**
     * Gets or sets the color of the background.
     */
    public Color2 backgroundColor;

    /**
     * Creates a deep copy of this object.
     *
     * @return An object that is a deep copy of this instance.
     */

    @Override
    public Object deepClone() {
        // Channel copies share pattern, secondPattern, entries and palette references with the
        // source. The enabled flag is not copied, so the clone reports isEnabled() false.
        ImageOptions clone = new ImageOptions();
        clone.firstChannel = this.firstChannel != null ? this.firstChannel.copy() : null;
        clone.secondChannel = this.secondChannel != null ? this.secondChannel.copy() : null;
        clone.thirdChannel = this.thirdChannel != null ? this.thirdChannel.copy() : null;
        clone.fourthChannel = this.fourthChannel != null ? this.fourthChannel.copy() : null;
        clone.fifthChannel = this.fifthChannel != null ? this.fifthChannel.copy() : null;
        clone.backgroundColor = this.backgroundColor != null ? this.backgroundColor.copy() : null;
        clone.mode = this.mode;

        return clone;
    }

    /**
     * Returns the stored channel, creating it on first use. Returns null for numbers outside 0 to
     * 4, so callers that write to the result then throw NullPointerException.
     */
    public ChannelOptions getChannel(int channelNumber) {
        // A new channel starts from channel 0's current settings, not blank defaults. For example,
        // after setBrightness(2f) the first getChannel(3) also has brightness 2.
        ChannelOptions basis = firstChannel != null ? firstChannel : new ChannelOptions();
        switch (channelNumber) {
            case 0:
                // Channel 0 is replaced by a copy of itself on every call. A reference to it taken
                // earlier no longer changes the stored options, but each new copy carries the
                // earlier writes forward.
                firstChannel = basis.copy();
                return firstChannel;
            case 1:
                if (secondChannel == null)
                    secondChannel = basis.copy();
                return secondChannel;
            case 2:
                if (thirdChannel == null)
                    thirdChannel = basis.copy();
                return thirdChannel;
            case 3:
                if (fourthChannel == null)
                    fourthChannel = basis.copy();
                return fourthChannel;
            case 4:
                if (fifthChannel == null)
                    fifthChannel = basis.copy();
                return fifthChannel;
        }
        return null;
    }

    /**
     * Works like getChannel, except that a missing channel from 1 to 4 is returned as a detached
     * copy and not stored. Writes to that copy are lost. Channel 0 is still replaced and stored.
     */
    ChannelOptions peekChannel(int channelNumber) {
        ChannelOptions basis = firstChannel != null ? firstChannel : new ChannelOptions();
        switch (channelNumber) {
            case 0:
                firstChannel = basis.copy();
                return firstChannel;
            case 1:
                if (secondChannel == null)
                    return basis.copy();
                return secondChannel;
            case 2:
                if (thirdChannel == null)
                    return basis.copy();
                return thirdChannel;
            case 3:
                if (fourthChannel == null)
                    return basis.copy();
                return fourthChannel;
            case 4:
                if (fifthChannel == null)
                    return basis.copy();
                return fifthChannel;
        }
        return null;
    }


    /**
     * Sets the pattern.
     *
     * @param pattern The pattern.
     */
    public void setPattern(ColorMatrix2 pattern) {
        setPattern(pattern, 0);
    }


    /**
     * Sets the pattern.
     *
     * @param pattern      The pattern.
     * @param patternIndex Index of the pattern.
     */
    public void setPattern(ColorMatrix2 pattern, int patternIndex) {
        setPattern(pattern, patternIndex, 0);
    }

    /**
     * Sets the pattern.
     *
     * @param pattern       The pattern.
     * @param patternIndex  Index of the pattern.
     * @param channelNumber The channel number.
     */
    public void setPattern(ColorMatrix2 pattern, int patternIndex, int channelNumber) {
        // Each getChannel(0) call replaces channel 0. The second copy already holds the pattern,
        // so both writes survive.
        this.getChannel(channelNumber).pattern = pattern;
        this.getChannel(channelNumber).patternIndex = patternIndex;
    }


    /**
     * Resets the pattern.
     */
    public void resetPattern() {
        resetPattern(0);
    }

    /**
     * Resets the pattern.
     *
     * @param channel The channel.
     */
    public void resetPattern(int channel) {
        // Only the pattern is replaced; patternIndex and secondPattern are left as they were.
        ColorMatrix2 pattern = new ColorMatrix2();
        this.getChannel(channel).pattern = pattern;
    }

    /**
     * Sets the patterns.
     *
     * @param pattern1 The pattern1.
     * @param pattern2 The pattern2.
     */
    public void setPatterns(ColorMatrix2 pattern1, ColorMatrix2 pattern2) {
        setPatterns(pattern1, pattern2, 0, 0);
    }

    /**
     * Sets the patterns.
     *
     * @param pattern1     The pattern1.
     * @param pattern2     The pattern2.
     * @param patternIndex Index of the pattern.
     */
    public void setPatterns(ColorMatrix2 pattern1, ColorMatrix2 pattern2, int patternIndex) {
        setPatterns(pattern1, pattern2, patternIndex, 0);
    }

    /**
     * Sets the patterns.
     *
     * @param pattern1      The pattern1.
     * @param pattern2      The pattern2.
     * @param patternIndex  Index of the pattern.
     * @param channelNumber The channel number.
     */
    public void setPatterns(ColorMatrix2 pattern1, ColorMatrix2 pattern2, int patternIndex, int channelNumber) {
        // Every call replaces channel 0 with a copy that keeps the previous writes, so all three
        // fields end up stored.
        this.getChannel(channelNumber).pattern = pattern1;
        this.getChannel(channelNumber).secondPattern = pattern2;
        this.getChannel(channelNumber).patternIndex = patternIndex;
    }


    /**
     * Sets the scale.
     *
     * @param scale The scale.
     */
    public void setScale(float scale) {
        setScale(scale, 0);
    }


    public void setScale(float scale, int channel) {
        ChannelOptions channelOptions = this.getChannel(channel);
        channelOptions.scale = scale;
        // scaleSet controls whether setPalette thresholds the palette at all. The scale value
        // itself is not range-checked.
        channelOptions.scaleSet = true;
    }


    /**
     * Resets the scale.
     */
    public void resetScale() {
        resetScale(0);
    }

    /**
     * Resets the scale.
     *
     * @param channel The channel.
     */
    public void resetScale(int channel) {
        ChannelOptions channelOptions = this.getChannel(channel);
        // Clearing scaleSet turns thresholding off. The value 1 is only the neutral value kept in
        // the field.
        channelOptions.scale = 1;
        channelOptions.scaleSet = false;
    }


    /**
     * Sets the brightness.
     *
     * @param brightness The brightness.
     */
    public void setBrightness(float brightness) {
        setBrightness(brightness, 0);
    }

    /**
     * Sets the brightness.
     *
     * @param brightness    The brightness.
     * @param channelNumber The channel number.
     */
    public void setBrightness(float brightness, int channelNumber) {
        // Zero and negative values are rejected. A value of 1 leaves palette entries unchanged in
        // applyBrightness.
        if (brightness <= 0)
            throw new ArgumentException();
        this.getChannel(channelNumber).brightness = brightness;
    }

    /**
     * Resets the brightness.
     */
    public void resetBrightness() {
        resetBrightness(0);
    }

    /**
     * Resets the brightness.
     *
     * @param channelNumber The channel number.
     */
    public void resetBrightness(int channelNumber) {
        // Goes through peekChannel, so for a channel from 1 to 4 that was never created, the reset
        // lands on a discarded copy.
        peekChannel(channelNumber).brightness = 1f;
    }

    /**
     * Enables the invert.
     */
    public void enableInvert() {
        enableInvert(0);
    }

    /**
     * Enables the invert.
     *
     * @param channelNumber The channel number.
     */
    public void enableInvert(int channelNumber) {
        this.getChannel(channelNumber).inverted = true;
    }

    /**
     * Disables the invert.
     */
    public void disableInvert() {
        disableInvert(0);
    }

    /**
     * Disables the invert.
     *
     * @param channelNumber The channel number.
     */
    public void disableInvert(int channelNumber) {
        this.getChannel(channelNumber).inverted = false;
    }

    /**
     * Resets this instance.
     */
    public void reset() {
        reset(0);
    }

    /**
     * Resets the specified channel number.
     *
     * @param channelNumber The channel number.
     */
    public void reset(int channelNumber) {

    }

    /**
     * Gets the color range.
     *
     * @param minColor The min color.
     * @param maxColor The max color.
     */
    public void getColorRange(Color2 minColor, Color2 maxColor) {
        getColorRange(minColor, maxColor, 0);
    }

    /**
     * Gets the color range.
     *
     * @param minColor      The min color.
     * @param maxColor      The max color.
     * @param channelNumber The channel number.
     * @throws ArgumentException
     */
    public void getColorRange(Color2 minColor, Color2 maxColor, int channelNumber) {
        // Despite its name, this stores the range. Each R, G and B of minColor must not exceed
        // maxColor's, compared as unsigned 0 to 255; alpha is not checked, and equal components
        // are allowed.
        if ((minColor.getR() & 0xFF) > (maxColor.getR() & 0xFF) || (minColor.getG() & 0xFF) > (maxColor.getG() & 0xFF) || (minColor.getB() & 0xFF) > (maxColor.getB() & 0xFF))
            throw new ArgumentException();
        // Copies into the channel's own Color2 objects, so later changes to the arguments do not
        // reach the channel.
        minColor.copyTo(this.getChannel(channelNumber).minColor);
        maxColor.copyTo(this.getChannel(channelNumber).maxColor);
    }

    /**
     * Clears the mode.
     */
    public void clearMode() {
        clearMode(0);
    }

    public void setMode(int mode) {
        setMode(mode, 0);
    }


    public void setMode(int mode, int channel) {
        // Only modes 0 to 3 are accepted. Channels 5 and 6 are rejected here; other numbers
        // outside 0 to 4 get null from getChannel.
        if (mode != 0 && mode != 1 && mode != 2 && mode != 3)
            throw new ArgumentException();
        if (channel == 5 || channel == 6)
            throw new ArgumentException();
        this.getChannel(channel).mode = mode;
        this.getChannel(channel).modeSet = true;
    }


    /**
     * Clears the mode.
     *
     * @param channel The channel.
     * @throws ArgumentException
     */
    public void clearMode(int channel) {
        if (channel == 5 || channel == 6)
            throw new ArgumentException();
        // Mode 0 with modeSet false marks the mode as cleared.
        this.getChannel(channel).mode = 0;
        this.getChannel(channel).modeSet = false;
    }


    /**
     * Sets the name.
     *
     * @param name The name.
     */
    public void setName(String name) {
        setName(name, 0);
    }

    /**
     * Sets the name.
     *
     * @param name          The name.
     * @param channelNumber The channel number.
     */
    public void setName(String name, int channelNumber) {
        this.getChannel(channelNumber).name = name;
    }

    /**
     * Clears the name.
     */
    public void clearName() {
        clearName(0);
    }

    /**
     * Clears the name.
     *
     * @param channelNumber The channel number.
     */
    public void clearName(int channelNumber) {
        this.getChannel(channelNumber).name = null;
    }


    /**
     * Sets the entries.
     *
     * @param entries The entries.
     */
    public void setEntries(MatrixPair[] entries) {
        setEntries(entries, 0);
    }

    /**
     * Sets the entries.
     *
     * @param entries       The entries.
     * @param channelNumber The channel number.
     */
    public void setEntries(MatrixPair[] entries, int channelNumber) {
        this.getChannel(channelNumber).entries = entries;
    }

    /**
     * Clears the entries.
     */
    public void clearEntries2() {
        // Despite the names, clearEntries2 clears channel 0 (the target of setEntries(entries)),
        // and clearEntries() clears channel 2 (the target of setEntries2).
        clearEntries(0);
    }

    /**
     * Clears the entries of channel 2.
     */
    public void clearEntries() {
        clearEntries(2);
    }

    public void clearEntries(int channelNumber) {
        this.getChannel(channelNumber).entries = null;
    }

    /**
     * Sets the entries of channel 2.
     *
     * @param entries The entries.
     */
    public void setEntries2(MatrixPair[] entries) {
        setEntries(entries, 2);
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void resetBackground(int mode) {
        // Still enables the background and overwrites mode, using a fresh Color2.
        this.setBackground(mode, new Color2(), false);
    }


    public void setBackground(int mode, Color2 color) {
        // The colour is copied here and again by the three-argument overload, so the caller's
        // object is never kept.
        setBackground(mode, color.copy(), false);
    }


    public void setBackground(int mode, Color2 color, boolean fillBackground) {
        this.enabled = true;
        this.mode = mode;
        // The first call stores its own copy. Later calls overwrite that same object in place, so
        // anyone holding the backgroundColor reference sees the change.
        if (this.backgroundColor == null) {
            this.backgroundColor = color.copy();
        } else {
            color.copyTo(this.backgroundColor);
        }
        // fillBackground is only ever set on channel 0.
        this.getChannel(0).fillBackground = fillBackground;
    }

    public void setPalette(LookupTables lookupTables, int channel) {
        // Channels 0, 5 and 6 are rejected. The three passes must run in this order: clampToRange
        // tests the unmodified colours, and the later passes keep the alpha it sets to 0.
        if (!lookupTables.isValid())
            throw new ArgumentException();
        if (channel == 6 || channel == 0 || channel == 5)
            throw new ArgumentException();
        // For a channel that does not exist yet, the palette assignment is not stored. The entries
        // are still rewritten through setEntry on lookupTables.
        ChannelOptions channelOptions = this.peekChannel(channel);
        channelOptions.palette = lookupTables;
        clampToRange(channelOptions);
        applyBrightness(channelOptions);
        applyThreshold(channelOptions);
    }

    // Makes palette entries that lie inside the min/max color range fully transparent.
    private void clampToRange(ChannelOptions channel) {
        // Skipped if either bound isEmpty(). The range is inclusive on every component, and a
        // matching entry keeps its RGB with alpha 0.
        if (!channel.minColor.isEmpty() && !channel.maxColor.isEmpty()) {
            for (int i = 0; i < channel.palette.getEntries().length; i++) {
                Color2 color = channel.palette.getEntries()[i];
                if ((color.getB() & 0xFF) >= (channel.minColor.getB() & 0xFF) && (color.getB() & 0xFF) <= (channel.maxColor.getB() & 0xFF) && (color.getG() & 0xFF) >= (channel.minColor.getG() & 0xFF) && (color.getG() & 0xFF) <= (channel.maxColor.getG() & 0xFF) && (color.getR() & 0xFF) >= (channel.minColor.getR() & 0xFF) && (color.getR() & 0xFF) <= (channel.maxColor.getR() & 0xFF)) {
                    channel.palette.setEntry(i, Color2.fromArgb(0, color.getR() & 0xFF, color.getG() & 0xFF, color.getB() & 0xFF));
                }

            }

        }

    }

    private void applyBrightness(ChannelOptions channel) {
        // Also skipped for a channel whose brightness was never set, because a new ChannelOptions
        // starts with brightness 0.
        if (channel.brightness == 1f || channel.brightness <= 0) {
            return;
        }
        for (int i = 0; i < channel.palette.getEntries().length; i++) {
            Color2 color = channel.palette.getEntries()[i];
            channel.palette.setEntry(i, Color2.fromArgb(color.getA() & 0xFF,
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ColorMath.adjust(color.getR(), channel.brightness),
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ColorMath.adjust(color.getG(), channel.brightness),
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ColorMath.adjust(color.getB(), channel.brightness)));

        }
    }

    private void applyThreshold(ChannelOptions channel) {
        // Runs only after setScale, since resetScale clears the flag.
        if (!channel.scaleSet) {
            return;
        }
        float scale = channel.scale;
        // A negative scale uses 1 minus its fraction, and a whole negative scale becomes 0 with
        // isZero set. Examples: -2.25 becomes 0.75, -3 becomes 0, 2.5 becomes 0.5, and 3.0 becomes
        // 0.
        float fracPart = Math.abs(scale) - (int) Math.abs(scale);
        boolean isZero = false;
        if (scale < 0) {
            if (fracPart == 0) {
                scale = 0;
                isZero = true;
            } else {
                scale = 1 - fracPart;
            }
        }
        if (scale > 1) {
            if (fracPart == 1)
                scale = 1;
            else
                scale = fracPart;
        }
        // Below 1 the scale is multiplied by 256, at exactly 1 by 255. So 0.5 gives 128 and 1
        // gives 255.
        float threshold = scale < 1 ? scale * 256 : scale * 255;
        for (int i = 0; i < channel.palette.getEntries().length; i++) {
            Color2 color2 = channel.palette.getEntries()[i];
            int r = color2.getR() & 0xFF;
            int g = color2.getG() & 0xFF;
            int b = color2.getB() & 0xFF;

            // Each component becomes 0 or 255, and a component of 1 always becomes 255. With
            // isZero the threshold is 0, so only components that are 0 stay 0. Alpha is kept.
            channel.palette.setEntry(i, Color2.fromArgb(color2.getA() & 0xFF, r == 0 && isZero ? 0 : (r == 1 ? 255 : (r < threshold ? 0 : 255)),
                    g == 0 && isZero ? 0 : (g == 1 ? 255 : (g < threshold ? 0 : 255)),
                    b == 0 && isZero ? 0 : (b == 1 ? 255 : (b < threshold ? 0 : 255))));

        }
    }

    /**
     * Optional settings with each channel, which is only part of the image data,
     * which forms a color image.
     */
    public static final class ChannelOptions {
        /**
         * Gets or sets the pattern.
         */
        public ColorMatrix2 pattern;
        /**
         * Gets or sets the index of the pattern.
         */
        public int patternIndex;
        /**
         * Gets or sets the second pattern.
         */
        public ColorMatrix2 secondPattern;
        /**
         * Gets or sets the scale.
         */
        public float scale;
        /**
         * Set by setScale and cleared by resetScale. applyThreshold acts only while it is true.
         */
        public boolean scaleSet = false;
        /**
         * Gets or sets the brightness.
         */
        public float brightness;
        /**
         * Gets or sets the mode.
         */
        public int mode;
        public boolean modeSet = false;
        /**
         * Gets or sets the name.
         */
        public String name;
        /**
         * Each instance owns its bounds, and copy writes into them rather than sharing them.
         */
        public Color2 minColor = new Color2();
        public Color2 maxColor = new Color2();
        /**
         * Gets or sets the entries.
         */
        public MatrixPair entries[];
        /**
         * Gets or sets a value indicating whether [fill background].
         */
        public boolean fillBackground;
        /**
         * Gets or sets the palette.
         */
        public LookupTables palette;
        /**
         * Gets or sets a value indicating whether this <see cref="ChannelOptions"/> is inverted.
         *
         * @value <c>true</c> if inverted; otherwise, <c>false</c>.
         */
        public boolean inverted;

        /**
         * The Color2 bounds are copied by value. Pattern, secondPattern, entries and palette are
         * shared references, so changing their contents affects both copies.
         */
        public ChannelOptions copy() {
            ChannelOptions other = new ChannelOptions();
            other.pattern = this.pattern;
            other.patternIndex = this.patternIndex;
            other.secondPattern = this.secondPattern;
            other.scale = this.scale;
            other.scaleSet = this.scaleSet;
            other.brightness = this.brightness;
            other.mode = this.mode;
            other.modeSet = this.modeSet;
            other.name = this.name;
            this.minColor.copyTo(other.minColor);
            this.maxColor.copyTo(other.maxColor);
            other.entries = this.entries;
            other.fillBackground = this.fillBackground;
            other.palette = this.palette;
            other.inverted = this.inverted;
            return other;
        }

    }
}
