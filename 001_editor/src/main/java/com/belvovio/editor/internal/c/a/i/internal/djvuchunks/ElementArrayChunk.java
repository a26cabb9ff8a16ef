/*
 * ElementArrayChunk parses a header byte, a 16-bit entry total and one 32-bit offset per entry
 * while the document is read, then records where the rest of the body lies and skips it. The rest
 * is decoded only on the first getElements call. That call fills each ChunkElement, already made
 * from its offset, with a 24-bit size, a flag byte and an id, plus a name and title when its flags
 * call for them.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;
import com.belvovio.editor.internal.c.a.i.internal.elements.ChunkElement;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The DjVu DIRM chunk (directory of a bundled document): flags, file count, file offsets, then the
 * compressed sizes, flags and ids.
 */
public class ElementArrayChunk extends Chunk {
    /**
     * Stays false until decodeItems has read every entry. An exception during decoding leaves it
     * false, so the next getElements call decodes again.
     */
    private boolean decoded;
    /**
     * Stream position just after the offset table, where the sizes, flags and ids begin.
     */
    private long offset;
    /**
     * Byte count of that remainder, computed in readItems.
     */
    private int size;
    private boolean flag;
    /**
     * Taken from the first body byte and separate from the entry total read next; the elements
     * array is sized by that total, not by this count.
     */
    private int count;
    private ChunkElement[] elements;

    public ElementArrayChunk(DataStreamReader djvuDocumentStream, Chunk parent, DjvuImage image) {
        super(djvuDocumentStream, parent, image);
    }

    @Override
    public int getType() {
        return ChunkType.ELEMENT_ARRAY;
    }

    public boolean isCompressed() {
        return this.flag;
    }

    private void setCompressed(boolean value) {
        if (this.flag != value) {
            this.flag = value;
        }

    }

    public int getCount() {
        return this.count;
    }

    private void setCount(int value) {
        if (this.count != value) {
            this.count = value;
        }

    }

    public ChunkElement[] getElements() {
        if (!this.decoded) {
            // The sub-stream runs getLength() bytes from offset, and decodeItems then reads only
            // the first size bytes of it.
            DataStreamReader stream = this.getStream().readSubStreamAt(this.offset, this.getLength());
            try {
                this.decodeItems(stream, this.elements.length, this.size);
            }
            finally {
                if (stream != null) {
                    stream.close();
                }
            }
        }

        return this.elements;
    }

    @Override
    protected void readBody(DataStreamReader djvuDocumentStream) {
        // Example: a first byte of 0x85 reads as -123, masking gives 133, its top bit sets the
        // flag, and 133 & 127 gives a count of 5. Without the 0xff mask the unsigned shift would
        // carry the sign bits and never equal 1.
        byte flagsAndCounts = djvuDocumentStream.readByte();
        // High bit is the flag, the low seven bits the count.
        this.setCompressed((flagsAndCounts & 0xff) >>> 7 == 1);
        this.setCount(flagsAndCounts & 127);
        // The entry total sizes both the offset table and the elements array.
        int total = djvuDocumentStream.readInt16BE();
        this.readItems(djvuDocumentStream, total);
    }

    private void readItems(DataStreamReader djvuDocumentStream, int total) {
        List<ChunkElement> list = new List<>();

        for(int i = 0; i < total; ++i) {
            int offset = djvuDocumentStream.readInt32BE();
            list.addItem(new ChunkElement(offset));
        }

        this.offset = djvuDocumentStream.getPosition5();
        this.decoded = false;
        // Bytes left in the body, which starts 12 bytes after the chunk position.
        long remainingSize = this.getLength() - (djvuDocumentStream.getPosition5() - this.getPosition() - 12L);
        // Example: with length 100 and 5 entries, the flag byte, the total and the offsets take 3
        // + 20 = 23 bytes, leaving a size of 77.
        this.size = (int)remainingSize;
        // Skipping the remainder leaves the stream at the next chunk, since decoding is deferred.
        djvuDocumentStream.setPosition5(djvuDocumentStream.getPosition5() + (long)this.size);
        this.elements = (ChunkElement[])list.toArray(new ChunkElement[0]);
    }

    /**
     * Entries are stored column by column: every 24-bit size first, then every flag byte, then
     * each entry's id with its optional name and title. The three loops must therefore run in this
     * order, and elements are filled in place by index.
     */
    private void decodeItems(DataStreamReader djvuDocumentStream, int totalCount, int size) {
        DataStreamReader stream = djvuDocumentStream.readSubStream(size);

        for(int i = 0; i < totalCount; ++i) {
            this.elements[i].setSize(stream.readInt24());
        }

        for(int i = 0; i < totalCount; ++i) {
            this.elements[i].setFlags(stream.readByte());
        }

        for(int i = 0; i < totalCount; ++i) {
            this.elements[i].setId(stream.readString());
            if (this.elements[i].hasName()) {
                this.elements[i].setName(stream.readString());
            }

            if (this.elements[i].hasTitle()) {
                this.elements[i].setTitle(stream.readString());
            }
        }

        stream.close();
        this.decoded = true;
    }
}
