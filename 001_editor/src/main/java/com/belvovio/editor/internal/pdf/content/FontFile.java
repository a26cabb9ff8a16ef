/*
 * Holds one font's raw bytes together with a location and a size, and hands out the bytes, a table
 * count and a parsed directory. The constructor puts the given bytes into a ByteSource and records
 * their CRC32 once, and create first reads an input stream into an array. getTableCount and
 * getDirectory parse the current bytes through ImageLoader on first use and cache the result. load
 * replaces the bytes and clears both caches, so the next call parses again.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.shapes.ImageLoader;
import com.belvovio.editor.internal.bytestreams.util.Crc32Checksum;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.bytestreams.util.StreamCopier;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

public class FontFile extends VisualObject {
    private final long checksum; // checksum of the font data
    private final PointF2 source;
    private SizeF2 resolver;

    private ByteSource stream;
    private FormatCharHandler glyphTable;

    private long version = 13369376L;
    private PathNode cache = null;

    private int tableCount = 0;
    private FontDirectory directory = null;


    public FontFile(PointF2 source, SizeF2 resolver, byte[] initialFile) {
        this.source = source;
        this.resolver = resolver;

        this.stream = PathBounds.createSource((String) null);
        this.stream.setBytes(initialFile);
        // The checksum is taken only here, so it always describes the bytes passed to the
        // constructor, and load does not change it.
        Crc32Checksum crc32 = new Crc32Checksum();
        crc32.update(initialFile);
        this.checksum = crc32.getChecksum();
        this.glyphTable = null;
    }

    public static FontFile create(PointF2 source, SizeF2 resolver, InputStreamSource inputStream) {
        byte[] initialFile = StreamCopier.toByteArray(inputStream, false);
        return new FontFile(source, resolver, initialFile);
    }

    @Override
    public void accept(ContentVisitor visitor) throws Exception {
        visitor.visitFontFile(this);
    }

    public long getChecksum() {
        return this.checksum;
    }

    public PointF2 getSource() {
        return this.source;
    }

    public SizeF2 getResolver() {
        return this.resolver;
    }

    public void setResolver(SizeF2 resolver) {
        this.resolver = resolver;
    }


    public byte[] getBytes() {
        return this.stream.getBytes();
    }

    public void load(byte[] fontData) {
        // Both caches are cleared before the bytes are swapped, so getTableCount and getDirectory
        // cannot return results from the previous data.
        tableCount = 0;
        directory = null;
        stream.setBytes(fontData);
    }

    public int getTableCount() throws Exception {
        // Zero also means "not yet read", so a font whose count really is zero is read again on
        // every call.
        if (tableCount == 0) {
            tableCount = ImageLoader.readTableCount(stream.getBuffer());
        }
        return tableCount;
    }

    public FontDirectory getDirectory() throws Exception {
        if (directory == null) {
            directory = ImageLoader.loadImage(stream.getBytes());
        }
        return directory;
    }

    public FormatCharHandler getGlyphTable() {
        return this.glyphTable;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * The rectangle is built from the current source point and resolver size, so a later
     * setResolver changes the next result.
     */
    public RectF createMetrics() {
        return new RectF(getSource(), resolver);
    }
}
