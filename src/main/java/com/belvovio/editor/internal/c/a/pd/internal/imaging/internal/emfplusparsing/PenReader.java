package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LeaderContextData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Pen reader: the EMF+ pen object (graphics version, pen type, pen data, then the brush the pen
 * strokes with).
 */
public class PenReader {
    /**
     * Size in bytes.
     */
    private final int size;

    /**
     * Initializes a new instance of the <see cref="PenReader"/> class.
     *
     * @param size Size in bytes.
     */
    public PenReader(int size) {
        this.size = size;
    }

    /**
     * Reads pen of the specified binary reader.
     *
     * @param reader The binary reader.
     * @return Pen.
     */
    public final LeaderContextData read(BinaryReader2 reader) {
        long start = reader.getStream().getPosition();
        LeaderContextData pen = new LeaderContextData();
        // graphics version, then the pen type (always 0): the pen object keeps neither
        FloatRectangleReader.read(reader);
        reader.readInt32();
        pen.setPenData(StrokeReader.read(reader));
        int localSize = this.size - (int) (reader.getStream().getPosition() - start);
        pen.setBrush(new BrushReader(localSize).read(reader));
        return pen;
    }
}
