/*
 * Turns DOM nodes into markup text, one write method per node kind, and sends every string and
 * character to the wrapped BaseTextWriter held in target. writeElement runs a fixed sequence:
 * openElement, then writeAttribute for each attribute that shouldWriteAttribute accepts (its value
 * passes through filterAttributeValue), then closeElement. It writes neither child nodes nor an
 * end tag; endElement is a separate hook. openElement, closeElement, endElement and the entity,
 * notation and processing-instruction writers are empty here, so no tag name or entity is emitted
 * unless a subclass overrides them. Text, comment data, CDATA data and doctype ids are written
 * unchanged between their delimiters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markup;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Entity;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.EntityReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Notation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/// A markup serializer.

public abstract class MarkupSerializer extends BaseTextWriter
{

    /**
     * All output goes to this writer. After the no-argument constructor it is null, so a subclass
     * built that way must override writeString, write(char) and getEncoding.
     */
    private BaseTextWriter target;

    /**
     * Creates a new instance of markup serializer.
     */
    protected MarkupSerializer()
    {
    }

    /**
     * Keeps the given writer itself as target; with a null target every writeString, write(char)
     * and getEncoding call throws NullPointerException unless a subclass overrides them.
     */
    protected MarkupSerializer(BaseTextWriter target)
    {
        this.target = target;
    }

    /// Writes the text.
    public void writeText(Text text, SerializationContext context)
    {
        // Writes the text content as is, with no escaping of '<' or '&'; the context argument is
        // not used.
        writeString(text.getTextContent());
    }

    /// Writes the entity.
    public void writeEntity(Entity entity, SerializationContext context)
    {
    }

    /// Writes the entity reference.
    public void writeEntityReference(EntityReference reference, SerializationContext context)
    {
    }

    /// Writes the notation.
    public void writeNotation(Notation notation, SerializationContext context)
    {
    }

    /// Writes the processing instruction.
    public void writeProcessingInstruction(ProcessingInstruction instruction, SerializationContext context)
    {
    }

    /// Writes the comment.
    public void writeComment(Comment comment, SerializationContext context)
    {
        // A bogus comment gets the short '<' ... '>' form only in an HTML or XHTML document; in
        // any other MIME type it uses the normal comment delimiters.
        boolean bogus = comment.getBogus();
        // The document's MIME type is compared with both text/html and application/xhtml. Example:
        // a bogus comment with data '?x' gives '<?x>' in a text/html document but '<!--?x-->' in
        // an XML document.
        boolean isHtml = MimeType.op_Equality(DomConstants.MimeTypes.TEXT_HTML,
                comment.nodeDocument.getMimeType()) || MimeType.op_Equality(DomConstants.MimeTypes.APPLICATION_XHTML,
                comment.nodeDocument.getMimeType());

        if (bogus && isHtml)
        {
            writeString("<");
        }
        else
        {
            writeString("<!--");
        }

        // The data is written unchanged between the delimiters chosen above.
        writeString(comment.getData());

        if (bogus && isHtml)
        {
            writeString(">");
        }
        else
        {
            writeString("-->");
        }
    }

    /// Writes the document type.
    public void writeDocumentType(DocumentType type, SerializationContext context)
    {
        // The name written is always 'html', whatever name the DocumentType holds. Example: public
        // id P and system id S give <!DOCTYPE html PUBLIC "P" "S">; only S gives <!DOCTYPE html
        // SYSTEM "S">; neither gives <!DOCTYPE html>.
        writeString("<!DOCTYPE");
        writeChar(' ');
        writeString("html");

        if (!StringUtil.isNullOrEmpty(type.getPublicId()))
        {
            writeChar(' ');
            writeString("PUBLIC");
            writeChar(' ');
            writeString(StringUtil.concat(new String[]{
            		"\"",
                    type.getPublicId(), "\""}));

            // A system id is appended here only after a public id; with no public id the SYSTEM
            // branch below writes it instead.
            if (!StringUtil.isNullOrEmpty(type.getSystemId()))
            {
                writeChar(' ');
                writeString(StringUtil.concat(new String[]{
                		"\"",
                        type.getSystemId(), "\""}));
            }
        }
        else if (!StringUtil.isNullOrEmpty(type.getSystemId()))
        {
            writeChar(' ');
            writeString("SYSTEM");
            writeChar(' ');
            writeString(StringUtil.concat(new String[]{"\"", type.getSystemId(), "\""}));
        }

        writeString(">");
    }

    /// Writes the cdata section.
    public void writeCDataSection(CDATASection section, SerializationContext context)
    {
        writeString("<![CDATA[");
        writeString(section.getData());
        writeString("]]>");
    }

    /// Writes the element.
    public void writeElement(Element element, SerializationContext context)
    {
        // Only the start of the element is produced here: openElement, the accepted attributes,
        // then closeElement. Children and endElement are not written by this method.
        openElement(element, context);

        Iterator iterator = element.getAttributes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Attr attribute = (Attr) iterator.next();
                if (shouldWriteAttribute(attribute, context))
                {
                    writeAttribute(attribute, context);
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements Disposable, even if
            // writeAttribute throws; iterators that do not implement it are left alone.
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        closeElement(element, context);
    }

    public void openElement(Element element, SerializationContext context)
    {
    }

    /**
     * Accepts every attribute by default; an override returning false drops that attribute before
     * writeAttribute is called.
     */
    public boolean shouldWriteAttribute(Attr attribute, SerializationContext context)
    {
        return true;
    }

    /// Writes an attribute.
    public void writeAttribute(Attr attribute, SerializationContext context)
    {
        // Only the filtered value is written, between double quotes; neither the attribute name
        // nor '=' is written here, and any escaping is left to filterAttributeValue.
        writeString("\"");
        writeString(filterAttributeValue(attribute.getValue(), context));
        writeString("\"");
    }

    /// Filters the value of an attribute.
    public String filterAttributeValue(String value, SerializationContext context)
    {
        // Returns the value unchanged; this is the step where a subclass can alter the value
        // before it is quoted.
        return value;
    }

    /// Ends an element.
    public void endElement(Element element, SerializationContext context)
    {

    }

    public void closeElement(Element element, SerializationContext context)
    {

    }

    /// Writes the specified string to the target.
    @Override
    public void writeString(String value)
    {
        target.writeString(value);
    }

    /// Writes the specified character to the target.
    @Override
    public void write(char value)
    {
        // The char becomes a one-character string and goes straight to target.writeString rather
        // than this.writeString, so an override of writeString does not see single characters
        // written this way.
        target.writeString(CharHelper.toString(value));
    }

    @Override
    public TextEncoding getEncoding()
    {
        // Reports the target's encoding, since this writer keeps none of its own.
        return target.getEncoding();
    }
}
