/*
 * Fills the outline of a string record with a brush. The record's value picks the brush, its low
 * byte picks a stored BinaryRecord, and StringRecordConverter turns that record into a graphics
 * path that is filled on the render context. When no record is found for the low byte, the handler
 * returns without drawing.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.emf.records2.CommandHandler;
import com.belvovio.editor.internal.emf.plus.converters.BrushConverter;
import com.belvovio.editor.internal.emf.plus.converters.StringRecordConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.layout.model.BinaryRecord;
import com.belvovio.editor.internal.layout.model.Binding;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ValueFormat;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

/**
 * Incoming command is converted to the drawable by the RenderContext
 */
public class DrawImageHandler implements CommandHandler {

    @Override
    public void handle(PropertyRecord propertyRecord, EmfRecorder emfRecorder, Metafile metafile) throws MetafileException {
        // Cast PropertyRecord to ValueFormat
        ValueFormat valueFormat = (ValueFormat) propertyRecord;

        // Create Brush2 from color
        Brush2 text_brush = null;
        // Bit 15 decides whether getValue is read as an ARGB color for a solid brush or as an
        // index to a Binding that BrushConverter turns into a brush.
        if (valueFormat.isBit15()) {
            text_brush = new SolidBrush2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(valueFormat.getValue()));
        } else {
            text_brush = BrushConverter.convertBrush((Binding) emfRecorder.hasLeadingFlag(valueFormat.getValue()));
        }

        String strPath = null;
        // Masking with 0xFF keeps the index in 0 to 255, so a negative low byte such as -1 looks
        // up slot 255 instead.
        BinaryRecord stringFormat = (BinaryRecord) emfRecorder.hasLeadingFlag((valueFormat.getLowByte() & 0xFF));

        if (stringFormat == null) {
            return;
        }

        // Convert the record to a graphics path
        GraphicsPath2 graphicsPath = StringRecordConverter.convertStringRecord(stringFormat);
        // Fill mode is fixed at 1 here, overriding whatever mode the converter left on the path.
        graphicsPath.setFillMode(1);
        emfRecorder.getRenderContext().drawPathWithBrush(text_brush, graphicsPath);
    }
}
