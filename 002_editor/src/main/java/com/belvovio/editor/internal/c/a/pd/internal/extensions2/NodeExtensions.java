package com.belvovio.editor.internal.c.a.pd.internal.extensions2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Provides type-safe methods of working with DOM nodes.
 */
@ApiStatic
@DocReference(value = "T:Aspose.Html.Extensions.NodeExtensions")
@ApiType
public class NodeExtensions {

    /**
     * <p>Performs type check against generic parameter <code>T</code> which is expected to be a specialization of
     * {@link Node} for {@code obj} object and returns the result of comparison.
     *
     * @param <T> Node type.
     * @param cls Class of the node type to check against.
     * @param obj Node instance which needs to be type-checked.
     * @return {@code true} if node type is consistent with generic parameter <code>T</code>.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Extensions.NodeExtensions.Is(Node)")
    public static <T extends Node> boolean isInstanceOf(Class<T> cls, Node obj) {
        // Unlike isNodeType, this checks the node's class against cls and does not consult the
        // numeric node type code.
        return TypeHelper.isInstance(obj, cls);
    }

    /**
     * <p>Checks type of {@code obj} node as compared to {@code nodeType} value.
     *
     * @param obj      Node instance which needs to be type-checked.
     * @param nodeType Node type to compare {@code obj} against.
     * @return {@code true} if node type is consistent with {@code nodeType} value, otherwise (also for a
     * {@code null} node) - {@code false}.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Extensions.NodeExtensions.Is(Node,ushort)")
    public static boolean isNodeType(Node obj, int nodeType) {
        // A null node gives false instead of throwing, so callers can pass the result of a lookup
        // without checking it for null first.
        if (obj == null) {
            return false;
        } else {
            return obj.getNodeType() == nodeType;
        }
    }

    /**
     * Checks whether {@code obj} is descendant of {@code potentialAncestor} node.
     *
     * @param obj               Node instance to check.
     * @param potentialAncestor Node instance to check for {@code obj} being its descendant.
     * @return {@code true} if {@code obj} is descendant of {@code potentialAncestor} node, otherwise - {@code false}.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Extensions.NodeExtensions.IsDescendantOf(Node,Node)")
    public static boolean isDescendantOf(Node obj, Node potentialAncestor) {
        Node node = null;
        // The walk starts at the parent, so a node is never its own descendant. Nodes are compared
        // by identity, not equals. A null potentialAncestor is never matched and gives false,
        // while a null obj throws NullPointerException.
        for (node = obj.getParentNode(); null != node; node = node.getParentNode()) {
            if (node == potentialAncestor) {
                return true;
            }
        }
        return false;
    }
}
