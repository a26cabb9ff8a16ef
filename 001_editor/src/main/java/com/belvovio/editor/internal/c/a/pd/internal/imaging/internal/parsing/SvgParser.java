/*
 * Parses SVG markup text into an SvgNode tree, walking the reader's nodes once and using a stack
 * of open elements to choose each node's parent. Each node's attributes go into an AttributeMap,
 * with inline style declarations merged in after them. Text nodes become "rawText" children,
 * "rect" tags become RectElement and other tags plain SvgElement. In lenient mode a runtime error
 * returns the tree built so far; in strict mode it is rethrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing;

import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.imaging.internal.svg.SvgNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlEntityReference;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.RectElement;
import com.belvovio.editor.internal.svg2.SvgException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public final class SvgParser {
	/**
	 * Each name:value declaration replaces any entry with the same key, so a later declaration
	 * wins over an earlier one; declarations without a value part are dropped.
	 */
	public static void parseStyle(AttributeMap attributes, String style) {
		String[] stylesplit = StringUtils.split(style, new String[]{";", "\r", "\n", "\t"}, 1); // skip empty entries
		for (String s : stylesplit) {
			String[] sp = StringUtils.split(s, new String[]{":"}, 1); // skip empty entries
			if (sp.length >= 2) {
				String key = StringUtils.trim(sp[0]);
				String value = StringUtils.trim(sp[1]);
				if (attributes.containsKey(key)) {
					attributes.remove(key);
				}
				attributes.put(key, value);
			}
		}
	}

	public static SvgNode parse(String svgContent) {
		return SvgParser.parse(svgContent, false);
	}

	public static SvgNode parse(String svgContent, boolean strictParsing) {
		SvgNode svgNode = new SvgNode();
		String svgContent1 = svgContent;
		// The xlink:href attribute name is rewritten before reading and restored as the key
		// "xlink:href" when attributes are copied.
		svgContent1 = StringUtils.replace(svgContent1, "xlink:href",
				"xlinkhref");
		try {
			// A synthetic "root" element sits at the bottom of the stack, so top-level elements
			// get a parent and the node has an element even if parsing fails later.
			SvgElement rootElement = new SvgElement("root",
					new AttributeMap(), null);
			svgNode.setElement(rootElement);

			// Everything before the first "<svg" is dropped, such as an XML declaration.
			svgContent1 = StringUtils.substring(svgContent1,
					StringUtils.indexOf(svgContent1, "<svg"),
					(svgContent1.length() - StringUtils.indexOf(svgContent1,
							"<svg")));
			XmlEntityReference reader = new XmlEntityReference(new StringReader2(svgContent1));
			reader.setResolved(true);
			ContentStack stack = new ContentStack();
			stack.push(rootElement);
			while (reader.read()) {
				AttributeMap writer = new AttributeMap();
				if (reader.hasAttributes()) {
					String style = StringUtils.EMPTY;
					// getNodeType gives the loop bound here, and setOrdinal moves the reader to
					// each attribute in turn.
					int i = reader.getNodeType();
					for (int index = 0; index < i; index++) {
						reader.setOrdinal(index);
						if ("xlinkhref".equals(reader.getEntityName())) {
							writer.put("xlink:href", reader.getNamespaceUri());
						} else if ("style".equals(reader.getEntityName())) {
							style = reader.getAttribute("style");
						} else {
							writer.put(reader.getEntityName(),
									reader.getNamespaceUri());
						}
					}
					// Style is applied after all attributes, so fill="red" with style="fill:blue"
					// leaves fill as blue.
					if (!StringUtils.isNullOrEmpty(style)) {
						SvgParser.parseStyle(writer, style);
					}
					// The reader goes back from the attributes to the node itself before its type
					// is checked below.
					reader.moveToElement();
				}


				// text, whitespace and CDATA nodes
				if (reader.getValueType() == 3
						|| reader.getValueType() == 13
						|| reader.getValueType() == 4) {
					SvgElement rawTextElement = new SvgElement("rawText",
							writer, (SvgElement) stack.peek(), ((SvgElement) stack.peek()).children.size());
					rawTextElement.text = reader.getNamespaceUri();
					// Text is attached to the current open element only when the reader reports a
					// name that is not null and not svg in any case.
					if (reader.getEntityName() != null
							&& !StringUtils.equalsIgnoreCase(
									reader.getEntityName(), "svg")) {
						if (stack.peek() != null) {
							((SvgElement) stack.peek()).children
									.put(((SvgElement) stack.peek()).children.size(),
											rawTextElement);
						}
					}
				}

				// element node
				if (reader.getValueType() == 1) {
					SvgElement svgElement;
					// indexOf returns 0 when the name matches "rect", the only keyword in rectTag.
					// Such elements get their own element type.
					if (rectTag.indexOf(reader.getEntityName()) == 0) {
						svgElement = new RectElement(
								reader.getValue(), reader.getEntityName(),
								writer, (SvgElement) stack.peek());
					} else {
						svgElement = new SvgElement(reader.getValue(),
								reader.getEntityName(), writer, (SvgElement) stack.peek(),
								((SvgElement) stack.peek()).children.size());
					}
					// Only the first xmlns or xmlns:svg attribute is checked: the SVG namespace,
					// or any other value in lenient mode, ends the scan, and another value in
					// strict mode throws.
					if ("svg".equals(StringUtils.stripPrefix(svgElement
							.tagName))) {
						AttributeMap attrList = svgElement.getAttributes();

						Iterator iterator = attrList.iterator();
						try {
							while (iterator.hasNext()) {
								String key = ((AttributeEntry) iterator.next()).getKey()
										.toString();
								if ("xmlns".equals(key) || "xmlns:svg".equals(key)) {
									String value = attrList.get(key).toString();
									if ("http://www.w3.org/2000/svg".equals(value)) {
										break;
									}
									if (strictParsing) {
										throw new SvgException(StringUtils.format(
												"Svg node has an invalid attribute: {0}:{1}",
												new Object[]{key, value}));
									}
									break;
								}
							}
						} finally {
							if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
								((Disposable) iterator).dispose();
							}
						}
						// The order counts every svg element met, nested ones included.
						svgNode.setOrder(svgNode.getOrder() + 1);
					}
					((SvgElement) stack.peek()).children.put(((SvgElement) stack.peek()).children.size(),
							svgElement);
					// An element is pushed only when isAttributeValue() is false; otherwise it is
					// added as a child but never becomes a parent.
					if (!reader.isAttributeValue()) {
						stack.push(svgElement);
					}
				}
				// end element node
				if (reader.getValueType() == 15) {
					// An end tag pops only when it matches the top element by tag name or by name,
					// ignoring case; a mismatched end tag leaves the stack as it is.
					if (StringUtils.equalsIgnoreCase(reader.getEntityName(),
							((SvgElement) stack.peek()).tagName)
							|| StringUtils.equalsIgnoreCase(
									reader.getEntityName(), ((SvgElement) stack.peek())
											.getName())) {
						stack.pop();
					}
				}
			}
			return svgNode;
		} catch (RuntimeException theException) {
			if (strictParsing) {
				throw theException;
			} else {
				return svgNode;
			}
		}
	}

	private SvgParser() {
	}

	private static final KeywordTable rectTag = new KeywordTable("rect");
}
