/*
 * Collects schemaRef child elements as SignatureUri objects, parsed from the reader or created
 * with addSchemaRef. It writes each one back as ds:schemaRef inside this element, in list order.
 * The filter declines child elements with any other local name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SchemaRefsElement extends TextElementBase {
    /**
     * Created by initItems in both constructors, so it is never null for a constructed instance.
     */
    private List<SignatureUri> schemaRefs;
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex elementNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("schemaRef");
    
    public SchemaRefsElement(final XmlReader2 reader) {
        this.initItems();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Uses the reader's local name, so the prefix on schemaRef does not affect
                // matching.
                switch (SchemaRefsElement.elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        final SignatureUri signatureUri = new SignatureUri(reader);
                        SchemaRefsElement.this.schemaRefs.addItem(signatureUri);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public SchemaRefsElement() {
        this.initItems();
    }
    
    private void initItems() {
        this.schemaRefs = new List<SignatureUri>();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        final Iterator<SignatureUri> iterator = this.schemaRefs.iterator();
        try {
            while (iterator.hasNext()) {
                // Every entry is written with the fixed prefix ds, whatever prefix was given for
                // this element.
                iterator.next().writeElement("ds", writer, "schemaRef");
            }
        } finally {
            // Runs even if a write throws, disposing the iterator when it supports that.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Appends an empty entry and returns it, so the caller can fill it in before writing.
     */
    public final SignatureUri addSchemaRef() {
        final SignatureUri signatureUri = new SignatureUri();
        this.schemaRefs.addItem(signatureUri);
        return signatureUri;
    }
    
    public final SignatureUri[] getSchemaRefs() {
        return this.schemaRefs.toArray(new SignatureUri[0]);
    }

}
