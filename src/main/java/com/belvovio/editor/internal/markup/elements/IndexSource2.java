package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 Represents an object index element, holding an object-index-source and an
 index-body, used by the OASIS Open Document File specification. 
 
*/
public class IndexSource2 extends TextElementBase {

    /// <summary>
    /// The text style applied to this section of the document.
    /// </summary>
    private String styleName;

    /// <summary>
    /// The name of this section of the document.
    /// </summary>
    private String name;

    /// <summary>
    /// Whether this section of the document is protected against editing.
    /// </summary>
    private byte protectedFlag;

    /// <summary>
    /// A key that can be used to protect the section against editing
    /// by an application other than the original one.
    /// </summary>
    private String protectionKey;

    /// <summary>
    /// A child object containing settings that apply to the entire object.
    /// </summary>
    private IndexSettings2 objectIndexSource;

    /// <summary>
    /// A child element containing one or more child elements that represent
    /// the content of the document corresponding to the object.
    /// </summary>
    private ChildElementList indexBody;

    /// <summary>
    /// The list of attribute and child element names known to this type.
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex("text:style-name", "text:name", //$NON-NLS-1$ //$NON-NLS-2$
                                                                  "text:protected", "text:protection-key", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                                                  "object-index-source", "index-body"); //$NON-NLS-1$ //$NON-NLS-2$

    /// <summary>
    /// Creates a new instance and reads attributes and child-elements from
    /// <paramref name="reader" />.
    /// </summary>
    /// <param name="reader">An <see cref="XmlReader2" /> object.</param>
    public IndexSource2(final XmlReader2 reader) {
        // The attribute names carry their "text:" prefix, while the child names are matched by
        // local name only.
        super();

        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // text:style-name
                        styleName = value;
                        return true;

                    case 1: // text:name
                        // The qualifier is required because the handler parameter name shadows
                        // this field.
                        IndexSource2.this.name = value;
                        return true;

                    case 2: // text:protected
                        // protectedFlag is tri-state: -1 means absent, 1 is written as "true", and
                        // any other value as "false".
                        protectedFlag = parseBoolean(value);
                        return true;

                    case 3: // text:protection-key
                        protectionKey = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 4: // object-index-source
                        objectIndexSource = new IndexSettings2(reader);
                        break;

                    case 5: // index-body
                        indexBody = new ChildElementList(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /// <summary>
    /// Creates a new empty instance.
    /// </summary>
    public IndexSource2() {
        super();

        resetDefaults();
        // writeElement dereferences both children unconditionally, so the empty instance creates
        // them.
        objectIndexSource = new IndexSettings2();
        indexBody = new ChildElementList();
    }

    /// <summary>
    /// Resets the default values that are specified by the standard for this
    /// item.
    /// </summary>
    private void resetDefaults() {
        // -1 marks text:protected as absent so that writeElement leaves it out.
        protectedFlag = -1;
    }

    /// <summary>
    /// Writes the element represented by this instance to <paramref name="writer" />.
    /// </summary>
    /// <param name="prefix">The namespace prefix associated with this element.</param>
    /// <param name="writer">An <see cref="OoxmlUriWriter" /> object.</param>
    /// <param name="localName">The local-name of this element.</param>
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (styleName != null) {
            writer.writeAttributeUri("text:style-name", styleName); //$NON-NLS-1$
        }

        // text:name is always written, unlike the other attributes, which appear only when set.
        writer.writeAttributeUri("text:name", name); //$NON-NLS-1$

        if (protectedFlag != -1) {
            writer.writeAttributeUri("text:protected", protectedFlag == 1 ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (protectionKey != null) {
            writer.writeAttributeUri("text:protection-key", protectionKey);
        }

        // The children are written with the "text" prefix, object-index-source first and
        // index-body second, whatever the prefix argument is.
        objectIndexSource.writeElement("text", writer, "object-index-source"); //$NON-NLS-1$
        indexBody.writeElement("text", writer, "index-body"); //$NON-NLS-1$

        writer.writeEndElement();
    }
}
