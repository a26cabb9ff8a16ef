/*
 * Keeps one float per palette entry, along with a current index, a default value and an enabled
 * flag, and reports whether the entry at the current index is above a 0.35 millimetre threshold.
 * The values array follows the palette's color count. setColorSpace resizes it whenever the
 * palette changes and keeps entries by position, while setDefaultValue overwrites every entry.
 * Thresholds are held in PCL units converted from millimetres, and isActive converts back to
 * millimetres before comparing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

import java.util.Arrays;

public class ColorState {

    public final static float threshold = 0.35f;
    /**
     * Converted to internal units once, at class load. It is the starting default value, and
     * setEnabled(false) restores it.
     */
    public final static float scaledThreshold = PCLCalculator.fromMillimeters(threshold);
    public final static float minValue = 0.1f;

    PaletteBase colorSpace;
    /**
     * Starts at 1. getValue and setValue also fall back to index 1 when given an index outside the
     * array.
     */
    int index = 1;
    float[] values;
    float defaultValue = scaledThreshold;
    boolean enabled = false;

    public ColorState(PaletteBase colorSpace) {
        setColorSpace(colorSpace);
    }

    // Resizes the values to the palette, keeping existing entries and filling new ones with the default.
    public void setColorSpace(PaletteBase color) {
        colorSpace = color;

        // On the first call, which comes from the constructor, values is still null, so the array
        // is created and every entry is set to the current default.
        if (values == null) {
            values = new float[color.getColors().length];
            setDefaultValue(defaultValue);
        } else {
            float[] temp = new float[color.getColors().length];
            Arrays.fill(temp, defaultValue);

            // Example: with three old values and a five-color palette, entries 0 to 2 are kept and
            // entries 3 and 4 stay at the default. Shrinking to a two-color palette keeps only
            // entries 0 and 1.
            for(int i = 0; i < values.length && i < temp.length; ++i) {
                temp[i] = values[i];
            }
            
            values = temp;
        }
    }

    public PaletteBase getColorSpace() {
        return colorSpace;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDefaultValue(float value) {
        this.defaultValue = value;
        for (int i = 0; i < values.length; i++)
            values[i] = value;
    }

    public float getValue(int index) {
        // An index below 0, or at or past the length, is replaced by 1, so an out-of-range lookup
        // reads entry 1.
        if (index < 0 ||
                index > values.length - 1)
            index = 1;
        
        return values[index];
    }

    public void setValue(float val, int index) {
        if (index < 0 || index > values.length - 1)
            index = 1;

        values[index] = val;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        // Disabling resets the default to the scaled threshold but leaves existing values
        // untouched. Enabling keeps whatever default was already set.
        if (!enabled)
            defaultValue = scaledThreshold;
    }

    public RgbColor getComponent(int index) {
        return colorSpace.getColor(index);
    }

    // True when the value at the current index is above the threshold.
    public boolean isActive() {
        if (index > values.length - 1)
            return false;

        float value = values[index];
        // The comparison is inclusive, so a value that converts to exactly 0.35 mm is not active.
        if (PCLCalculator.toMillimeters(value) <= threshold)
            return false;

        return true;
    }

    protected void scale(float fadeLevel) {
        // Example: a fade level of 0.5 halves every entry. The default value itself is not scaled.
        for (int i = 0; i < values.length; i++)
            values[i] = values[i] * fadeLevel;
    }

    @Override
    public Object clone() {
        // setEnabled runs before setDefaultValue so that disabling cannot reset the copied default
        // afterwards. Values are copied last, so setDefaultValue overwriting every entry does not
        // change the result. The copy gets a cloned palette rather than this one's.
        ColorState colorState = new ColorState(colorSpace);
        colorState.setColorSpace((PaletteBase) colorSpace.clone());
        colorState.setEnabled(enabled);
        colorState.setDefaultValue(defaultValue);

        colorState.values = Arrays.copyOf(values, values.length);

        return colorState;
    }
}
