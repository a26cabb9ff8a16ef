/*
 * Tries a fixed sequence of format loaders on the same input until one accepts it, then returns
 * that loader's entries as an array. All loaders share one result list, handed over through a
 * one-element array.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatsniff;

import com.belvovio.editor.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LoaderChain {
    private static List<FormatLoader> loaders;

    static {
        loaders = new List<FormatLoader>();
        loaders.addItem(new StandardLoader());
        loaders.addItem(new HeaderlessLoader());
        loaders.addItem(new VariantLoader());
        loaders.addItem(new SwitchedLoader());
        loaders.addItem(new ShortHeaderLoader());
        loaders.addItem(new SwitchedShortLoader());
        loaders.addItem(new PlainLoader());
    }

    public static TiffDataType2[] decode(byte[] _input, boolean _native) {
        List<TiffDataType2> decoded = new List<TiffDataType2>();
        // the first loader that accepts the data wins
        for(FormatLoader loader : loaders) {
            // The one-element array lets a loader replace the list as well as add to it, and
            // reading it back keeps any replacement.
            List<TiffDataType2>[] dataArray = new List[]{decoded};
            boolean loaded = loader.tryLoad(_input, _native, dataArray);
            decoded = dataArray[0];
            if(loaded)
                return decoded.toArray(new TiffDataType2[0]);
        }
        // A null result, not an empty array, means no loader accepted the input.
        return null;
    }
}
