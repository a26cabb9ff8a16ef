/*
 * Models an SVG use element whose position, size and link are kept as strings in the attributes
 * map, and expands it into plain groups. Getters parse the stored string and fall back to a
 * default when it is absent; setters store the value's toString. convertToGroup resolves the href
 * through a NodeIndex and nests the referenced content in an inner group inside an outer group. It
 * then applies the use element's placement to that content and repoints the index entry for the
 * use element's own id.
 */
package com.belvovio.editor.internal.c.a.s.internal.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.PreserveAspectRatio;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.svgdom.NodeFactory;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 Represents an SVG use element.
 */
public class UseElement extends SvgStyle {
    public UseElement() {
        tagName ="use";
    }

    /**
     Gets the X coordinate.

     @return The X coordinate.
     */
    public final SvgLength getX() {
        // With no "x" attribute the position is zero user units; "y" below behaves the same way.
        return SvgLength.parseOrDefault(attributes.get("x"), SvgLength.createUserUnits(0.0F));
    }

    /**
     Sets the X coordinate.

     @param value The X coordinate.
     */
    public final void setX(SvgLength value) {
        attributes.set("x", value.toString());
    }

    /**
     Gets the Y coordinate.

     @return The Y coordinate.
     */
    public final SvgLength getY() {
        return SvgLength.parseOrDefault(attributes.get("y"), SvgLength.createUserUnits(0.0F));
    }

    /**
     Sets the Y coordinate.

     @param value The Y coordinate.
     */
    public final void setY(SvgLength value) {
        attributes.set("y", value.toString());
    }

    /**
     Gets the width.

     @return The width.
     */
    public final SvgLength getWidth() {
        // Width and height default to 100 percent, which is what a symbol or root target receives
        // when the use element sets no size.
        return SvgLength.parseOrDefault(attributes.get("width"), SvgLength.createPercent(100f));
    }

    /**
     Sets the width.

     @param value The width.
     */
    public final void setWidth(SvgLength value) {
        attributes.set("width", value.toString());
    }

    /**
     Gets the height.

     @return The height.
     */
    public final SvgLength getHeight() {
        return SvgLength.parseOrDefault(attributes.get("height"), SvgLength.createPercent(100f));
    }

    /**
     Sets the height.

     @param value The height.
     */
    public final void setHeight(SvgLength value) {
        attributes.set("height", value.toString());
    }

    /**
     Gets the URL.

     @return The URL.
     */
    public final String getHref() {
        return attributes.getString("xlink:href");
    }

    /**
     Sets the URL.

     @param value The URL.
     */
    public final void setHref(String value) {
        attributes.set("xlink:href", value);
    }

    /**
     Sets the preserve aspect ratio.

     @param value The preserve aspect ratio.
     */
    public final void setPreserveAspectRatio(PreserveAspectRatio value) {
        attributes.set("preserveAspectRatio", value.toString());
    }

    /**
     Converts the use element to a group element.

     @param elementIndex The index of child elements.
     @return A group element; it contains the referenced element when one is found.
     */
    public final SvgNode convertToGroup(NodeIndex elementIndex) {
        SvgNode group = NodeFactory.create("g");
        SvgNode inner = NodeFactory.create("g");

        // The href is reduced to a bare id by SvgStyleHelper.extractUrlId before the lookup; a
        // null result means the reference did not resolve.
        SvgNode target = elementIndex.getEntry(SvgStyleHelper.extractUrlId(getHref()));

        if (target == null) {
            // An unresolved reference yields the empty inner group, not the outer one: no
            // attributes are copied and its parent is left unset.
            return inner;
        }

        // These attributes are kept off the inner group: placement is applied to the target or a
        // translate instead, the link is already resolved, and the id must not be duplicated.
        List<String> ignore = new List<>();
        ignore.addItem("id");
        ignore.addItem("x");
        ignore.addItem("y");
        ignore.addItem("width");
        ignore.addItem("height");
        ignore.addItem("xlink:href");

        Iterator<KeyValuePair<String, String>> iterator = attributes.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, String> pair = iterator.next();
                if (!ignore.containsItem(pair.getKey())) {
                    // Every other attribute, such as a style or an existing transform, is copied
                    // onto the inner group so it still applies to the expanded content.
                    inner.attributes.add(pair.getKey(), pair.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (TypeHelper.is(target, SymbolElement.class)) {
            SvgNode svg = NodeFactory.create("svg");
            // The new svg node takes the symbol's attribute map by reference, so the x, y, width
            // and height written next also change the symbol's own attributes.
            svg.attributes = target.attributes;

            svg.attributes.set("x", getX().toString());
            svg.attributes.set("y", getY().toString());
            svg.attributes.set("width", getWidth().toString());
            svg.attributes.set("height", getHeight().toString());

            Iterator<KeyValuePair<Integer, SvgNode>> childIterator = target.getChildren().iterator();
            try {
                while (childIterator.hasNext()) {
                    KeyValuePair<Integer, SvgNode> pair = childIterator.next();
                    // Each child keeps its key and is reparented to the svg node so parent links
                    // point into the new subtree.
                    svg.getChildren().add(pair.getKey(), pair.getValue());
                    pair.getValue().parent = svg;
                }
            } finally {
                if (TypeHelper.isInstanceOf(childIterator, IDisposable.class)) {
                    ((IDisposable) childIterator).dispose();
                }
            }

            inner.getChildren().insert(0, svg);
            svg.parent = inner;
        } else if (TypeHelper.is(target, SvgRoot.class)) {
            // A root target is not wrapped; the placement is written straight onto it, changing
            // the referenced node itself.
            target.attributes.set("x", getX().toString());
            target.attributes.set("y", getY().toString());
            target.attributes.set("width", getWidth().toString());
            target.attributes.set("height", getHeight().toString());

            inner.getChildren().insert(0, target);
            target.parent = inner;
        } else {
            String s = StringHelper.format("translate({0}, {1})", new Object[] { getX(), getY() } );

            if (StringHelper.isNullOrEmpty(inner.attributes.get("transform"))) {
                inner.attributes.add("transform", s);
            } else {
                // A transform copied from the use element keeps its place and the offset is
                // appended after a space, so a copied transform T becomes "T translate(x, y)".
                inner.attributes.set("transform", StringHelper.concat(new String[] { inner.attributes.get("transform"), " ", s }));
            }

            inner.getChildren().insert(0, target);
            target.parent = inner;
        }

        inner.parent = group;
        // The outer group takes the use element's parent, so it can stand in the use element's
        // place in the tree.
        group.parent = parent;
        group.getChildren().insert(0, inner);

        // Later lookups of the use element's id find the inner group; nothing changes when the id
        // is empty or not indexed.
        if (!StringHelper.isNullOrEmpty(getId())
                && elementIndex.getEntries().containsKey(getId())) {
            elementIndex.getEntries().set_Item(getId(), inner);
        }

        return group;
    }
}
