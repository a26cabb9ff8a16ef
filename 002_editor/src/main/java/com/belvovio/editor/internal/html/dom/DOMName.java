/*
 * A qualified DOM name made of a prefix, a local name and a namespace URI, tied to an owner
 * document. The three-argument create passes the qualified name through validateAndExtract, which
 * splits it and enforces the namespace rules before the instance is built; the four-argument
 * create skips all checks. getName and getTagName build their strings lazily on first call and
 * cache them. getTagName depends on getName and on the owner document's MIME type, so the owner
 * document must be set before either getter that consults it is called.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.utils.XmlNameUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate;

@FormatTemplate(format = "{Name}")
@DocReference(name = "T:Aspose.Html.Dom.DOMName")
@ApiMember
public class DOMName {

    /**
     * Lazily filled by getName; null until its first call.
     */
    @DocReference(name = "F:Aspose.Html.Dom.DOMName.name")
    @ApiField
    private String name;

    /**
     * Lazily filled by getTagName; once set, it no longer follows later changes to the document's
     * MIME type.
     */
    @DocReference(name = "F:Aspose.Html.Dom.DOMName.tagName")
    @ApiField
    private String tagName;

    private String localName;

    private String namespaceUri;

    private Document2 ownerDocument;

    private String prefix;

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.LocalName")
    @ApiMember
    @ApiOverride
    public final String getLocalName() {
        return this.localName;
    }

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.LocalName")
    @ApiMember
    @ApiOverride
    private void setLocalName(String value) {
        this.localName = value;
    }

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.Name")
    @ApiExposed
    @ApiMember
    @ApiOverride
    public String getName() {
        if (this.name == null) {
            // For example, prefix "svg" with local name "rect" gives "svg:rect". A prefix with a
            // null or empty local name gives the prefix alone. No prefix gives the local name
            // alone, which may itself be null.
            String name = !Strings.isNullOrEmpty(getPrefix()) ? (!Strings.isNullOrEmpty(getLocalName()) ? Strings.concat(new String[]{getPrefix(), ":", getLocalName()}) : getPrefix()) : getLocalName();
            if (name == null) {
                name = getOwnerDocument().getNameTable().add(name);
            }
            // The cache stays consistent because the prefix and local name have private setters
            // called only from the constructor, so they never change after construction.
            this.name = name;
        }

        return this.name;
    }

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.NamespaceURI")
    @ApiMember
    @ApiOverride
    public final String getNamespaceURI() {
        return this.namespaceUri;
    }

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.NamespaceURI")
    @ApiMember
    @ApiOverride
    private void setNamespaceURI(String value) {
        this.namespaceUri = value;
    }

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.OwnerDocument")
    @ApiMember
    @ApiOverride
    public final Document2 getOwnerDocument() {
        return this.ownerDocument;
    }

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.OwnerDocument")
    @ApiMember
    @ApiOverride
    private void setOwnerDocument(Document2 value) {
        this.ownerDocument = value;
    }

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.Prefix")
    @ApiMember
    @ApiOverride
    public final String getPrefix() {
        return this.prefix;
    }

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.Prefix")
    @ApiMember
    @ApiOverride
    private void setPrefix(String value) {
        this.prefix = value;
    }

    @DocReference(name = "P:Aspose.Html.Dom.DOMName.TagName")
    @ApiExposed
    @ApiMember
    @ApiOverride
    public String getTagName() {
        if (this.tagName == null) {
            String name = getName();
            // Reads the owner document's MIME type, so a null owner document makes this throw
            // NullPointerException on first call.
            MimeType mimeType = getOwnerDocument().getMimeType();
            // For either of the two HTML MIME types the name is upper-cased with invariant rules,
            // so "div" becomes "DIV". Any other MIME type keeps the case of getName.
            if (MimeType.op_Equality(DomConstants.MimeTypes.HTML, mimeType) || MimeType.op_Equality(HtmlConstants.MimeTypes.HTML_ALTERNATIVE, mimeType)) {
                name = Strings.toUpperInvariant(name);
            }

            this.tagName = name;
        }

        return this.tagName;
    }

    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.DOMName.#ctor(string,string,string,Document)")
    protected DOMName(String prefix, String localName, String namespaceUri, Document2 ownerDocument) {
        // Each non-null component goes through InternedStrings.intern; null components skip it and
        // stay null.
        if (prefix != null) {
            setPrefix(DomConstants.InternedStrings.intern(prefix));
        }

        if (localName != null) {
            setLocalName(DomConstants.InternedStrings.intern(localName));
        }

        if (namespaceUri != null) {
            setNamespaceURI(DomConstants.InternedStrings.intern(namespaceUri));
        }

        setOwnerDocument(ownerDocument);
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Dom.DOMName.Create(string,string,Document)")
    @ApiStatic
    static DOMName create(String namespaceUri, String qualifiedName, Document2 ownerDocument) {
        String prefix = null;
        String localName = null;
        // One-element arrays serve as out parameters, letting validateAndExtract hand back the
        // normalized namespace, prefix and local name.
        String[] namespaceUriRef = new String[]{namespaceUri};
        String[] prefixRef = new String[]{prefix};
        String[] localNameRef = new String[]{localName};
        validateAndExtract(qualifiedName, namespaceUriRef, prefixRef, localNameRef, ownerDocument);
        namespaceUri = namespaceUriRef[0];
        prefix = prefixRef[0];
        // The four-argument create takes the local name first and the prefix second, the reverse
        // of the constructor's order, so the arguments are passed accordingly.
        return create(localNameRef[0], prefix, namespaceUri, ownerDocument);
    }

    @DocReference(name = "M:Aspose.Html.Dom.DOMName.Create(string,string,string,Document)")
    @ApiMember
    @ApiStatic
    public static DOMName create(String localName, String prefix, String namespaceUri, Document2 ownerDocument) {
        return new DOMName(prefix, localName, namespaceUri, ownerDocument);
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Dom.DOMName.ValidateAndExtract(string,string,string,string,Document)")
    @ApiStatic
    static void validateAndExtract(String qualifiedName, String[] namespaceUri, String[] prefix, String[] localName, Document2 ownerDocument) {
        // An empty namespace is normalized to null, so the later checks treat "" the same as no
        // namespace.
        if (Strings.isNullOrEmpty(namespaceUri[0])) {
            namespaceUri[0] = null;
        }

        // This character check runs before the qualified-name check, so a name that is not even a
        // valid XML name reports InvalidCharacterError rather than a namespace error.
        if (!XmlNameUtils.isXmlName(qualifiedName)) {
            ExceptionHelper.throwInvalidCharacterError();
        }

        if (!XmlNameUtils.isQualifiedName(qualifiedName)) {
            ExceptionHelper.throwNamespaceError();
        }

        int index;
        // Splits at the first colon. For example, "xlink:href" gives prefix "xlink" and local name
        // "href", while "div" gives a null prefix and local name "div".
        if ((index = Strings.indexOf(qualifiedName, ':')) > 0) {
            prefix[0] = Strings.substring(qualifiedName, 0, index);
            localName[0] = Strings.substring(qualifiedName, index + 1);
        } else {
            prefix[0] = null;
            localName[0] = qualifiedName;
        }

        // A prefixed name is rejected unless a non-empty namespace was given.
        if (prefix[0] != null && namespaceUri[0] == null) {
            ExceptionHelper.throwNamespaceError();
        }

        // The XML prefix is allowed only together with the XML namespace constant.
        if (Strings.areEqual(DomConstants.Namespaces.XML_PREFIX, prefix[0]) && !Strings.areEqual(DomConstants.Namespaces.XML_NAMESPACE, namespaceUri[0])) {
            ExceptionHelper.throwNamespaceError();
        }

        // Either the XMLNS prefix or a whole name equal to it requires the XMLNS namespace.
        if ((Strings.areEqual(DomConstants.Namespaces.XMLNS_PREFIX, prefix[0]) || Strings.areEqual(DomConstants.Namespaces.XMLNS_PREFIX, qualifiedName)) && !Strings.areEqual(DomConstants.Namespaces.XMLNS_NAMESPACE, namespaceUri[0])) {
            ExceptionHelper.throwNamespaceError();
        }

        // The converse of the previous rule: the XMLNS namespace is accepted only when the prefix
        // or the whole name is the XMLNS prefix.
        if (Strings.areEqual(DomConstants.Namespaces.XMLNS_NAMESPACE, namespaceUri[0]) && !Strings.areEqual(DomConstants.Namespaces.XMLNS_PREFIX, prefix[0]) && !Strings.areEqual(DomConstants.Namespaces.XMLNS_PREFIX, qualifiedName)) {
            ExceptionHelper.throwNamespaceError();
        }
    }
}
