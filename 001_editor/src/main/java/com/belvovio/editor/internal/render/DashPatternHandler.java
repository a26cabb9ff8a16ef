/*
 * Draws the rectangles carried by a LinearBrush record. The paint is either a solid color built
 * from the record's brush-length value or a brush fetched from the context by that same value and
 * converted with BrushConverter. The record's rectangles are converted to RectangleF2 and passed
 * with the paint to the canvas's drawPathsWithMode.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.properties.LinearBrush;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.BrushConverter;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;

/**
 * The Class DashPatternHandler.
 */
public class DashPatternHandler implements RecordHandler {
    /**
     * Handles the record.
     * 
     * @param record
     *            the Property
     * @param context
     *            the EmfRecordContext
     * @param container
     *            the Metafile
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile container) throws RenderException {
        LinearBrush dashPattern = (LinearBrush) record;

        // One int has two roles, chosen by isLinear. When isLinear is true it is an ARGB color, so
        // 0xFFFF0000 gives opaque red. When it is false it is an index into the context's object
        // table, and the cast fails unless that slot holds a Resource.
        TransformablePaint brush = dashPattern.isLinear() ?
                new BitmapSurface(Color2.fromArgb(dashPattern.getBrushLength())) :
                BrushConverter.convertBrush((Resource) context.getFont(dashPattern.getBrushLength()));

        RectangleF2[] rects = RectangleConverter.toRectangles(dashPattern.getBrush());

        context.getCanvas().drawPathsWithMode(brush, rects);
    }
}
