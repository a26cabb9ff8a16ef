package com.belvovio.editor.internal.c.a.pd.internal.compression;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A ZIP archive held in memory: entries are added by name and written out by {@link #save}, or
 * read all at once from a stream by {@link #read} and walked in their stored order.
 */
public class Archive implements Iterable<Entry> {

    private final List<Entry> entries = new ArrayList<Entry>();

    /** The deflate level (a {@link CompressionLevel} value) used for compressed entries. */
    private int version = CompressionLevel.Default;

    public void setVersion(int value) {
        this.version = value;
    }

    /**
     * Adds an entry whose data is read from the source stream, from its current position, when
     * the archive is saved. A non-empty directory is put in front of the name.
     */
    public Entry writeEntry(String name, String directory, Stream source) {
        Entry entry = new Entry(entryName(name, directory), source);
        this.entries.add(entry);
        return entry;
    }

    /** Adds an entry holding the given bytes. A non-empty directory is put in front of the name. */
    public Entry writeEntry(String name, String directory, byte[] data) {
        Entry entry = new Entry(entryName(name, directory), data);
        this.entries.add(entry);
        return entry;
    }

    /** Writes the archive to the stream; the stream is left open. */
    public void save(Stream output) {
        try {
            OutputStream out = output.toOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.setLevel(this.version);
            for (Entry entry : this.entries) {
                entry.writeTo(zip);
            }
            zip.finish();
            out.flush();
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /** Reads every entry of the ZIP data in the stream into a new archive. */
    public static Archive read(Stream input) {
        Archive archive = new Archive();
        try {
            InputStream in = input.toInputStream();
            ZipInputStream zip = new ZipInputStream(in);
            java.util.zip.ZipEntry ze;
            while ((ze = zip.getNextEntry()) != null) {
                archive.entries.add(new Entry(ze.getName(), zip.readAllBytes()));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return archive;
    }

    @Override
    public Iterator<Entry> iterator() {
        return this.entries.iterator();
    }

    private static String entryName(String name, String directory) {
        if (directory == null || directory.isEmpty()) {
            return name;
        }
        return directory.endsWith("/") ? directory + name : directory + "/" + name;
    }
}
