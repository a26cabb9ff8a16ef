/*
 * Removes redundant SVG group wrappers in the exit phase of a tree walk, after the group's
 * children have already been processed. A group that has attributes and exactly one element child
 * first pushes those attributes down onto that child. This is guarded by checks on id, filter,
 * class, clip-path, mask and transform, and by a recursive search for animation elements that
 * target an attribute being moved. A group left with no attributes has its child nodes moved in
 * front of it and reports REMOVED, so the traversal detaches the emptied group. Groups directly
 * under a switch, and nodes without a parent element, are left alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSwitchElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * This modifier collapses SVGGElements (except children of SVGSwitchElements).
 * <list type="bullet">
 * <item>Attributes of an SVGGElement with a single child element are merged into that child.</item>
 * <item>The child element must not have <em>id</em> attribute.</item>
 * <item>An SVGGElement left without attributes is replaced by its children unless they contain animation elements.</item>
 * </list>
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Modifying.CollapseGroups")
public class CollapseGroups extends TreeModifier {


    /**
     * SVG animation elements
     */
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Modifying.CollapseGroups.animation")
    private static String[] animatedElements = {"animate", "animateColor", "animateMotion", "animateTransform", "set"};
    /**
     * SVG inheritable attributes
     */
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Modifying.CollapseGroups.inheritableAttrs")
    private static String[] inheritableAttributes = {"clip-rule", "color", "color-interpolation", "color-interpolation-filters", "color-profile", "color-rendering", "cursor", "direction", "dominant-baseline", "fill", "fill-opacity", "fill-rule", "font", "font-family", "font-size", "font-size-adjust", "font-stretch", "font-style", "font-variant", "font-weight", "glyph-orientation-horizontal", "glyph-orientation-vertical", "image-rendering", "letter-spacing", "marker", "marker-end", "marker-mid", "marker-start", "paint-order", "pointer-events", "shape-rendering", "stroke", "stroke-dasharray", "stroke-dashoffset", "stroke-linecap", "stroke-linejoin", "stroke-miterlimit", "stroke-opacity", "stroke-width", "text-anchor", "text-rendering", "transform", "visibility", "word-spacing", "writing-mode"};

    /**
     * Returns the CHANGED bit when an attribute was copied to or dropped from the group, or
     * REMOVED once the group's children have been hoisted. Because this runs on exit, nested
     * groups collapse from the inside out: in g(g(path)) the inner group is unwrapped first, so
     * the outer group then sees path as its single child.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Modifying.CollapseGroups.Exit(Dom.Node)")
    public int exit(final Node node) {
        int status = ModificationStatus.UNCHANGED;

        // A switch renders only its first child whose conditions pass, so unwrapping a group
        // directly under it could change which content is chosen. A missing parent element also
        // rules out the hoisting below, which inserts into that parent.
        if (node.getParentElement() == null || TypeHelper.isInstance(node.getParentElement(), SVGSwitchElement.class)){
            return ModificationStatus.UNCHANGED;
        }

        if (!TypeHelper.isInstance(node, SVGGElement.class))
            return status;

        // Without this, an empty group with no attributes would fall through to the hoisting step
        // and be reported REMOVED with nothing moved.
        if (Node.Internals.getChildNodes(node).getLength() == 0)
            return status;

        final Element element = (Element) TypeHelper.tryCast(node, Element.class);

        // merge attributes to child  node

        if (element != null && element.getAttributes() != null
                && element.getAttributes().getLength() > 0 && element.getChildren().getLength() == 1) {
            // getChildren counts only element children, so text or comment siblings of this child
            // do not block the merge.
            Element child = element.getChildren().get_Item(0);

            // All guards are evaluated once, before any attribute moves. If any guard fails, no
            // attribute moves and the group still has attributes, so it is not unwrapped either.
            if (
                // child must not have "id" attribute
                    (child.getAttributes().getItem("id") == null)

                            // if node has attr "filter" then skip
                            && (node.getAttributes().getItem("filter") == null)

                            // skip if both node and child have attr "class"
                            && (node.getAttributes().getItem("class") == null
                            || child.getAttributes().getItem("class") == null)

                            // if node has attr "clip-path" or "mask", the child must be a group
                            // and neither of them may have attr "transform"
                            && (node.getAttributes().getItem("clip-path") == null
                            && node.getAttributes().getItem("mask") == null

                            || "g".equals(child.getLocalName())
                            && node.getAttributes().getItem("transform") == null
                            && child.getAttributes().getItem("transform") == null)
            ) {

                // Each group attribute is handled in one of four ways. It is copied when the child
                // lacks it, combined when it is transform, or substituted when the child says
                // inherit. Otherwise it is dropped when the child's own inheritable or equal value
                // already applies. Example: group fill=red stroke=blue over child fill=green
                // leaves the child with fill=green stroke=blue and the group with no attributes.
                for (Attr attr : Enumerable.ofType(Attr.class, node.getAttributes())) {

                    // An animation element in the child's subtree that targets this attribute
                    // would see it on the child after the move, so the whole collapse stops here.
                    // Attributes handled earlier in the loop stay moved.
                    if (hasAnimatedAttr(child, attr.getName()))
                        return status;

                    if (child.getAttributes().getItem(attr.getName()) == null) {
                        status |= ModificationStatus.CHANGED;
                        child.setAttribute(attr.getName(), attr.getValue());
                    } else if ("transform".equals(attr.getName())) {
                        status |= ModificationStatus.CHANGED;
                        // The group's transform is placed before the child's because the parent
                        // transform applies outside the child's own. Example: translate(10,0) on
                        // the group and scale(2) on the child give translate(10,0) scale(2).
                        child.setAttribute(attr.getName(), Strings.concat(new Object[]{attr.getValue(), Character.valueOf(' '), child.getAttributes().getItem(attr.getName()).getValue()}));
                    } else if ("inherit".equals(child.getAttributes().getItem(attr.getName()).getValue())) {
                        // An explicit inherit on the child would have taken the group's value, so
                        // writing that value directly keeps the rendering.
                        status |= ModificationStatus.CHANGED;
                        child.setAttribute(attr.getName(), attr.getValue());
                    } else if (!Enumerable.any(Arrays2.asEnumerable(inheritableAttributes), new AsyncFunc1<String, Boolean>() {@Override public Boolean invoke(String s) {return Strings.areEqual(s, attr.getName());}}) // not inheritable
                            && !Strings.areEqual(child.getAttributes().getItem(attr.getName()).getValue(), attr.getValue())) {
                        // A non-inheritable attribute with a different value on the child cannot
                        // be expressed on the child alone. Merging therefore stops, and the group
                        // keeps this attribute and every attribute not yet visited.
                        return status;
                    }

                    // remove merged attr if parent exists
                    if (element != null) {
                        // Reached in the copied, combined, substituted and overriding cases alike;
                        // the child now carries the effective value, so the group's copy is
                        // dropped.
                        status |= ModificationStatus.CHANGED;
                        element.removeAttribute(attr.getName());
                    }

                }
            }
        }

        // True when the group had no attributes to begin with or every one was moved above.
        if (node.getAttributes().getLength() == 0) {
            //avoid merge animation element with group
            Iterator iterator = Node.Internals.getChildNodes(node).iterator();
            try {
                while (iterator.hasNext()) {
                    final Node child = (Node) iterator.next();
                    // Only direct children are checked. An animation element among them would,
                    // once hoisted, sit under the group's former parent instead of the group, so
                    // the group is kept.
                    if (TypeHelper.isInstance(child, Element.class)
                            && Enumerable.any(Arrays2.asEnumerable(animatedElements), new AsyncFunc1<String, Boolean>() {@Override public Boolean invoke(String s) {return Strings.areEqual(s, child.getLocalName());}})
                    ) {
                        return status;
                    }
                }
            } finally {
                // Releases the iterator when it is disposable, including on the early return
                // above.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // Children are moved from an array taken before the loop starts. Each one is inserted
            // just before the group, so children A, B end up as A, B, g in the parent and keep
            // their order.
            for (Node childs : Node.Internals.getChildNodes(node).toArray()) {
                node.removeChild(childs);
                node.getParentElement().insertBefore(childs, node);
            }
            // The group is now empty, and REMOVED makes the traversal detach it from its parent.
            // The hoisted children are not visited again because the walker continues from the
            // group's next sibling.
            return ModificationStatus.
                    REMOVED;
        }

        return status;
    }

    /**
     * Depth-first search over the node and all its descendants. It returns true if any of them is
     * an animate, animateColor, animateMotion, animateTransform or set element whose attributeName
     * equals attrName. Non-element nodes such as text end their branch with false.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Modifying.CollapseGroups.hasAnimatedAttr(Node,string)")
    private boolean hasAnimatedAttr(Node node, final String attrName) {
        // If we encounter an animated attribute of this element,
        // the whole hierarchy of elements is safe from our visitor's collapsing ways.
        Element element = (Element) TypeHelper.tryCast(node, Element.class);
        if (element == null)
            return false;

        if (Enumerable.any(Arrays2.asEnumerable(animatedElements), new AsyncFunc1<String, Boolean>() {@Override public Boolean invoke(String s) {return Strings.areEqual(s, node.getLocalName());}})
                && Strings.areEqual(node.getAttributes().getItem("attributeName").getValue(), attrName)
        ) {
            return true;
        }

        // Recurses into every child node and stops at the first match.
        Iterator iterator = Node.Internals.getChildNodes(node).iterator();
        try {
            while (iterator.hasNext()) {
                if (hasAnimatedAttr((Node) iterator.next(), attrName)) {
                    return true;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return false;
    }
}
