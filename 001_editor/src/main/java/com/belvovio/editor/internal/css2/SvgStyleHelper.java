/*
 * Static helpers that prepare a parsed SVG node tree for rendering by walking it recursively
 * through each node's child collection, which yields KeyValuePair entries whose values are child
 * SvgNodes. collectStyleText and writeStyleSheets gather CSS text from style elements and linked
 * stylesheets, while collectReferencedStyles fills a NodeIndex with id-bearing nodes and font
 * documents that inlineReferences then hands to each use element it replaces.
 * applyInheritedAttributes pushes presentation attributes from parents down to children through
 * propagateAttribute, sharing one attributeStore map across the whole walk. The remaining methods
 * classify nodes, parse size, media and url() values, and compute the viewBox fit rectangle.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.css.internal.values.EncodedText;
import com.belvovio.editor.internal.css.internal.values.TextException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.ElementFinder;
import com.belvovio.editor.internal.svg2.SvgParser;
import com.belvovio.editor.internal.svg.attributes2.ClipShape;
import com.belvovio.editor.internal.svg.attributes2.PreserveAspectRatio;
import com.belvovio.editor.internal.c.a.s.internal.counter.LayoutFactory;
import com.belvovio.editor.internal.c.a.s.internal.counter.ResourceLink;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFaceElement;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.c.a.s.internal.elements.UseElement;

import java.util.Iterator;

/**
 * Stateless holder of static methods; tree-walking methods mutate the nodes, index, style map or
 * attacher they are given rather than keeping state here.
 */
public class SvgStyleHelper {

    /**
     * Rejects null, text that trims to empty, and text whose trimmed form compares equal to "none"
     * under the comparison mode passed to StringHelper.equals.
     */
    public static boolean isMeaningful(String text) {
        return ((text != null) && !StringHelper.isNullOrEmpty(StringHelper.trim(text)) && !StringHelper.equals("none", StringHelper.trim(text), (short) 3));
    }

    /**
     * Removes every space, carriage return, line feed and tab anywhere in the value, not just at
     * the ends, so "10 px" becomes "10px".
     */
    public static String stripWhitespace(String value) {
        return StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(value, " ", StringHelper.empty), "\r", StringHelper.empty), "\n", StringHelper.empty), "\t", StringHelper.empty);
    }

    /**
     * Style elements concatenate the text of their raw-text children and feed the whole block to
     * styleMap.parseStyles in one call, so rules split across several text nodes are parsed
     * together. Recursion continues into every child, including those of style elements.
     */
    public static void collectStyleText(SvgNode node, CssStyleMap styleMap, boolean resolve) {
        Iterator nodeEnumerator;
        if ("style".equals(node.tagName)) {
            TextBuilder2 styleText = new TextBuilder2();
            nodeEnumerator = node.getChildren().iterator();
            try {
                while (nodeEnumerator.hasNext()) {
                    KeyValuePair n = (KeyValuePair) nodeEnumerator.next();
                    styleText.append(((RawTextNode) n.getValue()).text);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(nodeEnumerator, IDisposable.class))
                    ((IDisposable) nodeEnumerator).dispose();
            }

            styleMap.parseStyles(styleText.toString());
        }
        nodeEnumerator = node.getChildren().iterator();
        try {
            while (nodeEnumerator.hasNext()) {
                KeyValuePair<Integer, SvgNode> kid = (KeyValuePair<Integer, SvgNode>) nodeEnumerator.next();
                collectStyleText(kid.getValue(), styleMap, resolve);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(nodeEnumerator, IDisposable.class))
                ((IDisposable) nodeEnumerator).dispose();
        }
    }

    /**
     * Font-face elements and ElementNode documents end the descent at that node, so nothing
     * beneath them is indexed by id. For other nodes each child is visited depth-first before
     * being registered, so descendants enter the index before their parent child, and an id
     * already present keeps its first node.
     */
    public static void collectReferencedStyles(SvgNode node, NodeIndex index, ResourceContext resourceContext) {
        if (TypeHelper.isInstance2(node, FontFaceElement.class)) {
            collectFontFaceSources((FontFaceElement) node, index, resourceContext);
            return;
        }

        if (TypeHelper.isInstance2(node, ElementNode.class)) {
            index.addDocument((ElementNode) node);
            return;
        }

        Iterator enumerator = node.getChildren().iterator();
        try {
            while (enumerator.hasNext()) {
                KeyValuePair<Integer, SvgNode> kid = (KeyValuePair<Integer, SvgNode>) enumerator.next();
                SvgNode child = kid.getValue();
                collectReferencedStyles(child, index, resourceContext);
                if (!StringHelper.isNullOrEmpty(child.getId()) && !index.getEntries().containsKey(child.getId()))
                    index.getEntries().addItem(child.getId(), child);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }
    }

    /**
     * Uses an index loop instead of an iterator because setItem replaces the child in place; the
     * count is re-read on each pass. Children are processed before their own replacement, so use
     * elements nested inside a use are converted first, and the new group returned by
     * convertToGroup is not walked again.
     */
    public static void inlineReferences(SvgNode node, NodeIndex index) {
        int nodeIdx = 0;

        while (nodeIdx < node.getChildren().getCount()) {
            SvgNode child = node.getChildren().getItem(nodeIdx);
            inlineReferences(child, index);
            UseElement useRef;
            if (((useRef = TypeHelper.asType(child, UseElement.class)) != null))
                node.getChildren().setItem(nodeIdx, useRef.convertToGroup(index));
            nodeIdx++;
        }
    }

    /**
     * Pre-order walk: a parent's attributes are resolved and pushed to its direct children before
     * those children are visited, so each level re-propagates what it received and values reach
     * the deepest descendants. A defs node returns at once, leaving its whole subtree untouched.
     */
    public static void applyInheritedAttributes(SvgNode node, boolean xlinkFlag, Dictionary<String, IGenericDictionary<String, String>> attributeStore) {
        if ("defs".equals(node.tagName))
            return;

        // Leading and trailing commas let a search for ",name," match whole names only; ",width,"
        // does not match inside ",bounding-box-width," because a hyphen precedes it.
        String defaults = ",x,y,width,height,fill,fill-rule,fill-opacity,stroke,stroke-width,stroke-opacity,font-size,font-family,font-weight,font-variant,opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,color,visibility,display,transform,";
        String propKey = StringHelper.empty;
        String propValue = StringHelper.empty;
        List<String> hrefTags = new List<String>(ArrayHelper2.toList(new String[] {"svg", "g", "use"}));

        // svg, g and use elements store their attributes under the id they reference
        if (node.attributes.hasAttribute("xlink:href")) {
            String hrefText = node.attributes.getAttribute("xlink:href").toString();
            if (hrefTags.containsItem(node.tagName) && StringHelper.startsWith(hrefText, "#"))
                attributeStore.set_Item(StringHelper.substring(hrefText, 0, 1), node.attributes);
        }

        // copy stored attributes onto the referenced node
        if (node.attributes.hasAttribute("id")) {
            // The copy only happens if the node that stored attributes under this id was visited
            // earlier in the same walk; attributes the node already has are kept.
            String nodeName = node.attributes.getAttribute("id").toString();
            if (attributeStore.containsKey(nodeName)) {
                Iterator valueEnumerator = attributeStore.get_Item(nodeName).iterator();
                try {
                    while (valueEnumerator.hasNext()) {
                        KeyValuePair<String, String> storedAttr = (KeyValuePair<String, String>) valueEnumerator.next();
                        if (!node.attributes.hasAttribute(storedAttr.getKey()))
                            node.attributes.setAttribute(storedAttr.getKey(), storedAttr.getValue());
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(valueEnumerator, IDisposable.class))
                        ((IDisposable) valueEnumerator).dispose();
                }
            }
        }

        // Only svg, g and use mirror width and height into bounding-box-width and
        // bounding-box-height; those names are in the propagation list, so children receive the
        // box size.
        if (node.attributes.hasAttribute("width") && hrefTags.containsItem(node.tagName))
            node.attributes.setAttribute("bounding-box-width", node.attributes.getAttribute("width").toString());

        if (node.attributes.hasAttribute("height") && hrefTags.containsItem(node.tagName))
            node.attributes.setAttribute("bounding-box-height", node.attributes.getAttribute("height").toString());

        // resolve inherits
        if ((node.attributes.hasAttribute("color")) && (StringHelper.equals("inherit", node.attributes.getAttribute("color"))))
            node.attributes.setAttribute("color", node.getParent().attributes.hasAttribute("color") ? node.getParent().attributes.getAttribute("color") : "black");

        // Text with neither fill nor stroke gets an explicit black fill, which the attribute loop
        // below then propagates to its children.
        if ("text".equals(node.tagName) && !node.attributes.hasAttribute("fill") && !node.attributes.hasAttribute("stroke"))
            node.attributes.addAttribute("fill", "#000000");

        // Any of these attributes set to exactly "currentColor" takes this node's color value, or
        // "black" when color is absent.
        String[] colorAttrs = new String[] {"fill", "stroke", "stop-color", "flood-color",
                "lighting-color"};
        for (String attrName : colorAttrs) {
            if (node.attributes.hasAttribute(attrName) && "currentColor".equals(node.attributes.getAttribute(attrName)))
                node.attributes.setAttribute(attrName, node.attributes.hasAttribute("color") ? node.attributes.getAttribute("color") : "black");
        }

        Iterator attrEnumerator = node.attributes.iterator();
        try {
            while (attrEnumerator.hasNext()) {
                // check if the attribute can be inherited; the style and class attributes are expanded separately
                KeyValuePair<String, String> attr = (KeyValuePair<String, String>) attrEnumerator.next();
                String keyStr = attr.getKey().toString();
                String valStr = attr.getValue().toString();
                // Style and class values are expanded into declarations split on ";" and then ":";
                // for example "fill: red; stroke:blue" yields fill=red and stroke=blue, each
                // propagated if listed in defaults. Pieces without a colon, such as the empty text
                // after a trailing ";", are skipped.
                if ("style".equals(attr.getKey().toString()) || "class".equals(attr.getKey().toString())) {
                    String attributeValue = StringHelper.empty;
                    if ("style".equals(attr.getKey().toString()))
                        attributeValue = attr.getValue().toString();
                    else if ("class".equals(attr.getKey().toString())) {
                        // The class value is resolved with lookupByWildcard on a newly created
                        // CssStyleMap, not on the map filled by collectStyleText.
                        CssStyleMap clsStyle = new CssStyleMap();
                        attributeValue = clsStyle.lookupByWildcard(attr.getValue().toString());
                    }

                    String[] attrValue = StringHelper.split(attributeValue, new String[] {";"}, 1);
                    String[] declList = attrValue;
                    for (String declVal : declList) {
                        String[] declParts = StringHelper.split(declVal, new String[] {":"}, 1);
                        if (declParts.length >= 2) {
                            propKey = StringHelper.trim(declParts[0]);
                            propValue = StringHelper.trim(declParts[1]);
                            if (ArgumentGuard.containsToken(defaults, StringHelper.concat(new String[] {",", propKey, ","}), true))
                                propagateAttribute(node, propKey, propValue, xlinkFlag);
                        }
                    }
                } else if (ArgumentGuard.containsToken(defaults, StringHelper.concat(new String[] {",", attr.getKey().toString(), ","}), true))
                    propagateAttribute(node, keyStr, valStr, xlinkFlag);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(attrEnumerator, IDisposable.class))
                ((IDisposable) attrEnumerator).dispose();
        }

        // recurse the children
        Iterator childEnumerator = node.getChildren().iterator();
        try {
            while (childEnumerator.hasNext()) {
                KeyValuePair<Integer, SvgNode> kid = (KeyValuePair<Integer, SvgNode>) childEnumerator.next();
                applyInheritedAttributes(kid.getValue(), xlinkFlag, attributeStore);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(childEnumerator, IDisposable.class))
                ((IDisposable) childEnumerator).dispose();
        }
    }

    /**
     * Affects only direct children; deeper levels are reached when applyInheritedAttributes later
     * processes each child. When xlinkFlag is true, an existing child value is removed and
     * replaced, so the parent's value wins.
     */
    public static void propagateAttribute(SvgNode node, String attr, String attrValue, boolean xlinkFlag) {
        Iterator childEnumerator = node.getChildren().iterator();
        try {
            while (childEnumerator.hasNext()) {
                KeyValuePair<Integer, SvgNode> kid = (KeyValuePair<Integer, SvgNode>) childEnumerator.next();
                // Transforms compose: the parent's value is put in front of the child's, so parent
                // "translate(10,0)" and child "scale(2)" give "translate(10,0) scale(2)".
                if ("transform".equals(attr)) {
                    if (kid.getValue().attributes.hasAttribute("transform")) {
                        String preTransValue = kid.getValue().attributes.getAttribute("transform").toString();
                        kid.getValue().attributes.setAttribute(attr, StringHelper.concat(new String[] {attrValue, " ", preTransValue}));
                    } else
                        kid.getValue().attributes.setAttribute(attr, attrValue);
                } else if ("x".equals(attr) || "y".equals(attr)) {
                    // Positions pass down only from g, svg, symbol and image parents, and never
                    // overwrite a child's own x or y, regardless of xlinkFlag.
                    if (("g".equals(node.tagName) || "svg".equals(node.tagName) || "symbol".equals(node.tagName) || "image".equals(node.tagName)) && !kid.getValue().attributes.hasAttribute(attr))
                        kid.getValue().attributes.addAttribute(attr, attrValue);
                } else if (!"clip-path".equals(attr) && (!kid.getValue().attributes.hasAttribute(attr) || xlinkFlag)) {
                    if (xlinkFlag && kid.getValue().attributes.hasAttribute(attr))
                        kid.getValue().attributes.removeAttribute(attr);

                    kid.getValue().attributes.addAttribute(attr, attrValue);
                }
                // Bounding-box sizes are set unconditionally after the branch above, so a child
                // always ends up with the parent's value even if it had its own.
                if ("bounding-box-width".equals(attr))
                    kid.getValue().attributes.setAttribute("bounding-box-width", attrValue);

                if ("bounding-box-height".equals(attr))
                    kid.getValue().attributes.setAttribute("bounding-box-height", attrValue);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(childEnumerator, IDisposable.class))
                ((IDisposable) childEnumerator).dispose();
        }
    }

    /**
     * Style elements build their collected text through LayoutFactory and hand the result to
     * styleAttacher.setTransform, then stop without descending. Link elements are used only when
     * type is "text/css", rel is "stylesheet" and href is present; every other link is skipped,
     * also without descent. Each stylesheet found causes another setTransform call in document
     * order.
     */
    public static void writeStyleSheets(SvgNode node, ResourceContext resourceContext, TransformHolder styleAttacher) {
        if ("style".equals(node.tagName)) {
            TextBuilder2 styleText = new TextBuilder2();
            Iterator childEnumerator = node.getChildren().iterator();
            try {
                while (childEnumerator.hasNext()) {
                    KeyValuePair kid = (KeyValuePair) childEnumerator.next();
                    styleText.append(((RawTextNode) kid.getValue()).text);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(childEnumerator, IDisposable.class))
                    ((IDisposable) childEnumerator).dispose();
            }

            styleAttacher.setTransform(new LayoutFactory().create(null, new ResourceLink(resourceContext)).build(styleText.toString()));
            return;
        }

		if ("link".equals(node.tagName)) {
			if (node.attributes.hasAttribute("type") && "text/css"
					.equals(node.attributes.getAttribute("type"))) {
				if (node.attributes.hasAttribute("rel") && "stylesheet"
						.equals(node.attributes.getAttribute("rel"))) {
					if (node.attributes.hasAttribute("href")) {
						EncodedText resData = resourceContext.openResource(node, new TextException(
								node.attributes.getAttribute("href")));
						// The fetched bytes are decoded with the default text encoding, not with
						// the encoding object returned alongside them.
						String resSource = TextEncodings.getDefaultEncoding().getString(resData.getBytes());
						styleAttacher.setTransform(new LayoutFactory().create(null,
								new ResourceLink(resourceContext)).build(resSource));
					}
				}
			}

			return;
		}

        Iterator enumerator = node.getChildren().iterator();
        try {
            while (enumerator.hasNext()) {
                KeyValuePair<Integer, SvgNode> kid = (KeyValuePair<Integer, SvgNode>) enumerator.next();
                // Null children are skipped before recursing.
                if (kid.getValue() != null)
                    writeStyleSheets(kid.getValue(), resourceContext, styleAttacher);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }
    }

    /**
     * size is a one-element array used as an in/out holder, and each dimension is handled the same
     * way. A parsed attribute replaces the current value only when larger; otherwise a value of
     * zero or less falls back to the clip's resolved size or 500 when the ElementFinder field is
     * -1, and to that field's value when it is not. For example, current width 0, no width
     * attribute, no clip and unsetFloat at -1 gives 500, while current width 300 with width="200"
     * stays 300.
     */
    public static void resolveElementSize(SvgNode element, LengthConverter parser, SizeF2[] size, ClipShape sourceClip) {
        if (element.attributes.hasAttribute("width") && parser
                .parseLength(element.attributes.getAttribute("width"), "width", element) > size[0].getWidth())
            ((SizeF2) (size[0])).setWidth(parser.parseLength(element.attributes.getAttribute("width"), "width", element));
        else if (size[0].getWidth() <= 0.0F)
            if (ElementFinder.unsetFloat == -1.0F)
                ((SizeF2) (size[0])).setWidth(sourceClip != null ? sourceClip.resolve(parser).getWidth() : 500.0F);
            else
                ((SizeF2) (size[0])).setWidth(ElementFinder.unsetFloat);

        if (element.attributes.hasAttribute("height") && parser
                .parseLength(element.attributes.getAttribute("height"), "height", element) > size[0].getHeight())
            ((SizeF2) (size[0])).setHeight(parser.parseLength(element.attributes.getAttribute("height"), "height", element));
        else if (size[0].getHeight() <= 0.0F)
            if (ElementFinder.unsetValue == -1.0F)
                ((SizeF2) (size[0])).setHeight(sourceClip != null ? sourceClip.resolve(parser).getHeight() : 500.0F);
            else
                ((SizeF2) (size[0])).setHeight(ElementFinder.unsetValue);
    }

    /**
     * For each font-face-uri inside a font-face-src child, the xlink:href is split on "#": the
     * part before names the file to open and the part after names the font id. For example
     * "fonts.svg#Sans" opens fonts.svg, parses it as SVG and adds the font element with id "Sans"
     * to the index. Nothing is loaded when resourceContext is null or the resource cannot be
     * opened.
     */
    private static void collectFontFaceSources(FontFaceElement styleNode, NodeIndex documentIndex, ResourceContext resourceContext) {
        Iterator childEnumerator = styleNode.getChildren().iterator();
        try {
            while (childEnumerator.hasNext()) {
                KeyValuePair<Integer, SvgNode> childEntry = (KeyValuePair<Integer, SvgNode>) childEnumerator.next();
                SvgNode child = childEntry.getValue();
                if ("font-face-src".equals(child.tagName)) {
                    Iterator innerEnumerator = child.getChildren().iterator();
                    try {
                        while (innerEnumerator.hasNext()) {
                            KeyValuePair<Integer, SvgNode> innerEntry = (KeyValuePair<Integer, SvgNode>) innerEnumerator.next();
                            SvgNode srcNode = innerEntry.getValue();
                            if ("font-face-uri".equals(srcNode.tagName) && srcNode.attributes.hasAttribute("xlink:href")) {
                                String[] href = StringHelper.split(srcNode.attributes.getAttribute("xlink:href"), '#');
                                if (resourceContext != null) {
                                    EncodedText resourceFile = resourceContext.openResource(srcNode, new TextException(href[0]));
                                    if (resourceFile != null) {
                                        ElementNode matchingElement = findFontById(SvgParser.parseSvg(resourceFile.getEncoding().getString(resourceFile.getBytes())).root, href[1]);
                                        if (matchingElement != null)
                                            documentIndex.addDocument(matchingElement);
                                    }
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(innerEnumerator, IDisposable.class))
                            ((IDisposable) innerEnumerator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(childEnumerator, IDisposable.class))
                ((IDisposable) childEnumerator).dispose();
        }
    }

    /**
     * Pre-order depth-first search that returns the first element tagged "font" whose id equals
     * the requested id, or null when the subtree holds none.
     */
    private static ElementNode findFontById(SvgNode fontFileRoot, String id) {
        if ("font".equals(fontFileRoot.tagName) && StringHelper
                .equals(fontFileRoot.attributes.getAttribute("id"), id))
            return (ElementNode) fontFileRoot;

        if (fontFileRoot.hasChildren()) {
            Iterator enumerator = fontFileRoot.getChildren().iterator();
            try {
                while (enumerator.hasNext()) {
                    KeyValuePair<Integer, SvgNode> child = (KeyValuePair<Integer, SvgNode>) enumerator.next();
                    ElementNode elementNode = findFontById(child.getValue(), id);
                    if (elementNode != null)
                        return elementNode;
                }
            } finally {
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class))
                    ((IDisposable) enumerator).dispose();
            }
        }

        return null;
    }

    /**
     * Returns false for style, defs, tref, altGlyph, pattern, symbol, marker, clipPath and mask,
     * and true for every other tag; comparisons are case-sensitive.
     */
    public static boolean isRenderable(SvgNode node) {
        if (!"style".equals(node.tagName) && !"defs".equals(node.tagName) && !"tref"
                .equals(node.tagName) && !"altGlyph".equals(node.tagName) && !"pattern"
                .equals(node.tagName) && !"symbol".equals(node.tagName) && !"marker"
                .equals(node.tagName) && !"clipPath".equals(node.tagName))
            return !"mask".equals(node.tagName);

        return false;
    }

    /**
     * Only a media declaration inside the style attribute can exclude a node: values other than
     * "all", "print" or "screen", compared case-insensitively, return false, so "media: Print"
     * passes while "media: speech" or an empty "media:" fails. Nodes without a style attribute
     * always pass.
     */
    public static boolean isMediaApplicable(SvgNode node) {
        if (!node.attributes.hasAttribute("style"))
            return true;

        String[] styleAttr = StringHelper.split(node.attributes.getAttribute("style").toString(), new String[] {";"}, 1);
        String[] attrValue = styleAttr;
        for (String rawAttr : attrValue) {
            String[] parsedAttr = StringHelper.split(rawAttr, new String[] {":"}, 1);
            String propName = StringHelper.trim(parsedAttr[0]);
            String propValue = StringHelper.empty;
            if (parsedAttr.length > 1)
                propValue = StringHelper.trim(parsedAttr[1]);

            if ("media".equals(propName)) {
                if (!StringHelper.equalsIgnoreCase(propValue, "all") && !StringHelper
                        .equalsIgnoreCase(propValue, "print") && !StringHelper
                        .equalsIgnoreCase(propValue, "screen"))
                    return false;
            }
        }

        return true;
    }

    /**
     * Every "url(" occurrence is removed, not just a leading one, and the text is then cut at the
     * first ")" unless that bracket sits at position 0; for example "url(abc)" becomes "abc)" and
     * then "abc".
     */
    public static String extractUrlId(String notation) {
        String marker = StringHelper.empty;
        marker = StringHelper.replace(notation, "url(", marker);
        if (marker.charAt(0) == '#')
            marker = StringHelper.substring(marker, 0, 1);

        int closeBracket = StringHelper.indexOf(marker, ')');
        if (closeBracket > 0)
            marker = StringHelper.substringTo(marker, 0, closeBracket);

        return marker;
    }

    /**
     * Align 0 scales each axis separately so the source fills the client area exactly. Any other
     * value scales uniformly, taking the smaller factor normally and the larger when slicing.
     * Values 2, 5 and 8 centre horizontally and 3, 6 and 9 use the right-aligned offset, while 4,
     * 5 and 6 centre vertically and 7, 8 and 9 use the bottom offset; all other values keep the
     * client's x or y. For example, source (0,0,100,50), client (0,0,200,200) and align 5 without
     * slicing give scale 2, offsets 0 and 50, and result (0,50,200,100).
     */
    public static RectangleF2 computeViewBoxTransform(PreserveAspectRatio alignment, RectangleF2 sourceArea, RectangleF2 clientArea) {
        float translateX = clientArea.getX();
        float translateY = clientArea.getY();
        float scaleX = 1.0F;
        float scaleY = 1.0F;
        int align = alignment.getAlign();
        // An empty source area leaves the scale at 1, so the result is the source rectangle
        // shifted by the client origin.
        if (!sourceArea.isEmpty()) {
            scaleX = clientArea.getWidth() / sourceArea.getWidth();
            scaleY = clientArea.getHeight() / sourceArea.getHeight();
            if (align != 0) {
                scaleX = !alignment.isSlice() ? MathHelper.min(scaleX, scaleY) : MathHelper.max(scaleX, scaleY);
                scaleY = scaleX;
                if (align == 8 || align == 5 || align == 2)
                    translateX = clientArea.getX() + clientArea.getWidth() / 2 - scaleX * (sourceArea.getX() + sourceArea.getWidth() / 2);
                else if (align == 9 || align == 6 || align == 3)
                    translateX = clientArea.getWidth() - sourceArea.getWidth() * scaleX;

                if (align == 6 || align == 5 || align == 4)
                    translateY = clientArea.getY() + clientArea.getHeight() / 2 - scaleY * (sourceArea.getY() + sourceArea.getHeight() / 2);
                else if (align == 9 || align == 8 || align == 7)
                    translateY = clientArea.getHeight() - sourceArea.getHeight() * scaleY;
            }
        }

        return new RectangleF2(sourceArea.getX() + translateX, sourceArea.getY() + translateY, sourceArea.getWidth() * scaleX, sourceArea.getHeight() * scaleY);
    }
}
