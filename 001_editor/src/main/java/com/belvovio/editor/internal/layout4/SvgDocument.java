/*
 * Parses SVG markup into a tree of SvgElement nodes and serves as the entry point for measuring,
 * resizing, serializing and walking that tree. createElement reads one node and recurses through
 * buildChildren and appendChild, which link each child to its siblings and its parent. Each public
 * operation first calls ensureLayout, which initializes the shared render context's layout from
 * the root only once. The render context also collects shared definitions and the rendered shape,
 * and it receives the warnings for malformed or missing parts.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NodeVisitor;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

import java.util.HashMap;
import java.util.Map;

final class SvgDocument {
	/**
	 * Shared with the renderer and text layout; it owns the lazily created layout, the definitions
	 * list, the rendered shape and the warning sink.
	 */
	private SvgRenderContext renderContext;
	private SvgElement root;

	/**
	 * Parses a whole stream; the root has no parent XML node.
	 */
	SvgDocument(DataStream stream, String systemId, ResourceCache cache, ConversionContext2 context,
			ITextShaperFactory shaperFactory) throws Exception {
		this.renderContext = new SvgRenderContext(systemId, cache, context, shaperFactory, false, false);
		this.setRoot(null, new XmlReader2(stream, true, true));
	}

	/**
	 * Reads an SVG image for the document: its resources load through the document's resource
	 * loading callback, its text is measured by the document's layout engine and text shaper.
	 */
	static SvgDocument load(DataStream stream, Document document) throws Exception {
		return new SvgDocument(stream, null, new ResourceCache(document.getResourceLoadingCallback(), document.getWarningCallback()),
				document.createLayoutEngine(), document.getLayoutOptions().getTextShaperFactory());
	}

	/**
	 * Parses inline SVG text inside a host node; if the reader rejects the content, a warning is
	 * raised and an empty svg element stands in as root, so later calls still have a tree to work
	 * on.
	 */
	SvgDocument(String content, SvgRenderContext context, XmlNode2 parent) {
		this.renderContext = context;

		XmlReader2 reader;
		try {
			reader = new XmlReader2(content, null, true);
		} catch (IllegalStateException e) {
			this.renderContext.warn(1, "Root SVG element is malformed and has been ignored.");

			this.root = new SvgElement("svg", "http://www.w3.org/2000/svg", new HashMap<String, NameValuePair3>(),
					new HashMap<String, String>(), null);
			return;
		}
		setRoot(parent, reader);
	}

	/**
	 * The root itself is not visited, only its descendants, depth first in document order.
	 */
	final void walkElements(NodeVisitor visitor) throws Exception {
		ensureLayout(null, null);

		for (SvgElement sibling : root.getChildren()) {
			walkNode(sibling, visitor);
		}
	}

	/**
	 * The incoming values are in points and are written as pixel strings.
	 */
	final void setSize(double width, double height) throws Exception {
		ensureLayout(null, null);

		this.root.setAttribute("width",
				NumberFormatter.format(ConvertUtil.pointToPixel(width)));
		this.root.setAttribute("height",
				NumberFormatter.format(ConvertUtil.pointToPixel(height)));

		// Copies the root's attribute list, drops width and height from the copy, and installs the
		// copy's snapshot as the root's attribute set.
		NamedStyleList addition = new NamedStyleList(this.root.getAttributes());
		addition.remove("width");
		addition.remove("height");
		this.root.setAttributes(addition.snapshot());
	}

	final boolean hasSize() {
		return this.root.hasAttribute("width") && this.root.hasAttribute("height");
	}

	/**
	 * Only fills gaps: an existing font-size or font-family on the root is left alone, so repeated
	 * calls change nothing after the first.
	 */
	final void applyDefaultFonts() throws Exception {
		ensureLayout(null, null);

		if (this.root.getAttributes().find("font-size") == null) {
			this.root.setAttribute("font-size",
					NumberFormatter.formatFloat((float) ConvertUtil.pointToPixel(12)));
		}

		if (this.root.getAttributes().find("font-family") == null) {
			this.root.setAttribute("font-family", "Times New Roman");
		}
	}

	/**
	 * Shared definitions are wrapped in a temporary defs element appended as the root's last child
	 * just for serialization, then removed again so the tree is left as it was and a second call
	 * does not add a second defs.
	 */
	final byte[] toBytes(boolean version11) throws Exception {
		ensureLayout(null, null);

		SvgElement definitions = null;
		if (this.renderContext.getDefinitions().size() > 0) {
			definitions = new SvgElement("defs", "", new HashMap<String, NameValuePair3>(),
					new HashMap<String, String>(), root);

			for (SvgElement definitionNode : this.renderContext.getDefinitions()) {
				ListUtil.add(definitions.getChildren(), definitionNode);
			}

			ListUtil.add(root.getChildren(), definitions);
		}

		byte[] output = NodeTypeChecker.applyFill(this.root, new XmlWriterOptions(false), version11);

		if (definitions != null) {
			this.root.getChildren().remove(definitions);
		}

		return output;
	}

	/**
	 * Options only take effect if no earlier call has already initialized the layout;
	 * walkElements, setSize, applyDefaultFonts and toBytes all initialize it with null options.
	 */
	final DrawingItem measure(ConvertOptions options, ConvertOptions images) throws Exception {
		ensureLayout(options, images);

		SvgElementRenderer.renderGroup(renderContext, root);

		float width = (float) root.getWidth();
		float height = (float) root.getHeight();
		// When either declared size is not a valid number, both dimensions come from the bounds of
		// the rendered shape instead.
		if (NumberUtil.isInvalid(root.getWidth()) || NumberUtil.isInvalid(root.getHeight())) {
			BoundsCalculator calculator = new BoundsCalculator();
			RectF bounds = calculator.computeBounds((ShapeNode) this.renderContext.getShape());

			width = bounds.getWidth();
			height = bounds.getHeight();
		}
		// A zero width or height falls back to 75 and raises a warning with code 65536; the two
		// checks are independent.
		if (NumberUtil.isZero(width)) {
			width = 75;
			this.renderContext.warn(65536,
					"Width is not specified or set to 0, using default value 100px.");
		}
		if (NumberUtil.isZero(height)) {
			height = 75;
			this.renderContext.warn(65536,
					"Height is not specified or set to 0, using default value 100px.");
		}

		long emu = UnitConverter.toEmu(width, height);
		return new DrawingItem(this.renderContext.getShape(), emu, this.root.getVisible(),
				this.renderContext.getContext());
	}

	/**
	 * The parent is a host XML node, not an SvgElement, so the root never has an SvgElement
	 * parent.
	 */
	private void setRoot(XmlNode2 parent, XmlReader2 reader) {
		this.root = createElement(reader, parent);
	}

	/**
	 * The layout is created once; later calls see a non-null layout and skip initialization
	 * whatever options they pass.
	 */
	private void ensureLayout(ConvertOptions options, ConvertOptions images) throws Exception {
		if (this.renderContext.getLayout() == null) {
			this.renderContext.initLayout(this.root, options, images);
		}
	}

	/**
	 * Leaves are measured as text: the font size is resolved through the render context, and the
	 * visitor receives the text, its clusters and whether the element is right to left.
	 */
	private void walkNode(SvgElement svgElement, NodeVisitor visitor) {
		if (svgElement.isLeaf()) {
			ClusterContext context = SvgTextLayout.createClusterContext(svgElement,
					SvgTextLayout.getFontSize(svgElement, this.renderContext), this.renderContext.getContext().getSettings());
			boolean rtl = SvgTextLayout.isRightToLeft(svgElement);
			visitor.visit(svgElement.getValue(), context.getClusters(), rtl);
		} else {
			for (SvgElement node : svgElement.getChildren()) {
				walkNode(node, visitor);
			}
		}
	}

	/**
	 * Attributes are read before moveNext, so they belong to the node the reader was positioned
	 * on; a node whose name is empty is stored as a text value and never gets children.
	 */
	private SvgElement createElement(XmlReader2 reader, XmlNode2 parent) {
		HashMap<String, NameValuePair3> attributes = readAttributes(reader);

		reader.moveNext();

		SvgElement element = new SvgElement(reader.getName(), resolveNamespace(reader), attributes,
				collectStyleAttributes(reader), parent);
		if ("".equals(reader.getName())) {
			element.setValue(reader.getValue());
		} else {
			if (!reader.isEmptyElement()) {
				try {
					buildChildren(reader, element);
				} catch (IllegalStateException e) {
					this.renderContext.warn(1,
							StringFormatter.format("A child SVG element of '{0}' is malformed and has been ignored.",
									element.getPrefix()));
				}
			}
		}

		return element;
	}

	/**
	 * xlink:href and xml-namespace attributes are keyed by local name, so xlink:href becomes
	 * "href" and xml:space becomes "space"; all others are keyed by qualified name. The first
	 * attribute with a given key wins, and the stored pair keeps the full name.
	 */
	private static HashMap<String, NameValuePair3> readAttributes(XmlReader2 reader) {
		HashMap<String, NameValuePair3> attributes = new HashMap<String, NameValuePair3>();

		while (reader.hasNextAttribute()) {
			String namespace = reader.lookupNamespace(reader.getPrefix());
			boolean isXlinkHref = isXlinkHref(reader.getLocalName(), namespace);

			boolean useLocalName = isXlinkHref || "http://www.w3.org/XML/1998/namespace".equals(namespace);
			String name = useLocalName ? reader.getLocalName() : reader.getName();
			if (!attributes.containsKey(name)) {
				MapUtil.put(attributes, name, new NameValuePair3(reader.getName(), reader.getValue()));
			}
		}

		return attributes;
	}

	private static boolean isXlinkHref(String name, String namespace) {
		return "href".equals(name) && "http://www.w3.org/1999/xlink".equals(namespace);
	}

	private static HashMap<String, String> collectStyleAttributes(XmlReader2 reader) {
		Map<String, String> attributes = reader.getAttributes();

		HashMap<String, String> styleAttributes = new HashMap<String, String>();
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			// Drops empty keys, and the key "svg".
			if (StringUtils.hasText(attribute.getKey()) && !"svg".equals(attribute.getKey())) {
				MapUtil.put(styleAttributes, attribute.getKey(), attribute.getValue());
			}
		}

		return styleAttributes;
	}

	/**
	 * An element without a namespace URI is treated as being in the SVG namespace.
	 */
	private static String resolveNamespace(XmlReader2 reader) {
		return StringUtils.hasText(reader.getNamespaceURI())
				? reader.getNamespaceURI()
				: "http://www.w3.org/2000/svg";
	}

	private void buildChildren(XmlReader2 reader, SvgElement parent) {
		// text and tspan elements pass a different flag set to advanceTo than all other elements.
		int flags = "text".equals(parent.getPrefix()) || "tspan".equals(parent.getPrefix())
				? 7
				: 1;
		while (reader.advanceTo(parent.getPrefix(), flags)) {
			// Skips empty elements that share the parent's name before checking for the parent's
			// end tag.
			while (reader.isEmptyElement() && StringFormatter.areEqual(parent.getPrefix(), reader.getName())) {
				reader.skip();
			}

			if (reader.isEndOf(parent.getPrefix())) {
				break;
			}

			appendChild(reader, parent);
		}
	}

	/**
	 * Keeps the doubly linked sibling chain in step with the children list: the old last child
	 * points forward to the new one, which points back to it and has no next sibling.
	 */
	private void appendChild(XmlReader2 reader, SvgElement parent) {
		SvgElement child = createElement(reader, parent);

		SvgElement previous = parent.getChildren().size() > 0
				? parent.getChildren().get(parent.getChildren().size() - 1)
				: null;

		if (previous != null) {
			previous.setNextSibling(child);
		}

		child.setPreviousSibling(previous);
		child.setNextSibling((SvgElement) null);
		ListUtil.add(parent.getChildren(), child);
	}
}
