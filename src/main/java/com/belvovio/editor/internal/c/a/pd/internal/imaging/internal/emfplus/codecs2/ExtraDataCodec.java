/*
 * Reads and writes the optional gradient data that follows a record header. Two header fields act
 * as counts: opacity gives the number of float positions, and strokeColor the number of stop
 * entries handled by ExtentCodec. Positions come first, then stops, and a count of zero or less
 * leaves that part out of the stream and unset in the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.pdf.model.GradientStops;
import com.belvovio.editor.internal.pdf.model.GraphicsAppearance;
import com.belvovio.editor.internal.pdf.model.IntPairHolder;

/**
 * Implements extra data (gradient stops) serialization
 */
public final class ExtraDataCodec {

    private ExtraDataCodec() {
    }

    /*
     * Deserializes extra data from the buffer
     */
    public static GradientStops readExtraData(GraphicsAppearance header, BinaryReader2 reader) {
        GradientStops stops = new GradientStops();
        // A zero or negative count means no positions are present, and setPositions is not called.
        if (header.getOpacity() > 0) {
            stops.setPositions(StreamArrayUtils.readFloats(header.getOpacity(), reader));
        }

        if (header.getStrokeColor() > 0) {
            // Each stop is read in turn by ExtentCodec, so the stream must hold exactly this many
            // entries after the positions.
            int count = header.getStrokeColor();
            ObjectList<IntPairHolder> array = new ObjectList<IntPairHolder>();
            for (int id = 0; id < count; id++) {
                array.addItem(ExtentCodec.read(reader));
            }

            stops.setStops(array.<IntPairHolder>toArray(new IntPairHolder[0]));
        }

        return stops;
    }

    /*
     * Serializes extra data to the buffer
     */
    public static void writeExtraData(GradientStops record, GraphicsAppearance header, BinaryWriter writer) {
        // The header counts decide whether each part is written, but the arrays are written at
        // their own length. The header fields must therefore equal the array lengths for the data
        // to read back.
        if (header.getOpacity() > 0) {
            StreamArrayUtils.writeFloats(record.getPositions(), writer);
        }

        if (header.getStrokeColor() > 0) {
            for (IntPairHolder item : record.getStops()) {
                ExtentCodec.write(item, writer);
            }
        }        
    }
    
}
