/*
 * Serializes DOM nodes as markup by passing every string and char to a wrapped text writer, with
 * one overridable method per node kind. For an element, beginWrite runs a fixed sequence:
 * beginWriteBeforeAttrs, then writeName and writeValue for each attribute, then
 * beginWriteAfterAttrs; endWrite is called separately to close it. In this base class the element
 * hooks, writeName, and the entity, notation and processing-instruction writers emit nothing, and
 * both serialize methods return their input unchanged. Subclasses therefore supply tags, attribute
 * names and escaping. Comments, CDATA, doctypes, quoted attribute values and text do produce
 * output here, and the encoding is reported from the wrapped writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Entity;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.EntityReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Notation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

import java.util.Iterator;

@AbstractMarker
@ApiMember
@DocReference(name = "T:Aspose.Html.Serialization.Writers.DOMWriter")
public abstract class DOMWriter extends BaseTextWriter {
    /**
     * Text writer that receives all output from write and writeString. Only the one-argument
     * constructor sets it.
     */
    @DocReference(name = "F:Aspose.Html.Serialization.Writers.DOMWriter.originalTextWriter")
    @FieldMarker
    @ApiField
    private BaseTextWriter writer;

    /**
     * Has no encoding of its own and reports whatever the wrapped writer uses.
     */
    @Override
    @DocReference(name = "P:Aspose.Html.Serialization.Writers.DOMWriter.Encoding")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public TextEncoding getEncoding() {
        return this.writer.getEncoding();
    }

    /**
     * Leaves the wrapped writer unset, for subclasses such as DOMWriterDecorator that override
     * write and writeString to send output elsewhere.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.#ctor()")
    @ConstructorMarker
    protected DOMWriter() {
    }

    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.#ctor(TextWriter)")
    @ConstructorMarker
    protected DOMWriter(BaseTextWriter textWriter) {
        this.writer = textWriter;
    }

    /**
     * Attribute handling sits between the two hooks, so anything written before the attributes,
     * such as an opening tag name, belongs in beginWriteBeforeAttrs. Anything after them, such as
     * a closing bracket, belongs in beginWriteAfterAttrs. Example: for attributes a and b, where
     * writeName returns true for a and false for b, only writeValue(a) runs.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.BeginWrite(Element,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void beginWrite(Element element, SerializationContext serializationContext) {
        beginWriteBeforeAttrs(element, serializationContext);
        // Attributes are visited in the order the element's attribute collection iterates them. An
        // element with no attributes goes straight from the first hook to the second.
        Iterator it = element.getAttributes().iterator();
        try {
            while (it.hasNext()) {
                Attr attr = (Attr) it.next();
                if (writeName(attr, serializationContext)) {
                    writeValue(attr, serializationContext);
                }
            }
        } finally {
            // The finally block disposes a disposable iterator even when writeName or writeValue
            // throws.
            if (TypeHelper.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        beginWriteAfterAttrs(element, serializationContext);
    }

    /**
     * Hook that runs once every attribute has been handled; empty here.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.BeginWriteAfterAttrs(Element,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void beginWriteAfterAttrs(Element element, SerializationContext serializationContext) {
    }

    /**
     * Hook that runs before any attribute is handled; empty here.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.BeginWriteBeforeAttrs(Element,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void beginWriteBeforeAttrs(Element element, SerializationContext serializationContext) {
    }

    /**
     * Closing hook for an element; writes nothing in this base class.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.EndWrite(Element,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void endWrite(Element element, SerializationContext serializationContext) {
    }

    /**
     * Identity in this base class. writeValue routes every attribute value through here, so
     * subclasses put attribute escaping in an override.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.SerializeAttrValue(string,SerializationContext)")
    @ApiExposed
    @ApiMember
    public String serializeAttrValue(String value, SerializationContext serializationContext) {
        return value;
    }

    /**
     * Identity here. writeText calls it on the context's writer rather than on this object.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.SerializeTextContent(string,SerializationContext)")
    @ApiExposed
    @ApiMember
    public String serializeTextContent(String value, SerializationContext serializationContext) {
        return value;
    }

    /**
     * Data goes out verbatim between the CDATA markers and does not pass through
     * serializeTextContent.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(CDATASection,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void writeCData(CDATASection cDATASection, SerializationContext serializationContext) {
        writeString("<![CDATA[");
        writeString(cDATASection.getData());
        writeString("]]>");
    }

    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(Comment,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void writeComment(Comment comment, SerializationContext serializationContext) {
        // Example: a bogus comment with data "?x" in an HTML or XHTML document is written as
        // "<?x>". In a document of any other MIME type, or when the comment is not bogus, it is
        // written as "<!--?x-->".
        boolean bogus = comment.getBogus();
        // Bogus comments keep their short "<...>" form only in documents of these MIME types.
        boolean z = (MimeType.op_Equality(DomConstants.MimeTypes.HTML, comment.nodeDocument.getMimeType())
                || MimeType.op_Equality(DomConstants.MimeTypes.XHTML, comment.nodeDocument.getMimeType()))
                ? true
                : false;
        // Opening and closing delimiters are chosen by the same test, so the output always pairs
        // "<!--" with "-->" or "<" with ">".
        if (!bogus || !z) {
            writeString("<!--");
        } else {
            writeString("<");
        }
        writeString(comment.getData());
        if (!bogus || !z) {
            writeString("-->");
        } else {
            writeString(">");
        }
    }

    /**
     * The doctype name is always written as "html", whatever the node holds. Examples: public "P"
     * with system "S" gives <!DOCTYPE html PUBLIC "P" "S">; system "S" alone gives <!DOCTYPE html
     * SYSTEM "S">; both empty gives <!DOCTYPE html>.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(DocumentType,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void writeDocumentType(DocumentType documentType, SerializationContext serializationContext) {
        writeString("<!DOCTYPE");
        writeChar(' ');
        writeString("html");
        if (!Strings.isNullOrEmpty(documentType.getPublicId())) {
            writeChar(' ');
            writeString("PUBLIC");
            writeChar(' ');
            writeString(Strings.concat(new String[]{"\"", documentType.getPublicId(), "\""}));
            // A system id that follows a public id is written without the SYSTEM keyword. A system
            // id alone is handled by the else branch below.
            if (!Strings.isNullOrEmpty(documentType.getSystemId())) {
                writeChar(' ');
                writeString(Strings.concat(new String[]{"\"", documentType.getSystemId(), "\""}));
            }
        } else if (!Strings.isNullOrEmpty(documentType.getSystemId())) {
            writeChar(' ');
            writeString("SYSTEM");
            writeChar(' ');
            writeString(Strings.concat(new String[]{"\"", documentType.getSystemId(), "\""}));
        }
        writeString(">");
    }

    /**
     * Entity nodes produce no output in this base class.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(Entity,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void writeEntity(Entity entity, SerializationContext serializationContext) {
    }

    /**
     * Entity references produce no output in this base class.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(EntityReference,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void writeEntityReference(EntityReference entityReference, SerializationContext serializationContext) {
    }

    /**
     * Notation nodes produce no output in this base class.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(Notation,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void writeNotation(Notation notation, SerializationContext serializationContext) {
    }

    /**
     * Processing instructions produce no output in this base class.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(ProcessingInstruction,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void writeProcessingInstruction(ProcessingInstruction processingInstruction,
            SerializationContext serializationContext) {
    }

    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(Text,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void writeText(Text text, SerializationContext serializationContext) {
        // Escaping is taken from serializationContext.getWriter(), not from this. When a decorator
        // is the context's writer, its serializeTextContent is the one applied.
        writeString(serializationContext.getWriter().serializeTextContent(text.getTextContent(), serializationContext));
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(char)")
    @ApiMethod
    @ApiMember
    public void write(char value) {
        // Calls the wrapped writer directly, so a subclass override of writeString does not see
        // single characters written through this method.
        this.writer.writeString(CharHelper.toString(value));
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.Write(string)")
    @ApiMethod
    @ApiMember
    public void writeString(String value) {
        // Passes the string to the wrapped writer unchanged.
        this.writer.writeString(value);
    }

    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.WriteName(Attr,SerializationContext)")
    @ApiExposed
    @ApiMember
    public boolean writeName(Attr attr, SerializationContext serializationContext) {
        // Returning true makes beginWrite call writeValue for every attribute. An override can
        // write the name and return false to suppress the value.
        return true;
    }

    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriter.WriteValue(Attr,SerializationContext)")
    @ApiExposed
    @ApiMember
    public void writeValue(Attr attr, SerializationContext serializationContext) {
        // Double quotes wrap the value produced by serializeAttrValue. Example: with the base
        // identity, a value of a&b is written as "a&b", quotes included, and no name is written
        // before it.
        writeString("\"");
        writeString(serializeAttrValue(attr.getValue(), serializationContext));
        writeString("\"");
    }
}
