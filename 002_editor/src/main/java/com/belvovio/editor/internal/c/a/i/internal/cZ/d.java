package com.belvovio.editor.internal.c.a.i.internal.cZ;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.oh.l;

/**
 * Handles reading of CMX text block records.
 */
public class d implements com.belvovio.editor.internal.c.a.i.internal.dc.b {
    
    /**
     * Not supported for text blocks.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, CmxTextBlockSpec textBlock) {
        throw new NotSupportedException();
    }

    /**
     * Reads one tagged field of the text block.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, CmxTextBlockSpec textBlock, byte field, int size) {
        com.belvovio.editor.internal.c.a.i.internal.dg.b dataReader = context.a();
        l littleEndian = l.A();
        
        switch (field) {
            case 1: // Text with character locations
                int textLength = ((int) dataReader.e() & 0xFFFF);
                byte[] textBytes = dataReader.i(textLength * 2);
                String text = littleEndian.c(textBytes);
                textBlock.setText(text);

                PointF[] charLocations = new PointF[textLength];
                textBlock.setCharLocations(charLocations);
                
                for (int i = 0; i < textLength; i++) {
                    float x = dataReader.m();
                    float y = dataReader.m();
                    charLocations[i] = new PointF(x, y);
                }
                break;

            case 2: // Text only
                int textLength2 = (int) dataReader.c();
                if (textLength2 < 0 || textLength2 > size / 2) {
                    throw new IllegalStateException("Invalid text length: " + (textLength2 & 0xFFFFFFFFL));
                }
                byte[] textBytes2 = dataReader.i(textLength2 * 2);
                String text2 = littleEndian.c(textBytes2);
                textBlock.setText(text2);
                break;
        }
    }

    /**
     * Applies the context's current paragraph style, matrix and font, then passes the text block on.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, CmxTextBlockSpec textBlock, int size) {
        com.belvovio.editor.internal.c.a.i.internal.cW.c tables = context.d();
        textBlock.setParagraphStyle(tables.r());
        textBlock.setMatrix(tables.s().a());
        textBlock.setFont(tables.t().e());
        context.c().a(textBlock);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value, int position) {
        CmxTextBlockSpec textBlock = (CmxTextBlockSpec) value;
        a(context, textBlock, position);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value, byte tag, int size) {
        CmxTextBlockSpec textBlock = (CmxTextBlockSpec) value;
        a(context, textBlock, tag, size);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value) {
        CmxTextBlockSpec textBlock = (CmxTextBlockSpec) value;
        a(context, textBlock);
    }
}
