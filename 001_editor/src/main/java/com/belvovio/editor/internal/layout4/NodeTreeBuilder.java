/*
 * Builds a parent-linked LayoutContext tree from a group-node tree, visiting it depth first. The
 * static build method sets the default container and the root's paragraph format, then visitGroup
 * creates one context per group and makes it current while that group's children are visited. The
 * other visit methods record their node or resolved styles on the current context. List
 * definitions pick one level's children by evaluating a condition, and component nodes revisit
 * their children once per resolved container. visitGroup and the component visitor save the
 * current node or container and restore it afterwards.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Walks a document model tree and builds a tree of nodes having attached formatting.
 */
final class NodeTreeBuilder implements DrawingVisitor {
  /**
   * Source of the color map, shape set and bitmap map used for lookups, and of the root group.
   */
  private LayoutContext2 context;
  /**
   * First context created, stored because no current node exists yet; build returns it.
   */
  private LayoutContext rootNode;
  /**
   * Context of the group being visited; null outside a visitGroup call, so the visitors that set
   * fields on it assume a group is being walked.
   */
  private LayoutContext currentNode;
  /**
   * Container used for style lookups; replaced temporarily while a component node's children are
   * visited.
   */
  private ElementStyle currentContainer;

  /**
   * Paragraph format of the root group's style in the default container, used as the base of every
   * style chain built for list conditions.
   */
  private ParagraphFormat4 initialContext;

  private NodeTreeBuilder(LayoutContext2 context) {
    this.context = context;
  }

  /**
   * Walks a given document model tree and builds a tree of nodes having attached formatting.
   */
  public static LayoutContext build(LayoutContext2 context) {
    NodeTreeBuilder builder = new NodeTreeBuilder(context);

    GroupNode root = context.getCharFormat().getRootGroup();
    builder.currentContainer = context.getColorMap().getDefaultContainer();
    // Falls back to a fresh empty format when the root style or its format is missing, so
    // initialContext is never null.
    builder.initialContext = getStyleSetOf(context.getColorMap().findStyle(
        context.getColorMap().getDefaultContainer().getKey(), root.getName()));
    // No current node exists yet, so visitGroup stores this first context as rootNode.
    builder.visitGroup(root);

    return builder.rootNode;
  }

  @Override
  public final void visitGroup(GroupNode node) {
    // The style is looked up by the current container's key and the group's name; a missing
    // paragraph format becomes an empty one.
    LayoutContext context2;
    (context2 = new LayoutContext()).container = this.currentContainer;
    (context2).style = this.context.getColorMap().findStyle(
        this.currentContainer.getKey(), node.getName());
    (context2).node = node;
    (context2).inheritedStyleSet = getStyleSetOf(context2.style);

    if (this.currentNode == null) {
      rootNode = context2;
    } else {
      ListUtil.add(this.currentNode.children, context2);
      context2.parent = this.currentNode;
    }

    // Saving and restoring the current node makes nested groups attach to the right parent;
    // without the restore, later siblings would become children of the last visited group.
    LayoutContext last = this.currentNode;
    this.currentNode = context2;

    CloneableNode3 child;

    // The apply call sits in the update clause, so it runs after the body has fetched the child.
    for (Iterator<CloneableNode3> iterator = node.getChildren().iterator(); iterator.hasNext(); (child).apply(this)) {
      child = (CloneableNode3) iterator.next();
    }

    this.currentNode = last;
  }

  @Override
  public final void apply(FieldNode node) {
    this.currentNode.runProperties = node;
  }

  @Override
  public final void visit(ListDefinition node) {
    PropertyNode level;

    // Levels are tried in order and the first whose condition holds wins; its children are visited
    // and the template is skipped.
    for (Iterator<PropertyNode> iterator = node.getLevels().iterator(); iterator.hasNext(); ) {
      level = (PropertyNode) iterator.next();
      // The left value comes from resolving the level's order, flags and attributes against the
      // current container and a style chain built for the current node.
      int y = this.context.getShapeSet().resolveValue(level.getOrder(), level.getFlags(),
          level.getAttributes(), this.currentContainer, buildStyleChain());
      int b = FormulaEvaluator.parseValue(level.getValue());

      if (FormulaEvaluator.compare(level.getDepth(), y, b)) {
        visitChildren(level.getChildren());
        return;
      }
    }

    // When no level matches, the template's children are visited instead, if a template exists.
    if (node.getTemplate() != null) {
      visitChildren(node.getTemplate().getChildren());
    }
  }

  private void visitChildren(Iterable<CloneableNode3> nodeWithChildren) {
    // A null child list is treated as empty.
    if (nodeWithChildren == null) {
      return;
    }

    CloneableNode3 child;

    for (Iterator<CloneableNode3> iterator = nodeWithChildren.iterator(); iterator.hasNext(); (child).apply(this)) {
      child = (CloneableNode3) iterator.next();
    }
  }

  @Override
  public final void visit(ItemList5 node) {
    this.currentNode.tableProperties = node;
  }

  @Override
  public final void visit(ItemSequence node) {
    this.currentNode.characterProperties = node;
  }

  @Override
  public final void visitDrawingObject(DrawingObject node) {
    this.currentNode.shadingProperties = node;
  }

  @Override
  public final void visit(ComponentNode node) {
    // Children are visited once for each resolved container; an empty result means they are not
    // visited at all.
    ArrayList x = this.context.getBitmapMap().resolveStyles(node.getProperties(), this.currentContainer);
    ElementStyle containerRnP = this.currentContainer;

    CloneableNode3 child;

    for (Iterator<ElementStyle> iterator = x.iterator(); iterator.hasNext(); ) {
      this.currentContainer = (ElementStyle) iterator.next();
      Iterator<CloneableNode3> iterator2 = node.getChildren().iterator();

      while (iterator2.hasNext()) {
        child = iterator2.next();
        (child).apply(this);
      }
    }

    // Restores the outer container so nodes visited after this one resolve styles as before.
    this.currentContainer = containerRnP;
  }

  @Override
  public final void visit(ParagraphFormat4 node) {
    this.currentNode.styleSet = node;
  }

  @Override
  public final void apply(RtfGroup node) {
    // Replaces any list stored earlier on the current context rather than merging with it.
    this.currentNode.listOverride = this.context.getBitmapMap().resolveStyles(node.getChildren(), currentContainer);
  }

  /**
   * Layers the chain as the node's inherited format on top of initialContext on top of the node's
   * styleSet, skipping layers that are absent.
   */
  private ParagraphFormat4 buildStyleChain() {
    ParagraphFormat4 rResult = this.initialContext;

    // A copy is reparented so the shared initialContext keeps no parent and stays reusable for
    // other nodes.
    if (this.currentNode.styleSet != null) {
      (rResult = rResult.copy2()).setParent(this.currentNode.styleSet);
    }

    ParagraphFormat4 styleSet = rResult;

    // Compared by reference: a group whose style had no format got a fresh empty format, which
    // never equals initialContext, so it is still added as a layer.
    if (this.currentNode.inheritedStyleSet != this.initialContext) {
      (styleSet = this.currentNode.inheritedStyleSet.copy2()).setParent(rResult);
    }

    return styleSet;
  }

  private static ParagraphFormat4 getStyleSetOf(ElementStyle rr) {
    // Any null along the style, text info and format chain yields a new empty format instead of
    // null.
    return rr != null &&
        rr.getTextInfo() != null &&
        rr.getTextInfo().getParagraphFormat() != null ? rr.getTextInfo().getParagraphFormat() : new ParagraphFormat4();
  }
}
