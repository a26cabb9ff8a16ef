package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlNameTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;

import java.io.StringReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * The built parser context, with the document type declarations of its internal subset: getResolver
 * gives them (null when the context has no internal subset), and they make the reader over the
 * replacement text of a general entity.
 */
public class XmlParserContext extends com.belvovio.editor.internal.c.a.e.internal.xml.XmlParserContext {

    private EntityDeclarations declarations;

    public XmlParserContext(XmlNameTable nameTable, NamespaceContext2 namespaceManager, String internalSubset, int depth) {
        super(nameTable, namespaceManager, internalSubset, depth);
    }

    public EntityDeclarations getResolver() {
        String subset = getInternalSubset();
        if (subset == null || subset.length() == 0) {
            return null;
        }
        if (this.declarations == null || !subset.equals(this.declarations.subset)) {
            this.declarations = new EntityDeclarations(subset);
        }
        return this.declarations;
    }

    /**
     * The general entities declared in an internal subset. The JDK's parser reads the declarations.
     */
    public static final class EntityDeclarations {

        private final String subset;

        EntityDeclarations(String subset) {
            this.subset = subset;
        }

        /**
         * A reader over the replacement text of the entity, read as a fragment in the context; null
         * when the entity is not declared (or is external).
         */
        public XmlNodeReader resolveEntity(String name, XmlParserContext context) {
            XMLInputFactory factory = XMLInputFactory.newFactory();
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.TRUE);
            factory.setProperty(XMLInputFactory.IS_REPLACING_ENTITY_REFERENCES, Boolean.FALSE);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            String document = "<!DOCTYPE entity-root [" + this.subset + "]><entity-root>&" + name + ";</entity-root>";
            try {
                XMLStreamReader parser = factory.createXMLStreamReader(new StringReader(document));
                try {
                    while (parser.hasNext()) {
                        if (parser.next() == XMLStreamConstants.ENTITY_REFERENCE && name.equals(parser.getLocalName())) {
                            String text = parser.getText();
                            return text == null ? null : new XmlNodeReader(context.getBaseUri(), new StringReader2(text), 1, context);
                        }
                    }
                } finally {
                    parser.close();
                }
            } catch (XMLStreamException e) {
                // an undeclared entity is a well-formedness error of the probe document
                return null;
            }
            return null;
        }
    }
}
