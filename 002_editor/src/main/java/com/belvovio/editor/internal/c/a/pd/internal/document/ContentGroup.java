package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.objects.CompositeObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ImageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageBlock;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.TextObject;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;

import java.util.Iterator;

/**
 * Holds mixed content objects in document order. Items are typed Object, so a consumer must test
 * each item's class.
 */
public class ContentGroup
{
    private Object[] items;
    
    public final Object[] getItems() {
        return this.items;
    }
    
    protected final void setItems(final Object[] value) {
        this.items = value;
    }
    
    static ContentGroup parse(final Context context) {
        final ContentGroup result = new ContentGroup();
        populate(context, result);
        return result;
    }
    
    private static void populate(final Context context, final ContentGroup item) {
        final l0t<Object> items = new l0t<Object>();
        final Iterator iterator = context.getChildElements().iterator();
        try {
            while (iterator.hasNext()) {
                final Context content = (Context) iterator.next();
                // Children whose names match none of these checks are skipped.
                if (l10l.lt(content.getName(), "TextObject", (short)5)) {
                    items.addItem(TextObject.parse(content));
                }
                if (l10l.lt(content.getName(), "PathObject", (short)5)) {
                    items.addItem(PathObject.parse(content));
                }
                if (l10l.lt(content.getName(), "ImageObject", (short)5)) {
                    items.addItem(ImageObject.parse(content));
                }
                if (l10l.lt(content.getName(), "CompositeObject", (short)5)) {
                    items.addItem(CompositeObject.parse(content));
                }
                if (l10l.lt(content.getName(), "PageBlock", (short)5)) {
                    items.addItem(PageBlock.parse(content));
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, l5f.class)) {
                ((l5f) iterator).dispose();
            }
        }
        // Gives an empty array, not null, when no child matches. Before parse runs, items is null.
        item.setItems(items.toArray(new Object[0]));
    }
}
