package com.belvovio.editor.internal.c.a.i.internal.cZ;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.mu.C;

/**
 * Handles reading of CMX rectangle records.
 */
public class b implements com.belvovio.editor.internal.c.a.i.internal.dc.b {
    
    /**
     * Reads the rectangle, skipping the four bytes before it.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, C<RectangleF> rectangle) {
        context.b().seek((long) 4L, 1);
        RectangleF rectangleF = context.a().l();
        rectangle.a(rectangleF);
    }

    /**
     * Reads one tagged field of the rectangle.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, C<RectangleF> rectangle, byte field, int size) {
        if (field == 1) {
            context.b().seek((long) 4L, 1);
            RectangleF rectangleF = context.a().l();
            rectangle.a(rectangleF);
        }
    }

    /**
     * Passes the rectangle on to the context.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, C<RectangleF> rectangle, int position) {
        context.c().a(rectangle.a());
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value, int position) {
        @SuppressWarnings("unchecked")
        C<RectangleF> rectangle = (C<RectangleF>) value;
        a(context, rectangle, position);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value, byte tag, int size) {
        @SuppressWarnings("unchecked")
        C<RectangleF> rectangle = (C<RectangleF>) value;
        a(context, rectangle, tag, size);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value) {
        @SuppressWarnings("unchecked")
        C<RectangleF> rectangle = (C<RectangleF>) value;
        a(context, rectangle);
    }
}
