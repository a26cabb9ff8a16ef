/*
 * Reads and writes an InkML document: a documentID attribute plus an ordered list of children of
 * seven kinds. Each child is stored as a NamedObject that pairs its element name with its parsed
 * object. Reading dispatches on the child's local name to the matching element class. Writing
 * walks the list in order, casts each value back according to its name and writes it under the
 * inkml prefix. addChild appends directly, so its name decides the write branch and the value must
 * have the matching type.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class InkDocument extends TextElementBase {

	private String documentId;
	/**
	 * Document order is kept, and writeElement emits the children in exactly this order.
	 */
	private List<NamedObject> children;

	/**
	 * Index 0 is the attribute and 1-7 are child element names; both switches rely on these
	 * positions.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex(
		"documentID",

		"definitions",
		"context",
		"trace",
		"traceGroup",
		"traceView",
		"annotation",
		"annotationXML"
	);

	public InkDocument(final XmlReader2 reader) {
		// Created before reading so that children can be appended as they are parsed.
		initChildren();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (CHILD_NAMES.indexOf(name)) {
				case 0:
					documentId = value;
					return true;
				}
				return false;
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 nodeReader) {
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
				case 1: {
					InkContainer inkContainer = new InkContainer(reader);
					// Stored under the same name that writeElement looks up, so the value lands in
					// the same branch on output.
					children.addItem(new NamedObject("definitions", inkContainer));
					break;
				}
				case 2: {
					InkTraceContext inkTraceContext = new InkTraceContext(reader);
					children.addItem(new NamedObject("context", inkTraceContext));
					break;
				}
				case 3: {
					InkTraceElement inkTraceElement = new InkTraceElement(reader);
					children.addItem(new NamedObject("trace", inkTraceElement));
					break;
				}
				case 4: {
					TraceGroup traceGroup = new TraceGroup(reader);
					children.addItem(new NamedObject("traceGroup", traceGroup));
					break;
				}
				case 5: {
					TraceElement2 traceElement = new TraceElement2(reader);
					children.addItem(new NamedObject("traceView", traceElement));
					break;
				}
				case 6: {
					TypedTextElement typedTextElement = new TypedTextElement(reader);
					children.addItem(new NamedObject("annotation", typedTextElement));
					break;
				}
				case 7: {
					EmbeddedObject embeddedObject = new EmbeddedObject(reader);
					children.addItem(new NamedObject("annotationXML", embeddedObject));
					break;
				}
				default:
					// Unknown child names report false and are not kept, so they are absent from
					// the output.
					return false;
				}

				return true;
			}
		});
	}

	public InkDocument() {
		initChildren();
	}

	private void initChildren() {
		children = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {

		// define the root element
		writer.writeAttributeValue("inkml", localName, "http://www.w3.org/2003/InkML");

		if (documentId != null) {
			writer.writeAttributeUri("documentID", documentId);
		}

		Iterator<NamedObject> iterator = children.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject child = iterator.next();
				// A stored name outside 1-7, possible through addChild, matches no case and that
				// child is silently not written.
				switch (CHILD_NAMES.indexOf(child.getName())) {
				case 1:
					// Throws ClassCastException if a child was added with a mismatched value, e.g.
					// new NamedObject("definitions", someTraceGroup).
					InkContainer inkContainer = (InkContainer) child.getValue();
					inkContainer.writeElement("inkml", writer, child.getName());
					break;
				case 2:
					InkTraceContext inkTraceContext = (InkTraceContext) child.getValue();
					inkTraceContext.writeElement("inkml",  writer, child.getName());
					break;
				case 3:
					InkTraceElement inkTraceElement = (InkTraceElement) child.getValue();
					inkTraceElement.writeElement("inkml",  writer, child.getName());
					break;
				case 4:
					TraceGroup traceGroup = (TraceGroup) child.getValue();
					traceGroup.writeElement("inkml",  writer, child.getName());
					break;
				case 5:
					TraceElement2 traceElement = (TraceElement2) child.getValue();
					traceElement.writeElement("inkml",  writer, child.getName());
					break;
				case 6:
					TypedTextElement typedTextElement = (TypedTextElement) child.getValue();
					typedTextElement.writeElement("inkml",  writer, child.getName());
					break;
				case 7:
					EmbeddedObject embeddedObject = (EmbeddedObject) child.getValue();
					embeddedObject.writeElement("inkml", writer, child.getName());
					break;
				}
			}
		} finally {
			// Disposes the iterator even when a child's write throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	/**
	 * The name is not checked here; it is only looked up at write time.
	 */
	public final void addChild(NamedObject child) {
		children.addItem(child);
	}

	/**
	 * Returns the live list, so changes made through it show up in the next writeElement.
	 */
	public final List<NamedObject> getChildren() {
		return children;
	}
}
