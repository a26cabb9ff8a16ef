package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Holds a set of ARGB values and looks up color indices through a lazily created mapper.
 */
public final class PixelBuffer implements com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping {

    private int[] values;
    private boolean checkTransparency;
    private ColorPaletteMatcher mapper;

    /**
     * Initializes a new instance of the  class.
     *
     * @param values               Integer valie of pixels.
     * @param checkTransparencyKey Check for alpha transparency.
     */
    public PixelBuffer(int[] values, boolean checkTransparencyKey) {
        initialize(values, checkTransparencyKey);
    }

    /**
     * Initializes a new instance of the  class.
     *
     * @param values Integer value of pixels.
     */
    public PixelBuffer(int[] values) {
        this(values, false);
    }

    /**
     * Initializes the fields.
     */
    private void initialize(int[] values, boolean checkTransparencyKey) {
        // Clearing the mapper makes the next lookup build it from the current values.
        mapper = null;
        // The array is kept by reference, not copied.
        this.values = values;
        checkTransparency = checkTransparencyKey;
    }

    /**
     * Gets the number of source entries in this collection.
     *
     * @return Number of entries.
     */
    @Override
    public int getCount() {
        return values.length;
    }

    /**
     * Gets a copy of values stored.
     *
     * @return Values array in a copy of internal storage.
     */
    @Override
    public int[] getValues() {
        // Returns a fresh copy, so changes to the result do not reach this buffer.
        int[] result = com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils.createIntArray(values.length);
        System.arraycopy(values, 0, result, 0, values.length);
        return result;
    }

    @Override
    public int getValueAt(int value) {
        // The first lookup scans the values and builds the mapper. Later lookups reuse it.
        ensureBacking();
        return mapper.findNearest(value);
    }

    @Override
    public int reverseIndex(int index) {
        // Valid indices are 0 to getCount()-1. Any other index throws ArgumentOutOfRangeException.
        if (index < values.length && index >= 0) {
            return values[index];
        }

        throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
    }

    private void ensureBacking() {
        if (mapper != null) {
            return;
        }

        // A single value with alpha other than 255 is enough to pick the other mapper. An empty
        // array counts as opaque.
        boolean opaque = true;
        for (int value : values) {
            if (((value >> 24) & 0xff) != 255) {
                opaque = false;
                break;
            }
        }

        // Values with any transparency get a different mapper.
        mapper = opaque ? new ColorPaletteMatcher(values) : new com.belvovio.editor.internal.c.a.s.internal.palette.ColorIndexMapper(values);
    }
}
