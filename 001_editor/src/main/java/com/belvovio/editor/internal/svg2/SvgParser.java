/*
 * Builds an in-memory SvgNode tree from SVG markup. parseSvg reads the markup with an XML pull
 * reader and keeps a stack of open elements, so each new node becomes the last child of the stack
 * top. Each element's attributes are collected into a dictionary, and parseStyle expands its
 * inline style into ordinary entries. The tree hangs under a synthetic "root" node that SvgWriter
 * skips on output. Failures are rethrown or swallowed depending on the shared static
 * SvgSettings.swallowErrors.
 */
package com.belvovio.editor.internal.svg2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.io.StringReader2;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.c.a.s.internal.regex.Regex;
import com.belvovio.editor.internal.svgdom.AttributeMap;
import com.belvovio.editor.internal.svgdom.ElementFinder;
import com.belvovio.editor.internal.svgdom.NodeFactory;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.regex.Matcher;

public class SvgParser {
    /**
     * Groups used below: 1 font style, 3 weight, 4 size with its unit, 8 the remaining family
     * list; group 2 (variant) and group 6 (line height) are matched but never stored.
     */
    public static final Regex FONT_PATTERN = new Regex(
            "\\s*(normal|italic|oblique)?\\s*(normal|small\\-caps)?\\s*(normal|bold|100|200|300|400|500|600|700|800|900)?\\s*(\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(/+normal|\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(([^,]*(\\s|,)*)*);?",
            74);

    /**
     * Adds each "name:value" declaration of a CSS style string to styles, replacing any entry
     * already under that name, so later declarations win over earlier ones and over existing
     * attributes.
     */
    public static void parseStyle(Dictionary<String, String> styles, String style) {
        String key = StringHelper.empty;
        String value;
        value = StringHelper.empty;


        String[] pairs;

        pairs = StringHelper.split(style, new String[]{";", "\r", "\n", "\t"}, 1);
        for (String pair : pairs) {
            String[] tmp;
            // A declaration without a colon gives fewer than two parts and is skipped.
            tmp = StringHelper.split(pair, new String[]{":"}, 1);
            if (tmp.length < 2)
                continue;

            // Only an exact "font" key, compared after lowercasing but not trimming, is expanded;
            // for example "font: italic bold 12px Arial" yields font-style italic, font-weight
            // bold, font-size 12px and font-family Arial.
            if ("font".equals(StringHelper.toLowerCase(tmp[0]))) {
                Matcher m = Regex.toPattern(FONT_PATTERN).matcher(tmp[1]);
                if (m.find()) {
                    String fsty;
                    fsty = m.group(1);

                    // "normal" is left out because it is not stored as a font-style.
                    if (fsty != null && ("italic".equals(fsty) || "oblique".equals(fsty))) {
                        if (styles.containsKey("font-style"))
                            styles.removeItemByKey("font-style");
                        styles.addItem("font-style", fsty);
                    }

                    String fwe;
                    fwe = m.group(3);
                    if (fwe != null) {
                        if (styles.containsKey("font-weight"))
                            styles.removeItemByKey("font-weight");
                        styles.addItem("font-weight", fwe);
                    }

                    String fsi;
                    fsi = m.group(4);
                    if (fsi != null) {
                        if (styles.containsKey("font-size"))
                            styles.removeItemByKey("font-size");
                        styles.addItem("font-size", fsi);
                    }

                    String fhe;
                    fhe = m.group(8);
                    if (fhe != null) {
                        if (styles.containsKey("font-family"))
                            styles.removeItemByKey("font-family");
                        styles.addItem("font-family", fhe);
                    }
                }
            } else {
                // Keys and values of ordinary declarations are trimmed, so " fill : red " is
                // stored as fill=red.
                key = StringHelper.trim(tmp[0]);
                value = StringHelper.trim(tmp[1]);

                if (styles.containsKey(key))
                    styles.removeItemByKey(key);

                styles.addItem(key, value);
            }
        }
    }

    /**
     * Returns a finder whose parent is the synthetic root node; when an error is swallowed, the
     * tree holds whatever was built before the failure.
     */
    public static ElementFinder parseSvg(String svg) {
        ElementFinder finder = new ElementFinder();
        // replace already "namespace escaped" attrs for later processing
        String current = StringHelper.replace(svg, "xlink:href", "xlinkhref");
        try {
            SvgNode root = new SvgNode("root", new AttributeMap(), null);
            finder.parent = root;

            // Keeps the text from the first "<svg" to the end, since the length is the total
            // length minus that start index, so anything before the svg tag is dropped.
            String purged = StringHelper.trim(StringHelper.substring(current,
                    StringHelper.indexOf(current, "<svg"),
                    (current.length() - StringHelper.indexOf(current, "<svg"))));

            // initialize the XML pull reader
            XmlReader2 xr;
            xr = new XmlReader2(new StringReader2(purged));

            // initalise our variables and stack
            SvgNode tmp;
            Stack<SvgNode> tree;
            tree = new Stack<SvgNode>();
            // The root stays at the bottom of the stack, so peek always has a parent for top-level
            // nodes unless an unmatched end tag pops it.
            tree.push(root);

            // start parsing
            while (xr.read()) {
                Dictionary<String, String> attrs;
                attrs = new Dictionary<String, String>();

                // process all attributes
                if (xr.hasAttributes()) {
                    String value;
                    value = StringHelper.empty;


                    // The style value is held back and parsed only after every other attribute, so
                    // a style declaration overrides a same-named attribute whatever the order:
                    // fill="red" style="fill:blue" ends as fill=blue.
                    while (xr.moveToNextAttribute()) {
                        if ("xlinkhref".equals(xr.getName()))
                            attrs.addItem("xlink:href", xr.getValue());
                        else if ("style".equals(xr.getName()))
                            value = xr.getAttribute("style");
                        else
                            attrs.addItem(xr.getName(), xr.getValue());
                    }

                    // parse style attribute
                    if (!StringHelper.isNullOrEmpty(value))
                        parseStyle(attrs, value);

                    // Moves the reader back from the last attribute to the element, so the node
                    // type and name checks below see the element itself.
                    xr.moveToElement();
                }

                // text, CDATA and whitespace nodes
                if (xr.getNodeType() == 3
                        || xr.getNodeType() == 4
                        || xr.getNodeType() == 13) {
                    RawTextNode rtn = new RawTextNode();
                    rtn.attributes = new AttributeMap(attrs);
                    // The parent is set even when the condition below leaves the node out of the
                    // tree.
                    rtn.parent = tree.peek();
                    rtn.text = xr.getValue();
                    if (xr.getName() != null
                            && !StringHelper.equalsIgnoreCase(xr.getName(), "svg")
                            && tree.peek() != null)
                        tree.peek().getChildren().insert(tree.peek().getChildren().size(), rtn);
                }

                // element start
                if (xr.getNodeType() == 1) {
                    // The node is built from the local name, so any namespace prefix is dropped.
                    tmp = NodeFactory.create(xr.getLocalName());
                    tmp.attributes = new AttributeMap(attrs);
                    tmp.parent = tree.peek();
                    // Inserting at index size appends, keeping children in document order.
                    tree.peek().getChildren().insert(tree.peek().getChildren().size(), tmp);

                    // A self-closing element gets no end tag, so pushing it would leave it open
                    // and make later siblings its children.
                    if (!xr.isEmptyElement())
                        tree.push(tmp);
                } else if (xr.getNodeType() == 15) {
                    // element end
                    if (StringHelper.equalsIgnoreCase(xr.getLocalName(), tree.peek().tagName))
                        tree.pop();
                }
            }
        } catch (RuntimeException ex) {
            // With the flag true, the error is dropped and the partly built finder is returned.
            if (!SvgSettings.swallowErrors)
                throw ex;
        }

        return finder;
    }
}
