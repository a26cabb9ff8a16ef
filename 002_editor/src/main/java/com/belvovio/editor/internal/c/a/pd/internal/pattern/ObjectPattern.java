/*
 * Reads a pattern's content objects from an XML element into the fields inherited from
 * PatternObject, plus an optional thumbnail number. parse first collects child elements of the
 * known object kinds, each built by its own type's parse method, and stores them as one Object
 * array in document order. It then reads the Thumbnail and ID attributes as long values.
 * TilingPattern uses this class to build its cell content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pattern;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.content.CompositeObject;
import com.belvovio.editor.internal.c.a.pd.internal.content.ImageObject;
import com.belvovio.editor.internal.c.a.pd.internal.content.PatternObject;
import com.belvovio.editor.internal.c.a.pd.internal.content.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.content.TextObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Longs;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

class ObjectPattern extends PatternObject {
    /**
     * One-element holder whose element stays null unless a Thumbnail attribute parses as a long.
     */
    private Long[] thumbnail = new Long[1];

    final Long[] getThumbnail() {
        return thumbnail;
    }

    /**
     * Copies value[0] into the existing holder, so references already obtained from getThumbnail
     * see the change.
     */
    final void setThumbnail(Long[] value) {
        thumbnail[0] = value[0];
    }

    public static ObjectPattern parse(XmlNode context) {
        ObjectPattern page = new ObjectPattern();
        readObjects(context, page);
        readAttributes(context, page);
        return page;
    }

    private static void readObjects(XmlNode node, ObjectPattern page) {
        // The element type is Object because the list mixes text, path, image, composite and
        // page-block results.
        List2<Object> list = new List2<>();
        Iterator iterator = node.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode dictItem = (XmlNode) iterator.next();
                // Each name is tested with its own if rather than an else-if, so a child is
                // checked against every kind. Children that match none of them are skipped.
                if (Strings.matches(dictItem.getName(), "TextObject", (short) 5))
                    list.addItem(TextObject.parse(dictItem));
                if (Strings.matches(dictItem.getName(), "PathObject", (short) 5))
                    list.addItem(PathObject.parse(dictItem));
                if (Strings.matches(dictItem.getName(), "ImageObject", (short) 5))
                    list.addItem(ImageObject.parse(dictItem));
                if (Strings.matches(dictItem.getName(), "CompositeObject", (short) 5))
                    list.addItem(CompositeObject.parse(dictItem));
                if (Strings.matches(dictItem.getName(), "PageBlock", (short) 5))
                    list.addItem(PatternObject.parsePageBlock(dictItem));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Set after the scan, so a node with no recognized children gets an empty array. Three
        // recognized children out of five give a three-element array in their original order.
        page.setObjects(list.toArray(new Object[0]));
    }

    private static void readAttributes(XmlNode node, ObjectPattern page) {
        Iterator iterator = node.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlAttribute attribute = (XmlAttribute) iterator.next();
                if (Strings.matches(attribute.getName(), "Thumbnail", (short) 5)) {
                    long index = 0L;
                    long[] tempObj = {0L};
                    boolean boolresult = Longs.tryParse(attribute.getValue(), tempObj);
                    index = tempObj[0];
                    if (boolresult)
                        page.setThumbnail(new Long[]{index});
                } else if (Strings.matches(attribute.getName(), "ID", (short) 5)) {
                    long index = 0L;
                    long[] tempObj = {0L};
                    boolean boolresult = Longs.tryParse(attribute.getValue(), tempObj);
                    index = tempObj[0];
                    if (boolresult)
                        page.setId(index);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
