package com.belvovio.editor.internal.c.a.i.internal.eg;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * A factory class for creating the proxy metafile objects out of GDI objects and retrieving
 * the identifiers of standard GDI objects such as pens and brushes.
 */

public class a implements f {

    // null pen stock object
    @Override
    public int a() {
        // In hex this is 0x80000008.
        return -2147483640;
    }

    // null brush stock object
    @Override
    public int b() {
        // In hex this is 0x80000005.
        return -2147483643;
    }

    @Override
    public int a(int penStyle) {
        // Pen style 1 maps to 2; every other value, including unknown ones, maps to 1.
        switch (penStyle) {
            case 1:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public MetaObject a(Pen pen) {
        // Returns null for a pen without a brush rather than throwing.
        return com.belvovio.editor.internal.c.a.i.internal.eh.d.a(pen);
    }

    @Override
    public MetaObject a(Brush brush) {
        // Throws for brush types the converter does not handle.
        return com.belvovio.editor.internal.c.a.i.internal.eh.a.a(brush);
    }

    @Override
    public MetaObject a(Font font) {
        // Throws unless the font unit is 3.
        return com.belvovio.editor.internal.c.a.i.internal.eh.b.a(font);
    }

}
