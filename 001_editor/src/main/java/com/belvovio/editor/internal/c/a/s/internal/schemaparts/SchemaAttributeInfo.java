/*
 * Schema context that stores a local name, a parsed language value and an array of schema facets.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.IXmlNamespaceResolver;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.XmlNamespaceManager;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.XmlQualifiedName;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.XmlSchemaFacet;

public class SchemaAttributeInfo extends SchemaContext {
    //region Properties
    private String localName;
    public final void setLocalName(String value) {
        this.localName = value;
    }

    private String language;
    public final void setLanguage(String value) {
        // The text is run through the datatype of the built-in language simple type, and the
        // parsed result is stored cast to String.
        language = ((String) languageType.getDatatype().parseValue(value, (XmlNamespaceManager) null,
                (IXmlNamespaceResolver) null));
    }

    /**
     * Looked up once from the built-in types by the qualified name language in the XML Schema
     * namespace.
     */
    private static CloneableTypeRef languageType = BuiltinSchemaTypes.getSimpleType(new XmlQualifiedName("language",
            "http://www.w3.org/2001/XMLSchema"));

    private XmlSchemaFacet[] facets;
    public final void setFacets(XmlSchemaFacet[] value) {
        this.facets = value;
    }
}
