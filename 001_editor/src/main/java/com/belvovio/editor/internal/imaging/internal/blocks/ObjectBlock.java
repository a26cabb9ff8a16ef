/*
 * Parsing only skips this block's entropy-coded payload. getData decodes it once into a cached
 * EntropyData, while readInto decodes it again into an object the caller supplies.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy.EntropyData;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class ObjectBlock extends DataBlock2 {
    private EntropyData data;
    private long startPosition;

    public ObjectBlock() {
    }

    /**
     * Package-private, so blocks read from a stream are created inside this package, for example
     * by DataBlock2.createBlock.
     */
    ObjectBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        super(stream, parent, owner);
    }

    @Override
    public int getType() {
        return BlockTypes.OBJECT;
    }

    public EntropyData getData() {
        if (this.data == null) {
            this.data = this.loadData();
        }
        return this.data;
    }

    /**
     * Does not cache: each call opens a new substream and fills the given object, and read
     * failures propagate after the substream is closed. It returns the same object it was given.
     */
    public EntropyData readInto(EntropyData entropy) {
        BinaryReader2 stream = this.getStream().substreamAt(this.startPosition, this.getLength());
        try {
            entropy.readData(stream);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return entropy;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.startPosition = reader.getPosition8();
        reader.setPosition8(reader.getPosition8() + this.getLength());
    }

    private EntropyData loadData() {
        // Without a stream there is nothing to decode, so null is returned and nothing is cached.
        if (this.getStream() == null) {
            return null;
        }
        BinaryReader2 stream = this.getStream().substreamAt(this.startPosition, this.getLength());
        try {
            EntropyData result = new EntropyData();
            try {
                result.readData(stream);
            } catch (RuntimeException exp) {
                result = null;
            }
            return result;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
