/*
 * Builds an SvgDocument tree from SVG markup given as bytes or as a string, by streaming
 * XmlReader2 nodes. A stack of open elements, seeded with a synthetic "root", decides the parent
 * of each new node. Each parent's children map is keyed by insertion order. Inline style
 * declarations are split by parseStyle into the same attribute map as plain attributes. Failures
 * are rethrown only when throwExceptions is set, and parse passes false, so a malformed input
 * yields whatever tree was built before the error.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.platform.lang.io.ByteArrayOutput;
import java.util.HashMap;
import java.util.Stack;

class SvgParser {
    /**
     * Holds the single entry "rect"; a name matching it gets index 0, which the switch below maps
     * to PositionElement.
     */
    private static final StringIndexMap rectTag = new StringIndexMap("rect");

    /**
     * Declarations are split on ';', CR, LF and tab, then on ':'. Pieces without a colon are
     * skipped, and each key and value is trimmed. A style key replaces an attribute of the same
     * name, so style="fill:red" overrides a separate fill attribute.
     */
    public static void parseStyle(HashMap hashmap, String style) {
        String key = "";
        String value = "";
        String[] styles = GeometryHelper.splitByAlternatives(style, new String[]{
                ";", "\r", "\n", "\t"});

        for (String data : styles) {
            String[] keyValue = GeometryHelper.splitByAlternatives(data, new String[]{":"});
            if (keyValue.length >= 2) {
                key = keyValue[0].trim();
                value = keyValue[1].trim();
                if (hashmap.containsKey(key)) {
                    hashmap.remove(key);
                }

                hashmap.put(key, value);
            }
        }

    }

    public static SvgDocument parse(byte[] data) throws Exception {
        // Byte input needs no markup string, so an empty one is passed and errors are not thrown.
        return parseDocument("", false, data, false);
    }


    private static SvgDocument parseDocument(String svg, boolean fromFile, byte[] data, boolean throwExceptions) throws Exception {
        XmlReader2 xmlReader = null;
        // Non-null bytes take precedence over the string and file arguments.
        if (null != data) {
            ByteArrayOutput svgStream = new ByteArrayOutput(data);
            xmlReader = new XmlReader2(svgStream);
        } else {
            if (!fromFile) {
                // For an in-memory string the xlink:href prefix is renamed so the reader sees a
                // plain name. The text is then cut from the first "<svg" through the end of the
                // first "</svg>".
                svg = StringHelper.replace(svg, "xlink:href", "xlinkhref");
                int startIndex = svg.indexOf("<svg");
                int endIndex = svg.indexOf("</svg>");
                svg = svg.substring(startIndex, startIndex + (endIndex - startIndex + "</svg>".length()));
            }

            xmlReader = new XmlReader2(svg, fromFile);
        }

        SvgDocument svgDoc = new SvgDocument();

        try {
            // The root sentinel stays at the bottom of the stack, so stack.peek() has a parent to
            // return at the top level.
            SvgElement root = new SvgElement("root", new HashMap(), null);
            svgDoc.setRoot(root);
            Stack stack = new Stack();
            stack.push(root);

            while (xmlReader.read()) {
                HashMap attributes = new HashMap();
                if (xmlReader.hasAttributes()) {
                    String xlNsMark = "";

                    for (int i = 0; i < xmlReader.attributeCount; ++i) {
                        xmlReader.moveToNextAttribute();
                        // The renamed attribute is stored back under its "xlink:href" name.
                        if ("xlinkhref".equals(xmlReader.getName())) {
                            attributes.put("xlink:href", xmlReader.getValue());
                        } else if ("style".equals(xmlReader.getName())) {
                            xlNsMark = xmlReader.getValue();
                            attributes.put(xmlReader.getName(), xlNsMark);
                        } else {
                            attributes.put(xmlReader.getName(), xmlReader.getValue());
                        }
                    }

                    // Style is expanded after the whole attribute loop, so its declarations win
                    // regardless of attribute order.
                    if (!StringHelper.isNullOrEmpty(xlNsMark)) {
                        parseStyle(attributes, xlNsMark);
                    }

                    // Returns the reader from the last attribute to the element, so the node type
                    // and name checks below see the element itself.
                    xmlReader.moveToElement();
                }

                // Node types 3, 0 and 8 become "rawText" children of the current parent, holding
                // the reader's value; a node named "svg" is left out.
                if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 0 || xmlReader.getNodeType() == 8) {
                    SvgElement rawText = new SvgElement("rawText", attributes, (SvgElement) stack.peek(), ((SvgElement) stack.peek()).getChildren().size());
                    rawText.setText(xmlReader.getValue());
                    if (xmlReader.getName() == null || xmlReader.getName() != null && !xmlReader.getName().equals("svg")) {
                        if ((SvgElement) stack.peek() != null) {
                            ((SvgElement) stack.peek()).getChildren().put(((SvgElement) stack.peek()).getChildren().size(), rawText);
                        }
                    }
                }

                if (xmlReader.getNodeType() == 1) {
                    SvgElement newNode;
                    switch (rectTag.indexOf(xmlReader.getName())) {
                        case 0:
                            newNode = new PositionElement(xmlReader.getNamespace(), xmlReader.getName(), attributes, (SvgElement) stack.peek());
                            break;
                        default:
                            newNode = new SvgElement(xmlReader.getNamespace(), xmlReader.getName(), attributes, (SvgElement) stack.peek(), ((SvgElement) stack.peek()).getChildren().size());
                            break;
                    }

                    // Every svg element, nested or not, is counted. When throwExceptions is set, a
                    // namespace value other than the SVG namespace URI aborts parsing.
                    if ("svg".equals(newNode.getName().toLowerCase())) {
                        for (Object key : newNode.getAttributes().keySet()) {
                            String localName = (String) newNode.getAttributes().get(key);
                            if (!"xmlns".equals(localName) && !"xmlns:svg".equals(localName)) {
                                continue;
                            }

                            String localValue = HexParser.asString(newNode.getAttributes().get(localName));
                            if (!"http://www.w3.org/2000/svg".equals(localValue) && throwExceptions) {
                                throw new Exception(StringHelper.format("Svg node has an invalid attribute: {0}:{1}", new Object[]{localName, localValue}));
                            }
                            break;
                        }

                        svgDoc.setSvgCount(svgDoc.getSvgCount() + 1);
                    }

                    ((SvgElement) stack.peek()).getChildren().put(((SvgElement) stack.peek()).getChildren().size(), newNode);
                    // Only elements with content are pushed, so the children that follow attach to
                    // them; empty elements stay leaves.
                    if (!xmlReader.isEmptyElement()) {
                        stack.push(newNode);
                    }
                }

                // Node type 4 closes the current element, but only when the reader reports a null
                // name or namespace.
                if (xmlReader.getNodeType() == 4 && (xmlReader.getName() == null || xmlReader.getNamespace() == null)) {
                    stack.pop();
                }
            }

            return svgDoc;
        } catch (Exception e) {
            // Without throwExceptions the partly built document is returned instead of failing.
            if (throwExceptions) {
                throw e;
            } else {
                return svgDoc;
            }
        }
    }
}
