/*
 * Models an index settings element: five scalar options read from attributes and two optional
 * template children, each kept in its own field. Both constructors call initialize first, so
 * options missing from the input keep their defaults. writeElement writes an option only when it
 * differs from that default, so defaults come back out as omitted attributes. Attribute and child
 * names share one name table, with positions 0 to 4 for attributes and 5 and 6 for children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class IndexElement extends TextElementBase {

    private int indexScope;
    private boolean relativeTabStopPosition;
    private boolean useCaption;
    private String captionSequenceName;
    private int captionSequenceFormat;
    private TextStyleRef indexTitleTemplate;
    private IndexEntry illustrationIndexTemplate;
    
    /**
     * Computed once by parsing the section type name document. writeElement compares against it to
     * decide whether the index scope is written.
     */
    public static final int DEFAULT_INDEX_SCOPE = SectionTypeMap.parseSectionType("document");
    
    private static final NameIndex attributeNames = new NameIndex(
            "text:index-scope",
            "text:relative-tab-stop-position",
            "text:use-caption",
            "text:caption-sequence-name",
            "text:caption-sequence-format",
            "index-title-template",
            "illustration-index-entry-template"
    );

    public IndexElement() {
        this.initialize();
    }

    public IndexElement(final XmlReader2 reader) {
        this.initialize();

        // Attributes are read before children. Both handlers switch on the shared table, so an
        // attribute carrying a child's name, or the reverse, falls to default and is rejected.
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (IndexElement.attributeNames.indexOf(name)) {
                    case 0:
                        indexScope = SectionTypeMap.parseSectionType(value);
                        return true;
                    case 1:
                        relativeTabStopPosition = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        useCaption = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        captionSequenceName = value;
                        return true;
                    case 4:
                        // The caption format goes through DataLabelTypes, and writeElement
                        // converts it back with toName.
                        captionSequenceFormat = DataLabelTypes.fromName(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                switch (IndexElement.attributeNames.indexOf(reader.getLocalName())) {
                    case 5:
                        // A repeated template child replaces the earlier one, so only the last is
                        // kept.
                        indexTitleTemplate = new TextStyleRef(reader);
                        break;
                    case 6:
                        illustrationIndexTemplate = new IndexEntry(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }
    
    private void initialize() {
        this.indexScope = IndexElement.DEFAULT_INDEX_SCOPE;
        this.relativeTabStopPosition = true;
        this.useCaption = true;
        // 0 means no caption format, so it is neither written nor converted.
        this.captionSequenceFormat = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        if (this.indexScope != IndexElement.DEFAULT_INDEX_SCOPE) {
            writer.writeAttributeUri("text:index-scope", SectionTypeMap.formatSectionType(this.indexScope));
        }

        // Because the default is true, this branch only ever writes false.
        if (!this.relativeTabStopPosition) {
            writer.writeAttributeUri("text:relative-tab-stop-position", this.relativeTabStopPosition ? "true" : "false");
        }

        if (!this.useCaption) {
            writer.writeAttributeUri("text:use-caption", this.useCaption ? "true" : "false");
        }

        if (this.captionSequenceName != null) {
            writer.writeAttributeUri("text:caption-sequence-name", this.captionSequenceName);
        }

        if (this.captionSequenceFormat != 0) {
            writer.writeAttributeUri("text:caption-sequence-format", DataLabelTypes.toName(this.captionSequenceFormat));
        }

        if (this.indexTitleTemplate != null) {
            this.indexTitleTemplate.writeElement("text", writer, "index-title-template");
        }

        // Templates are written after all attributes, in the fixed order title then illustration
        // entry, whatever order the input had.
        if (this.illustrationIndexTemplate != null) {
            this.illustrationIndexTemplate.writeElement("text", writer, "illustration-index-entry-template");
        }

        writer.endElement();
    }
}
