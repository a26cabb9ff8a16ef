/*
 * Reads and writes a list of custom data references followed by an optional tags reference.
 * Parsing dispatches each child by its index in CHILD_NAMES: every custData child is appended to
 * items in order, and a tags child is stored in the single tags field. Callers building a list in
 * code use addCustomData for each entry and addTags at most once. writeElement then writes all
 * entries before tags, using the p prefix for both.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

// -------------------------------------------------------------------------------------------------
// <summary>
// Holds <c>&lt;custData&gt;</c> entries and an optional <c>&lt;tags&gt;</c> element.
/// </summary>
// -------------------------------------------------------------------------------------------------
public class CustomDataList extends TextElementBase
{
    private List<RelationshipReference3> items;
    private RelationshipReference tags;

    public CustomDataList(XmlReader2 reader)
    {
        // items is created before reading so that custData children can be appended during
        // readChildren. The no-argument constructor does the same, so addCustomData never sees a
        // null list.
        resetItems();

        this. readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Names other than custData and tags return false and are left to readChildren. If
                // the source has more than one tags child, the last one read is kept.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0: // custData
                        {
                            RelationshipReference3 item = new RelationshipReference3(reader);
                            items.addItem(item);
                        }
                        break;

                    case 1: // tags
                        tags = new RelationshipReference(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public CustomDataList()
    {
        resetItems();
    }

    private void resetItems()
    {
        items = new List<RelationshipReference3>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext()) ((RelationshipReference3) iterator.next()).writeElement("p", writer, "custData");
        }
        finally
        {
            // Disposes the iterator when it implements IDisposable; the finally block makes this
            // happen even if writing an entry throws part way.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) ((IDisposable) iterator).dispose();
        }
        if (tags != null) tags.writeElement("p", writer, "tags");

        writer.endElement();
    }


    // -------------------------------------------------------------------------------------------------
    // Adds a new <c>&lt;custData&gt;</c> element.
    /// </summary>
    // -------------------------------------------------------------------------------------------------

    public final RelationshipReference3 addCustomData()
    {
        RelationshipReference3 item = new RelationshipReference3();
        items.addItem(item);
        return item;
    }

    // -------------------------------------------------------------------------------------------------
    // Adds the <c>&lt;tags&gt;</c> element.
    /// </summary>
    // -------------------------------------------------------------------------------------------------

    public final RelationshipReference addTags()
    {
        // Parsing silently keeps the last tags child, but adding in code allows only one tags
        // element and throws on a second call, including after a parsed tags child.
        if (this. tags != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <tags> element can be added.");

        tags = new RelationshipReference();
        return tags;
    }

    public final RelationshipReference3[] getCustomData()
    {
        // Returns the entries in the order they were read or added, which is also their write
        // order.
        return items.toArray(new RelationshipReference3[0]);
    }

    public final RelationshipReference getTags()
    {
        return tags;
    }

    private static final NameIndex CHILD_NAMES;

    static
    {
        CHILD_NAMES = new NameIndex("custData", "tags");
    }
}
