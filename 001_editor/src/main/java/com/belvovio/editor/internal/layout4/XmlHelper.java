/*
 * Handles three jobs: it reads a fixed binary header into the instance fields, it runs XPath
 * queries over the editor's node tree, and it writes the document theme into RTF. For queries, the
 * start node is wrapped in a NodeWrapper so that the JDK XPath engine can walk it as W3C DOM.
 * Child access goes through NodeListWrapper, and results are turned back into editor nodes through
 * get(). All wrappers built during one query share a single cache map, so a node reached twice
 * gives the same wrapper. The theme is serialized as an OOXML package and written as hex bytes.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import com.belvovio.editor.internal.support.internal.AttributeVisitor;
import com.belvovio.editor.internal.support.internal.BinaryReader;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OpcPackage;
import com.belvovio.editor.internal.support.internal.PackageFinalizer;
import javax.xml.xpath.XPathFactory;
import com.belvovio.editor.internal.support.internal.XmlFactory;

class XmlHelper
{
	/**
	 * These fields are set only by the BinaryReader constructor, and the ints are stored exactly
	 * as read.
	 */
	int left;
	int top;
	byte majorVersion;
	byte minorVersion;
	byte kind;
	int width;
	int height;
	boolean hasBorder;
	boolean hasShadow;

	/**
	 * Exposes a node collection as a DOM node list.
	 */
	final static class NodeListWrapper implements org.w3c.dom.NodeList
	{
		private final NodeCollection collection; // cannot be null
		/**
		 * This is the cache of the NodeWrapper that built the list, so items come back as the same
		 * wrappers that siblings and parents return.
		 */
		private final Map<Node, AttributeVisitor> cache;

		public NodeListWrapper(NodeCollection collection, Map<Node, AttributeVisitor> cache)
		{
			if (collection == null)
			{
				throw new IllegalArgumentException("Collection cannot be null");
			}

			this.collection = collection;
			this.cache = cache;
		}

		@Override
		public final org.w3c.dom.Node item(int index)
		{
			// A null entry gives null; otherwise the result is the cached wrapper or a new one
			// that registers itself.
			return wrapNode(collection.get(index), this.cache);
		}

		@Override
		public final int getLength()
		{
			return collection.getCount();
		}
	}

	/**
	 * A null expression gives an empty list rather than an error. Each DOM result is cast to
	 * AttributeVisitor and unwrapped, so the list holds editor nodes in the order the engine
	 * returns them. An invalid expression is logged and rethrown as IllegalStateException.
	 */
	static NodeList selectNodes(Node node, String xpath)
	{
		if (xpath == null)
		{
			return new NodeList(new ArrayList());
		}

		try
		{
			String expression = XmlFactory.normalize(xpath);
			XPath p = XPathFactory.newInstance().newXPath();

			// The one-argument NodeWrapper constructor starts a fresh cache, so wrappers are never
			// shared between queries.
			org.w3c.dom.NodeList list = (org.w3c.dom.NodeList)p.compile(expression).evaluate(new NodeWrapper(node), XPathConstants.NODESET);
			java.util.List<Object> n = new ArrayList<Object>();

			for (int i = 0; i < list.getLength(); i++)
			{
				n.add(((AttributeVisitor)list.item(i)).get());
			}

			return new NodeList(n);
		}

		catch (XPathExpressionException e)
		{
			ExceptionLogger.log(e);
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Follows the same flow as selectNodes but asks for a single node; a null expression or no
	 * match gives null.
	 */
	static Node selectNode(Node node, String xpath)
	{
		if (xpath == null)
		{
			return null;
		}

		try
		{
			String expression = XmlFactory.normalize(xpath);
			XPath p = XPathFactory.newInstance().newXPath();

			AttributeVisitor n = (AttributeVisitor)p.compile(expression).evaluate(new NodeWrapper(node), XPathConstants.NODE);
			return (n != null) ? (Node)n.get() : null;
		}

		catch (XPathExpressionException e)
		{
			ExceptionLogger.log(e);
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Null passes straight through, and the DOM getters use that to report no parent, sibling or
	 * child. A new NodeWrapper puts itself in the cache inside its constructor, so later lookups
	 * reuse it.
	 */
	private static AttributeVisitor wrapNode(Node node, Map<Node, AttributeVisitor> cache)
	{
		if (node == null)
		{
			return null;
		}
		else if (cache.containsKey(node))
		{
			return cache.get(node);
		}
		else
		{
			return new NodeWrapper(node, cache);
		}
	}

	/**
	 * Presents one editor node as a DOM element or document. The tag name, node name and local
	 * name all come from the node's Java class simple name. For composite nodes, the child flag
	 * and child list wrapper are built once, at construction.
	 */
	static final class NodeWrapper extends AttributeVisitor
	{
		private final Node node;
		private final String typeName;
		private final boolean isComposite;
		private final String baseUri;
		private NodeListWrapper childList;

		private final CompositeNode compositeNode;
		private final Map<Node, AttributeVisitor> cache;
		private boolean hasChildren;

		public NodeWrapper(Node node)
		{
			this(node, new HashMap<Node, AttributeVisitor>());
		}

		/**
		 * Both arguments are required. Children are not wrapped here; they are wrapped later, when
		 * the child list's item() is called.
		 */
		public NodeWrapper(Node node, Map<Node, AttributeVisitor> cache)
		{
			if (node == null)
			{
				throw new IllegalArgumentException("Node");
			}
			else if (cache == null)
			{
				throw new IllegalArgumentException("Cache");
			}
			else
			{
				this.node = node;
				this.cache = cache;
				this.typeName = this.node.getClass().getSimpleName();

				this.isComposite = (node instanceof CompositeNode);
				this.compositeNode = isComposite ? (CompositeNode)node : null;

				this.baseUri = (this.node instanceof Document) ? ((Document)this.node).getBaseUri() : null;

				if (this.isComposite)
				{
					this.hasChildren = (this.compositeNode.hasChildNodes());
					this.childList = new NodeListWrapper(this.compositeNode.getChildNodes(), cache);
				}

				// Registering here lets wrapNode hand back this same instance when the node is
				// reached again from a parent, sibling or child.
				this.cache.put(node, this);
			}
		}

		@Override
		public final org.w3c.dom.Element getDocumentElement()
		{
			return wrap(node);
		}

		@Override
		public final String getTagName()
		{
			return typeName;
		}

		@Override
		public final String getNodeName()
		{
			return typeName;
		}

		@Override
		public final String getNodeValue() throws org.w3c.dom.DOMException
		{
			return node.getText();
		}

		@Override
		public final short getNodeType()
		{
			// Node types 1 and 31 are shown to XPath as DOM document nodes; every other type is
			// shown as an element.
			switch (node.getNodeType())
			{
				case 1:
				case 31:
					return org.w3c.dom.Node.DOCUMENT_NODE;

				default:
					return org.w3c.dom.Node.ELEMENT_NODE;
			}
		}

		@Override
		public final org.w3c.dom.Node getParentNode()
		{
			return wrap(node.getParentNode());
		}

		@Override
		public final org.w3c.dom.NodeList getChildNodes()
		{
			// Null for non-composite nodes, because the child list is only built for composites.
			return childList;
		}

		@Override
		public final org.w3c.dom.Node getFirstChild()
		{
			return isComposite ? wrap(compositeNode.getFirstChild()) : null;
		}

		@Override
		public final org.w3c.dom.Node getLastChild()
		{
			return isComposite ? wrap(compositeNode.getLastChild()) : null;
		}

		@Override
		public final org.w3c.dom.Node getPreviousSibling()
		{
			return wrap(node.getPreviousSibling());
		}

		@Override
		public final org.w3c.dom.Node getNextSibling()
		{
			return wrap(node.getNextSibling());
		}

		@Override
		public final org.w3c.dom.Document getOwnerDocument()
		{
			return wrap(node.getDocument());
		}

		@Override
		public final boolean hasChildNodes()
		{
			return this.hasChildren;
		}

		@Override
		public final org.w3c.dom.Node cloneNode(boolean deep)
		{
			// Returns this wrapper itself for both shallow and deep requests.
			return this;
		}

		@Override
		public final String getLocalName()
		{
			return typeName;
		}


		@Override
		public final String getBaseURI()
		{
			return baseUri;
		}

		@Override
		public final String getTextContent() throws org.w3c.dom.DOMException
		{
			return node.getText();
		}


		@Override
		public final boolean isSameNode(org.w3c.dom.Node other)
		{
			// Two wrappers count as the same when they wrap the identical editor node, even if
			// they come from different caches; any other DOM node is compared by reference.
			if (other instanceof AttributeVisitor)
			{
				return (this.node == ((AttributeVisitor)other).get());
			}
			else
			{
				return (this == other);
			}
		}


		@Override
		public final boolean isEqualNode(org.w3c.dom.Node other)
		{
			return isSameNode(other);
		}

		private AttributeVisitor wrap(Node node)
		{
			return wrapNode(node, this.cache);
		}

		@Override
		public final Object get()
		{
			return node;
		}
	}

	/**
	 * Reads six bytes and then five ints, in a fixed order: the two versions, the kind, a flag
	 * byte, two ignored bytes, width, an ignored int, height, left and top. The ignored reads keep
	 * every later field aligned with its place in the data.
	 */
	XmlHelper(BinaryReader reader) throws Exception
	{
		this.majorVersion = reader.readByte();
		this.minorVersion = reader.readByte();
		this.kind = reader.readByte();

		byte flag = reader.readByte();
		// Bit value 4 sets hasBorder and bit value 8 sets hasShadow; flag 0x0C sets both, and 0x04
		// sets only the border.
		this.hasBorder = ((flag & 255 & 4) != 0);
		this.hasShadow = ((flag & 255 & 8) != 0);

		reader.readByte();
		reader.readByte();
		this.width = reader.readInt();
		reader.readInt();
		this.height = reader.readInt();
		this.left = reader.readInt();
		this.top = reader.readInt();
	}

	// Writes the document theme as a hex-encoded \themedata group
	static void writeTheme(RtfWriterContext context) throws Exception
	{
		// Nothing is written when isSymbolStyle() is false or when the document has no theme.
		if (!context.isSymbolStyle())
		{
			return;
		}

		Theme theme;
		if ((theme = context.getDocument().getThemeOrNull()) == null)
		{
			return;
		}

		RtfWriter writer = context.getWriter();

		byte[] data = serializeTheme(context.getDocument());

		writer.writeControlStart("\\*\\themedata");
		writer.writeSpace();

		// The counter starts at 10 and a line break is requested when it reaches 129. That gives
		// 119 bytes on the first line and 129 bytes on each line after it.
		int numCol = 10;
		for (int i = 0; i < data.length; i++)
		{
			writer.writeHexByte(data[i]);
			if (++numCol == 129)
			{
				writer.newLineIfWrap();
				numCol = 0;
			}
		}

		// Closes the \themedata group opened by writeControlStart.
		writer.closeGroup();
		writer.newLineIfWrap();
	}

	private static byte[] serializeTheme(Document doc) throws Exception
	{
		// Builds a separate OOXML package around a MainDocumentPart and writes the document theme
		// into it. It then runs both finishing steps and returns the bytes of the whole package.
		OoxmlPackageSaver writer = new OoxmlPackageSaver();
		writer.setSaveContext(new SaveContext(doc, null, "", new OoxmlSaveOptions()));

		MainDocumentPart mainDocumentPart = new MainDocumentPart(writer, null);

		MainDocumentPart.writeThemePart(doc.getThemeOrNull(), mainDocumentPart, false);

		MapUtil.finishPackage((OpcPackage)mainDocumentPart.getPackage(), true);

		PackageFinalizer.finish((OpcPackage)mainDocumentPart.getPackage(), true);

		ByteStream2 stream = new ByteStream2();
		mainDocumentPart.getPackage().writeTo(stream);
		return stream.toByteArray();
	}
}
