/*
 * Chooses and constructs a Loadable for a CAD stream. loadImage demands a SynchronizedStream,
 * takes a format number from the wrapped FileStream's name or else from s, and hands it to
 * createLoader. createLoader instantiates the type that setFormat stored under that number. A
 * format therefore has to be registered through setFormat before a stream of that format is
 * loaded.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cad.CadFormat;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.CadDrawing;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class CadImageLoader {

    /**
     * Shared static map from format number to loader type; setFormat writes it and createLoader
     * reads it.
     */
    private static final IntKeyMap<ManagedType> cache = new IntKeyMap<ManagedType>();

    public static Loadable loadImage(Stream stream, StreamContainer streamContainer, final CadDrawing data, final int i, String s) {
        SynchronizedStream synchronizedStream = TypeHelper.as(stream, SynchronizedStream.class);
        if (synchronizedStream == null) {
            // Streams that TypeHelper.as cannot view as a SynchronizedStream are rejected here.
            throw new NullReferenceException("Stream can't be null");
        }
        return createLoader(TypeHelper.is(synchronizedStream.getInnerStream(), FileStream.class) ? detectFormat(((FileStream) synchronizedStream.getInnerStream()).getName()) : detectFormat(s), stream, streamContainer, data, i);
    }

    // 2 for files with the .dwg extension, 1 for everything else
    private static int detectFormat(String s) {
        String name = PathHelper.getExtension(s);
        // A missing extension becomes empty and so yields 1; the lower-casing makes ".DWG" give 2
        // as well.
        if (name == null) {
            name = StringHelper.Empty;
        }
        return (".dwg".equals(StringHelper.toLower(name))) ? 2 : 1;
    }

    private static Loadable createLoader(int i, Stream stream, StreamContainer streamContainer, CadDrawing data, int j) {
        Loadable loadable = null;
        switch (i) {
            case 1:
                loadable = (Loadable) Activator.createInstanceWithArgs(cache.get(i), stream, data, Integer.valueOf(j));
                break;
            case 2:
                // Format 2 receives streamContainer instead of j; any number other than 1 or 2
                // leaves the result null.
                loadable = (Loadable) Activator.createInstanceWithArgs(cache.get(i), stream, streamContainer, data);
                break;
        }
        return loadable;
    }

    public static void setFormat(ManagedType managedType, String s) {
        // s is parsed case-insensitively as a CadFormat name, and its int value becomes the cache
        // key.
        cache.set((int) Enum.parse(CadFormat.class, s, true), managedType);
    }

    private CadImageLoader() {
    }
}
