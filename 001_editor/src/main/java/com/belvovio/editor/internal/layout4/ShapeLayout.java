/*
 * Lays out shape content by walking layout nodes and handing a ShapeLayout, or a ParagraphLayout2
 * or RunChainMerger subclass, to a NodeVisitor3 dispatcher. layoutChain follows a node chain
 * through each layout's nextNode. layoutShapes builds a rotation and translation matrix for each
 * cell element, and optionally a clip. It brackets the element's nodes with enterFrame and
 * leaveFrame, positioning each child layout by a packed left/top offset. Source coordinates are
 * integers divided by 1000 to give floats.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

class ShapeLayout
{
   /**
    * Set by apply in subclasses; layoutChain continues from it, and null ends the chain.
    */
   ActionContext nextNode;
   ActionContext sourceNode;
   private Matrix3 transform;
   /**
    * Boxed so that null means no override, in which case the source node's value is used.
    */
   private Object left;
   private Object top;
   private RectF clip;
   ShapeLayout(ActionContext sourceNode)
   {
      super();
      this.clip = RectF.empty();
      this.sourceNode = sourceNode;
   }
   void apply(NodeVisitor3 dispatcher)
      throws Exception
   {
   }
   long getPackedOffset() throws Exception
   {
      return PointFactory.packFloats(this.getLeft(), this.getTop());
   }
   /**
    * The low 32 bits hold the float bits of left, and the upper bits, read by
    * PointFactory.upperFloat, hold top.
    */
   void setPackedOffset(long offset)
   {
      int num;
      this.setLeft(Float.intBitsToFloat(num = (int)offset));
      this.setTop(PointFactory.upperFloat(offset));
   }
   /**
    * Without an override, the source value is scaled by 1/1000, so 2500 becomes 2.5.
    */
   float getLeft() throws Exception
   {
      if (this.left != null) {
         return (float)this.left;
      }
      final int leftValue;
      return (leftValue = this.sourceNode.getLeft()) * 1.0f / 1000.0f;
   }
   final void setLeft(float value)
   {
      this.left = value;
   }
   float getTop() throws Exception
   {
      if (this.top != null) {
         return (float)this.top;
      }
      final int topValue;
      return (topValue = this.sourceNode.getTop()) * 1.0f / 1000.0f;
   }
   final void setTop(float value)
   {
      this.top = value;
   }
   float getWidth() throws Exception
   {
      final int widthValue;
      return (widthValue = this.sourceNode.getWidth()) * 1.0f / 1000.0f;
   }
   float getHeight() throws Exception
   {
      final int heightValue;
      return (heightValue = this.sourceNode.getHeight()) * 1.0f / 1000.0f;
   }
   final RectF getBounds() throws Exception
   {
      return new RectF(this.getLeft(), this.getTop(), this.getWidth(), this.getHeight());
   }
   RectF getClip() throws Exception
   {
      return this.clip;
   }
   /**
    * The clip starts as RectF.empty(), and within this code only elements of kind 21537 replace
    * it.
    */
   final boolean hasClip() throws Exception
   {
      if (!this.getClip().equals(RectF.empty())) {
         return true;
      }
      return false;
   }
   final Matrix3 getTransform()
   {
      return this.transform;
   }
   final void setTransform(Matrix3 value)
   {
      this.transform = value;
   }
   static void layoutChain(NodeVisitor3 dispatcher, ActionContext first)
      throws Exception
   {
      while (first != null) {
         final ActionContext resolved;
         // A container node is swapped for the child its parent resolves, and the loop retries
         // with that node without advancing.
         if ((resolved = resolveContent(first)) != first) {
            first = resolved;
         }
         else {
            ShapeLayout shapeLayout;
            switch (first.getNodeType()) {
               case 32: {
                  shapeLayout = new ParagraphLayout2(first);
                  break;
               }
               default: {
                  shapeLayout = new RunChainMerger(first);
                  break;
               }
            }
            shapeLayout.apply(dispatcher);
            first = shapeLayout.nextNode;
         }
      }
   }
   static void layoutShapes(NodeVisitor3 dispatcher, Iterable<CellElement> shapes)
      throws Exception
   {
      if (shapes == null) {
         return;
      }
      // Placeholders and kind 25604 are skipped here, so the 25604 case in the inner switch is
      // never reached from this loop.
      for (CellElement element : shapes) {
         if (!element.isPlaceholder() && element.getKind() != 25604) {
            ShapeLayout shapeLayout = new ShapeLayout(element.getStartNode());
            shapeLayout.transform = new Matrix3();
            if (!element.isLayoutReady()) {
               element.prepareLayout();
            }
            final RectF ml5 = MapUtil.toRectF(element.getLeftBounds().getLayoutRect());
            // A rotation of 90 is followed by a shift of the rect width along x, and -90
            // (orientation 3) by a shift of the rect height along y. Both come before the final
            // move to the rect origin.
            if (element.getLayoutInfo().isRotated()) {
               final float rotation = element.getLayoutInfo().getOrientation() == 3 ? -90 : 90;
               shapeLayout.transform.rotate(rotation, 1);
               if (rotation > 0.0f) {
                  shapeLayout.transform.translate(ml5.getWidth(), 0.0f, 1);
               }
               else {
                  shapeLayout.transform.translate(0.0f, ml5.getHeight(), 1);
               }
            }
            shapeLayout.transform.translate(ml5.getX(), ml5.getY(), 1);
            if (element.getKind() == 21537) {
               final RectF bounds = computeBounds(element, shapeLayout.transform);
               shapeLayout.clip = bounds;
            }
            dispatcher.enterFrame(shapeLayout);
            element.getEndNode().refresh();
            element.getStartNode().refresh();
            element.getEndNode();
            // The walk stops at the sibling after the end node, so the end node itself is
            // included.
            final LayoutNodeBase stopNode = ((LayoutNodeBase) element.getEndNode()).getNextSibling();
            LayoutNodeBase node = (LayoutNodeBase) element.getStartNode();
            while (node != stopNode) {
               // The node position is captured before node is advanced, so each layout gets the
               // offset of the node it was built from.
               final long packedOffset = MapUtil.toPackedOffset(MapUtil.packPoint(node.getLeft(), node.getTop()));
               final ShapeLayout ynd2;
               switch (element.getKind()) {
                  case 21595: {
                     ynd2 = new RunChainMerger(node);
                     // Kind 21595 gets a single merger from the start node and then ends the walk.
                     node = stopNode;
                     break;
                  }
                  case 25604: {
                     throw new IllegalStateException();
                  }
                  default: {
                     LayoutNodeBase lastNode;
                     if (node.getNodeType() == 32) {
                        ynd2 = new ParagraphLayout2(node);
                        lastNode = (LayoutNodeBase) node.getContainer().getPreviousSibling();
                     }
                     else {
                        ynd2 = new RunChainMerger(node);
                        lastNode = (LayoutBox) ((LinkOwner) ((LayoutBox) node).getLinkPart().getLineNode().getOwner()).getLastBox();
                     }
                     node = lastNode.getNextSibling();
                     break;
                  }
               }
               ynd2.setPackedOffset(packedOffset);
               ynd2.apply(dispatcher);
            }
            dispatcher.leaveFrame(shapeLayout);
         }
      }
   }
   /**
    * Gives the right bounds relative to the left bounds, offset down by the indent, where
    * Integer.MIN_VALUE counts as 0. When rotated, both rects are first transformed and the width
    * is widened by both paddings. For example, unrotated, left x 10 and right x 30 with width 50
    * give x 20 and width 50. The result is then passed to RectF.scaleAnchored with 0.4 and 0.6.
    */
   private static RectF computeBounds(final CellElement element, final Matrix3 matrix3)
      throws Exception
   {
      final boolean rotated = element.getLayoutInfo().isRotated();
      float leftPadding = 0.0f;
      float rightPadding = 0.0f;
      final float indent = (element.getIndent() == Integer.MIN_VALUE) ? 0.0f : (element.getIndent() * 1.0f / 1000.0f);
      if (!element.isLayoutReady()) {
         element.prepareLayout();
      }
      RectF rectF = MapUtil.toRectF(element.getLeftBounds().getLayoutRect());
      RectF rectF2 = MapUtil.toRectF(element.getRightBounds().getLayoutRect());
      if (rotated) {
         rectF = matrix3.transformRect(rectF);
         rectF2 = matrix3.transformRect(rectF2);
         leftPadding = ((PaddedElement) element).getLeftPadding() * 1.0f / 1000.0f;
         rightPadding = ((PaddedElement) element).getRightPadding() * 1.0f / 1000.0f;
      }
      final RectF rectF3 = new RectF(rectF2.getX() - rectF.getX() - leftPadding, rectF2.getY() - rectF.getY() + indent, rectF2.getWidth() + leftPadding + rightPadding, rectF2.getHeight());
      return RectF.scaleAnchored(rectF3, 0.4f, 0.6f);
   }
   final int getStoryType()
   {
      return this.sourceNode.getStoryContext().getStoryType();
   }
   /**
    * Only nodes NodeTypeChecker treats as containers are replaced; any other node is returned as
    * is.
    */
   private static ActionContext resolveContent(ActionContext node)
   {
      if (NodeTypeChecker.isContainer(node)) {
         return ((ContainerNode2) node.getParentNode()).resolveChild(node);
      }
      return node;
   }
}
