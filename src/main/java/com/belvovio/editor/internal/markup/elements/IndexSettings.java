/*
 * Holds the settings of a text index element, which are read from XML and written back out. The
 * reader constructor fills the fields in two passes: first the attributes through a handler, then
 * the child elements through a filter. Both passes look names up in one shared static name list.
 * The no-argument constructor keeps only the defaults set by initFields. writeElement emits each
 * optional attribute only when its field differs from that default, then writes the title
 * template, the entry templates and the source styles in that order, and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class IndexSettings extends TextElementBase
{
    /**
     * Stored as a long so the full unsigned 32-bit range fits. writeElement tests only the low 32
     * bits against the all-ones marker, so a level of 3 is written as "3" and the default is left
     * out.
     */
    private long outlineLevel;
    private boolean useOutlineLevel;
    /**
     * This byte and the two like it are three-state flags: -1 means unset and is not written, 1 is
     * written as "true", and any other value is written as "false".
     */
    private byte useIndexMarks;
    private byte useIndexSourceStyles;
    private int indexScope;
    private byte relativeTabStopPosition;
    /**
     * Stays null unless an index-title-template child is read; writeElement skips it while it is
     * null.
     */
    private TextStyleRef indexTitleTemplate;
    private List<IndexEntryElement> entryTemplates;
    private List<TableOfContentLevel> sourceStyles;
    /**
     * One list serves both passes. Positions 0 to 5 are the attribute names matched in the
     * handler, and positions 6 to 8 are the child element names matched in the filter. Reordering
     * the list changes which field each name sets.
     */
    private static final NameIndex attributeNames;

    public IndexSettings(final XmlReader2 reader)
    {
        // Defaults and the empty lists must exist before the passes below. The child pass appends
        // to the lists, and any attribute absent from the input keeps its default.
        this.initFields();
        // Returning false for any name outside positions 0 to 5 leaves that attribute unhandled
        // here.
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value)
            {
                switch (IndexSettings.attributeNames.indexOf(name))
                {
                    case 0:
                    {
                        IndexSettings.this.outlineLevel = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 1:
                    {
                        IndexSettings.this.useOutlineLevel = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 2:
                    {
                        IndexSettings.this.useIndexMarks = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    case 3:
                    {
                        IndexSettings.this.useIndexSourceStyles = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    case 4:
                    {
                        // indexScope keeps 0 as its unset value, and writeElement omits that
                        // value.
                        IndexSettings.this.indexScope = SectionScopeConverter.parse(value);
                        return true;
                    }
                    case 5:
                    {
                        IndexSettings.this.relativeTabStopPosition = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
        // Each recognized child becomes a new object built from the reader. Repeated entry
        // template or source style children all accumulate in order, while a second title template
        // replaces the first.
        this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(final XmlReader2 child) {
                switch (IndexSettings.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 6:
                    {
                        IndexSettings.this.indexTitleTemplate = new TextStyleRef(reader);
                        break;
                    }
                    case 7:
                    {
                        final IndexEntryElement entry = new IndexEntryElement(reader);
                        IndexSettings.this.entryTemplates.addItem((IndexEntryElement)entry);
                        break;
                    }
                    case 8:
                    {
                        final TableOfContentLevel level = new TableOfContentLevel(reader);
                        IndexSettings.this.sourceStyles.addItem((TableOfContentLevel)level);
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }
                return true;
			}
        });
    }

    public IndexSettings()
    {
        this.initFields();
    }

    private void initFields()
    {
        // 0xFFFFFFFF marks the outline level as unset
        this.outlineLevel = 4294967295L;
        // useOutlineLevel defaults to true, so only a false value is ever written out.
        this.useOutlineLevel = true;
        this.useIndexMarks = -1;
        this.useIndexSourceStyles = -1;
        this.indexScope = 0;
        this.relativeTabStopPosition = -1;
        this.entryTemplates = new List<IndexEntryElement>();
        this.sourceStyles = new List<TableOfContentLevel>();
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        if ((this.outlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("text:outline-level", XmlConvert.toString(this.outlineLevel));
        }
        // Because the attribute appears only when the flag is false, the ternary below yields
        // "false" whenever this branch runs.
        if (!this.useOutlineLevel)
        {
            writer.writeAttributeUri("text:use-outline-level", this.useOutlineLevel ? "true" : "false");
        }
        if (this.useIndexMarks != -1)
        {
            writer.writeAttributeUri("text:use-index-marks", (this.useIndexMarks == 1) ? "true" : "false");
        }
        if (this.useIndexSourceStyles != -1)
        {
            writer.writeAttributeUri("text:use-index-source-styles", (this.useIndexSourceStyles == 1) ? "true" : "false");
        }
        if (this.indexScope != 0)
        {
            writer.writeAttributeUri("text:index-scope", SectionScopeConverter.format(this.indexScope));
        }
        if (this.relativeTabStopPosition != -1)
        {
            writer.writeAttributeUri("text:relative-tab-stop-position", (this.relativeTabStopPosition == 1) ? "true" : "false");
        }
        if (this.indexTitleTemplate != null)
        {
            this.indexTitleTemplate.writeElement("text", writer, "index-title-template");
        }
        // Entry templates are written before source styles. Within each list, output order follows
        // the order in which the children were appended.
        final Iterator<IndexEntryElement> enum1 = this.entryTemplates.iterator();
        try
        {
            while (enum1.hasNext())
            {
                final IndexEntryElement entry = (IndexEntryElement)enum1.next();
                entry.writeElement("text", writer, "table-of-content-entry-template");
            }
        }
        finally
        {
            // The iterator is disposed in finally only when it implements IDisposable, so an
            // exception from a child writer still releases it.
            if (TypeHelper.isDisposableIterator(enum1, IDisposable.class))
            {
                ((IDisposable)enum1).dispose();
            }
        }
        final Iterator<TableOfContentLevel> enum2 = this.sourceStyles.iterator();
        try
        {
            while (enum2.hasNext())
            {
                final TableOfContentLevel level = (TableOfContentLevel)enum2.next();
                level.writeElement("text", writer, "index-source-styles");
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(enum2, IDisposable.class))
            {
                ((IDisposable)enum2).dispose();
            }
        }
        // Closes the element opened by the first writer call, after all attributes and children
        // have been written.
        writer.writeEndElement();
    }
    
    static {
        attributeNames = new NameIndex(new String[] { "text:outline-level", "text:use-outline-level", "text:use-index-marks", "text:use-index-source-styles", "text:index-scope", "text:relative-tab-stop-position", "index-title-template", "table-of-content-entry-template", "index-source-styles" });
    }
}
