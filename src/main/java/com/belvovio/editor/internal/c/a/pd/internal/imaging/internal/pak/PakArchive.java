/*
 * Reads and extracts archives in the layout PakWriter writes: the MAGIC text, an 8-byte value, a
 * 4-byte entry count, then per entry a 4-byte name length, the UTF-8 name, a 4-byte data length
 * and the data. readEntries loads every entry, while findEntry stops at the first name match and
 * seeks past other data. Both pass each entry's bytes through an Element2 stream into memory.
 * extractAll writes entries to files after checking each target path lies inside the directory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pak;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a pak archive provider.
 */
public class PakArchive {
    /**
     * Extracts all files from a pak archive.
     *
     * @param entries        Archive entries.
     * @param dirName To directory name.
     */
    public static void extractAll(List<PakEntry> entries, String dirName)
    {
        // Entries are handled in list order; a rejected name throws before its file is opened, and
        // files from earlier entries stay written.
        for (PakEntry entry : entries) {
            String targetPath = PathUtils.combine(dirName, entry.getName());
            checkInsideDirectory(dirName, targetPath, entry.getName());
            FileStream2 file = FileOperations.openOrCreate(targetPath);
            copyAll(entry.getData(), file);
            file.flush();
        }
    }

    /**
     * Both paths are made absolute and normalized so ".." segments resolve before the prefix test;
     * a name such as "../a.bin" that combines to out/../a.bin becomes a sibling of out and is
     * rejected. A null directory stands for the current directory.
     */
    private static void checkInsideDirectory(String dirName, String targetPath, String entryName)
    {
        Path base = Paths.get(dirName == null ? "" : dirName).toAbsolutePath().normalize();
        Path target = Paths.get(targetPath).toAbsolutePath().normalize();
        // A target that normalizes to the base directory itself is also rejected, since it names
        // no file inside it.
        if (!target.startsWith(base) || target.equals(base))
            throw new IllegalArgumentException("entry name is outside the target directory: " + entryName);
    }

    /**
     * Reads all entries of a pak archive.
     *
     * @param input Input stream.
     * @return Archive entries.
     */
    public static List<PakEntry> readEntries(Stream2 input)
    {
        byte[] magic = new byte[PakWriter.MAGIC.length()];
        int nameLength;
        input.read(magic, 0, PakWriter.MAGIC.length());

        String format = TextEncoding.getAscii().decode(magic);
        if (!StringUtils.equals(PakWriter.MAGIC, format))
            throw new IllegalArgumentException("unknown format");

        long creationDateTicks;
        {
            byte[] buffer = new byte[8];
            input.read(buffer, 0, 8);
            creationDateTicks = BitConverter2.toInt64Raw(buffer, 0);
        }

        List<PakEntry> entries = new ArrayList<>();
        int count;
        {
            byte[] buffer = new byte[4];
            input.read(buffer, 0, 4);
            // The count is a signed int; zero or a negative value runs the loop no times and
            // yields an empty list.
            count = BitConverter2.toInt32Raw(buffer, 0);
        }
        for (int i = 0; i < count; i++)
        {
            String name;
            {
                byte[] buffer = new byte[4];
                input.read(buffer, 0, 4);
                nameLength = BitConverter2.toInt32Raw(buffer, 0);
            }
            {
                // The buffer is exactly nameLength bytes, so the prefix must equal the UTF-8 byte
                // count written for the name.
                byte[] buffer = new byte[nameLength];
                input.read(buffer, 0, nameLength);
                name = TextEncoding.getUtf8().decode(buffer);
            }

            MemoryStream2 data;
            int count2;
            {
                byte[] buffer = new byte[4];
                input.read(buffer, 0, 4);
                count2 = BitConverter2.toInt32Raw(buffer, 0);
            }
            // readEntryData consumes exactly this entry's data, so the next name length is read
            // from the right place.
            data = readEntryData(input, count2);
            entries.add(new PakEntry(name, data));
        }

        return entries;
    }

    /**
     * Finds an entry of a pak archive by name.
     *
     * @param input Input stream.
     * @param name  Entry name.
     * @return The entry, or <c>null</c> if no entry has this name.
     */
    public static PakEntry findEntry(Stream2 input, String name)
    {
        byte[] magic = new byte[PakWriter.MAGIC.length()];
        int nameLength;
        input.read(magic, 0, PakWriter.MAGIC.length());

        String format = TextEncoding.getAscii().decode(magic);
        if (!StringUtils.equals(PakWriter.MAGIC, format))
            throw new IllegalArgumentException("unknown format");

        long creationDateTicks;
        {
            byte[] buffer = new byte[8];
            input.read(buffer, 0, 8);
            creationDateTicks = BitConverter2.toInt64Raw(buffer, 0);
        }

        int count;
        {
            byte[] buffer = new byte[4];
            input.read(buffer, 0, 4);
            count = BitConverter2.toInt32Raw(buffer, 0);
        }
        for (int i = 0; i < count; i++)
        {
            String entryName;
            {
                byte[] buffer = new byte[4];
                input.read(buffer, 0, 4);
                nameLength = BitConverter2.toInt32Raw(buffer, 0);
            }
            {
                byte[] buffer = new byte[nameLength];
                input.read(buffer, 0, nameLength);
                entryName = TextEncoding.getUtf8().decode(buffer);
            }

            MemoryStream2 data;
            int count2;
            {
                byte[] buffer = new byte[4];
                input.read(buffer, 0, 4);
                count2 = BitConverter2.toInt32Raw(buffer, 0);
            }
            // Names are compared before any data is read; a match returns at once, so among
            // duplicate names the first entry wins and the input is left just past its data.
            if (StringUtils.equals(name, entryName))
            {
                data = readEntryData(input, count2);
                return new PakEntry(entryName, data);
            }
            else
            {
                skipBytes(input, count2);
            }
        }

        // Reached only after every entry was skipped, with the input past the last entry.
        return null;
    }

    /**
     * Copies exactly count bytes into memory, rewinds, streams them through Element2 into a second
     * buffer, and rewinds that buffer so callers read the entry from its start.
     */
    private static MemoryStream2 readEntryData(Stream2 input, int count)
    {
        MemoryStream2 data;
        data = new MemoryStream2(count);
        copyBytes(input, data, count);
        data.setPosition(0);
        MemoryStream2 decrypted = new MemoryStream2(count);
        try
        {
            copyDecrypted(data, decrypted);
        }
    	finally
        {
            // The raw copy is closed even if copyDecrypted throws; only the second buffer is
            // returned.
            data.close();
        }
        decrypted.setPosition(0);
        return decrypted;
    }

    private static void skipBytes(Stream2 input, int count)
    {
        // Seek relative to the current position.
        input.seek(count, 1);
    }

    private static void copyDecrypted(Stream2 source, Stream2 target)
    {
        final Stream2 cryptoStream = new Element2(source, 1, true);
        try
        {
            int bytesRead;
            byte[] buffer = new byte[64 * 1024];
            // Reads in 64 KiB chunks until the wrapped stream returns no bytes, so the output
            // length comes from that stream rather than from the stored count.
            while ((bytesRead = cryptoStream.read(buffer, 0, buffer.length)) > 0)
            {
                target.write(buffer, 0, bytesRead);
            }
        }
        finally
        {
            cryptoStream.close();
        }
    }

    /**
     * Sizes one buffer to the source's full length and counts down from it, so the source must be
     * positioned at its start; if the source ends first, the exception is thrown.
     */
    static void copyAll(Stream2 source, Stream2 target)
    {
        int countRest = (int) source.getLength();
        int bufSize = countRest;
        byte[] buffer = new byte[bufSize];
        int bytesRead;
        while ((bytesRead = source.read(buffer, 0, countRest)) > 0)
        {
            target.write(buffer, 0, bytesRead);
            countRest -= bytesRead;
            if (countRest <= 0)
            {
                return;
            }
        }

        if (countRest > 0)
            throw new IllegalArgumentException("input stream length less then Count");
    }

    /**
     * Same loop as copyAll but bounded by count, since each read asks for at most the bytes still
     * owed.
     */
    static void copyBytes(Stream2 source, Stream2 target, int count)
    {
        int countRest = count;
        byte[] buffer = new byte[count];
        int bytesRead;
        while ((bytesRead = source.read(buffer, 0, countRest)) > 0)
        {
            target.write(buffer, 0, bytesRead);
            countRest -= bytesRead;
            if (countRest <= 0)
            {
                return;
            }
        }

        if (countRest > 0)
            throw new IllegalArgumentException("input stream length less then Count");
    }
}
