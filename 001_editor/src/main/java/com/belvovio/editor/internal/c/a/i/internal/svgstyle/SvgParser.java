/*
 * Builds an SvgDocument tree from SVG markup using a pull reader. parseSvg keeps a stack of open
 * SvgNodes that starts with a synthetic "root". It adds each element or text node as the last
 * child of the node on top, pushes non-empty elements and pops on a matching end tag. Attributes
 * are gathered per start tag, then style declarations are merged over them by parseStyleAttribute.
 * Failures are swallowed and the partly built document is returned unless the caller asks for
 * exceptions.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgstyle;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.collectionformat.ObjectStack;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.helpers.TypeHelper;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.shapes.SvgSpecialElement;
import com.belvovio.editor.internal.svg.element.SvgDocument;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.text.TextSource;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.validation.SvgValidationException;
import com.belvovio.editor.internal.xml.dom.XmlPullReader;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public final class SvgParser {

	private static final KeywordTable RECT_NAME = new KeywordTable("rect");

	/**
	 * "fill:red; stroke:blue" adds fill and stroke; a declaration without a value after the colon
	 * is skipped. An existing key is removed first, so a style value replaces an attribute of the
	 * same name.
	 */
	public static void parseStyleAttribute(final Hashtable2 attr, String style) {
		// 1: remove empty entries
		final String[] splitByStyle = StringHelper.split(style, new String[] {";", "\r", "\n", "\t" }, 1);

		for (String i : splitByStyle) {
			String[] av = StringHelper.split(i, new String[] {":"}, 1);
			if (av.length < 2) {
				continue;
			}

			String nodeAttributeKey = StringHelper.trim(av[0]);
			String nodeAttributeValue = StringHelper.trim(av[1]);
			if (attr.containsKey(nodeAttributeKey)) {
				attr.removeKey(nodeAttributeKey);
			}

			attr.add3(nodeAttributeKey, nodeAttributeValue);
		}
	}

	public static SvgDocument parseSvg(String svgText) {
		return parseSvg(svgText, false);
	}

	public static SvgDocument parseSvg(String svgText, boolean throwInCaseOfException) {
		SvgDocument svgDoc = new SvgDocument();
		// The attribute is read back under the joined name and stored again as "xlink:href" below.
		String normalizedSvg = StringHelper.replace(
				svgText,
				"xlink:href",
				"xlinkhref");

		try {
			SvgNode root = new SvgNode("root", new Hashtable2(), null);
			svgDoc.setRoot(root);
			// Keeps the text from the first "<svg" to the end, dropping anything before it.
			String svg = StringHelper.substring(normalizedSvg, StringHelper.indexOf(normalizedSvg, "<svg"), (normalizedSvg.length() - StringHelper.indexOf(
					normalizedSvg,
					"<svg")));

			XmlPullReader reader = new XmlPullReader(new TextSource(svg));
			reader.setNamespaceAware(true);

			ObjectStack stack = new ObjectStack();
			// The root stays at the bottom of the stack, so every node parsed has a parent to
			// attach to.
			stack.push(root);

			while (reader.hasNext()) {
				Hashtable2 attr = new Hashtable2();
				if (reader.isStartElement()) {
					String style = StringHelper.EMPTY;

					int attributeCount = reader.getAttributeCount();
					for (int i = 0; i < attributeCount; i++) {
						reader.moveToAttribute(i);

						if (("xlinkhref").equals(reader.getName())) {
							attr.add3("xlink:href", reader.getText());
						} else if (("style").equals(reader.getName())) {
							style = reader.getAttributeValue("style");
						} else {
							attr.add3(reader.getName(), reader.getText());
						}
					}

					// Runs after all attributes are collected, so style declarations win over
					// plain attributes regardless of attribute order.
					if (!StringHelper.isNullOrEmpty(style)) {
						parseStyleAttribute(attr, style);
					}

					reader.finishStartTag();
				}

				// text content
				if (reader.getEventType() == 3 || reader.getEventType() == 13 || reader
						.getEventType() == 4) {
					SvgNode textNode = new SvgNode("rawText", attr, (SvgNode) stack.peek(),
							((SvgNode) stack.peek()).children.size());
					textNode.title = reader.getText();

					// A text node is attached only when the reader reports a name that is not
					// "svg".
					if (reader.getName() != null && !StringHelper.equalsIgnoreCase(reader.getName(), "svg") && stack
							.peek() != null) {
						((SvgNode) stack.peek()).children.insert(((SvgNode) stack.peek()).children.size(), textNode);
					}
				}

				if (reader.getEventType() == 1) {
					/* start tag containing attributes */
					SvgNode node;
					// rect elements become SvgSpecialElement; every other element is a plain
					// SvgNode.
					if (RECT_NAME.indexOf(reader.getName()) == 0) {
						node = new SvgSpecialElement(reader.getPrefix(), reader.getName(), attr, (SvgNode) stack.peek());
					} else {
						node = new SvgNode(reader.getPrefix(),
								reader.getName(), attr, (SvgNode) stack.peek(),
								((SvgNode) stack.peek()).children.size());

					}

					// Only the first xmlns or xmlns:svg attribute is checked, because of the
					// break. A wrong namespace throws only when the caller asked for exceptions.
					// Each svg element adds one to the document's node count.
					if ("svg".equals(StringHelper.toLowerCase(node.name))) {
						Hashtable2 ht = node.getAttributes();
						Iterator iterator = ht.iterator();
						try {
							while (iterator.hasNext()) {
								String attrName = ((AttributeEntry) iterator.next()).getKey().toString();
								if (("xmlns").equals(attrName) || ("xmlns:svg").equals(attrName)) {
									String xmlns = ht.lookup(attrName).toString();
									if (!"http://www.w3.org/2000/svg".equals(xmlns) && throwInCaseOfException) {
										throw new SvgValidationException(StringHelper.format(
												"Svg node has an invalid attribute: {0}:{1}",
												new Object[] {attrName, xmlns}));
									}

									break;
								}
							}
						} finally {
							// The iterator is disposed even when the namespace check throws.
							if (TypeHelper.canCast(iterator, IDisposable.class)) {
								((IDisposable) iterator).dispose();
							}
						}

						svgDoc.setNodeCount(svgDoc.getNodeCount() + 1);
					}

					((SvgNode) stack.peek()).children.insert(((SvgNode) stack.peek()).children.size(), node);
					// Empty elements produce no end tag to pop them, so they are never pushed.
					if (!reader.isEmptyElement()) {
						stack.push(node);
					}
				}

				// end tag closing the current node
				if (reader.getEventType() == 15 && (StringHelper.equalsIgnoreCase(
						reader.getName(),
						((SvgNode) stack.peek()).name) || StringHelper.equalsIgnoreCase(reader.getName(), ((SvgNode) stack.peek())
						.getPrefix()))) {
					// Pops only when the end tag's name matches the top node's name or prefix,
					// ignoring case.
					stack.pop();
				}
			}

			return svgDoc;
		} catch (RuntimeException e) {
			if (throwInCaseOfException) {
				throw e;
			}

			// The document holds whatever was built before the failure.
			return svgDoc;

		}
	}

	private SvgParser() {
	}
}
