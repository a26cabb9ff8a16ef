/*
 * Builds a ShapeFormat from the record in reader[0] by reading two offsets and then a bounding
 * rectangle. The rectangle is first copied into a new Geometry, a copy of that Geometry is passed
 * to copyInnerSpecTo, and the format then replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ShapeFormat;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * ColorPalette record reader.
 * 
 */
public class ColorPaletteRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        ShapeFormat format = new ShapeFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        format.setOffsetX(binaryReader.readFloat());
        format.setOffsetY(binaryReader.readFloat());

        // bounds is a scratch Geometry that both rectangle readers copy into, so the code after
        // the branch does not depend on which reader ran.
        Geometry bounds = new Geometry();
        if (format.isBit14())
        {
            RectangleFReader.readPlainRectangle(binaryReader).copyTo(bounds);
        }
        else
        {
            RectangleReader.readRectangle(binaryReader).copyTo(bounds);
        }

        // A copy of bounds is passed, so the format is not handed the scratch object itself.
        format.copyInnerSpecTo(bounds.copy());
        reader[0] = format;
        return true;
    }
}
