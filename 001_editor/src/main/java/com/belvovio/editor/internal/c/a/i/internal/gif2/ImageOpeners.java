/*
 * Keeps a static list of openers shared by all callers. It uses the list to look an opener up by
 * its runtime type name, to pick the first opener whose matches check accepts a stream, and to
 * decode a stream with that opener. registerOpener appends to the list, so a new opener is tried
 * first by detectOpener but last by findOpenerByName. openImage runs detection and then reads
 * through a fresh OffsetStream over the same input stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.gif.readers.ApplicationExtensionReader;
import com.belvovio.editor.internal.gif.readers.CommentReader;
import com.belvovio.editor.internal.gif.readers.GraphicsControlReader;
import com.belvovio.editor.internal.gif.readers.ImageBlockReader;
import com.belvovio.editor.internal.gif.readers.PlainTextReader;
import com.belvovio.editor.internal.ext.lib.imaging.internal.raster.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;

public class ImageOpeners {
    /**
     * Filled in the static initializer with five built-in openers; registerOpener and
     * unregisterOpener change it for every later caller.
     */
    private static final List<ImageOpener> openers;

    static {
        openers = new List<ImageOpener>();
        openers.addItem(new ImageBlockReader());
        openers.addItem(new ApplicationExtensionReader());
        openers.addItem(new CommentReader());
        openers.addItem(new GraphicsControlReader());
        openers.addItem(new PlainTextReader());
    }

    public static ImageOpener[] getOpeners() {
        return openers.toArray(new ImageOpener[0]);
    }

    /**
     * Compares each opener's runtime type name with typeId ignoring case, and returns null when
     * none matches.
     */
    public static ImageOpener findOpenerByName(String typeId) {
        ImageOpener descriptor = null;
        // no break: the earliest registered match is kept
        for (int i = openers.size() - 1; i >= 0; i--) {
            ImageOpener opener = openers.get_Item(i);
            if (StringHelper.isEqualIgnoreCase(ReferenceHelper.getType(opener).getName(), typeId))
                descriptor = opener;
        }
        return descriptor;
    }

    public static ImageOpener detectOpener(Stream inputStream) {
        ImageOpener descriptor = null;
        OffsetStream reader = new OffsetStream(inputStream);
        try {
            // Walking from the end gives the most recently registered opener first priority.
            // Rewinding before each matches call makes every opener see the stream from the same
            // start, however far the previous opener read.
            for (int i = openers.size() - 1; i >= 0; i--) {
                ImageOpener opener = openers.get_Item(i);
                reader.rewind();
                if (opener.matches(reader)) {
                    descriptor = opener;
                    break;
                }
            }
            // A final rewind leaves the wrapper at its start before it is disposed in the finally
            // block, which also runs if a matches call throws.
            reader.rewind();
        } finally {
            if (reader != null) reader.dispose();
        }
        return descriptor;
    }

    public static ScanLine openImage(Stream inputStream, ColorMap2 defaultColorMap)
            throws IOException {
        ScanLine decoded = null;
        // When no opener accepts the stream, nothing is read and null is returned. Otherwise the
        // detected opener reads through a new OffsetStream with defaultColorMap.
        ImageOpener decoder = ImageOpeners.detectOpener(inputStream);
        if (decoder != null) {
            OffsetStream reader = new OffsetStream(inputStream);
            try {
                decoded = decoder.read(reader, defaultColorMap);
            } finally {
                if (reader != null) reader.dispose();
            }
        }
        return decoded;
    }

    public static void registerOpener(ImageOpener openerDescriptor) {
        // Null is rejected up front so the list never holds a null that detectOpener would later
        // call matches on.
        if (openerDescriptor == null)
            throw new ArgumentNullException("openerDescriptor");
        openers.addItem(openerDescriptor);
    }

    public static void unregisterOpener(ImageOpener openerDescriptor) {
        if (openerDescriptor == null)
            throw new ArgumentNullException("openerDescriptor");
        openers.removeItem(openerDescriptor);
    }
}
