/*
 * Packs named files into one archive stream: a header, a timestamp and an entry count, then for
 * each file its name and its zlib-compressed bytes prefixed by their length. writeFiles opens the
 * files and hands them to writeResources, which writes entries in list order through writeEntry
 * and compressTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.ArrayList;
import java.util.List;

public class ResourcesWriter
{
    public final static String Header = "PAK";

    /**
     * Each entry is named by PathUtil.getFileName of its path, and entries keep the order of the
     * files array.
     */
    public static void writeFiles(String[] files, Stream output)
    {
        List<ResourceFile> rf = new ArrayList<ResourceFile>();
        for (String file : files)
        {
            Stream input = FileAccess.open(file);
            rf.add(new ResourceFile(PathUtil.getFileName(file), input));
        }
        writeResources(rf, output);
        output.flush();
    }

    /**
     * Writes files to output stream.
     *
     * @param rf     {@link List} of {@link ResourceFile}
     * @param output
     */
    public static void writeResources(List<ResourceFile> rf, Stream output)
    {
        output.write(TextEncoding.getAscii().encode(Header), 0, Header.length());

        // The timestamp takes 8 bytes and the entry count 4, both in the byte form produced by
        // BitConverter2.getBytes2.
        long time = System.currentTimeMillis();
        output.write(BitConverter2.getBytes2(time), 0, 8);
        output.write(BitConverter2.getBytes2(rf.size()), 0, 4);

        for (ResourceFile resourceFile : rf)
        {
            // The name length written and the number of encoded name bytes written are both the
            // name's character count.
            output.write(BitConverter2.getBytes2(resourceFile.getName().length()), 0, 4);
            output.write(TextEncoding.getUtf8().encode(resourceFile.getName()), 0, resourceFile.getName().length());
            writeEntry(resourceFile.getData(), output);
        }
        output.flush();
    }

    /**
     * Writes compressed data from specified stream to output stream.
     *
     * @param source Stream instance
     * @param output {@link Stream} instance
     */
    private static void writeEntry(Stream source, Stream output)
    {
        // The data is compressed into memory first because its compressed length has to be written
        // before the bytes themselves.
        MemoryStream2 ms1 = new MemoryStream2();
        try
        {
            compressTo(source, ms1);
            // Rewinding makes copyAll read the compressed bytes from the start rather than from
            // the end.
            ms1.setPosition(0);
            output.write(BitConverter2.getBytes2((int)ms1.getLength()), 0, 4);
            ResourcesReader.copyAll(ms1, output);
        }
        finally
        {
            ms1.close();
        }
    }

    private static void compressTo(Stream input, Stream outputStream)
    {
        final Stream deflateStream = new ZlibStream(outputStream, 0 /*Compress*/ , 9 /*Level*/, true /*hasHeader*/);
        try
        {
            ResourcesReader.copyAll(input, deflateStream);
        }
        finally
        {
            deflateStream.close();
        }
    }
}
