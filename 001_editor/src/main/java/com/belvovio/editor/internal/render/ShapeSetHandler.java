/*
 * Builds a paint from a StrokedPath record and draws the record's points with it through the
 * canvas's drawRectsWithMode. The paint is either a solid ARGB color or a brush from the context's
 * object table, chosen by isStroked. The points are converted with PointConverter, and the
 * record's closed flag is passed along.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.StrokedPath;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.BrushConverter;
import com.belvovio.editor.internal.graphics.internal.geometry.PointConverter;

/**
 * The Class ShapeSetHandler.
 */
public class ShapeSetHandler implements RecordHandler {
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
        StrokedPath setProperty = (StrokedPath) record;

        // getThickness has two roles. When isStroked is true it is an ARGB color, so 0xFF0000FF
        // gives opaque blue. Otherwise it is an object-table index whose slot must hold a
        // Resource, or the cast fails.
        TransformablePaint brush =
                setProperty.isStroked() ?
                        new BitmapSurface(Color2.fromArgb(setProperty.getThickness())) :
                        BrushConverter.convertBrush((Resource) context.getFont(setProperty.getThickness()));

        // isClosed goes to the converter as its second argument, and the third argument is fixed
        // at false.
        PointF2[] points = PointConverter.toPointFs(setProperty.getPaint(), setProperty.isClosed(), false);
        context.getCanvas().drawRectsWithMode(brush, points);
    }
}
