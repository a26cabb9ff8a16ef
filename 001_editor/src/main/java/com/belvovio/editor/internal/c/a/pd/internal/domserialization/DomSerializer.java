/*
 * Turns a DOM node tree into markup text. The serialize overloads build a SerializationSettings,
 * write into an in-memory StringWriter and return the text. The write overloads build a
 * SerializationContext around the caller's TextWriter, and writeNode then walks the tree
 * depth-first. Each child is visited through traverse, which hands it a copy of the context that
 * shares the root's writer, filter and resource writer and disposes that copy afterwards. The
 * filter result decides per node: 1 writes the node, 2 drops it together with its subtree, and any
 * other value skips an element's own tags but still visits its children. The root context is
 * disposed after the walk, which ends any save session it began.
 */
package com.belvovio.editor.internal.c.a.pd.internal.domserialization;

import com.belvovio.editor.internal.c.a.pd.internal.html.IDocumentFragmentElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Entity;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.EntityReference;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Notation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeSerializer;

import java.util.Iterator;

public class DomSerializer implements NodeSerializer {

	@Override
	public String serialize(Node nodeToExport) {
		// Every convenience overload funnels into the settings-based methods; a null filter makes
		// filterNode accept every node.
		return serialize(nodeToExport, (SerializerFilter)null, false);
	}

	@Override
	public String serialize(Node nodeToExport, SerializerFilter filter) {
		return serialize(nodeToExport, filter, false);
	}

	@Override
	public String serialize(Node nodeToExport, boolean reuseContext) {
		return serialize(nodeToExport, (SerializerFilter)null, reuseContext);
	}

	@Override
	public String serialize(Node nodeToExport, SerializerFilter filter, boolean reuseContext) {
		// Fresh settings keep their defaults for everything else: no file output, the current
		// directory as output path and a new WriterFactory.
		SerializationSettings settings = new SerializationSettings();
		settings.setNodeFilter(filter);
		settings.setReuseContext(reuseContext);
		return serialize(nodeToExport, settings);
	}

	@Override
	public String serialize(Node node, SerializationSettings settings) {
		// The whole tree is buffered in memory and returned as one string, and the writer is
		// disposed even when write throws.
		StringWriter stringWriter = new StringWriter();
		try
		{
			write(node, stringWriter, settings);
			return stringWriter.getStringBuilder().toString();
		}
		finally
		{
			if(stringWriter != null)
				stringWriter.dispose();
		}
	}

	@Override
	public void write(Node nodeToExport, TextWriter writer) {
		write(nodeToExport, writer, null, false);
	}

	@Override
	public void write(Node nodeToExport, TextWriter writer, SerializerFilter filter) {
		write(nodeToExport, writer, filter, false);
	}

	@Override
	public void write(Node nodeToExport, TextWriter writer, boolean reuseContext) {
		write(nodeToExport, writer, null, reuseContext);
	}

	@Override
	public void write(Node nodeToExport, TextWriter writer, SerializerFilter filter, boolean reuseContext) {
		SerializationSettings settings = new SerializationSettings();
		settings.setNodeFilter(filter);
		settings.setReuseContext(reuseContext);
		write(nodeToExport, writer, settings);
	}

	@Override
	public void write(Node nodeToExport, TextWriter writer, SerializationSettings settings) {
		// The context is built once per call and owns any save session it opened, so disposing it
		// in finally ends that session after the last node is written or after a failure.
		SerializationContext context = new SerializationContext(nodeToExport, writer, settings);
		try
		{
			writeNode(nodeToExport, context);
		}
		finally
		{
		    if (context != null)
				context.dispose();
		}
	}

	private void traverse(Node node, SerializationContext context) {
		// Each child gets its own copy; copies read the writer, filter and resource writer through
		// the root, and disposing a copy leaves the root intact.
		SerializationContext copy = context.copy();

		try
		{
			writeNode(node, copy);
		}
		finally
		{
		    if (copy != null)
				copy.dispose();
		}
	}

	private void writeNode(Node node, SerializationContext context) {
		// Cases are DOM node type codes; any type not listed, such as an attribute, matches no
		// case and writes nothing.
		switch (node.getNodeType())
		{
			case 1:
				// A result of 2 drops the element and its whole subtree; 1 writes start and end
				// tags around the children; any other value, such as 3, omits the tags but still
				// writes the children.
				short filterResult = context.filterNode(node);

				if (2 == filterResult)
					return;

				Element element = (Element)node;

				if (1 == filterResult)
					context.getWriter().writeElement(element, context);

				// template elements are written through their content fragment
				if (element.equals(DomConstants.HtmlTagNames.TEMPLATE))
				{
					traverse(((IDocumentFragmentElement)element).getContent(), context);
				}
				else
				{
					// The iterator is disposed only when it implements Disposable, and the check
					// in finally runs even if writing a child throws.
					Iterator enumerator = element.getChildNodes().iterator();
					try
					{
						while (enumerator.hasNext())
						{
							Node child = (Node)enumerator.next();
							traverse(child, context);
						}
					}
					finally
					{
						if (TypeHelper.isInstanceOf(enumerator, Disposable.class))
							((Disposable)enumerator).dispose();
					}

				}

				// The end tag follows all children and is written only when the start tag was, so
				// the output stays balanced.
				if (1 == filterResult)
					context.getWriter().endElement(element, context);

				break;
			case 8:
				if (1 == context.filterNode(node))
					context.getWriter().writeComment((Comment)node, context);
				break;
			case 7:
				if (1 == context.filterNode(node))
					context.getWriter().writeProcessingInstruction((ProcessingInstruction)node, context);
				break;
			case 4:
				if (1 == context.filterNode(node))
					context.getWriter().writeCDataSection((CDATASection)node, context);
				break;
			case 5:
				if (1 == context.filterNode(node))
					context.getWriter().writeEntityReference((EntityReference)node, context);
				break;
			case 6:
				if (1 == context.filterNode(node))
					context.getWriter().writeEntity((Entity)node, context);
				break;
			case 10:
				if (1 == context.filterNode(node))
					context.getWriter().writeDocumentType((DocumentType)node, context);
				break;
			case 12:
				if (1 == context.filterNode(node))
					context.getWriter().writeNotation((Notation)node, context);
				break;
			case 3:
				if (1 == context.filterNode(node))
					context.getWriter().writeText((Text)node, context);
				break;
			case 9:
				// Document and fragment nodes emit nothing of their own; only a result of 2 stops
				// their children from being written.
				if (2 == context.filterNode(node))
					return;

				Iterator enumerator2 = node.getChildNodes().iterator();
				try
				{
					while (enumerator2.hasNext())
					{
						Node child = (Node)enumerator2.next();
						traverse(child, context);
					}

				}
				finally
				{
					if (TypeHelper.isInstanceOf(enumerator2, Disposable.class))
						((Disposable)enumerator2).dispose();
				}
				break;
			case 11:
				if (2 == context.filterNode(node))
					return;

				Iterator enumerator3 = node.getChildNodes().iterator();
				try
				{
					while (enumerator3.hasNext())
					{
						Node child = (Node)enumerator3.next();
						traverse(child, context);
					}
				}
				finally
				{
					if (TypeHelper.isInstanceOf(enumerator3, Disposable.class))
						((Disposable)enumerator3).dispose();
				}
				break;
		}
	}
}
