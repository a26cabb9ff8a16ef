package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.utils.XmlNameUtils;

/**
 * Represents a qualified and normalized name of a node.
 */
public class QualifiedName {

    /**
     * Both names are built lazily and cached on first read. The parts they are built from are set
     * only in the constructor, so the caches never go stale.
     */
    private String qualifiedName;
    private String normalizedName;

    private String localName;
    private String namespaceUri;
    private HtmlDocument ownerDocument;
    private String prefix;

    /**
     * Initializes a new instance of the QualifiedName class.
     *
     * @param name          This is the simple local name without prefixes.
     * @param prefix        This is the prefix for the qualified name.
     * @param namespaceUri  This is the namespace URI for the qualified name.
     * @param ownerDocument The owning document for the name.
     */
    protected QualifiedName(String prefix, String name, String namespaceUri, HtmlDocument ownerDocument) {
        // Only non-null parts are interned and stored. A null argument leaves its field null.
        if (prefix != null) {
            setPrefix(DomConstants.InternedStrings.intern(prefix));
        }
        if (name != null) {
            setLocalName(DomConstants.InternedStrings.intern(name));
        }
        if (namespaceUri != null) {
            setNamespaceURI(DomConstants.InternedStrings.intern(namespaceUri));
        }
        setOwnerDocument(ownerDocument);
    }

    /**
     * <p>Initializes a new instance of the QualifiedName class.</p>
     * <p><font color="red"><b>NOTE: Use this method instead of constructor.</b></font></p>
     *
     * @param name          This is the simple local name without prefixes.
     * @param prefix        This is the prefix for the qualified name.
     * @param namespaceUri  This is the namespace URI for the qualified name.
     * @param ownerDocument The owning document for the name.
     */
    public static QualifiedName create(String name, String prefix, String namespaceUri, HtmlDocument ownerDocument) {
        return new QualifiedName(prefix, name, namespaceUri, ownerDocument);
    }

    /**
     * <p>Initializes a new instance of the QualifiedName class.</p>
     * <p><font color="red"><b>NOTE: Use this method instead of constructor.</b></font></p>
     *
     * @param namespaceUri  This is the namespace URI for the qualified name.
     * @param qualifiedName This is the full qualified name including prefixes.
     * @param ownerDocument The owning document for the name.
     */
    public static QualifiedName create(String namespaceUri, String qualifiedName, HtmlDocument ownerDocument) {
        String localName = null;
        String prefix = null;

        // Single-element arrays act as out parameters, and splitQualifiedName overwrites all three
        // slots.
        String[] uriStr = new String[]{namespaceUri};
        String[] prefixStr = new String[]{prefix};
        String[] nameStr = new String[]{localName};

        // Invalid names throw here, before any instance is created.
        splitQualifiedName(qualifiedName, uriStr, prefixStr, nameStr, ownerDocument);

        namespaceUri = uriStr[0];
        prefix = prefixStr[0];
        localName = nameStr[0];

        return QualifiedName.create(localName, prefix, namespaceUri, ownerDocument);
    }

    /**
     * Splits a qualified name into a namespace URI, prefix and name.
     *
     * @param qualifiedName The qualified name to be split.
     * @param namespaceUri  This is the initial namespace URI.
     * @param prefix        This is the initial prefix.
     * @param name          This is the initial name.
     * @param ownerDocument The owning document.
     */
    public static void splitQualifiedName(String qualifiedName, String[] namespaceUri, String[] prefix, String[] name,
                                          HtmlDocument ownerDocument) {
        //NOTE: NamespaceURIs should not be empty, but null. However, for comfort we accept both.
        if (StringUtil.isNullOrEmpty(namespaceUri[0])) {
			// An empty namespace URI is treated as null, so the prefix checks below see both the
			// same way.
			namespaceUri[0] = null;
		}

        //Check for the correct naming
        if (!XmlNameUtils.isXmlName(qualifiedName)) {
			// Checking order decides the error type. A string that is not a name gives
			// InvalidCharacterError. A valid name that is not a QName gives NamespaceError.
			throw DOMExceptionFactory.createInvalidCharacterError();
		}
		
        if (!XmlNameUtils.isQualifiedName(qualifiedName)) {
			throw DOMExceptionFactory.createNamespaceError();
		}
		
        //Find & check prefix and name
        int index = StringUtil.indexOf(qualifiedName,  ':');

        // Only a colon after the first character splits the name. For example, "svg:rect" gives
        // prefix "svg" and name "rect".
        if (index > 0) {
            prefix[0] = StringUtil.substring(qualifiedName, 0, index);
            name[0] = StringUtil.substring(qualifiedName, index + 1);
        } else {
            prefix[0] = null;
            name[0] = qualifiedName;
        }
		
        // A prefixed name needs a namespace, so "svg:rect" with a null or empty URI throws.
        if (prefix[0] != null && namespaceUri[0] == null) {
			throw DOMExceptionFactory.createNamespaceError();
		}
		
        // The xml prefix is allowed only with the XML namespace.
        if (StringUtil.areEqual(DomConstants.Namespaces.XML_PREFIX, prefix[0])
                && !StringUtil.areEqual(DomConstants.Namespaces.XML_NAMESPACE, namespaceUri[0])) {
			throw DOMExceptionFactory.createNamespaceError();
		}
		
        // The xmlns prefix, or the bare name xmlns, is allowed only with the XMLNS namespace.
        if ((StringUtil.areEqual(DomConstants.Namespaces.XMLNS_PREFIX, prefix[0])
                || StringUtil.areEqual(DomConstants.Namespaces.XMLNS_PREFIX, qualifiedName))
                && !StringUtil.areEqual(DomConstants.Namespaces.XMLNS_NAMESPACE, namespaceUri[0])) {
			throw DOMExceptionFactory.createNamespaceError();
		}
		
        // The reverse also holds: the XMLNS namespace is allowed only with the xmlns prefix or the
        // bare name xmlns.
        if (StringUtil.areEqual(DomConstants.Namespaces.XMLNS_NAMESPACE, namespaceUri[0])
                && !StringUtil.areEqual(DomConstants.Namespaces.XMLNS_PREFIX, prefix[0])
                && !StringUtil.areEqual(DomConstants.Namespaces.XMLNS_PREFIX, qualifiedName)) {
			throw DOMExceptionFactory.createNamespaceError();
		}
    }

    /**
     * Gets the local name of the qualified name.
     *
     * @return The local name of the node.
     */
    public String getLocalName() {
        return localName;
    }

    private void setLocalName(String localName) {
        this.localName = localName;
    }

    /**
     * Gets the qualified name of the qualified name.
     *
     * @return The qualified name of the node.
     */
    public String getQualifiedName() {
        if (qualifiedName == null) {
            String qName;
            // With prefix "svg" and local name "rect" this yields "svg:rect". With no prefix it
            // yields the local name alone.
            if (!StringUtil.isNullOrEmpty(getPrefix())) {
                if (!StringUtil.isNullOrEmpty(getLocalName())) {
                    qName = StringUtil.concat(new String[]{getPrefix(), ":", getLocalName()});
                } else {
					qName = getPrefix();
				}
            } else {
				qName = getLocalName();
			}

            if (qName == null) {
				qName = getOwnerDocument().getNameTable().intern(qName);
			}

            qualifiedName = qName;
        }

        return qualifiedName;
    }

    /**
     * Gets the normalized name of the qualified name.
     *
     * @return The qualified name of the node in normalized form. In HTML and XHTML documents the result is in lower case.
     */
    public String getNormalizedName() {
        // The value is cached using the owner document's MIME type at the first call, and it needs
        // a non-null owner document. For HTML and XHTML, "DIV" becomes "div". Other types keep
        // their case.
        if (normalizedName == null) {
            String nName = getQualifiedName();
            MimeType contentType = getOwnerDocument().getMimeType();

            if (MimeType.op_Equality(DomConstants.MimeTypes.HTML,  contentType) 
					|| MimeType.op_Equality(DomConstants.MimeTypes.XHTML,  contentType)) {
				nName = StringUtil.toLowerCase(nName);
			}

            normalizedName = nName;
        }

        return normalizedName;
    }

    /**
     * Gets the namespace URI of the qualified name.
     *
     * @return The namespace URI of the node.
     */
    public String getNamespaceURI() {
        return namespaceUri;
    }

    private void setNamespaceURI(String namespaceUri) {
        this.namespaceUri = namespaceUri;
    }

    /**
     * Gets the owner document for which we define the qualified name.
     *
     * @return The owner document of the node.
     */
    public HtmlDocument getOwnerDocument() {
        return ownerDocument;
    }

    private void setOwnerDocument(HtmlDocument ownerDocument) {
        this.ownerDocument = ownerDocument;
    }

    /**
     * Gets the namespace prefix of the qualified name.
     *
     * @return The namespace prefix of the node.
     */
    public String getPrefix() {
        return prefix;
    }

    private void setPrefix(String v) {
        prefix = v;
    }
}
