package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import org.apache.poi.hpsf.ClassID;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * An OLE compound file (structured storage) read into and written from an OleStorage tree, on the
 * POIFS file system of Apache POI.
 */
public class CompoundFile {

    private static final byte[] SIGNATURE = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};

    private final OleStorage root;

    public CompoundFile() {
        this(new OleStorage());
    }

    /** An empty compound file whose root storage has the class id. */
    public CompoundFile(Guid2 clsid) {
        this(new OleStorage(clsid));
    }

    public CompoundFile(OleStorage root) {
        this.root = root;
    }

    /** Reads the whole compound file from the stream's current position. */
    public CompoundFile(DataStream stream) {
        try (POIFSFileSystem fileSystem = new POIFSFileSystem(stream.toInputStream())) {
            this.root = readStorage(fileSystem.getRoot());
        } catch (IOException e) {
            throw new IllegalStateException("The stream is not a valid compound file: " + e.getMessage(), e);
        }
    }

    /** The eight signature bytes a compound file starts with (a copy). */
    public static byte[] signature() {
        return SIGNATURE.clone();
    }

    /** True when the data holds the compound file signature at the offset. */
    public static boolean isCompoundFile(byte[] data, int offset) {
        return data != null && offset >= 0 && data.length >= offset + SIGNATURE.length
                && Arrays.equals(Arrays.copyOfRange(data, offset, offset + SIGNATURE.length), SIGNATURE);
    }

    /** True when the stream holds the compound file signature at its position; the position is kept. */
    public static boolean isCompoundFile(DataStream stream) {
        long position = stream.getPosition();
        byte[] head = new byte[SIGNATURE.length];
        int count = 0;
        int read;
        while (count < head.length && (read = stream.read(head, count, head.length - count)) > 0)
            count += read;
        stream.setPosition(position);
        return count == head.length && Arrays.equals(head, SIGNATURE);
    }

    public OleStorage getRootStorage() {
        return this.root;
    }

    public OleStorage getRoot() {
        return this.root;
    }

    public OleStorage getEntries() {
        return this.root;
    }

    public OleStorage getContents() {
        return this.root;
    }

    public boolean hasEntry(String name) {
        return this.root.hasEntry(name);
    }

    public boolean containsEntry(String name) {
        return this.root.hasEntry(name);
    }

    public ByteStream2 openEntry(String name) {
        return this.root.openStream(name);
    }

    /** A stream of the root storage; a missing stream is an error. */
    public ByteStream2 getStream(String name) {
        return this.root.openStream(name);
    }

    /** Puts the content of the stream (from its start) into the root storage under the name. */
    public void writeStream(String name, DataStream stream) {
        stream.setPosition(0);
        ByteStream2 copy = new ByteStream2();
        stream.copyTo(copy);
        copy.setPosition(0);
        this.root.addStream(name, copy);
    }

    /** Writes the compound file to the stream at its current position. */
    public void writeTo(DataStream stream) {
        try (POIFSFileSystem fileSystem = new POIFSFileSystem()) {
            writeStorage(this.root, fileSystem.getRoot());
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            fileSystem.writeFilesystem(output);
            byte[] bytes = output.toByteArray();
            stream.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void save(DataStream stream) {
        this.writeTo(stream);
    }

    public void writeToStream(DataStream stream) {
        this.writeTo(stream);
    }

    private static OleStorage readStorage(DirectoryNode directory) throws IOException {
        ClassID classId = directory.getStorageClsid();
        OleStorage storage = classId == null ? new OleStorage() : new OleStorage(new Guid2(classId.getBytes()));
        for (Entry entry : directory) {
            if (entry instanceof DirectoryNode) {
                storage.addStorage(entry.getName(), readStorage((DirectoryNode) entry));
            } else if (entry instanceof DocumentEntry) {
                try (InputStream input = new DocumentInputStream((DocumentEntry) entry)) {
                    storage.addStream(entry.getName(), new ByteStream2(input.readAllBytes()));
                }
            }
        }
        return storage;
    }

    private static void writeStorage(OleStorage storage, DirectoryEntry directory) throws IOException {
        if (storage.getClsid() != null && !Guid2.isEqual(storage.getClsid(), Guid2.EMPTY))
            directory.setStorageClsid(new ClassID(storage.getClsid().toByteArray(), 0));
        for (Map.Entry<String, Object> entry : storage) {
            if (entry.getValue() instanceof OleStorage) {
                writeStorage((OleStorage) entry.getValue(), directory.createDirectory(entry.getKey()));
            } else {
                ByteStream2 stream = (ByteStream2) entry.getValue();
                directory.createDocument(entry.getKey(), new ByteArrayInputStream(stream.toArray()));
            }
        }
    }
}
