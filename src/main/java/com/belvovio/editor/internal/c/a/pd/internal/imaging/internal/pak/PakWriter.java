package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pak;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a pak archive provider.
 */
public class PakWriter {
    /**
     * Written as ASCII at the start of every archive and compared on read. Its length sets how
     * many header bytes are read.
     */
    public static final String MAGIC = "PAK";

    /**
     * Creates a pak archive from a flat list of files. The paths of the files will be used as entry names into the archive, without directories hierarchy.
     *
     * @param filePaths Paths to the files to be added to the archive.
     * @param output  Output stream.
     */
    public static void writeFiles(String[] filePaths, Stream2 output)
    {
        // Only the file name part of each path is kept, so two paths with the same file name give
        // duplicate entry names, and findEntry returns the first.
        List<PakEntry> entries = new ArrayList<>();
        for (String path : filePaths)
        {
            FileStream2 file = FileOperations.openRead(path);
            entries.add(new PakEntry(PathUtils.getFileName(path), file));
        }
        writeEntries(entries, output);
        output.flush();
    }

    /**
     * Creates a pak archive.
     *
     * @param entries Data entries.
     * @param output  Output stream.
     */
    public static void writeEntries(List<PakEntry> entries, Stream2 output)
    {
        // Field order and sizes must match PakArchive.readEntries. The 8-byte field holds
        // System.currentTimeMillis().
        output.write(TextEncoding.getAscii().encode(MAGIC), 0, MAGIC.length());
        output.write(BitConverter2.getBytesRaw(System.currentTimeMillis()), 0, 8);
        output.write(BitConverter2.getBytesRaw(entries.size()), 0, 4);
        for (PakEntry entry : entries)
        {
            byte[] nameBytes = TextEncoding.getUtf8().encode(entry.getName());
            // The length is the UTF-8 byte count, not the char count. For example, "é" takes 2
            // bytes.
            output.write(BitConverter2.getBytesRaw(nameBytes.length), 0, 4);
            output.write(nameBytes, 0, nameBytes.length);
            writeEntry(entry.getData(), output);
        }
        output.flush();
    }

    /**
     * The encrypted bytes are buffered in memory so their size can be written ahead of them as the
     * 4-byte length that the reader expects. The buffer is closed even on failure.
     */
    private static void writeEntry(Stream2 data, Stream2 output)
    {
        MemoryStream2 temp = new MemoryStream2();
        try
        {
            writeEncrypted(data, temp);
            // Rewind so copyAll reads the buffered bytes from the start.
            temp.setPosition(0);
            output.write(BitConverter2.getBytesRaw((int) temp.getLength()), 0, 4);
            PakArchive.copyAll(temp, output);
        }
    	finally
        {
            temp.close();
        }
    }

    private static void writeEncrypted(Stream2 source, Stream2 target)
    {
        final Stream2 cryptoStream = new Element2(target, 0, 9, true);
        try
        {
            PakArchive.copyAll(source, cryptoStream);
        }
        finally
        {
            cryptoStream.close();
        }
    }
}
