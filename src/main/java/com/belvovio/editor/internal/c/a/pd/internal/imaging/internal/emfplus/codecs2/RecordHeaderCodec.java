/*
 * Reads and writes a record header as a packed parameter pair, then a fixed sequence of 32-bit
 * integers and floats, then the gradient data handled by ExtraDataCodec. Opacity and strokeColor
 * are the counts ExtraDataCodec uses, so they must be set before the gradient is read or written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.GraphicsAppearance;

/**
 * Codec for record header. 
 */
public final class RecordHeaderCodec {
    private RecordHeaderCodec() {
    }

    /*
     * Deserializes record header from the buffer
     */
    public static GraphicsAppearance readRecordHeader(BinaryReader2 reader) {
        GraphicsAppearance header = new GraphicsAppearance();
        // The field order in the stream is fixed; each call below takes the next four bytes, so
        // moving any line shifts every later field.
        header.setParameters(PackedPairCodec.readPackedPair(reader));
        header.setTimestamp(reader.readInt32());
        // Dash phase and fill style are converted from their raw integers by BufferHelper.fromInt;
        // the writer gets them back as integers through the getters.
        header.setDashPhase(BufferHelper.fromInt(reader.readInt32()));
        header.setFillColor(reader.readInt32());
        header.setAlpha(reader.readInt32());
        header.setLineCap(reader.readInt32());
        header.setFillStyle(BufferHelper.fromInt(reader.readInt32()));
        header.setLineWidth(reader.readSingle());
        header.setJoinStyle(reader.readInt32());
        header.setMiterLimit(reader.readSingle());
        header.setScaleY(reader.readSingle());
        header.setScaleX(reader.readSingle());
        header.setExtraFlags(reader.readInt32());
        // Opacity and strokeColor must be read before readExtraData, which uses them as the number
        // of positions and stops to read.
        header.setOpacity(reader.readInt32());
        header.setStrokeColor(reader.readInt32());
        header.setGradient(ExtraDataCodec.readExtraData(header, reader));
        return header;
    }
    
    /*
     * Serializes record header to the buffer
     */
    public static void writeRecordHeader(GraphicsAppearance header, BinaryWriter writer) {
        PackedPairCodec.writePackedPair(header.getParameters(), writer);
        // The timestamp is cast to int so that it fits the 32-bit slot.
        writer.writeInt32((int) header.getTimestamp());
        writer.writeInt32(header.getDashPhase());
        writer.writeInt32(header.getFillColor());
        writer.writeInt32(header.getAlpha());
        writer.writeInt32(header.getLineCap());
        writer.writeInt32(header.getFillStyle());
        writer.writeSingle(header.getLineWidth());
        writer.writeInt32(header.getJoinStyle());
        writer.writeSingle(header.getMiterLimit());
        writer.writeSingle(header.getScaleY());
        writer.writeSingle(header.getScaleX());
        writer.writeInt32(header.getExtraFlags());
        writer.writeInt32(header.getOpacity());
        writer.writeInt32(header.getStrokeColor());
        writer.writeSingle(header.getScaleY());
        
        // This call relies on the header's opacity and strokeColor matching the lengths of the
        // gradient arrays, since ExtraDataCodec writes the arrays whole.
        ExtraDataCodec.writeExtraData(header.getGradient(), header, writer);
    }
    
}
