package com.belvovio.editor.internal.c.a.pd.internal.compression;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One entry of an {@link Archive}: its name and its data, either bytes or a stream read when
 * the archive is saved. Method 0 stores the data, 8 (the default) deflates it.
 */
public class Entry {

    private final String value;
    private byte[] data;
    private final Stream source;
    private short method = 8;

    Entry(String value, byte[] data) {
        this.value = value;
        this.data = data;
        this.source = null;
    }

    Entry(String value, Stream source) {
        this.value = value;
        this.source = source;
    }

    /** The entry's name (path) in the archive. */
    public String getValue() {
        return this.value;
    }

    public short getMethod() {
        return this.method;
    }

    public void setMethod(short value) {
        this.method = value;
    }

    /** Writes the entry's data to the stream. */
    public void writeTo(Stream stream) {
        byte[] bytes = getData();
        stream.write(bytes, 0, bytes.length);
    }

    void writeTo(ZipOutputStream zip) throws IOException {
        byte[] bytes = getData();
        ZipEntry ze = new ZipEntry(this.value);
        if (this.method == 0) {
            CRC32 crc = new CRC32();
            crc.update(bytes);
            ze.setMethod(ZipEntry.STORED);
            ze.setSize(bytes.length);
            ze.setCompressedSize(bytes.length);
            ze.setCrc(crc.getValue());
        } else {
            ze.setMethod(ZipEntry.DEFLATED);
        }
        zip.putNextEntry(ze);
        zip.write(bytes);
        zip.closeEntry();
    }

    private byte[] getData() {
        if (this.data == null) {
            try {
                this.data = this.source == null ? new byte[0] : this.source.toInputStream().readAllBytes();
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return this.data;
    }
}
