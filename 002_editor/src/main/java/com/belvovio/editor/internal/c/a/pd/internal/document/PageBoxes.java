package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;

import java.util.Iterator;

/**
 * Holds page boxes taken from child element text as raw strings. A box with no child element stays
 * null.
 */
public class PageBoxes
{
    private String physicalBox;
    private String applicationBox;
    private String contentBox;
    private String bleedBox;
    
    public final String getPhysicalBox() {
        return this.physicalBox;
    }
    
    final void setPhysicalBox(final String value) {
        this.physicalBox = value;
    }
    
    public final String getApplicationBox() {
        return this.applicationBox;
    }
    
    final void setApplicationBox(final String value) {
        this.applicationBox = value;
    }
    
    public final String getContentBox() {
        return this.contentBox;
    }
    
    final void setContentBox(final String value) {
        this.contentBox = value;
    }
    
    final String getBleedBox() {
        return this.bleedBox;
    }
    
    final void setBleedBox(final String value) {
        this.bleedBox = value;
    }
    
    public static PageBoxes parse(final Context context) {
        final PageBoxes result = new PageBoxes();
        populate(context, result);
        return result;
    }
    
    private static void populate(final Context context, final PageBoxes item) {
        // Reads child elements here, not attributes as the segment classes do.
        final Iterator iterator = context.getChildElements().iterator();
        try {
            while (iterator.hasNext()) {
                // A repeated box element overwrites the earlier one. Children with other names are
                // skipped.
                final Context child = (Context) iterator.next();
                if (l10l.lt(child.getName(), "PhysicalBox", (short)5)) {
                    item.setPhysicalBox(child.getText());
                }
                else if (l10l.lt(child.getName(), "ApplicationBox", (short)5)) {
                    item.setApplicationBox(child.getText());
                }
                else if (l10l.lt(child.getName(), "ContentBox", (short)5)) {
                    item.setContentBox(child.getText());
                }
                else {
                    if (!l10l.lt(child.getName(), "BleedBox", (short)5)) {
                        continue;
                    }
                    item.setBleedBox(child.getText());
                }
            }
        } finally {
            // Runs even when reading a child throws.
            if (TypeHelper.isInstanceOf(iterator, l5f.class)) {
                ((l5f) iterator).dispose();
            }
        }
    }
}
