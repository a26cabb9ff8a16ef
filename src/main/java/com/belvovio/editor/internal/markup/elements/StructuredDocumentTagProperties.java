/*
 * Reads the children of a w:sdtPr element into typed fields and writes them back as
 * WordprocessingML. The reading constructor gives readChildren a filter. The filter looks up each
 * child's local name in CHILD_NAMES and uses that position to build the matching element class.
 * writeElement walks the fields in a fixed order and skips nulls. The kind child is wrapped in a
 * NamedObject, so classes shared by several names still write back under the name that was read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Structured document tag properties (w:sdtPr). The common children are kept one field each; the
 * one child naming the tag's kind (date, comboBox, text, picture...) is kept with its element name.
 */
public class StructuredDocumentTagProperties extends TextElementBase
{
    /**
     * Fields of the same class, such as alias and tag or the three WordIntValue fields, differ
     * only by the element name writeElement gives them.
     */
    private RunProperties2 runProperties;
    private WordValueElement alias;
    private WordValueElement tag;
    private WordIntValue id;
    private IntValueElement3 lock;
    private DocPartContainer placeholder;
    private ValueElement2 temporary;
    private ValueElement2 showingPlaceholder;
    private CustomXmlDataRef dataBinding;
    private WordIntValue label;
    private WordIntValue tabIndex;
    /**
     * The kind child; a later one replaces an earlier one.
     */
    private NamedObject kind;

    public StructuredDocumentTagProperties(final XmlReader2 reader)
    {
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Case numbers are CHILD_NAMES positions; a repeated child replaces the earlier one.
                String name = reader.getLocalName();
                // For example, a child named date is at position 13, so it becomes an SdtDate
                // stored in kind under the name date, while rPr at position 0 fills runProperties.
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0: runProperties = new RunProperties2(reader); break;
                    case 1: alias = new WordValueElement(reader); break;
                    case 2: tag = new WordValueElement(reader); break;
                    case 3: id = new WordIntValue(reader); break;
                    case 4: lock = new IntValueElement3(reader); break;
                    case 5: placeholder = new DocPartContainer(reader); break;
                    case 6: temporary = new ValueElement2(reader); break;
                    case 7: showingPlaceholder = new ValueElement2(reader); break;
                    case 8: dataBinding = new CustomXmlDataRef(reader); break;
                    case 9: label = new WordIntValue(reader); break;
                    case 10: tabIndex = new WordIntValue(reader); break;
                    // docPartObj and docPartList both become DocPartProperties, and only the kept
                    // name tells them apart when writing.
                    case 11:
                    case 12: kind = new NamedObject(name, new DocPartProperties(reader)); break;
                    case 13: kind = new NamedObject(name, new SdtDate(reader)); break;
                    // comboBox and dropDownList share ListItemsElement in the same way.
                    case 14:
                    case 15: kind = new NamedObject(name, new ListItemsElement(reader)); break;
                    case 16: kind = new NamedObject(name, new MultiLineElement(reader)); break;
                    // The six names from equation to bibliography are all read as BlankElement, so
                    // the stored name is the only record of which one it was.
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22: kind = new NamedObject(name, new BlankElement(reader)); break;
                    // Any other index returns false, so the child is reported as not accepted and
                    // no field changes.
                    default: return false;
                }
                return true;
            }
        });
    }

    /**
     * Leaves every field null, so writing this object produces the element with no children.
     */
    public StructuredDocumentTagProperties()
    {
    }

    /**
     * Children are written in schema order, the kind child last; absent ones are skipped.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // The outer element takes the caller's prefix and name, while every child below is written
        // with the fixed prefix w.
        writer.writeAttributeValue(prefix, localName, null);
        if (this.runProperties != null)
            this.runProperties.writeElement("w", writer, "rPr");
        if (this.alias != null)
            this.alias.writeElement("w", writer, "alias");
        if (this.tag != null)
            this.tag.writeElement("w", writer, "tag");
        if (this.id != null)
            this.id.writeElement("w", writer, "id");
        if (this.lock != null)
            this.lock.writeElement("w", writer, "lock");
        if (this.placeholder != null)
            this.placeholder.writeElement("w", writer, "placeholder");
        if (this.temporary != null)
            this.temporary.writeElement("w", writer, "temporary");
        if (this.showingPlaceholder != null)
            this.showingPlaceholder.writeElement("w", writer, "showingPlcHdr");
        if (this.dataBinding != null)
            this.dataBinding.writeElement("w", writer, "dataBinding");
        if (this.label != null)
            this.label.writeElement("w", writer, "label");
        if (this.tabIndex != null)
            this.tabIndex.writeElement("w", writer, "tabIndex");
        // The kind child is written under its stored name, so a comboBox that was read in goes
        // back out as w:comboBox.
        if (this.kind != null)
            this.kind.getElement().writeElement("w", writer, this.kind.getName());
        writer.writeEndElement();
    }

    /**
     * Positions 0 to 10 fill the single fields and 11 to 22 name the kind child; the switch labels
     * depend on this order.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "rPr", "alias", "tag", "id", "lock", "placeholder", "temporary", "showingPlcHdr", "dataBinding",
            "label", "tabIndex",
            "docPartObj", "docPartList", "date", "comboBox", "dropDownList", "text",
            "equation", "picture", "richText", "citation", "group", "bibliography");
}
