/*
 * Holds a comment's author and timestamp. The reading constructor fills them from the element's
 * attributes through readAttributes and then skips the rest of the element. The no-argument
 * constructor leaves author null and the date at its default. writeElement writes both values back
 * as attributes of a new element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CommentInfo extends TextElementBase
{
    private String author;
    /**
     * Allocated once per instance; parsing and resetDate copy values into this object rather than
     * replacing it.
     */
    private DateTimeValue date;
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public CommentInfo(final XmlReader2 reader) {
        this.date = new DateTimeValue();
        this.resetDate();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (CommentInfo.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        CommentInfo.this.author = value;
                        return true;
                    }
                    case 1: {
                        // The parsed value is copied into the existing date object, so if the date
                        // attribute is missing, the default set by resetDate stays.
                        DateTimeValue.parse(value, BindingContext.getCurrent(), 16).copyTo(CommentInfo.this.date);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Moves the reader past any child content, so the caller resumes after this element.
        this.skipElement(reader);
    }
    
    public CommentInfo() {
        this.date = new DateTimeValue();
        this.resetDate();
    }
    
    private void resetDate() {
        DateTimeValue.DEFAULT_VALUE.copyTo(this.date);
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name) {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("w:author", this.author);
        // The pattern writes seven fractional-second digits and a zone suffix; date.copy() is
        // passed, not the field itself.
        writer.writeAttributeUri("w:date", XmlConvert.formatDateTime(this.date.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeEndElement();
    }
    
    static {
        ATTRIBUTE_NAMES = new NameIndex("w_Author", "w_Date");
    }
}
