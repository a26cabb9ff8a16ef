/*
 * Fills one rectangle described by a LevelFormat record. Bit 15 decides whether the level is a
 * literal color or a brush index. The record's spec is converted to a RectangleF2 that is passed
 * whole to fillRectangleWithBrush on the recorder's render context.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.emf.records2.CommandHandler;
import com.belvovio.editor.internal.emf.plus.converters.BrushConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.layout.model.Binding;
import com.belvovio.editor.internal.c.a.i.internal.properties2.LevelFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public class DrawRectHandler implements CommandHandler {
    @Override
    public void handle(PropertyRecord propertyRecord, EmfRecorder emfRecorder, Metafile metafile) throws MetafileException {
        // Cast PropertyRecord to LevelFormat
        LevelFormat levelFormat = (LevelFormat) propertyRecord;

        // Create Brush2 from color
        Brush2 text_brush = null;
        // With bit 15 set, getLevel becomes a SolidBrush2 via Color2.fromArgb; without it,
        // getLevel indexes a stored Binding that BrushConverter converts.
        if (levelFormat.isBit15()) {
            text_brush = new SolidBrush2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(levelFormat.getLevel()));
        } else {
            text_brush = BrushConverter.convertBrush((Binding) emfRecorder.hasLeadingFlag(levelFormat.getLevel()));
        }

        // Create RectangleF2 from the record's spec
        RectangleF2 rect = RectangleConverter.toRectangleF(levelFormat.getSpec());
        // Unlike DrawEllipseHandler, this passes the rectangle object itself rather than its four
        // coordinates.
        emfRecorder.getRenderContext().fillRectangleWithBrush(text_brush, rect);
    }
}
