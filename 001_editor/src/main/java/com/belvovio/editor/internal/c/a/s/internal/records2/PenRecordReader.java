/*
 * Reads a pen record: a UInt16 style checked against PenStyle, a two-Int16 ShortPoint kept as the
 * width, and a four-byte RgbQuad kept as the brush.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.PenInfo;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.enums.PenStyle;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfFormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class PenRecordReader extends RecordReader {

    public CopyableObject readPen(BinaryReader2 reader) {
        PenInfo pen = new PenInfo();
        int record = reader.readUInt16();
        // An undefined style throws WmfFormatException before anything else is read, so the stream
        // stops just after the style.
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(PenStyle.class), record)) {
            pen.setStyle(record & 0xFFFF);
            // The sub-readers run in stream order; swapping them would assign the bytes to the
            // wrong fields.
            pen.setWidth((ShortPoint) new PenColorReader().readPenColor(reader));
            pen.setBrush((RgbQuad) new BrushRecordReader().readBrush(reader));
            return pen;
        }
        throw new WmfFormatException("Invalid PenStyle value for WmfPen");
    }

}
