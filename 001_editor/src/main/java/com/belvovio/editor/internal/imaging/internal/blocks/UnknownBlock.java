/*
 * Represents blocks whose type createBlock does not match, and reports UNSUPPORTED from getType.
 * Parsing skips the payload by its length and logs the block name. getPayload later exposes the
 * raw bytes as a substream.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class UnknownBlock extends DataBlock2 {
    private BinaryReader2 payload;

    public UnknownBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        super(stream, parent, owner);
    }

    @Override
    public int getType() {
        return BlockTypes.UNSUPPORTED;
    }

    public BinaryReader2 getPayload() {
        // Created once and cached, so every caller shares one reader and its position.
        if (this.payload == null) {
            this.payload = this.createPayload();
        }
        return this.payload;
    }

    @Override
    public String toString() {
        // Adds an "Unknown" prefix to the base format.
        return StringUtils.format("Unknown N:{0}; O:{1};", new Object[]{this.getTypeName(), Long.valueOf(this.getOffset())});
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        reader.setPosition8(reader.getPosition8() + this.getLength());
        // The log is skipped only for blocks named exactly "CIDa".
        if (!"CIDa".equals(this.getName())) {
            Diagnostics.log("Creating unknown chunk for: " + this.getName());
        }
    }

    // payload follows the 4-byte name and the 4-byte length
    private BinaryReader2 createPayload() {
        return this.getStream().substreamAt(this.getOffset() + 4 + 4, this.getLength());
    }
}
