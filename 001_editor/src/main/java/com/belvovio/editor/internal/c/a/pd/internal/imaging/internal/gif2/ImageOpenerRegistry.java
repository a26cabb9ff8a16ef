/*
 * Keeps a process-wide, changeable list of GIF block readers and picks one to read a stream.
 * Readers are probed from last registered to first, each on a rewound Section2 wrapper, and the
 * first whose canRead accepts the data wins. Readers added later therefore take precedence over
 * the five built-in ones. openImage then reads with the chosen reader through a new wrapper, and
 * changes made with addOpener and removeOpener affect every caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders.ApplicationExtensionReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders.GifBlockReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders.CommentExtensionReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders.GraphicsControlExtensionReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders.ImageDescriptorReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders.PlainTextExtensionReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;

public class ImageOpenerRegistry {
    /**
     * Order matters: searches run from the end, so the most recently added reader is tried first.
     */
    private static final ObjectList<GifBlockReader> openers = new ObjectList<GifBlockReader>();

    static {
        //registering default opener descriptors
        openers.addItem(new ImageDescriptorReader());
        openers.addItem(new ApplicationExtensionReader());
        openers.addItem(new CommentExtensionReader());
        openers.addItem(new GraphicsControlExtensionReader());
        openers.addItem(new PlainTextExtensionReader());
    }

    public static GifBlockReader[] getOpeners() {
        return openers.toArray(new GifBlockReader[0]);
    }

    /**
     * Compares each reader's full type name with format. The loop runs backwards without stopping,
     * so among several matches the earliest registered one is returned, and null when none
     * matches.
     */
    public static GifBlockReader findOpenerByFormat(String format) {
        GifBlockReader result = null;
        for (int i = openers.size() - 1; i >= 0; i--) {
            GifBlockReader opener = openers.get_Item(i);
            if (StringUtils
                    .equals(TypeResolver.getTypeOf(opener).getFullName(), format)) {
                result = opener;
            }
        }
        return result;
    }

    public static GifBlockReader findOpener(Stream stream) {
        GifBlockReader result = null;
        Section2 offsetStream = new Section2(stream);
        try {
            for (int i = openers.size() - 1; i >= 0; i--) {
                GifBlockReader opener = openers.get_Item(i);
                // Each probe starts at the wrapper's beginning, because an earlier canRead may
                // have consumed bytes.
                offsetStream.rewind();
                if (opener.canRead(offsetStream)) {
                    result = opener;
                    break;
                }
            }
            offsetStream.rewind();
            return result;
        } finally {
            // The probing wrapper is disposed of even when canRead throws.
            if (offsetStream != null)
                offsetStream.dispose();
        }
    }

    /**
     * Returns null when no reader recognises the stream. The read gets a new Section2,
     * separate from the one used for probing.
     */
    public static StreamWriter2 openImage(Stream stream, PaletteSource pixelsPalette) throws IOException {
        StreamWriter2 result = null;
        GifBlockReader opener = findOpener(stream);
        if (opener != null) {
            Section2 offsetStream = new Section2(stream);
            try {
                // Errors from read still propagate, after the wrapper is disposed of.
                result = opener.read(offsetStream, pixelsPalette);
            } finally {
                if (offsetStream != null)
                    offsetStream.dispose();
            }
        }
        return result;
    }

    /**
     * Appended at the end, so it is probed before every reader added earlier.
     */
    public static void addOpener(GifBlockReader openerDescriptor) {
        if (openerDescriptor == null)
            throw new ArgumentNullException("openerDescriptor");

        openers.addItem(openerDescriptor);
    }

    public static void removeOpener(GifBlockReader openerDescriptor) {
        if (openerDescriptor == null)
            throw new ArgumentNullException("openerDescriptor");

        openers.removeItem(openerDescriptor);
    }
}
