package com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the container written by ResourcesWriter: a "PAK" header, an 8-byte creation time, a
 * 4-byte entry count, then for each entry a 4-byte name length, the name bytes, a 4-byte
 * compressed size and that many compressed bytes. All reads are sequential, so the fields must be
 * consumed in exactly this order.
 */
public class ResourcesReader
{
    /**
     * Extract files from resources.
     *
     * @param rf                {@link List} of {@link ResourceFile}
     * @param destinationFolder destination folder
     */
    public static void extractFiles(List<ResourceFile> rf, String destinationFolder)
    {
        // Each entry's data is copied from its current position; copyAll needs position 0, which
        // readEntryData guarantees.
        for (final ResourceFile resourceFile : rf)
        {
            final FileStream2 output = FileAccess.create(PathUtil.combine(destinationFolder, resourceFile.getName()));
            copyAll(resourceFile.getData(), output);
            output.flush();
        }
    }

    /**
     * Reads resources from input stream.
     *
     * @param input {@link Stream} instance
     * @return {@link ArrayList} of {@link ResourceFile}
     */
    public static List<ResourceFile> readResources(Stream input)
    {
        // The header length comes from the same literal as ResourcesWriter.Header, so both sides
        // check the same number of bytes.
        final byte[] header = new byte["PAK".length()];
        input.read(header, 0, "PAK".length());
        if (!StringUtil.equals("PAK", TextEncoding.getAscii().decode(header)))
        {
            throw new IllegalArgumentException("unknown format");
        }
        // The creation time is read here to move the stream on to the entry count.
        final byte[] createDate = new byte[8];
        input.read(createDate, 0, 8);
        final long createDateUInt64 = BitConverter2.toUInt64(createDate, 0);

        final List<ResourceFile> result = new ArrayList<ResourceFile>();

        final byte[] countBinary = new byte[4];
        input.read(countBinary, 0, 4);
        final int count = BitConverter2.toInt32Unsigned(countBinary, 0);

        // A count of zero returns an empty list.
        for (int i = 0; i < count; i++)
        {
            final byte[] resourceNameBytesCountBinary = new byte[4];

            input.read(resourceNameBytesCountBinary, 0, 4);

            final int resourceNameBytesCountNumeric = BitConverter2.toInt32Unsigned(resourceNameBytesCountBinary, 0);
            final byte[] resourceNameBytes = new byte[resourceNameBytesCountNumeric];
            input.read(resourceNameBytes, 0, resourceNameBytesCountNumeric);
            final String resourceName = TextEncoding.getUtf8().decode(resourceNameBytes);


            final byte[] binaryEntrySize = new byte[4];
            input.read(binaryEntrySize, 0, 4);
            // entrySize is the compressed size; readEntryData consumes exactly that many bytes, so
            // the next name length is read at the right offset.
            final int entrySize = BitConverter2.toInt32Unsigned(binaryEntrySize, 0);

            final MemoryStream2 memoryStream = readEntryData(input, entrySize);
            result.add(new ResourceFile(resourceName, memoryStream));
        }
        return result;
    }

    /**
     * Scans entries in order and returns the first whose name equals name, leaving the stream just
     * past that entry. Returns null when nothing matches. Skipped entries are passed over with a
     * relative seek, so input must support seeking.
     */
    public static ResourceFile readResource(Stream input, String name)
    {
        final byte[] header = new byte["PAK".length()];
        input.read(header, 0, "PAK".length());
        if (!StringUtil.equals("PAK", TextEncoding.getAscii().decode(header)))
        {
            throw new IllegalArgumentException("unknown format");
        }
        final byte[] createDate = new byte[8];
        input.read(createDate, 0, 8);
        final long createDateUInt64 = BitConverter2.toUInt64(createDate, 0);

        final byte[] countBinary = new byte[4];
        input.read(countBinary, 0, 4);
        final int count = BitConverter2.toInt32Unsigned(countBinary, 0);

        for (int i = 0; i < count; i++)
        {
            final byte[] resourceNameBytesCountBinary = new byte[4];

            input.read(resourceNameBytesCountBinary, 0, 4);

            final int resourceNameBytesCountNumeric = BitConverter2.toInt32Unsigned(resourceNameBytesCountBinary, 0);
            final byte[] resourceNameBytes = new byte[resourceNameBytesCountNumeric];
            input.read(resourceNameBytes, 0, resourceNameBytesCountNumeric);
            final String resourceName = TextEncoding.getUtf8().decode(resourceNameBytes);

            final byte[] binaryEntrySize = new byte[4];
            input.read(binaryEntrySize, 0, 4);
            final int entrySize = BitConverter2.toInt32Unsigned(binaryEntrySize, 0);

            if (StringUtil.equals(name, resourceName))
            {
                final MemoryStream2 memoryStream = readEntryData(input, entrySize);
                return new ResourceFile(resourceName, memoryStream);
            }
            else
            {
                // Non-matching entries are skipped without being decompressed.
                skipBytes(input, entrySize);
            }
        }
        return null;
    }

    /**
     * Method loads compressed data from input stream and returns extracted
     * uncompressed data in memory stream.
     *
     * @param input
     *            Input stream.
     * @param entrySize
     *            Input stream entry size.
     *
     * @return MemoryStream
     */
    private static MemoryStream2 readEntryData(Stream input, int entrySize)
    {
        // The compressed bytes are copied out first, so decompression sees only this entry and the
        // shared input is left at the start of the next entry.
        MemoryStream2 buffer = new MemoryStream2(entrySize);
        copyBytes(input, buffer, entrySize);
        buffer.setPosition(0);

        MemoryStream2 ms1 = new MemoryStream2(entrySize);
        try
        {
            inflateTo(buffer, ms1);
        }
        finally
        {
            buffer.close();
        }
        // Rewound so callers and copyAll read the whole decompressed content from position 0.
        ms1.setPosition(0);
        return ms1;
    }

    /**
     * Method Skips input stream
     *
     * @param input
     *            Input stream.
     * @param count
     *            Count of bytes to skip.
     *
     */
    private static void skipBytes(Stream input, int count)
    {
        // Origin 1 is the current position, so the seek is relative to the byte after this entry's
        // size field.
        input.seek(count,1 /*SeekOrigin.Current*/);
    }

    private static void inflateTo(Stream input, Stream outputStream)
    {
        // hasHeader must match the value ResourcesWriter.compressTo uses when writing.
        final Stream inflateStream = new ZlibStream(input, 1 /*Decompress*/, true /*hasHeader*/);
        try
        {
            // The data is read in 64 * 1024 = 65536 byte chunks until read returns 0 or less.
            byte[] buffer = new byte[64*1024];
            int count = 0;
            while ((count = inflateStream.read(buffer, 0, buffer.length)) > 0)
            {
                outputStream.write(buffer, 0, count);
            }
        }
        finally
        {
            inflateStream.close();
        }
    }

    /**
     * Copies getLength() bytes starting at the current position, so input must be at position 0.
     * Throws IllegalArgumentException if the stream ends before that many bytes arrive.
     */
    static void copyAll(Stream input, Stream output)
    {
        int count = (int)input.getLength();
        int bytesRead = 0;
        byte[] buffer = new byte[count];
        // Each read asks only for the bytes still missing, so nothing past the expected length is
        // requested.
        while ((bytesRead = input.read(buffer, 0, count)) > 0)
        {
            output.write(buffer, 0, bytesRead);
            count -= bytesRead;
            if (count <= 0)
                return;
        }
        if (count > 0)
        {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }

    /**
     * Copies exactly count bytes and never asks for more, so the data after them stays unread in
     * input. For example, count 100 read as 60 then 40 returns after the second write. Throws if
     * input ends first.
     */
    static void copyBytes(Stream input, Stream output, int count)
    {
        int bytesRead = 0;
        byte[] buffer = new byte[count];
        while ((bytesRead = input.read(buffer, 0, count)) > 0)
        {
            output.write(buffer, 0, bytesRead);
            count -= bytesRead;
            if (count <= 0)
                return;
        }
        if (count > 0)
        {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }
}
