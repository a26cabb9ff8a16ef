/*
 * Removes SVG container elements that have no element children once their own subtree has been
 * processed. Because the check runs in the exit phase, a container emptied by removals below it in
 * the same pass is removed too: in g(g()) the inner group goes first, then the outer one. svg
 * elements, patterns with any attribute, groups with a filter and masks with an id are always
 * kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMaskElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPatternElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * This modifier finds and removes empty containers in SVG documents: <em>a</em>, <em>defs</em>, <em>g</em>, <em>marker</em>, <em>mask</em>, <em>missing-glyph</em>, <em>pattern</em>, <em>switch</em>, <em>symbol</em>, and <em>foreignObject</em>. <em>svg</em> elements are not removed.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Modifying.RemoveEmptyContainers")
public class RemoveEmptyContainers extends TreeModifier {
    /**
     * Matched against the element's local name; svg appears here but is excluded by the type check
     * in exit.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Modifying.RemoveEmptyContainers.containers")
    private static String[] containerElements = {"a", "defs", "g", "marker", "mask", "missing-glyph", "pattern", "svg", "switch", "symbol", "foreignObject"};

    /**
     * Returns only REMOVED or UNCHANGED and never alters attributes.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Modifying.RemoveEmptyContainers.Exit(Dom.Node)")
    public int exit(Node node) {
        // Held in a one-element array so the anonymous predicate below can read it. It is null
        // when the node is not an SVG element, such as text or an HTML element.
        final SVGElement[] element = new SVGElement[]{(SVGElement) TypeHelper.tryCast(node, SVGElement.class)};

        if (element[0] == null) {
            return ModificationStatus.UNCHANGED;
        }
        // svg elements are skipped
        if (!TypeHelper.isInstance(element[0], SVGSVGElement.class)
                && Enumerable.any(Arrays2.asEnumerable(containerElements), new AsyncFunc1<String, Boolean>() {@Override public Boolean invoke(String s) {return Strings.areEqual(s, element[0].getLocalName());}})
                && element[0].getChildren().getLength() == 0) {
            // skip SVGPatternElement with any attr
            if (TypeHelper.isInstance(element[0], SVGPatternElement.class) && element[0].getAttributes().getLength() != 0)
                return ModificationStatus.UNCHANGED;

            // skip SVGGElement with filter
            if (TypeHelper.isInstance(element[0], SVGGElement.class) && element[0].getAttributes().getItem("filter") != null)
                return ModificationStatus.UNCHANGED;

            // skip SVGMaskElement with id
            if (TypeHelper.isInstance(element[0], SVGMaskElement.class) && element[0].getAttributes().getItem("id") != null)
                return ModificationStatus.UNCHANGED;

            // Reached only for an empty container other than svg that passed the three exceptions
            // above. Text or comment content does not keep a container, since getChildren lists
            // only element children.
            return ModificationStatus.REMOVED;
        }
        // Non-containers, svg elements and containers with element children are all kept.
        return ModificationStatus.UNCHANGED;
    }

}
