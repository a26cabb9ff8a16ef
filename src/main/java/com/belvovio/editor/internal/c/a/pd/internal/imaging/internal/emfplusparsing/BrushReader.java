/*
 * Reads an EMF+ brush object: a 32-bit value read through FloatRectangleReader and stored as the
 * bounds, a 32-bit brush type, and then type-specific data from one of five readers. Only the
 * bitmap brush reader receives a size, which is the object size less the two leading 4-byte
 * fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Record;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.BrushType;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Brush reader.
 */
public class BrushReader {
    /**
     * Size in bytes.
     */
    private final int size;

    /**
     * Initializes a new instance of the <see cref="BrushReader"/> class.
     *
     * @param size Size in bytes.
     */
    public BrushReader(int size) {
        // Expected to include the 8 bytes read before the switch, since localSize subtracts them.
        this.size = size;
    }

    /**
     * Reads brush of the specified binary reader.
     *
     * @param reader The binary reader.
     * @return Brush.
     * @throws ArgumentException2 when brush type is unknown.
     */
    public final BrushObject read(BinaryReader2 reader) {
        BrushObject brush = new BrushObject();
        brush.setBounds(FloatRectangleReader.read(reader));
        brush.setType(reader.readInt32());
        Record data;
        // Example: a brush of size 40 leaves 32 bytes for the bitmap brush data.
        int localSize = this.size - 8;
        switch (brush.getType()) {
            case 0:
                data = SolidBrushReader.read(reader);
                break;
            case 1:
                data = HatchBrushReader.read(reader);
                break;
            case 2:
                BitmapBrushReader bitmapBrushReader = new BitmapBrushReader(localSize);
                data = bitmapBrushReader.read(reader);
                break;
            case 3:
                data = BoundsReader.readBounds(reader);
                break;
            // FontRecordReader reads a flags word first and uses its bit 0 to choose how the block
            // that follows is parsed.
            case 4:
                data = FontRecordReader.read(reader);
                break;
            // Unknown types throw, and the name in the message comes from BrushType.
            default:
                throw new ArgumentException2(
                    StringUtils.concat(new String[]{"Unknown brush type: ", EnumBase.getName(BrushType.class, brush.getType())}));
        }

        brush.setData(data);
        return brush;
    }
}
