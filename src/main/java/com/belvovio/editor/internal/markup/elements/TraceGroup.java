/*
 * Models an ink trace group element that can nest further groups. The reader constructor reads the
 * xml:id, contextRef and brushRef attributes, then sorts each recognised child into one of five
 * lists by element name, recursing for nested traceGroup children. writeElement writes the
 * attributes that are set and then each list in a fixed order, so children keep their order within
 * a kind but not their interleaving across kinds. The add methods append to the same lists, and
 * the getters hand them out as arrays.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TraceGroup extends TextElementBase
{
	private String contextId;
	private String contextRef;
	private String brushRef;
	private List<EmbeddedObject> annotationXmls;
	private List<TypedTextElement> annotations;
	private List<TraceElement2> traceViews;
	private List<TraceGroup> traceGroups;
	private List<InkTraceElement> traces;
	
	/**
	 * Indices 0 to 2 name attributes and 3 to 7 name child elements; the attribute handler uses
	 * only the first three and the child filter only the last five.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("xml:id", "contextRef", "brushRef", "annotationXML", "annotation", "traceView", "traceGroup", "trace");
	
	public TraceGroup(XmlReader2 reader)
	{
		// The lists are created before reading so the filter can append to them, and a group with
		// no children writes none.
		this.resetLists();
		this.readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String name, String value)
			{
				switch (TraceGroup.ATTR_NAMES.indexOf(name))
				{
					case 0:
						{
							contextId = value;
							return true;
						}
					case 1:
						{
							contextRef = value;
							return true;
						}
					case 2:
						{
							brushRef = value;
							return true;
						}
				}
				return false;
			}
		
		});
		this.readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 node)
			{
				// Children outside the five known names make the filter answer false and are not
				// stored, so they are lost on writing.
				switch (TraceGroup.ATTR_NAMES.indexOf(reader.getName()))
				{
					case 3:
						{
							EmbeddedObject value = new EmbeddedObject(reader);
							annotationXmls.addItem(value);
							break;
						}
					case 4:
						{
							TypedTextElement value = new TypedTextElement(reader);
							annotations.addItem(value);
							break;
						}
					case 5:
						{
							TraceElement2 value = new TraceElement2(reader);
							traceViews.addItem(value);
							break;
						}
					case 6:
						{
							// A nested traceGroup is read by this same constructor, so the tree is
							// built to any depth in one pass.
							TraceGroup value = new TraceGroup(reader);
							traceGroups.addItem(value);
							break;
						}
					case 7:
						{
							InkTraceElement value = new InkTraceElement(reader);
							traces.addItem(value);
							break;
						}
					default:
						return false;
				}
				return true;
			}
		
		});
	}
	
	public TraceGroup()
	{
		this.resetLists();
	}
	
	private void resetLists()
	{
		this.annotationXmls = new List<EmbeddedObject>();
		this.annotations = new List<TypedTextElement>();
		this.traceViews = new List<TraceElement2>();
		this.traceGroups = new List<TraceGroup>();
		this.traces = new List<InkTraceElement>();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// Attributes come first, and each is written only when non-null.
		writer.writeStartElement(prefix, localName, null);
		if (this.contextId != null)
			writer.writeAttributeUri("xml:id", this.contextId);
		if (this.contextRef != null)
			writer.writeAttributeUri("contextRef", this.contextRef);
		if (this.brushRef != null)
			writer.writeAttributeUri("brushRef", this.brushRef);
		// Each list is written in full before the next, in the order annotationXML, annotation,
		// traceView, traceGroup, trace; a group read as trace then annotation is written as
		// annotation then trace.
		Iterator<EmbeddedObject> annotationXmlIterator = this.annotationXmls.iterator();
		try
		{
			while (annotationXmlIterator.hasNext())
				annotationXmlIterator.next().writeElement("inkml", writer, "annotationXML");
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable, and the finally block
			// does so even when writing a child throws.
			if (TypeHelper.isInstanceOf(annotationXmlIterator, IDisposable.class))
				((IDisposable)annotationXmlIterator).dispose();
		}
		Iterator<TypedTextElement> annotationIterator = this.annotations.iterator();
		try
		{
			while (annotationIterator.hasNext())
				annotationIterator.next().writeElement("inkml", writer, "annotation");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(annotationIterator, IDisposable.class))
				((IDisposable)annotationIterator).dispose();
		}
		Iterator<TraceElement2> traceViewIterator = this.traceViews.iterator();
		try
		{
			while (traceViewIterator.hasNext())
				traceViewIterator.next().writeElement("inkml", writer, "traceView");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(traceViewIterator, IDisposable.class))
				((IDisposable)traceViewIterator).dispose();
		}
		Iterator<TraceGroup> traceGroupIterator = this.traceGroups.iterator();
		try
		{
			// Nested groups write themselves through this method, giving a depth-first copy of the
			// tree.
			while (traceGroupIterator.hasNext())
				traceGroupIterator.next().writeElement("inkml", writer, "traceGroup");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(traceGroupIterator, IDisposable.class))
				((IDisposable)traceGroupIterator).dispose();
		}
		Iterator<InkTraceElement> traceIterator = this.traces.iterator();
		try
		{
			while (traceIterator.hasNext())
				traceIterator.next().writeElement("inkml", writer, "trace");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(traceIterator, IDisposable.class))
				((IDisposable)traceIterator).dispose();
		}
		writer.writeEndElement();
	}
	
	/**
	 * Appends to the list that writeElement emits as annotationXML children, after any already
	 * present.
	 */
	public final void addAnnotationXml(EmbeddedObject value)
	{
		this.annotationXmls.addItem(value);
	}
	
	public final void addAnnotation(TypedTextElement value)
	{
		this.annotations.addItem(value);
	}
	
	public final void addTraceView(TraceElement2 value)
	{
		this.traceViews.addItem(value);
	}
	
	/**
	 * An appended group goes after the ones read or added before it and is written inside this
	 * group's element.
	 */
	public final void addTraceGroup(TraceGroup value)
	{
		this.traceGroups.addItem(value);
	}
	
	public final void addTrace(InkTraceElement value)
	{
		this.traces.addItem(value);
	}
	
	public final String getContextId()
	{
		return this.contextId;
	}
	
	public final void setContextId(String value)
	{
		this.contextId = value;
	}
	
	public final String getContextRef()
	{
		return this.contextRef;
	}
	
	public final void setContextRef(String value)
	{
		this.contextRef = value;
	}
	
	public final String getBrushRef()
	{
		return this.brushRef;
	}
	
	public final void setBrushRef(String value)
	{
		this.brushRef = value;
	}
	
	/**
	 * Returns the annotationXML children as an array in read-then-added order.
	 */
	public final EmbeddedObject[] getAnnotationXmls()
	{
		return this.annotationXmls.toArray(new EmbeddedObject[0]);
	}
	
	public final TypedTextElement[] getAnnotations()
	{
		return this.annotations.toArray(new TypedTextElement[0]);
	}
	
	public final TraceElement2[] getTraceViews()
	{
		return this.traceViews.toArray(new TraceElement2[0]);
	}
	
	public final TraceGroup[] getTraceGroups()
	{
		return this.traceGroups.toArray(new TraceGroup[0]);
	}
	
	public final InkTraceElement[] getTraces()
	{
		return this.traces.toArray(new InkTraceElement[0]);
	}
}
