/*
 * Supplies the EMF-side answers for a handle interface: two fixed stock-object indices, a
 * raster-mode mapping, and pen, brush and font conversion handed off to separate helpers.
 */
package com.belvovio.editor.internal.emfobjects.internal.io;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.metafile.render.image.internal.handles.f;
import com.belvovio.editor.internal.metafile.render.image.internal.conversion.d;

public class EmfMetaObjectFactory implements f {
    @Override
    public int a() {
        return -2147483640; // индекс стандартного объекта EMF (0x80000008)
    }

    @Override
    public int b() {
        return -2147483643; // индекс стандартного объекта EMF (0x80000005)
    }

    @Override
    public int a(int rasterMode) {
        // Mode 1 maps to 2; every other value, including 0 and negatives, maps to 1.
        switch (rasterMode) {
            default:
                return 1;
            case 1:
                return 2;
        }
    }

    @Override
    public MetaObject a(Pen solidPen) {
        return d.b(solidPen);
    }

    @Override
    public MetaObject a(Brush brush) {
        return com.belvovio.editor.internal.c.a.i.internal.eh.a.a(brush);
    }

    @Override
    public MetaObject a(Font font) {
        return com.belvovio.editor.internal.c.a.i.internal.eh.b.a(font);
    }
}
