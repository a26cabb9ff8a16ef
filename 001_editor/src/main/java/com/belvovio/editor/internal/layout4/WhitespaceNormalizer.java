package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 Representation of Whitespace Normalizer for Xml
*/
final class WhitespaceNormalizer {
    /**
     Text, space and line-break nodes in document order.
    */
    private ArrayList<Node> nodes;


    private WhitespaceNormalizer() {
    }


    /**
     Xml whitespace normalizer.
    
     @param text Xml text for normalization
     @return Normalized Xml text
    */
    public static String normalize(String text) throws Exception {
        // Empty input skips parsing and returns only the paragraph wrapper.
        if (text.length() == 0) {
            return wrapInParagraph(text);
        }

        WhitespaceNormalizer norm = new WhitespaceNormalizer();
        return norm.normalizeXml(text);
    }


    /**
     Xml whitespace normalizer.
    
     @param text Xml text for normalization
     @return Normalized Xml text
    */
    private String normalizeXml(String text) throws Exception {
        nodes = new ArrayList<Node>();
        // The wrapper declares the text, draw, xlink and svg prefixes so prefixed names in the
        // input can be parsed.
        String paragraphWrapper = wrapInParagraph(text);
        org.w3c.dom.Document doc = XmlFactory.parse(paragraphWrapper, true);
        // The first child is the wrapper paragraph, and only its content is processed.
        splitSpaces(doc.getFirstChild().getChildNodes());
        // This runs after splitting, so each edge space is already its own node.
        removeEdgeSpaces();
        return XmlFactory.toXmlString(doc);
    }


    /**
     Removes leading and trailing space nodes and repeated space nodes.
    */
    private void removeEdgeSpaces() {
        trimEdge(true);
        trimEdge(false);

        // Removed nodes stay in the list, so a run of three or more type-6 nodes still collapses
        // to its first one.
        for (int i = 1; i < nodes.size(); i++) {
            Node curr = nodes.get(i);
            Node prev = nodes.get(i - 1);

            if (XmlFactory.isNodeType(curr, 6) && XmlFactory.isNodeType(prev, 6)) {
                curr.getParentNode().removeChild(curr);
            }
        }
    }


    /**
     Splits leading and trailing spaces of text nodes into separate nodes and collects the nodes.
    
     @param nodeList The nodes to process.
    */
    private void splitSpaces(NodeList nodeList) {
        for (int childIndex = 0; childIndex < nodeList.getLength(); childIndex++) {
            Node node = nodeList.item(childIndex);

            // Inserting into the live NodeList shifts the indexes, and childIndex++ skips the
            // inserted node. A text node made only of spaces ends up empty, with one space node
            // before it.
            if (XmlFactory.isNodeType(node, 4)) {
                if (StringFormatter.startsWith(node.getTextContent(), " ",
                        StringComparison2.ORDINAL)) {
                    Text spaceText = node.getOwnerDocument().createTextNode(" ");
                    node.setTextContent(
                            StringFormatter.trimStart(node.getTextContent(), ' '));
                    node.getParentNode().insertBefore(spaceText, node);
                    childIndex++;

                    ListUtil.add(nodes, spaceText);
                }
                ListUtil.add(nodes, node);
                if (StringFormatter.endsWith(node.getTextContent(), " ",
                        StringComparison2.ORDINAL)) {
                    Text spaceText = node.getOwnerDocument().createTextNode(" ");
                    node.setTextContent(
                            StringFormatter.trimEnd(node.getTextContent(), ' '));
                    node.getParentNode()
                            .insertBefore(spaceText, node.getNextSibling());
                    childIndex++;

                    ListUtil.add(nodes, spaceText);
                }
            }

            if (XmlFactory.isNodeType(node, 1)) {
                if (isLineBreakElement(node.getNodeName())) {
                    ListUtil.add(nodes, node);
                }

                // Drawing, 3D, SVG and annotation subtrees are not descended into, so their text
                // keeps its spaces.
                if (node.hasChildNodes() && shouldDescend(node.getNodeName())) {
                    splitSpaces(node.getChildNodes());
                }
            }

            if (XmlFactory.isNodeType(node, 6)) {
                ListUtil.add(nodes, node);
            }
        }
    }


    /**
     Trims leading or trailing whitespace nodes on the given index.
    
     @param fromStart <c>true</c> if trim from start, <c>false</c> if from end.
    */
    private void trimEdge(boolean fromStart) {
        // From the start, the index stays 0 as the list shifts. From the end, it steps down to the
        // new last entry.
        int index = fromStart ? 0 : nodes.size() - 1;
        while (nodes.size() > 0 && XmlFactory.isNodeType(nodes.get(index), 6)) {
            nodes.get(index).getParentNode().removeChild(nodes.get(index));
            nodes.remove(index);
            index = fromStart ? index : index - 1;
        }
    }


    /**
     Collapses whitespace in the text and wraps it in a paragraph element with the namespace declarations.
    
     @param text Text to wrap.
     @return String with text in paragraph content.
    */
    private static String wrapInParagraph(String text) {
        // This runs on the whole string, markup included. CR, LF and tab become spaces, then runs
        // collapse: "a\r\n  b" becomes "a b".
        String result = StringFormatter.replace(text, '\r', ' ');
        result = StringFormatter.replace(result, '\n', ' ');
        result = StringFormatter.replace(result, '\t', ' ');

        // The regex only runs when the text contains a space.
        if (result.contains(" ")) {
            RegexPattern regex = new RegexPattern(" {2,}", 0);
            result = regex.replaceAll(result, " ");
        }

        StringBuilder buf = new StringBuilder();
        MapUtil.append(buf, "<p ");
        MapUtil.append(buf,
                "xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" ");
        MapUtil.append(buf,
                "xmlns:draw=\"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0\" ");
        MapUtil.append(MapUtil.append(
                MapUtil.append(buf, "xmlns:xlink=\""), "http://www.w3.org/1999/xlink"),
                "\" ");
        MapUtil.append(buf,
                "xmlns:svg=\"urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0\" ");
        MapUtil.append(buf, ">");
        MapUtil.append(buf, result);
        MapUtil.append(buf, "</p>");

        return buf.toString();
    }

    // Drawing, 3D, SVG and annotation elements are not descended into.
    private static boolean shouldDescend(String nodeName) {
        // This is an ordinal prefix test, so any name starting with "draw", "dr3d" or "svg" is
        // excluded.
        return !StringFormatter.startsWith(nodeName, "draw", StringComparison2.ORDINAL)
                && !StringFormatter.startsWith(nodeName, "dr3d", StringComparison2.ORDINAL)
                && !StringFormatter.startsWith(nodeName, "svg", StringComparison2.ORDINAL)
                && !StringFormatter.startsWith(nodeName, "office:annotation", StringComparison2.ORDINAL);
    }

    private static boolean isLineBreakElement(String nodeName) {
        // text:s and text:tab are recorded together with line breaks.
        return "text:line-break".equals(nodeName) ||
                "text:s".equals(nodeName) ||
                "text:tab".equals(nodeName);
    }

}
