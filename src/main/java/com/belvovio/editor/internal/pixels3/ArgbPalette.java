/*
 * Palette backed by an int array of ARGB colors. The closest-color matcher is built lazily on the
 * first lookup call and reused afterwards. The constructor keeps the caller's array itself, while
 * getEntries hands out a copy and getColors builds Color2 values from it. isIndexed reports the
 * hasAlpha flag given at construction.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

public final class ArgbPalette implements Palette {
    private final int[] argbEntries;
    /**
     * Null until the first lookup. ensureLookup then builds a PaletteMatcher over argbEntries, and
     * the same matcher serves every later lookup.
     */
    private PaletteMatcher lookup;
    private final boolean hasAlpha;

    public ArgbPalette(int[] argb32, boolean hasAlpha) {
        if (argb32 == null) {
            // Rejecting a null array here lets every other member read argbEntries without a null
            // check.
            throw new ArgumentNullException("argb32Entries");
        } else {
            // The array is stored by reference, so later changes the caller makes to it show in
            // this palette. A matcher that has already been built will not see them.
            this.argbEntries = argb32;
            this.lookup = null;
            this.hasAlpha = hasAlpha;
        }
    }

    public ArgbPalette(int[] argb32) {
        this(argb32, false);
    }

    public ArgbPalette(Color2[] entries, boolean hasAlpha) {
        // Converts the Color2 entries to an ARGB int array first, then runs the primary
        // constructor with it.
        this(ColorSpaceUtils.toIndexArray(entries), hasAlpha);
    }

    @Override
    public final int getLength() {
        return this.argbEntries.length;
    }

    @Override
    public final int[] getEntries() {
        // Callers get a copy, so writing to the result cannot alter the palette.
        int[] copy = new int[this.argbEntries.length];
        System.arraycopy(this.argbEntries, 0, copy, 0, this.argbEntries.length);
        return copy;
    }

    @Override
    public final Color2[] getColors() {
        // Creates a Color2 array of the entry count through ArrayHelper. Each slot is then filled
        // by copying the color built from its ARGB value into the element already there.
        Color2[] result = (Color2[]) ArrayHelper.toArray(ArrayHelper.createInstance(TypeHelper.typeOf(Color2.class),
                this.argbEntries.length));

        for (int i = 0; i < result.length; ++i) {
            Color2.fromArgb(this.argbEntries[i]).copyTo(result[i]);
        }

        return result;
    }

    @Override
    public final boolean isIndexed() {
        return this.hasAlpha;
    }

    @Override
    public final int lookup(int argb) {
        this.ensureLookup();
        return this.lookup.findClosestIndex(argb);
    }

    @Override
    public final int getRaw(int index) {
        // Valid indices run from 0 to length-1. A negative index or one equal to the length
        // throws.
        if (index < this.argbEntries.length && index >= 0) {
            return this.argbEntries[index];
        } else {
            throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
        }
    }

    private void ensureLookup() {
        if (this.lookup == null) {
            this.lookup = new PaletteMatcher(this.argbEntries);
        }
    }
}
