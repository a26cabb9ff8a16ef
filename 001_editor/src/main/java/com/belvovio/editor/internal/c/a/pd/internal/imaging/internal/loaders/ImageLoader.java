/*
 * Holds a fixed, ordered list of loader strategies and tries them in turn on a byte buffer. The
 * first one that reports success has its entries returned as an array; if none succeeds the result
 * is null. All attempts in one call share a single entry list, handed over in a one-element array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

@SuppressWarnings("unchecked")
public class ImageLoader {
    /**
     * Filled once by the static block. The order of insertion is the order of attempts, so moving
     * an entry changes which reading wins.
     */
    private static ObjectList<LoaderStrategy> loaders = new ObjectList<LoaderStrategy>();

    static {
        loaders.addItem(new StreamDetector());
        loaders.addItem(new ContainerDetector());
        loaders.addItem(new HeaderOffsetDetector());

        loaders.addItem(new SignatureTableDetector());
        loaders.addItem(new PrefixDetector());
        loaders.addItem(new SignatureTableDetectorAlt());

        loaders.addItem(new OffsetDetector());
    }

    // Tries each strategy in order; the entries of the first one that succeeds are returned.
    public static TiffDataType2[] load(byte[] data, boolean exif) {
        ObjectList<TiffDataType2> ifdEntries = new ObjectList<TiffDataType2>();
        for (LoaderStrategy strategy : loaders) {
            ObjectList<TiffDataType2>[] ifds = (ObjectList<TiffDataType2>[]) (new ObjectList[1]);
            ifds[0] = ifdEntries;
            boolean result = strategy.tryLoad(data, exif, ifds);
            // The list is read back because a strategy may replace the array's element, so later
            // attempts and the result see the current list.
            ifdEntries = ifds[0];
            if (result) {
                return ifdEntries.toArray(new TiffDataType2[]{});
            }
        }

        return null;
    }
}
