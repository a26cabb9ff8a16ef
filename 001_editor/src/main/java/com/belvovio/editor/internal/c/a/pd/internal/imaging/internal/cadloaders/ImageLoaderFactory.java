/*
 * Picks and builds a CAD loader for a stream from a file extension. load takes the path of the
 * underlying FileStream2 if there is one, and otherwise the caller's name. detectFormat turns that
 * path into a format code, and createHandler builds the type stored under that code in the shared
 * handlers table. registerHandler must have stored types under codes 1 and 2 before load runs,
 * because only those codes are looked up.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cadloaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cad.CadFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.FileStream2;

public final class ImageLoaderFactory
{
    /**
     * Maps an integer format code to the loader type that is built by reflection, and is shared by
     * every caller of load.
     */
    public static HashDictionary<TypeInfo2> handlers;

    static
    {
        handlers = new HashDictionary<TypeInfo2>();
    }

    public static DwgWriterContract load(Stream2 stream, StreamContainer2 streamContainer, DxfDrawing image, int enc, String in_rawFileName)
    {
        SharedStream streamSource = TypeHelper.tryCast(stream, SharedStream.class);
        // A null result from the cast throws here, before any format detection runs.
        if (streamSource == null)
            throw new NullReferenceException("Stream can't be null");
        int activeFormat;
        // The file-backed stream's own path wins and in_rawFileName is ignored; for example, a
        // path ending in plan.DWG gives 2 whatever name was passed.
        if (TypeHelper.isInstance(streamSource.getBaseStream(), FileStream2.class))
            activeFormat = detectFormat(((FileStream2)streamSource.getBaseStream()).getPath());
        else
            activeFormat = detectFormat(in_rawFileName);

        return createHandler(activeFormat, stream, streamContainer, image, enc);
    }

    // 2 stands for DWG, 1 for DXF.
    private static int detectFormat(String fileName)
    {
        String extension = PathUtils.getExtension(fileName);
        // Keeps toLower from ever getting null, so a name without an extension falls through to 1.
        if (extension == null)
            extension = StringUtils.EMPTY;
        if (".dwg".equals(StringUtils.toLower(extension)))
            return 2;
        // Any other extension, ".dxf" or not, gives 1.
        return 1;
    }

    private static DwgWriterContract createHandler(int in_format, Stream2 stream, StreamContainer2 streamContainer, DxfDrawing image, int enc)
    {
        switch (in_format)
        {
            case 1:
                // The DXF type is built from (stream, image, enc) and the DWG type from (stream,
                // streamContainer, image), so each registered type needs a constructor of the
                // matching shape.
                return (DwgWriterContract)Activator.newInstanceWithArgs(handlers.lookup(in_format), stream, image, enc);
            case 2:
                return (DwgWriterContract)Activator.newInstanceWithArgs(handlers.lookup(in_format), stream, streamContainer, image);
            default:
                // load never reaches this, because detectFormat returns only 1 or 2.
                return null;
        }
    }

    public static void registerHandler(TypeInfo2 typeInfo, String format)
    {
        // The format name is parsed as a CadFormat value, and its int form becomes the key that
        // load later looks up.
        int key = (int) EnumBase.parse(TypeHelper.getType(CadFormat.class), format, true);
        handlers.add(key, typeInfo);
    }

    private ImageLoaderFactory()
    {
    }
}
