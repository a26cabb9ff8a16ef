/*
 * Reads one drawing element into three fields: its Text or Path child becomes the drawing content,
 * its DrawParam attribute becomes a long, and its CTM attribute is kept as a raw string. parse
 * runs populateContent over the child nodes first and then populateDrawParam over the attributes.
 * The two passes touch different fields, so their order does not change the result. Parts that are
 * absent or fail to parse keep their defaults: null content, null CTM, and a drawParam array whose
 * single slot holds null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.content.DrawingContent;
import com.belvovio.editor.internal.c.a.pd.internal.content.PathContent;
import com.belvovio.editor.internal.c.a.pd.internal.content.TextContent;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

class DrawingItem
{
    private DrawingContent content;
    /**
     * A one-slot array created once in the constructor; setDrawParam writes into that slot instead
     * of replacing the array, so a reference obtained earlier from getDrawParam sees later
     * updates.
     */
    private Long[] drawParam;
    private String ctm;
    
    DrawingItem() {
        this.drawParam = new Long[1];
    }
    
    final DrawingContent getContent() {
        return this.content;
    }
    
    final void setContent(final DrawingContent value) {
        this.content = value;
    }
    
    final Long[] getDrawParam() {
        return this.drawParam;
    }
    
    /**
     * Only value[0] is copied, so the argument needs at least one element; extra elements are
     * ignored and an empty array throws ArrayIndexOutOfBoundsException.
     */
    final void setDrawParam(final Long[] value) {
        this.drawParam[0] = value[0];
    }
    
    final String getCtm() {
        return this.ctm;
    }
    
    final void setCtm(final String value) {
        this.ctm = value;
    }
    
    static DrawingItem parse(final XmlNode context) {
        final DrawingItem result = new DrawingItem();
        populateContent(context, result);
        populateDrawParam(context, result);
        return result;
    }
    
    private static void populateContent(final XmlNode context, final DrawingItem item) {
        final Iterator iterator = context.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlNode child = (XmlNode) iterator.next();
                // Each accepted child overwrites the content, so with several Text or Path
                // children the last one in document order wins; for example, Text followed by Path
                // leaves a PathContent.
                if (Strings.matchesTag(child.getName(), "Text", (short)5)) {
                    item.setContent(TextContent.parse(child));
                }
                if (Strings.matchesTag(child.getName(), "Path", (short)5)) {
                    item.setContent(PathContent.parse(child));
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
    
    private static void populateDrawParam(final XmlNode context, final DrawingItem item) {
        final Iterator iterator = context.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlAttribute attr = (XmlAttribute) iterator.next();
                if (Strings.matchesTag(attr.getName(), "DrawParam", (short)5)) {
                    // Receives the parsed value.
                    final long[] parsed = { 0L };
                    final boolean flag = Int64Helper.tryParse(attr.getValue(), parsed);
                    // A value that fails to parse is skipped and leaves the slot unchanged (null
                    // unless an earlier DrawParam succeeded); a value of "12" stores 12L.
                    if (!flag) {
                        continue;
                    }
                    item.setDrawParam(new Long[] { Long.valueOf(parsed[0]) });
                }
                else {
                    // Attributes other than DrawParam and CTM are ignored; a repeated CTM keeps
                    // the last value, stored without parsing.
                    if (!Strings.matchesTag(attr.getName(), "CTM", (short)5)) {
                        continue;
                    }
                    item.setCtm(attr.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
