/*
 * Holds a short version and three floats for bleed width, bleed height and edge inset in a record
 * of kind 1062, and writes them in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents a print information resource block.
 */
public final class PrintInformationResource extends EncodedRecord {

    private short version;
    private float bleedWidth;
    private float bleedHeight;
    private float edgeInset;

    public PrintInformationResource() {
        setKind((short) 1062);
    }

    @Override
    public int getPayloadSize() {
        // Two bytes for the short version plus four for each of the three floats, 14 in total,
        // matching the four writes in writePayload.
        return 2 + 3 * 4;
    }

    @Override
    public int getExtraSize() {
        return 7;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(final short value) {
        version = value;
    }

    public float getBleedWidth() {
        return bleedWidth;
    }

    public void setBleedWidth(final float value) {
        bleedWidth = value;
    }

    public float getBleedHeight() {
        return bleedHeight;
    }

    public void setBleedHeight(final float value) {
        bleedHeight = value;
    }

    public float getEdgeInset() {
        return edgeInset;
    }

    public void setEdgeInset(final float value) {
        edgeInset = value;
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        // The order of these four writes is the record layout, so a reader must expect the version
        // first and the edge inset last.
        stream.write(ByteConverter2.getBytes(version));
        stream.write(ByteConverter2.getBytes(bleedWidth));
        stream.write(ByteConverter2.getBytes(bleedHeight));
        stream.write(ByteConverter2.getBytes(edgeInset));
    }
}
