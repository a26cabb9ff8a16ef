/*
 * Forwards each serialization callback it overrides to a wrapped MarkupSerializer, so a subclass
 * can override only the steps it changes and pass the rest through. The delegate comes from the
 * one-argument constructor or from setDelegate and sits in one mutable field that every override
 * reads at call time. Calls reach the delegate in whatever order the caller makes them, such as
 * openElement, shouldWriteAttribute, writeAttribute, closeElement and endElement for an element.
 * This class adds no output of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markup;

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
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Serializers, which implement its contract around some other 'plain' serializer.
 * To be used as base classes for other serializers.
 */
public abstract class DelegatingWriter extends MarkupSerializer {
	// serializer to delegate writing
	private MarkupSerializer delegate;

	protected DelegatingWriter(MarkupSerializer delegate) {
		this.delegate = delegate;
	}

	/**
	 * Leaves the delegate null, so setDelegate has to be called before the first forwarded call.
	 */
	protected DelegatingWriter() {
	}

	/**
	 * Sets the underlying markup serializer to delegate writing
	 * 
	 * @param value
	 *            The markup serializer to delegate to.
	 */
	public void setDelegate(MarkupSerializer value) {
		// A replacement takes effect on the next forwarded call, so switching delegates between
		// openElement and endElement splits one element's output across two serializers.
		delegate = value;
	}

	@Override
	public void writeText(Text node, SerializationContext context) {
		delegate.writeText(node, context);
	}

	@Override
	public void writeEntity(Entity node, SerializationContext context) {
		delegate.writeEntity(node, context);
	}

	@Override
	public void writeEntityReference(EntityReference node, SerializationContext context) {
		delegate.writeEntityReference(node, context);
	}

	@Override
	public void writeNotation(Notation node, SerializationContext context) {
		delegate.writeNotation(node, context);
	}

	@Override
	public void writeProcessingInstruction(ProcessingInstruction pi, SerializationContext context) {
		delegate.writeProcessingInstruction(pi, context);
	}

	@Override
	public void writeComment(Comment node, SerializationContext context) {
		delegate.writeComment(node, context);
	}

	@Override
	public void writeDocumentType(DocumentType doctype, SerializationContext context) {
		delegate.writeDocumentType(doctype, context);
	}

	@Override
	public void writeCDataSection(CDATASection node, SerializationContext context) {
		delegate.writeCDataSection(node, context);
	}

	@Override
	public void writeElement(Element elem, SerializationContext context) {
		delegate.writeElement(elem, context);
	}

	@Override
	public void endElement(Element elem, SerializationContext context) {
		delegate.endElement(elem, context);
	}

	@Override
	public void openElement(Element elem, SerializationContext context) {
		delegate.openElement(elem, context);
	}

	@Override
	public boolean shouldWriteAttribute(Attr attr, SerializationContext context) {
		// The delegate's answer is returned unchanged, so whether an attribute is written stays
		// its decision.
		return delegate.shouldWriteAttribute(attr, context);
	}

	@Override
	public void writeAttribute(Attr attr, SerializationContext context) {
		delegate.writeAttribute(attr, context);
	}

	@Override
	public String filterAttributeValue(String value, SerializationContext context) {
		// Both escaping and the handling of a null value are left entirely to the delegate.
		return delegate.filterAttributeValue(value, context);
	}

	@Override
	public void closeElement(Element elem, SerializationContext context) {
		delegate.closeElement(elem, context);
	}

	/// <summary>
	/// Writes a (sub)string of text to the output stream.
	/// </summary>
	/// <param name="text">Input text.</param>
	@Override
	public void writeString(String text) {
		delegate.writeString(text);
	}

	/// <summary>
	/// Writes a single character to the output stream.
	/// </summary>
	/// <param name="c">Input character.</param>
	@Override
	public void write(char c) {
		// The character becomes a one-character string and goes through the delegate's
		// writeString, so the delegate's own write(char) is never reached from here.
		delegate.writeString(CharHelper.toString(c));
	}
}
