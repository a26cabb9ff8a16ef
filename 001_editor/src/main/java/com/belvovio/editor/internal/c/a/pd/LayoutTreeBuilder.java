/*
 * Recursively turns a template node tree into a tree of layout groups and items. Each LayoutNode
 * child becomes a nested group built by this same method. A ContainerElement is flattened one
 * level, so that its LayoutNode children become direct subgroups. Other LayoutLeaf children become
 * plain items. Nodes whose layout properties resolve to zero columns with one row are dropped, and
 * NumberingElement children are dropped when pageNumbers is true.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LayoutTreeBuilder {
    /**
     Build layout tree.

     @param root The current layout node.
     @return Layout tree root.
     */
    static LayoutGroup buildLayoutTree(LayoutNode root, boolean pageNumbers) {
        // When the root is a NumberingElement, a new RootElement becomes the group's source
        // instead of the numbering element itself.
        LayoutGroup group = LayoutFactory
                .getInstance()
                .createGroup(TypeHelper.isInstance(root, NumberingElement.class)
                        ? new RootElement()
                        : root);
        // The root is cast to ChildNode, so every root passed in, recursive calls included, must
        // be a ChildNode.
        for (ChildNode node : ((ChildNode) root).getChildren().getItems()) {
            if (pageNumbers && TypeHelper.isInstance(node, NumberingElement.class)) {
                continue;
            }
            LayoutNode layoutNode = TypeHelper.as(node, LayoutNode.class);
            ChildNode container = (ContainerElement) TypeHelper.as(node, ContainerElement.class);
            if (layoutNode != null) {
                // The default of one column and one row applies when the node is not a
                // NodeWithChildren or carries no LayoutProperties.
                int columns = 1;
                int rows = 1;
                NodeWithChildren child = TypeHelper.as(node, NodeWithChildren.class);
                if (child != null) {
                    LayoutProperties props = TypeHelper.as(child.getProperty(LayoutProperties.getKey()),
                            LayoutProperties.class);
                    if (props != null) {
                        // Zero columns with auto set counts as one column, while zero columns
                        // without auto stays zero. For example, columns 0 with auto false and rows
                        // 1 is skipped below, but the same with auto true is kept.
                        columns = (props.getColumns() == 0) && props.isAuto() ? 1 : props.getColumns();
                        rows = props.getRows();
                    }
                }
                // Only the exact pair of zero columns and one row is skipped. Zero columns with
                // two rows still gets a group.
                if (columns == 0 && rows == 1) {
                    continue;
                }
                group.add(buildLayoutTree(layoutNode, pageNumbers));
            }
            else if (container != null) {
                // Only LayoutNode children of the container are taken. Any other container child
                // adds nothing to the group.
                for (ChildNode containerChild : container.getChildren().getItems()) {
                    LayoutNode innerLayoutNode = TypeHelper.as(containerChild, LayoutNode.class);
                    if (innerLayoutNode != null) {
                        int columns = 1;
                        int rows = 1;
                        NodeWithChildren child = TypeHelper.as(containerChild, NodeWithChildren.class);
                        if (child != null) {
                            LayoutProperties props = TypeHelper.as(child.getProperty(LayoutProperties.getKey()),
                                    LayoutProperties.class);
                            if (props != null) {
                                columns = (props.getColumns() == 0) && props.isAuto() ? 1 : props.getColumns();
                                rows = props.getRows();
                            }
                        }
                        if (columns == 0 && rows == 1) {
                            continue;
                        }
                        group.add(buildLayoutTree(innerLayoutNode, pageNumbers));
                    }
                }
            }
            else {
                LayoutLeaf src = TypeHelper.as(node, LayoutLeaf.class);
                if (src != null) {
                    // A TextRunElement leaf is wrapped as an ImageLayoutItem, and any other leaf
                    // as a LayoutItem2. A node that is not a LayoutLeaf is ignored.
                    group.add(TypeHelper.isInstance(node, TextRunElement.class)
                            ? new ImageLayoutItem(src)
                            : new LayoutItem2(src));
                }
            }
        }
        return group;
    }
}
