package com.belvovio.editor.internal.c.a.i.internal.cZ;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxParagraphStyle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Handles reading of CMX paragraph style records.
 */
public class a implements com.belvovio.editor.internal.c.a.i.internal.dc.b {
    
    /**
     * Not supported for paragraph styles.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, CmxParagraphStyle style) {
        throw new NotSupportedException();
    }

    /**
     * Reads one tagged field of the paragraph style.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, CmxParagraphStyle style, byte field, int size) {
        com.belvovio.editor.internal.c.a.i.internal.dg.b dataReader = context.a();
        
        switch (field) {
            case 4: // Horizontal alignment
                int horizontalAlignment = dataReader.z() & 0xFF;
                style.setHorizontalAlignment(horizontalAlignment);
                break;

            case 5: // Spacing
                style.setCharacterSpacing(((float) (dataReader.c() & 0xFFFFFFFFL) / 10000.0F));
                style.setLanguageSpacing(((float) (dataReader.c() & 0xFFFFFFFFL) / 10000.0F));
                style.setWordSpacing(((float) (dataReader.c() & 0xFFFFFFFFL) / 10000.0F));
                style.setLineSpacing(((float) (dataReader.c() & 0xFFFFFFFFL) / 10000.0F));
                break;
        }
    }

    /**
     * Passes the paragraph style on to the context.
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, CmxParagraphStyle style, int position) {
        context.d().a(style);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value, int position) {
        CmxParagraphStyle paragraphStyle = (CmxParagraphStyle) value;
        a(context, paragraphStyle, position);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value, byte tag, int position) {
        CmxParagraphStyle paragraphStyle = (CmxParagraphStyle) value;
        a(context, paragraphStyle, tag, position);
    }

    /**
     * Casts the value and delegates to the typed overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.db.b context, Object value) {
        CmxParagraphStyle paragraphStyle = (CmxParagraphStyle) value;
        a(context, paragraphStyle);
    }
}
