/*
 * Reads and writes the rectangle list of a clip record in one of two layouts, chosen by the
 * record's compressed flag: four unsigned bytes per rectangle (x, y, width, height), or four
 * signed 16-bit values. decode sizes the array from the record's rectangle count, fills it, stores
 * it on the record and hands the typed record back through records[0]. setResultState writes each
 * rectangle with the matching layout. Both methods branch on the same flag, so a rectangle
 * round-trips unchanged only when its values fit the chosen width.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetTsClip;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ClipHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        EmfPlusSetTsClip record = new EmfPlusSetTsClip(records[0]);
        // The length comes from getNumRects on the record built from slot 0, not from the stream,
        // so a count of zero reads no bytes and stores an empty array.
        Rectangle[] rectData = ((Rectangle[])(ArrayHelper2.asArray(ArrayHelper2.newArray(TypeHelper.typeOf(Rectangle.class), record.getNumRects()))));
        if (record.getCompressed())
        {
            for (int i = 0; i < rectData.length; i++)
            {
                // Each byte is taken as a value from 0 to 255, and the mask keeps the int in that
                // range; for example, a byte 0xC8 gives x = 200.
                rectData[i].setX(data.readUnsignedByte() & 255);
                rectData[i].setY(data.readUnsignedByte() & 255);
                rectData[i].setWidth(data.readUnsignedByte() & 255);
                rectData[i].setHeight(data.readUnsignedByte() & 255);
            }
        }
        else
        {
            for (int i = 0; i < rectData.length; i++)
            {
                // These values are signed 16-bit, so a stored 0xFFFF gives -1 rather than 65535.
                rectData[i].setX(data.readInt16());
                rectData[i].setY(data.readInt16());
                rectData[i].setWidth(data.readInt16());
                rectData[i].setHeight(data.readInt16());
            }
        }
        record.setRects(rectData);
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 counter)
    {
        EmfPlusSetTsClip recSpec = TypeHelper.cast(record, EmfPlusSetTsClip.class);
        final Rectangle[] rectData = recSpec.getRects();
        if (recSpec.getCompressed())
        {
            for (int i = 0; i < rectData.length; i++)
            {
                // The byte cast keeps only the low 8 bits, so a width of 300 is written as 44 and
                // reads back as 44; values from 0 to 255 round-trip unchanged.
                data.writeByte((byte)rectData[i].getX());
                data.writeByte((byte)rectData[i].getY());
                data.writeByte((byte)rectData[i].getWidth());
                data.writeByte((byte)rectData[i].getHeight());
            }
        }
        else
        {
            for (int i = 0; i < rectData.length; i++)
            {
                // The short cast likewise keeps only the low 16 bits, so values outside -32768 to
                // 32767 wrap around when written.
                data.writeInt16((short)rectData[i].getX());
                data.writeInt16((short)rectData[i].getY());
                data.writeInt16((short)rectData[i].getWidth());
                data.writeInt16((short)rectData[i].getHeight());
            }
        }
    }
}
