package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The DjVu TXTa chunk: the hidden text layer of a page, uncompressed. It is decoded on the first
 * getExtractor call.
 */
public class FileHeaderBlock extends DataBlock2 {
    private long dataOffset;
    private TextRun extractor;
    private boolean decoded;

    public FileHeaderBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        super(stream, parent, owner);
    }

    @Override
    public int getType() {
        return BlockTypes.FILE_HEADER;
    }

    /**
     * The page zone of the text layer, whose extract finds the words of a region; null for a block
     * without data.
     */
    public TextRun getExtractor() {
        if (!this.decoded && this.getStream() != null) {
            BinaryReader2 reader = this.getStream().substreamAt(this.dataOffset, this.getLength());
            try {
                this.extractor = TextRun.decode(this.readText(reader));
            } finally {
                reader.close();
            }
            this.decoded = true;
        }
        return this.extractor;
    }

    /**
     * The layer's bytes (TXTz decompresses them).
     */
    protected byte[] readText(BinaryReader2 reader) {
        return reader.readByteArray(this.getLength());
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.dataOffset = reader.getPosition8();
        reader.setPosition8(reader.getPosition8() + this.getLength());
    }
}
