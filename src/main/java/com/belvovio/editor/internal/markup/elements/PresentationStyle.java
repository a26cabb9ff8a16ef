/*
 * Models a presentation style element with a name, an optional display name and a list of
 * placeholder children. The reader constructor takes the two attributes through a handler, then
 * collects each placeholder child through a filter; both are keyed by one static name list. The
 * empty constructor only creates the placeholder list. writeElement emits the name, then the
 * display name when it is set, then each placeholder under the presentation prefix, and closes the
 * element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PresentationStyle extends TextElementBase
{
    private String styleName;
    private String displayName;
    private List<PresentationObject> placeholders;
    /**
     * Indexes 0 and 1 are attribute names and index 2 is the placeholder child name, so both
     * reading passes share this one list.
     */
    private static final NameIndex attributeNames;

    public final String getStyleName()
    {
        return this.styleName;
    }

    public PresentationStyle(final XmlReader2 reader)
    {
        // The placeholder list must exist before the child pass appends to it.
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(final String name, final String value)
            {
                switch (PresentationStyle.attributeNames.indexOf(name))
                {
                    case 0:
                    {
                        PresentationStyle.this.styleName = value;
                        return true;
                    }
                    case 1:
                    {
                        PresentationStyle.this.displayName = value;
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
        // Only placeholder children are accepted. Each one found is built from the reader and
        // appended, so several placeholders keep their reading order.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 child)
            {
                switch (PresentationStyle.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 2:
                    {
                        final PresentationObject placeholder = new PresentationObject(reader);
                        PresentationStyle.this.placeholders.addItem((PresentationObject)placeholder);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
    }

    public PresentationStyle()
    {
        this.initFields();
    }

    private void initFields()
    {
        this.placeholders = new List<PresentationObject>();
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        // The style name is written every time. displayName is left out when it is null, as it is
        // after the empty constructor.
        writer.writeAttributeUri("style:name", this.styleName);
        if (this.displayName != null)
        {
            writer.writeAttributeUri("style:display-name", this.displayName);
        }
        // Placeholders go out in list order, each under the element name placeholder with the
        // presentation prefix.
        final Iterator<PresentationObject> enum1 = this.placeholders.iterator();
        try
        {
            while (enum1.hasNext())
            {
                final PresentationObject placeholder = (PresentationObject)enum1.next();
                placeholder.writeElement("presentation", writer, "placeholder");
            }
        }
        finally
        {
            // Disposal sits in finally so the iterator is released even if a placeholder fails to
            // write, but only when the iterator supports IDisposable.
            if (TypeHelper.isDisposableIterator(enum1, IDisposable.class))
            {
                ((IDisposable)enum1).dispose();
            }
        }
        writer.writeEndElement();
    }

    static {
        attributeNames = new NameIndex(new String[] { "style:name", "style:display-name", "placeholder" });
    }
}
