/*
 * Supplies the HTML forms for the MarkupWriter hooks, each writing straight to the base class
 * writer. These cover a doctype that always names html, text written as is, comments, CDATA
 * sections, and start tags with attributes. Entity, entity reference, notation and processing
 * instruction nodes produce no output. End tags are written only for elements with non-empty
 * namespace info, so other elements get a start tag alone.
 */
package com.belvovio.editor.internal.c.a.s.internal.writers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.CDataNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.CommentNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.DocumentType2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.EntityReference2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ProcessingInstructionNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

// Writes nodes as HTML markup.

public class HtmlMarkupWriter extends MarkupWriter {
    public HtmlMarkupWriter(HtmlDocumentLoader document) {
        super(document);
    }

    @Override
    protected void writeDocType(DocumentType2 documentType) {
        // The root name is always written as html; the doctype node's own name is not read.
        this.getWriter().writeString("<!DOCTYPE");
        this.getWriter().writeChar(' ');
        this.getWriter().writeString("html");

        // Examples: public X with system Y gives <!DOCTYPE html PUBLIC "X" "Y">, system Y alone
        // gives <!DOCTYPE html SYSTEM "Y">, and neither gives <!DOCTYPE html>. A system id without
        // a public id takes the SYSTEM branch below.
        if (!StringHelper.isNullOrEmpty(documentType.getPublicId())) {
            this.getWriter().writeChar(' ');
            this.getWriter().writeString("PUBLIC");
            this.getWriter().writeChar(' ');

            this.getWriter().writeString(StringHelper.concat(new String[]{"\"", documentType.getPublicId(), "\""}));

            if (!StringHelper.isNullOrEmpty(documentType.getSystemId())) {
                this.getWriter().writeChar(' ');
                this.getWriter().writeString(StringHelper.concat(new String[]{"\"", documentType.getSystemId(), "\""}));
            }
        } else if (!StringHelper.isNullOrEmpty(documentType.getSystemId())) {
            this.getWriter().writeChar(' ');
            this.getWriter().writeString("SYSTEM");
            this.getWriter().writeChar(' ');

            this.getWriter().writeString(StringHelper.concat(new String[]{"\"", documentType.getSystemId(), "\""}));
        }

        this.getWriter().writeString(">");
    }

    @Override
    protected void writeText(EntityReference2 nodeText) {
        // The node value is written unchanged, with no character escaping applied here.
        this.getWriter().writeString(nodeText.getValue());
    }

    @Override
    protected void writeComment(AttributeNode comment) {
        this.getWriter().writeString("<!--");
        this.getWriter().writeString(comment.getValue());
        this.getWriter().writeString("-->");
    }

    @Override
    protected void writeCData(CDataNode cdata) {
        this.getWriter().writeString("<![CDATA[");
        this.getWriter().writeString(cdata.getValue());
        this.getWriter().writeString("]]>");
    }

    @Override
    protected void writeEntity(ElementNode node) {
    }

    @Override
    protected void writeEntityReference(CommentNode entityReference) {
        // Empty
    }

    @Override
    protected void writeNotation(ContainerNode notation) {
        // Empty
    }

    @Override
    protected void writeProcessingInstruction(ProcessingInstructionNode processing) {
        // Empty
    }

    @Override
    protected void writeStartElement(Element2 element) {
        this.getWriter().writeChar('<');
        this.getWriter().writeString(element.getDisplayText());

        // Attributes come from getFormat and land between the tag name and the closing bracket,
        // each preceded by one space.
        writeAttributes(element.getFormat());

        this.getWriter().writeChar('>');
    }

    private void writeAttributes(AttributeMap attributes) {
        Iterator enumerator = attributes.iterator();
        try {
            while (enumerator.hasNext()) {
                // Each entry must be a TextNode: getData supplies the attribute name and
                // getNodeValue its value.
                TextNode attribute = (TextNode) enumerator.next();

                this.getWriter().writeChar(' ');
                this.getWriter().writeString(attribute.getData());

                // A null or empty value writes a bare name; otherwise the output is name="value",
                // with the value unchanged inside double quotes.
                if (!StringHelper.isNullOrEmpty(attribute.getNodeValue())) {
                    this.getWriter().writeChar('=');
                    this.getWriter().writeString(StringHelper.concat(new String[]{"\"", attribute.getNodeValue(), "\""}));
                }
            }
        } finally {
            // The iterator is disposed in finally, even when a write throws, but only when it
            // implements IDisposable.
            if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    @Override
    protected void writeEndElement(Element2 element) {
        // The element must also be a DomElement for this cast. With empty namespace info no
        // closing tag is written, so <p> is written without </p>.
        if (!((DomElement) element).getNamespaceInfo().isEmpty()) {
            this.getWriter().writeChar('<');
            this.getWriter().writeChar('/');
            this.getWriter().writeString(element.getDisplayText());
            this.getWriter().writeChar('>');
        }
    }
}
