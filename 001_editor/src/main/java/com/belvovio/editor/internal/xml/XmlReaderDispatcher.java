/*
 * Turns the pull-style node stream of an XmlNodeStreamReader into push callbacks on an
 * XmlEventHandler. Each start element pushes a null marker onto a prefix stack, followed by the
 * prefix of each xmlns declaration it carries. The matching end element pops back to that marker
 * and reports endPrefixMapping for each prefix. A handler must be set before parsing, because
 * parseReader calls it without a null check. Runtime failures are either rethrown or reported as
 * an XmlErrorInfo.
 */
package com.belvovio.editor.internal.xml;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.XmlInvariant;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.markup.NamespaceAware;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeStreamReader;

public class XmlReaderDispatcher {
	public XmlReaderDispatcher() {
		this.handler = null;
		this.errorListener = null;
	}

	private XmlEventHandler handler;
	public final void setHandler(XmlEventHandler value) { handler = value; }

	/**
	 * When this is null, a failure during parsing is rethrown. Otherwise the failure is handed to
	 * this listener with the line number.
	 */
	private XmlErrorListener errorListener;

	/**
	 * Namespace processing is switched on so that declaration attributes report the xmlns
	 * namespace URI, which processStartElement compares against.
	 */
	public final void parseStream(SeekableStream stream, String namespace) {
		XmlNodeStreamReader reader = new XmlNodeStreamReader(stream);
		reader.setConformanceLevel(1);
		reader.setNamespaces(true);

		parseReader(reader, namespace);
	}

	public final void parseReader(XmlNodeStreamReader reader, String namespace) {
		Stack<String> xmlnsStack = new Stack<String>();
		// One instance is updated and passed again for each node. A handler that keeps the
		// reference will see later positions, so it should copy the instance with the
		// XmlLocationInfo(XmlLocation) constructor to keep a position.
		XmlLocationInfo location = new XmlLocationInfo();

		XmlErrorInfo errorInfo = new XmlErrorInfo();

		try {
			String xmlnsStr = reader.getNameTable().add("http://www.w3.org/2000/xmlns/");

			handler.startDocument();
			// A handler that also implements NamespaceAware receives the namespace argument as its
			// default, but only when that argument is non-empty.
			NamespaceAware prefixResolver = TypeHelper.<NamespaceAware>asType(handler, NamespaceAware.class);
			if (prefixResolver != null && namespace != null && namespace.length() > 0)
				prefixResolver.setDefaultNamespace(namespace);

			while (reader.read()) {
				location.setLine(reader.getLineNumber());
				location.setColumn(reader.getLinePosition());

				handler.setLocation(location);

				// Node kinds that are not listed here get no callback.
				switch (reader.getNodeType()) {
				case 1:
					processStartElement(reader, xmlnsStack, xmlnsStr);
					break;
				case 3:
					{
					char[] chars = StringHelper.toCharArray(reader.getValue());
					if (chars.length > 0)
						handler.characters(chars, 0, chars.length);
					if (reader.getNodeType() == 1)
						processStartElement(reader, xmlnsStack, xmlnsStr);
					if (reader.getNodeType() == 15)
						processEndElement(reader, xmlnsStack);
					}
					break;
				case 6:
					handler.entityReference(reader.getName());
					break;
				case 7:
					handler.processingInstruction(reader.getName(), reader.getValue());
					break;
				case 13:
					{
					char[] chars = StringHelper.toCharArray(reader.getValue());
					if (chars.length > 0)
						handler.whitespace(chars, 0, chars.length);
					}
					break;
				case 15:
					processEndElement(reader, xmlnsStack);
					break;
				}
			}

			// Reached only when the read loop finishes without an exception.
			handler.endDocument();

		} catch (RuntimeException e) {
			// Only the reader's current line number, formatted as text, is recorded. The node is
			// left empty.
			errorInfo.setSource(Int32.toStringProvider(reader.getLineNumber(), XmlInvariant.getBindingContext()));
			errorInfo.setNode(StringHelper.Empty);
			errorInfo.setMessage(e.getMessage());

			if (errorListener == null)
				throw e;

			errorListener.onError(errorInfo);
		}
	}

	/**
	 * The null pushed first marks where this element's prefixes begin. Example: for an element
	 * with xmlns:x and xmlns declarations, the stack gets null, then "x", then "" for the default,
	 * which has no xmlns prefix.
	 */
	private void processStartElement(XmlNodeStreamReader reader, Stack<String> stack, String xmlnsStr) {
		stack.push(null);

		XmlAttributeBuilder attributes = new XmlAttributeBuilder();
		while (reader.moveToNextAttribute()) {
			if (StringHelper.equal(reader.getNamespaceURI(), xmlnsStr)) {
				String prefix = StringHelper.Empty;
				if ("xmlns".equals(reader.getPrefix()))
					prefix = reader.getLocalName();

				stack.push(prefix);
				handler.startPrefixMapping(prefix, reader.getValue());
				continue;
			}

			XmlAttribute2 slot = new XmlAttribute2();
			slot.localName = reader.getName();
			slot.prefix = reader.getNamespaceURI();
			slot.namespaceUri = reader.getLocalName();
			slot.value = reader.getValue();
			attributes.attributes.addItem(slot.copy());
		}
		// Moves the reader back from the attributes to the element, so the element's own name and
		// namespace are reported below.
		reader.moveToElement();

		handler.startElement(reader.getNamespaceURI(), reader.getLocalName(), reader.getName(), attributes.build());

		// An empty element has no separate end node, so its endElement is sent here.
		if (reader.isEmptyElement())
			handler.endElement(reader.getNamespaceURI(), reader.getLocalName(), reader.getName());
	}

	private void processEndElement(XmlNodeStreamReader reader, Stack<String> stack) {
		handler.endElement(reader.getNamespaceURI(), reader.getLocalName(), reader.getName());

		// Pops back to the element's null marker, so mappings end in the reverse of the order they
		// were declared in.
		for (String prefix = stack.pop(); prefix != null; prefix = stack.pop())
			handler.endPrefixMapping(prefix);
	}
}
