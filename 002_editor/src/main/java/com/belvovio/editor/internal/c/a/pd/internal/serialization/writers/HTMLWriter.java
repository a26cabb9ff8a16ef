/*
 * Serializes DOM nodes as HTML markup by overriding the DOMWriter hooks. An element's start tag is
 * written in two calls: the opening bracket and the name go out before the attributes, and the
 * closing bracket goes out after them. endWrite then emits the end tag unless the element is void.
 * Attribute names are written with a leading space and a trailing '=', while serializeAttrValue
 * returns the escaped value text to its caller. Text and attribute values share escapeString,
 * which replaces characters with entities in a pooled builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.common.PoolFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;

@DocReference(id = "T:Aspose.Html.Serialization.Writers.HTMLWriter")
@ApiType
class HTMLWriter extends DOMWriter {

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Writers.HTMLWriter.#ctor(TextWriter)")
    public HTMLWriter(BaseTextWriter writer) {
        // Every writeChar and writeString call in this class writes to the text writer passed
        // here.
        super(writer);
    }

    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Writers.HTMLWriter.BeginWriteAfterAttrs(Element,SerializationContext)")
    @Override
    public void beginWriteAfterAttrs(Element element, SerializationContext context) {
        // This only closes the start tag. Any attributes have already been written between
        // beforeAttrs and this call, so the base writer's call order must be kept.
        writeChar('>');
    }

    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Writers.HTMLWriter.BeginWriteBeforeAttrs(Element,SerializationContext)")
    @Override
    public void beginWriteBeforeAttrs(Element element, SerializationContext context) {
        writeChar('<');

        // Elements in the HTML or XHTML namespace are written by local name alone. Any other
        // element, such as one from a foreign vocabulary, is written by its qualified name, which
        // keeps its prefix.
        if (Strings.areEqual(DomConstants.Namespaces.HTML, element.getNamespaceURI()) || Strings.areEqual(DomConstants.Namespaces.XHTML, element.getNamespaceURI())) {
            writeString(element.getLocalName());
        } else {
            writeString(element.getQualifiedName().getQualifiedName());
        }
    }

    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Writers.HTMLWriter.EndWrite(Element,SerializationContext)")
    @Override
    public void endWrite(Element element, SerializationContext context) {
        // Void elements get no end tag, so their start tag stands alone. All other elements are
        // closed using the local name.
        if (!element._Tag.isVoidElement()) {
            writeChar('<');
            writeChar('/');
            writeString(element.getLocalName());
            writeChar('>');
        }
    }

    @ApiType
    @DocReference(id = "M:Aspose.Html.Serialization.Writers.HTMLWriter.EscapeString(string,bool)")
    final String escapeString(String value, boolean isAttribute) {
        // The builder is leased from a shared pool and handed back in the finally block, even when
        // an exception is thrown. Because of this, nothing may keep a reference to it after
        // toString.
        ObjectPool.Lease lease = PoolFactory.getStringBuilderPool().lease();
        try {
            TextBuilder2 output = (TextBuilder2) lease.getValue();
            for (int i = 0; i < value.length(); i++) {
                char val = value.charAt(i);
                // The ampersand and the no-break space are escaped in both modes. The double quote
                // is escaped only for attributes, and angle brackets only for text. For example,
                // "a<b & c" becomes "a&lt;b &amp; c" as text, but "a<b &amp; c" as an attribute
                // value.
                if (CharHelper.areEqual(val, '&')) {
                    output.append("&amp;");
                } else if (CharHelper.areEqual(val, '\u00a0')) {
                    output.append("&nbsp;");
                } else if (isAttribute && CharHelper.areEqual(val, '\"')) {
                    output.append("&quot;");
                } else if (!isAttribute && CharHelper.areEqual(val, '<')) {
                    output.append("&lt;");
                } else if (!isAttribute && CharHelper.areEqual(val, '>')) {
                    output.append("&gt;");
                } else {
                    output.append(val);
                }
            }

            return output.toString();
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Writers.HTMLWriter.SerializeAttrValue(string,SerializationContext)")
    @Override
    public String serializeAttrValue(String value, SerializationContext context) {
        // A null value becomes the empty string without ever reaching escapeString.
        if (value == null) {
            return Strings.EMPTY;
        }

        return escapeString(value, true);
    }

    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Writers.HTMLWriter.Write(Comment,SerializationContext)")
    @Override
    public void writeComment(Comment comment, SerializationContext context) {
        // The comment data is written as it is, without going through escapeString.
        writeString("<!--");
        writeString(comment.getData());
        writeString("-->");
    }

    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Writers.HTMLWriter.Write(Text,SerializationContext)")
    @Override
    public void writeText(Text text, SerializationContext context) {
        // Text inside raw-text elements (node type 1 = element parent) is written without escaping;
        // for the last tag this also depends on the 0x80 security flag of the browsing context.
        if (((text.getParentNode().getNodeType() == 1 && (Equality.areEqual(text.getParentElement()._Tag, DomConstants.HtmlTagNames.STYLE) || (Equality.areEqual(text.getParentElement()._Tag, DomConstants.HtmlTagNames.SCRIPT) || (Equality.areEqual(text.getParentElement()._Tag, DomConstants.HtmlTagNames.XMP) || (Equality.areEqual(text.getParentElement()._Tag, DomConstants.HtmlTagNames.IFRAME) || (Equality.areEqual(text.getParentElement()._Tag, DomConstants.HtmlTagNames.NOEMBED) || (Equality.areEqual(text.getParentElement()._Tag, DomConstants.HtmlTagNames.NOFRAMES) || (Equality.areEqual(text.getParentElement()._Tag, DomConstants.HtmlTagNames.PLAINTEXT) || (Equality.areEqual(text.getParentElement()._Tag, DomConstants.HtmlTagNames.NOSCRIPT) && (((BrowsingContext) text.getOwnerDocument().getContext()).getSecurity() & 0x80) == 0))))))))))) {
            // This is the raw-text branch. For example, script data "a<b" stays "a<b" and goes
            // straight to the formatter. The parent node type is checked before getParentElement
            // is used, so text whose parent is not an element falls through to the escaped branch.
            // Of the listed tags, only NOSCRIPT also depends on the security flag.
            writeString(context.getTextFormatter().formatText(text.getData(), context));
        } else {
            // Escaping happens before formatting, so the formatter receives entities such as &lt;
            // rather than the raw characters.
            writeString(context.getTextFormatter().formatText(escapeString(text.getData(), false), context));
        }
    }

    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Writers.HTMLWriter.WriteName(Attr,SerializationContext)")
    @Override
    public boolean writeName(Attr attr, SerializationContext context) {
        // The leading space separates this name from the tag name or from the previous attribute.
        // The trailing '=' means the caller writes the value right after the name. The method
        // always returns true.
        writeChar(' ');

        // An attribute with no namespace is written by its local name. An attribute in the XLink,
        // XML or XMLNS namespace gets that namespace's fixed prefix, whatever prefix the attribute
        // itself carries. In the XML namespace, a local name equal to the XML prefix is written as
        // the bare prefix. Any other namespace falls back to getName. For example, an XLink
        // attribute with local name "href" is written as the XLink prefix, a colon, and "href".
        if (attr.getNamespaceURI() == null) {
            writeString(attr.getLocalName());
        } else if (Strings.areEqual(DomConstants.Namespaces.XLINK, attr.getNamespaceURI())) {
            writeString(Strings.concat(new String[]{DomConstants.Namespaces.XLINK_PREFIX, ":", attr.getLocalName()}));
        } else if (Strings.areEqual(DomConstants.Namespaces.XML_NAMESPACE, attr.getNamespaceURI())) {
            writeString(Strings.areEqual(attr.getLocalName(), DomConstants.Namespaces.XML_PREFIX) ? DomConstants.Namespaces.XML_PREFIX : Strings.concat(new String[]{DomConstants.Namespaces.XML_PREFIX, ":", attr.getLocalName()}));
        } else if (Strings.areEqual(DomConstants.Namespaces.XMLNS_NAMESPACE, attr.getNamespaceURI())) {
            writeString(Strings.concat(new String[]{DomConstants.Namespaces.XMLNS_PREFIX, ":", attr.getLocalName()}));
        } else {
            writeString(attr.getName());
        }

        writeChar('=');

        return true;
    }
}
