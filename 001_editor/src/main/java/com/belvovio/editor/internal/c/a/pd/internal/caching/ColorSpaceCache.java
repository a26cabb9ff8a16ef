/*
 * Color-space readers are cached per document and reused across lookups. getColorSpace resolves a
 * referenced object and picks a cache key. It then looks the key up in the color-space cache
 * reached through the resources' font cache. On a miss it builds a reader with PdfObjectFactory
 * and stores it under the same key, so later calls with an equal key return that instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Resources;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public class ColorSpaceCache extends FontCache.DocumentCache<PdfObject, BitReader> {
    public ColorSpaceCache(FontCache owner) {
        super(owner);
    }

    public static BitReader getColorSpace(Resources resources, PdfObject colorSpaceObj) {
        BitReader result = null;
        if (colorSpaceObj.isReference()) {
            colorSpaceObj = colorSpaceObj.asReference().resolve();
        }

        // By default the key is the resolved object itself.
        PdfObject key = colorSpaceObj;
        if (colorSpaceObj.isArray()) {
            PdfArray2 arr = colorSpaceObj.asArray();
            // For a two-item array whose second item is a reference, the reference becomes the
            // key. Arrays built around the same referenced object then share one cache entry.
            if (arr.size() == 2 && arr.getItem(1).isReference()) {
                key = arr.getItem(1).asReference();
            }
        }
        // One-slot array that tryGet fills as an out parameter; a null slot afterwards means a
        // miss.
        Object[] arg = new Object[] {
                result
        };
        resources.getFontCache().getColorSpaceCache().tryGet(key, arg);
        result = (BitReader) arg[0];
        if (result == null) {
            // A name builds its reader from the name alone; anything else is treated as an array.
            if (colorSpaceObj.isName()) {
                result = PdfObjectFactory.createColorSpace(colorSpaceObj.asName());
            } else {
                result = PdfObjectFactory.createColorSpace(colorSpaceObj.asArray(), (PdfName) null);
            }

            // Storing after a miss means a second call with the same key skips PdfObjectFactory.
            resources.getFontCache().getColorSpaceCache().put(key, result);
        }

        return result;
    }

}
