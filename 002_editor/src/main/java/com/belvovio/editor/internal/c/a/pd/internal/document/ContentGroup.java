/*
 * Builds an ordered array of drawable objects from the child elements of one XML node. parse
 * creates an empty group and hands it to populate. populate walks the children in document order,
 * lets the matching object class parse each recognised child, and stores the collected results in
 * items once the walk ends. Children with unrecognised names are dropped without error, so a node
 * with no recognised children yields an empty array rather than null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.objects.CompositeObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ImageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageBlock;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.TextObject;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class ContentGroup
{
    /**
     * Stays null for a group created with new rather than through parse; a completed parse sets
     * it, possibly to an empty array.
     */
    private Object[] items;
    
    public final Object[] getItems() {
        return this.items;
    }
    
    protected final void setItems(final Object[] value) {
        this.items = value;
    }
    
    static ContentGroup parse(final XmlNode context) {
        final ContentGroup result = new ContentGroup();
        populate(context, result);
        return result;
    }
    
    private static void populate(final XmlNode context, final ContentGroup item) {
        final List2<Object> items = new List2<Object>();
        final Iterator iterator = context.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlNode content = (XmlNode) iterator.next();
                // The five tests are separate ifs, not an else-if chain, so all five run for every
                // child, and an item is added for each test that accepts the name, in this fixed
                // order.
                if (Strings.matchesTag(content.getName(), "TextObject", (short)5)) {
                    items.addItem(TextObject.parse(content));
                }
                if (Strings.matchesTag(content.getName(), "PathObject", (short)5)) {
                    items.addItem(PathObject.parse(content));
                }
                if (Strings.matchesTag(content.getName(), "ImageObject", (short)5)) {
                    items.addItem(ImageObject.parse(content));
                }
                if (Strings.matchesTag(content.getName(), "CompositeObject", (short)5)) {
                    items.addItem(CompositeObject.parse(content));
                }
                if (Strings.matchesTag(content.getName(), "PageBlock", (short)5)) {
                    items.addItem(PageBlock.parse(content));
                }
            }
        } finally {
            // Disposal sits in finally, so the iterator is released even when a child parser
            // throws; in that case setItems below is not reached and items keeps its earlier
            // value.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The array is built only after the loop, so a failed walk does not leave a half-filled
        // array on the group.
        item.setItems(items.toArray(new Object[0]));
    }
}
