/*
 * Wraps another DOMWriter and forwards every node write, element hook, attribute step, serialize
 * call and string write to it unchanged. A subclass overrides only the steps it wants to change,
 * and everything else reaches the wrapped writer. The target is set through the constructor or
 * replaced later with setDecoratedWriter, and it must be set before any call because every method
 * dereferences it. Because calls are forwarded whole, the wrapped writer then runs its own logic
 * against itself: inside its beginWrite or writeComment it calls its own writeName, writeValue and
 * writeString, not this decorator's overrides. The one exception is writeText, which looks up the
 * writer through the serialization context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Entity;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.EntityReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Notation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

@AbstractMarker
@ApiMember
@DocReference(name = "T:Aspose.Html.Serialization.Writers.DOMWriterDecorator")
public abstract class DOMWriterDecorator extends DOMWriter {
    /**
     * Receives every forwarded call. It is null after the no-argument constructor until
     * setDecoratedWriter runs.
     */
    @DocReference(name = "F:Aspose.Html.Serialization.Writers.DOMWriterDecorator.decoratedWriter")
    @ApiField
    private DOMWriter decoratedWriter;

    /**
     * Leaves both the decorated writer and the inherited text writer unset.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.#ctor()")
    @ConstructorMarker
    protected DOMWriterDecorator() {
    }

    /**
     * The implicit super() leaves DOMWriter's text writer unset, so output reaches a real writer
     * only through the decorated writer.
     */
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.#ctor(DOMWriter)")
    @ConstructorMarker
    protected DOMWriterDecorator(DOMWriter dOMWriter) {
        this.decoratedWriter = dOMWriter;
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.BeginWrite(Element,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void beginWrite(Element element, SerializationContext serializationContext) {
        // The wrapped writer runs the entire element start, including the before-hook, attribute
        // loop and after-hook. An override of writeName or writeValue in a subclass is therefore
        // not used here unless beginWrite is overridden too.
        this.decoratedWriter.beginWrite(element, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.BeginWriteAfterAttrs(Element,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void beginWriteAfterAttrs(Element element, SerializationContext serializationContext) {
        // Forwarded as is. When the wrapped writer's beginWrite runs, it calls its own hook
        // instead of this one.
        this.decoratedWriter.beginWriteAfterAttrs(element, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.BeginWriteBeforeAttrs(Element,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void beginWriteBeforeAttrs(Element element, SerializationContext serializationContext) {
        // Forwarded as is. When the wrapped writer's beginWrite runs, it calls its own hook
        // instead of this one.
        this.decoratedWriter.beginWriteBeforeAttrs(element, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.EndWrite(Element,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void endWrite(Element element, SerializationContext serializationContext) {
        // Forwards element closing to the wrapped writer.
        this.decoratedWriter.endWrite(element, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.SerializeAttrValue(string,SerializationContext)")
    @ApiMethod
    @ApiMember
    public String serializeAttrValue(String str, SerializationContext serializationContext) {
        // Returns the wrapped writer's escaped value. The wrapped writeValue uses its own
        // serializeAttrValue, so this method matters only to direct callers.
        return this.decoratedWriter.serializeAttrValue(str, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.SerializeTextContent(string,SerializationContext)")
    @ApiMethod
    @ApiMember
    public String serializeTextContent(String str, SerializationContext serializationContext) {
        // Forwarded. When this decorator is the context's writer, the wrapped writeText reaches
        // this method through the context, and a subclass override here then changes text
        // escaping.
        return this.decoratedWriter.serializeTextContent(str, serializationContext);
    }

    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.SetDecoratedWriter(DOMWriter)")
    @ApiMember
    public final void setDecoratedWriter(DOMWriter dOMWriter) {
        this.decoratedWriter = dOMWriter;
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(CDATASection,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void writeCData(CDATASection cDATASection, SerializationContext serializationContext) {
        // The wrapped writer emits the whole CDATA section through its own writeString.
        this.decoratedWriter.writeCData(cDATASection, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(Comment,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void writeComment(Comment comment, SerializationContext serializationContext) {
        // The bogus and MIME-type choice and the output both happen in the wrapped writer, so this
        // decorator's writeString does not see the pieces.
        this.decoratedWriter.writeComment(comment, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(DocumentType,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void writeDocumentType(DocumentType documentType, SerializationContext serializationContext) {
        // The whole doctype is built and written by the wrapped writer.
        this.decoratedWriter.writeDocumentType(documentType, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(Entity,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void writeEntity(Entity entity, SerializationContext serializationContext) {
        // Forwarded; the base DOMWriter writes nothing for entities.
        this.decoratedWriter.writeEntity(entity, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(EntityReference,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void writeEntityReference(EntityReference entityReference, SerializationContext serializationContext) {
        // Forwarded; the base DOMWriter writes nothing for entity references.
        this.decoratedWriter.writeEntityReference(entityReference, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(Notation,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void writeNotation(Notation notation, SerializationContext serializationContext) {
        // Forwarded; the base DOMWriter writes nothing for notations.
        this.decoratedWriter.writeNotation(notation, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(ProcessingInstruction,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void writeProcessingInstruction(ProcessingInstruction processingInstruction,
            SerializationContext serializationContext) {
        // Forwarded; the base DOMWriter writes nothing for processing instructions.
        this.decoratedWriter.writeProcessingInstruction(processingInstruction, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(Text,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void writeText(Text text, SerializationContext serializationContext) {
        // The wrapped writeText asks the context's writer for escaping, which may be this
        // decorator rather than the wrapped writer.
        this.decoratedWriter.writeText(text, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(char)")
    @ApiMethod
    @ApiMember
    public void write(char c) {
        // Sent as a string, matching DOMWriter.write(char), so the decorated writer sees one
        // writeString per char.
        this.decoratedWriter.writeString(CharHelper.toString(c));
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.Write(string)")
    @ApiMethod
    @ApiMember
    public void writeString(String str) {
        // Plain string output reaches the wrapped writer's writeString, which in the base
        // DOMWriter passes it to its text writer.
        this.decoratedWriter.writeString(str);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.WriteName(Attr,SerializationContext)")
    @ApiMethod
    @ApiMember
    public boolean writeName(Attr attr, SerializationContext serializationContext) {
        // The wrapped writer's answer decides whether writeValue follows, whenever this method is
        // called directly.
        return this.decoratedWriter.writeName(attr, serializationContext);
    }

    @Override
    @DocReference(name = "M:Aspose.Html.Serialization.Writers.DOMWriterDecorator.WriteValue(Attr,SerializationContext)")
    @ApiMethod
    @ApiMember
    public void writeValue(Attr attr, SerializationContext serializationContext) {
        // Delegates quoting and value escaping entirely to the wrapped writer.
        this.decoratedWriter.writeValue(attr, serializationContext);
    }
}
