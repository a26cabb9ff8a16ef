/*
 * Bundles the state that one raw DNG decode shares: the two parameter holders, colour data,
 * reader, decoder, bit stream, lookup table and buffer, plus a stream, a decoding context, a
 * position, a length and row and column counts. Code that has a RawData reaches every collaborator
 * through its getters, and a setter swaps the shared instance for all later callers. The
 * constructor builds most helpers up front, but the stream and context stay null until a caller
 * sets them. clear() ends the object's useful life: afterwards most getters return null, so it
 * should not be reused without first setting new parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.dng.decoder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecoding.RawReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecoding.RawBitStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecoding.RawTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecoding.RawBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecoding.RawStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecoding.ColorData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecoding.RawDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawcontext.DecodingContext;

public class RawData {
    /**
     * Every helper except the stream and the context is created here; the numeric fields start at
     * zero until the decode sets them.
     */
    public RawData()
    {
        this.reader = new RawReader();
        this.decoder = new RawDecoder();
        this.bitstream = new RawBitStream();
        this.imageParameters = new ImageParameters();
        this.otherParameters = new ImageOtherParameters();
        this.colorData = new ColorData();
        this.buffer = new RawBuffer();
        this.table = new RawTable();
    }

    private ImageParameters imageParameters;
    private ImageOtherParameters otherParameters;
    private ColorData colorData;
    /**
     * Position and length are plain values that the object never checks against each other or
     * against the stream; callers keep them consistent.
     */
    private long position;
    private RawStream stream;
    private RawReader reader;
    private DecodingContext context;
    private RawBitStream bitstream;
    private RawTable table;
    private RawDecoder decoder;
    private int rowCount;
    private int columnCount;
    private long length;
    private RawBuffer buffer;

    public ImageParameters getImageDataParameters() {
        return imageParameters;
    }

    /**
     * Replaces the shared instance, and any code still holding the old reference keeps reading
     * that old object.
     */
    public void setImageDataParameters(ImageParameters parameters) {
        this.imageParameters = parameters;
    }

    public ImageOtherParameters getImageOtherParameters() {
        return otherParameters;
    }

    public void setImageOtherParameters(ImageOtherParameters parameters) {
        this.otherParameters = parameters;
    }

    public long getPosition() {
        return this.position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public ColorData getColorData() {
        return colorData;
    }

    public void setColorData(ColorData colorData) {
        this.colorData = colorData;
    }

    public RawBuffer getBuffer() {
        return buffer;
    }

    public void setBuffer(RawBuffer buffer) {
        this.buffer = buffer;
    }

    public RawStream getStream() {
        return stream;
    }

    public void setStream(RawStream stream) {
        this.stream = stream;
    }

    public RawTable getTable() {
        return table;
    }

    public void setTable(RawTable table) {
        this.table = table;
    }

    public DecodingContext getContext() {
        return context;
    }

    public void setContext(DecodingContext context) {
        this.context = context;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public RawDecoder getDecoder() {
        return decoder;
    }

    public void setDecoder(RawDecoder decoder) {
        this.decoder = decoder;
    }

    public RawReader getReader() {
        return reader;
    }

    public void setReader(RawReader reader) {
        this.reader = reader;
    }

    public RawBitStream getBitstream() {
        return bitstream;
    }

    public void setBitstream(RawBitStream bitstream) {
        this.bitstream = bitstream;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Only the buffer is disposed; the other helpers are just dropped, leaving them to the garbage
     * collector. The stream, position, length and row and column counts keep their values after
     * this call.
     */
    public void clear() {
        if (this.context != null)
            this.context = null;

        this.decoder = null;
        this.imageParameters = null;
        this.bitstream = null;
        this.otherParameters = null;

        this.table = null;

        // Disposing before nulling frees the buffer's resources, and because the field is then
        // null, a second clear() skips this block.
        if (buffer != null) {
            buffer.dispose();
            this.buffer = null;
        }

        this.reader = null;
        this.colorData = null;
    }
}
