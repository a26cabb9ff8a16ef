/*
 * Holds a numeric id and an optional creation GUID for an element, read from the id and creationId
 * attributes. On write, id is always emitted, and creationId is emitted in braces only when the
 * GUID differs from the empty value. Each instance starts from a copy of the shared empty GUID, so
 * that comparison works for elements built either way.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ObjectIdElement extends TextElementBase {
    private long id;
    private Guid2 creationId;
    
    /**
     * The shared empty GUID; instances copy its value into their own Guid2 rather than referencing
     * it.
     */
    public final static Guid2 emptyCreationId = Guid2.EMPTY.copy();
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("id", "creationId");
    
    public ObjectIdElement(final XmlReader2 reader) {
        // A fresh Guid2 must exist before initCreationId copies into it.
        this.creationId = new Guid2();
        this.initCreationId();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (ObjectIdElement.attributeNames.indexOf(name)) {
                    case 0: {
                        ObjectIdElement.this.id = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        // Replaces the initialised GUID with one parsed from the attribute text.
                        ObjectIdElement.this.creationId = new Guid2(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipElement(reader);
    }
    
    public ObjectIdElement() {
        this.creationId = new Guid2();
        this.initCreationId();
    }
    
    private void initCreationId() {
        ObjectIdElement.emptyCreationId.copyTo(this.creationId);
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Always written, as 0 when the id was never set.
        writer.writeAttributeUri("id", XmlConvert.toXmlString(this.id));
        if (!Guid2.areEqual(this.creationId, ObjectIdElement.emptyCreationId)) {
            // If the GUID's string form is ab-cd, the attribute becomes {AB-CD}: upper-cased and
            // wrapped in braces.
            writer.writeAttributeUri("creationId", StringHelper.concat(new String[] { "{", StringHelper.toUpperCase(this.creationId.copy().toString()), "}" }));
        }
        writer.writeEndElement();
    }
    
    public final long getId() {
        return this.id;
    }
    
    public final void setId(final long id) {
        this.id = id;
    }
}
