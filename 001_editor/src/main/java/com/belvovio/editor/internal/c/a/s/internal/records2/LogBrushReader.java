/*
 * Decodes a log-brush record into an ImageSourceSelector, in stream order: a 16-bit style, a
 * colour parsed by BrushRecordReader, then a 16-bit hatch value. Both the style and, for mode 2,
 * the hatch are checked against their enums, and any value that is not defined raises
 * WmfFormatException.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.ImageSourceSelector;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.io2.BinaryStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfFormatException;
import com.belvovio.editor.internal.c.a.s.internal.wmfenums.WmfBrushStyle;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.HatchStyle;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class LogBrushReader extends RecordReader {
    @Override
    public CopyableObject read(BinaryStreamReader binaryReader) {
        ImageSourceSelector logBrush = new ImageSourceSelector();
        int style = binaryReader.readUInt16();
        // The style is validated before anything else is read, so on failure the colour and hatch
        // bytes are left unread.
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(WmfBrushStyle.class), style)) {
            logBrush.setMode(style & 0xFFFF);
            // BrushRecordReader reads from the same reader, so the colour bytes must sit between
            // the style and the hatch.
            logBrush.setColor((RgbQuad) new BrushRecordReader().read(binaryReader));
            // The hatch is read for every style so that the stream always advances past the whole
            // record. Only mode 2 validates and stores it.
            int hatch = binaryReader.readUInt16();
            if (logBrush.getMode() == 2) {
                if (EnumHelper.isDefined(TypeHelper.getTypeInfo(HatchStyle.class), hatch)) {
                    logBrush.setIndex(hatch & 65535);
                } else {
                    throw new WmfFormatException("Invalid WmfHatchStyle for WmfLogBrush");
                }
            }
        } else {
            throw new WmfFormatException("Invalid WmfBrushStyle for WmfLogBrush");
        }

        return logBrush;
    }
}
