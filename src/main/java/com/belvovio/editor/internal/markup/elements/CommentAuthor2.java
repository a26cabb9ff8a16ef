/*
 * Models a comment author with a GUID id, a display name, optional initials, user and provider
 * ids, and an optional extension list. Both constructors start the id at Guid2.EMPTY. The reader
 * constructor then takes the attributes, followed by the extLst child. writeElement writes the id
 * in braces and upper case, then the other attributes and the extension list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class CommentAuthor2 extends TextElementBase {
    /**
     * initDefaults and setId copy values into this object; only the attribute parser assigns a new
     * one.
     */
    private Guid2 id;
    private String name;
    private String initials;
    private String userId;
    private String providerId;
    private ExtensionList4 extensionList;

    public CommentAuthor2() {
        this.id = new Guid2();
        this.initDefaults();
    }

    public CommentAuthor2(final XmlReader2 reader) {
        this.id = new Guid2();
        // The id is set to Guid2.EMPTY before parsing, so a missing "id" attribute keeps
        // that default.
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(final String attrName, String attrValue) {
                // Attribute names are matched by position in ATTRIBUTE_NAMES, so "id" is 0 and
                // "providerId" is 4; other attributes return false.
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0:
                        id = new Guid2(attrValue);
                        return true;
                    case 1:
                        name = attrValue;
                        return true;
                    case 2:
                        initials = attrValue;
                        return true;
                    case 3:
                        userId = attrValue;
                        return true;
                    case 4:
                        providerId = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            public boolean accept(final XmlReader2 node) {
                // Children are looked up in the same table, where "extLst" sits at position 5, so
                // only that child is accepted.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 5:
                        extensionList = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void initDefaults() {
        // Copies the empty value into the existing id object instead of reassigning the field.
        Guid2.EMPTY.copyTo(this.id);
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        // Writes the id's string form upper-cased and wrapped in braces; a toString of ab-cd would
        // be written as {AB-CD}.
        writer.writeAttributeUri("id", StringHelper.concat(new String[]{"{", StringHelper.toUpper(this.id.copy().toString()), "}"}));
        writer.writeAttributeUri("name", this.name);
        // Initials are the only attribute here that is skipped when null.
        if (this.initials != null) {
            writer.writeAttributeUri("initials", this.initials);
        }
        writer.writeAttributeUri("userId", this.userId);
        writer.writeAttributeUri("providerId", this.providerId);
        if (this.extensionList != null) {
            // The extension list goes out under the "p188" prefix and the name "extLst", whatever
            // namespace the author element itself was given.
            this.extensionList.writeElement("p188", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final Guid2 getId() {
        return this.id;
    }

    public final void setId(Guid2 value) {
        // Copies through value.copyTo rather than storing value, so the field keeps the same Guid2
        // object; a null value throws NullPointerException.
        value.copyTo(this.id);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getInitials() {
        return this.initials;
    }

    public final void setInitials(String value) {
        this.initials = value;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String value) {
        this.userId = value;
    }

    public final String getProviderId() {
        return this.providerId;
    }

    public final void setProviderId(String value) {
        this.providerId = value;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("id", "name", "initials", "userId", "providerId", "extLst");

}
