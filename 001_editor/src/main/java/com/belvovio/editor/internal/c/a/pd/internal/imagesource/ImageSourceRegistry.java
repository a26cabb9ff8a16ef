/*
 * Maps an integer color-space code to a PixelSourceFactory and uses it to build a PropertyValue
 * for a given samples-per-pixel count. The map is filled once in the static initializer and lookup
 * only reads it afterwards, so every caller shares the same factory instance for a given code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagesource;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace1Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace2Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace3Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace4Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace5Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace6Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace7Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace8Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace9Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace10Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace11Factory;
import com.belvovio.editor.internal.c.a.pd.internal.imagesourcefactories.ColorSpace12Factory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;

/**
 * Image source registry.
 */
public class ImageSourceRegistry {

    /**
     * Keyed by color-space code; each key holds a single factory that is reused on every lookup
     * for that code.
     */
    private static final Dictionary2<Integer, PixelSourceFactory> factories = new Dictionary2<>();

    static {
        // Keys 1 through 12 each map to the factory class with the matching number; order does not
        // matter because no key repeats.
        factories.set_Item(2, new ColorSpace2Factory());
        factories.set_Item(1, new ColorSpace1Factory());
        factories.set_Item(12, new ColorSpace12Factory());
        factories.set_Item(11, new ColorSpace11Factory());
        factories.set_Item(4, new ColorSpace4Factory());
        factories.set_Item(5, new ColorSpace5Factory());
        factories.set_Item(6, new ColorSpace6Factory());
        factories.set_Item(3, new ColorSpace3Factory());
        factories.set_Item(9, new ColorSpace9Factory());
        factories.set_Item(10, new ColorSpace10Factory());
        factories.set_Item(8, new ColorSpace8Factory());
        factories.set_Item(7, new ColorSpace7Factory());
    }

    /**
     * Checks the key first and only then fetches and calls the factory. For example, lookup(3, 4)
     * returns ColorSpace3Factory.create(4).
     */
    public static PropertyValue lookup(int colorSpace, int numSamplesPerPixel) {
        if (factories.containsKey(colorSpace)) {
            return factories.get_Item(colorSpace).create(numSamplesPerPixel);
        }

        // Any code outside 1 to 12, such as 0 or 13, yields null rather than an exception.
        return null;
    }
}
