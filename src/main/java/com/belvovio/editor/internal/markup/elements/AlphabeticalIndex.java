/*
 * Models an alphabetical-index element. It reads the element's attributes and its title and
 * entry-template children from an XmlReader2, keeps them in fields, and writes them back through
 * an OoxmlUriWriter. Both constructors run initialize first, so a reader-built instance starts
 * from the same defaults as an empty one, and parsed values then overwrite those defaults.
 * Attribute names and child element names share one NameIndex, and its positions are the case
 * numbers in both switches. writeElement emits an attribute only when its field differs from the
 * initialize default or is non-null, then writes the title template and every entry template in
 * stored order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class AlphabeticalIndex extends TextElementBase
{
    /**
     * Numeric section type from SectionTypeMap. It holds DEFAULT_INDEX_SCOPE unless
     * text:index-scope is read, and it is left out on write at that value.
     */
    private int indexScope;   
    private boolean relativeTabStopPosition;   
    private boolean ignoreCase;   
    private String mainEntryStyleName;    
    private boolean alphabeticalSeparators;
    private boolean combineEntries;   
    private boolean combineEntriesWithDash;   
    private boolean combineEntriesWithPp;
    private boolean useKeysAsEntries;   
    private boolean capitalizeEntries;
    private boolean commaSeparated;
    /**
     * language, country and sortAlgorithm are kept as raw strings. initialize leaves them null,
     * and writeElement skips each one while it is null.
     */
    private String language;
    private String country;
    private String sortAlgorithm;   
    /**
     * Set from the index-title-template child; a second such child replaces the first.
     */
    private TextStyleRef indexTitleTemplate;    
    /**
     * Entry templates are kept in the order their children appear in the input and are written
     * back in that same order.
     */
    private List<IndexSection> entryTemplates;
    
    /**
     * Computed once at class load by parsing "document"; initialize assigns it and writeElement
     * compares indexScope against it.
     */
    public static final int DEFAULT_INDEX_SCOPE = SectionTypeMap.parseSectionType("document");

    public AlphabeticalIndex(XmlReader2 reader)
    {
        // initialize must run before readAttributes. That way, attributes found in the input
        // overwrite the defaults instead of being overwritten by them, and entryTemplates exists
        // before any entry template is added.
        this.initialize();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                // The attribute's position in elementNames picks the field. Returning false tells
                // readAttributes that the attribute was not consumed here.
                switch (elementNames.indexOf(name))
                {
                    case 0:
                        indexScope = SectionTypeMap.parseSectionType(value);
                        return true;
                    case 1:
                        relativeTabStopPosition = XmlConvert.ToBoolean(value);
                        return true;
                    case 2:
                        ignoreCase = XmlConvert.ToBoolean(value);
                        return true;
                    case 3:
                        mainEntryStyleName = value;
                        return true;
                    case 4:
                        alphabeticalSeparators = XmlConvert.ToBoolean(value);
                        return true;
                    case 5:
                        combineEntries = XmlConvert.ToBoolean(value);
                        return true;
                    case 6:
                        combineEntriesWithDash = XmlConvert.ToBoolean(value);
                        return true;
                    case 7:
                        combineEntriesWithPp = XmlConvert.ToBoolean(value);
                        return true;
                    case 8:
                        useKeysAsEntries = XmlConvert.ToBoolean(value);
                        return true;
                    case 9:
                        capitalizeEntries = XmlConvert.ToBoolean(value);
                        return true;
                    case 10:
                        commaSeparated = XmlConvert.ToBoolean(value);
                        return true;
                    case 11:
                        language = value;
                        return true;
                    case 12:
                        country = value;
                        return true;
                    case 13:
                        sortAlgorithm = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 child) {
                // The local name is looked up in the same table, so only positions 14 and 15 match
                // here; any other child returns false and is reported as not handled.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 14:
                        indexTitleTemplate = new TextStyleRef(reader);
                        break;
                    case 15:
                        IndexSection indexSection = new IndexSection(reader);
                        entryTemplates.addItem(indexSection);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Order matters: positions 0-13 are the attribute cases and 14-15 the child cases, so
     * inserting or moving a name shifts every case after it. Child names have no prefix because
     * they are matched against the local name.
     */
    private static final NameIndex elementNames =
        new NameIndex("text:index-scope", "text:relative-tab-stop-position", "text:ignore-case", "text:main-entry-style-name",
            "text:alphabetical-separators", "text:combine-entries", "text:combine-entries-with-dash", "text:combine-entries-with-pp",
            "text:use-keys-as-entries", "text:capitalize-entries", "text:comma-separated", "fo:language", "fo:country",
            "text:sort-algorithm", "index-title-template", "alphabetical-index-entry-template");

    public AlphabeticalIndex()
    {
        this.initialize();
    }

    /**
     * These are the defaults that the writer treats as implicit. For example, combineEntries
     * starts true, so it is written only after it has been set false, and then always as "false".
     */
    private void initialize()
    {
        this.indexScope = DEFAULT_INDEX_SCOPE;
        this.relativeTabStopPosition = true;
        this.ignoreCase = false;
        this.alphabeticalSeparators = false;
        this.combineEntries = true;
        this.combineEntriesWithDash = false;
        this.combineEntriesWithPp = true;
        this.useKeysAsEntries = false;
        this.capitalizeEntries = false;
        this.commaSeparated = false;
        this.entryTemplates = new List<IndexSection>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Starts the element named by prefix and localName; every attribute below belongs to it,
        // and endElement at the end closes it.
        writer.writeAttributeValue(prefix, localName, null);

        if (this.indexScope != DEFAULT_INDEX_SCOPE)
        {
            writer.writeAttributeUri("text:index-scope", SectionTypeMap.formatSectionType(this.indexScope));
        }

        // Written only when false, so the ternary always yields "false". In the same way,
        // ignoreCase below is written only when true and always as "true".
        if (!this.relativeTabStopPosition)
        {
            writer.writeAttributeUri("text:relative-tab-stop-position", relativeTabStopPosition ? "true" : "false");
        }

        if (this.ignoreCase)
        {
            writer.writeAttributeUri("text:ignore-case", ignoreCase ? "true" : "false");
        }

        if (this.mainEntryStyleName != null)
        {
            writer.writeAttributeUri("text:main-entry-style-name", this.mainEntryStyleName);
        }

        if (this.alphabeticalSeparators)
        {
            writer.writeAttributeUri("text:alphabetical-separators", alphabeticalSeparators ? "true" : "false");
        }

        if (!this.combineEntries)
        {
            writer.writeAttributeUri("text:combine-entries", combineEntries ? "true" : "false");
        }

        if (this.combineEntriesWithDash)
        {
            writer.writeAttributeUri("text:combine-entries-with-dash", combineEntriesWithDash ? "true" : "false");
        }

        if (!this.combineEntriesWithPp)
        {
            writer.writeAttributeUri("text:combine-entries-with-pp", combineEntriesWithPp ? "true" : "false");
        }

        if (this.useKeysAsEntries)
        {
            writer.writeAttributeUri("text:use-keys-as-entries", useKeysAsEntries ? "true" : "false");
        }

        if (this.capitalizeEntries)
        {
            writer.writeAttributeUri("text:capitalize-entries", capitalizeEntries ? "true" : "false");
        }

        if (commaSeparated)
        {
            writer.writeAttributeUri("text:comma-separated", commaSeparated ? "true" : "false");
        }

        if (this.language != null)
        {
            writer.writeAttributeUri("fo:language", this.language);
        }

        if (this.country != null)
        {
            writer.writeAttributeUri("fo:country", this.country);
        }
        if (this.sortAlgorithm != null)
        {
            writer.writeAttributeUri("text:sort-algorithm", this.sortAlgorithm);
        }

        // Child elements follow every attribute, the title template first and then the entry
        // templates, each under the text prefix whatever prefix this element itself got.
        if (indexTitleTemplate != null)
        {
            indexTitleTemplate.writeElement("text", writer, "index-title-template");
        }

        Iterator iterator = this.entryTemplates.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((IndexSection) iterator.next()).writeElement("text", writer, "alphabetical-index-entry-template");
            }
        }
        finally
        {
            // Runs even if writing an entry throws, and disposes the iterator when its type
            // implements IDisposable.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
       

        writer.endElement();
    }
    
    
}
