/*
 * Lays out a connector between two drawing elements. resolveTargets picks the left and right
 * targets from a shape list. prepare measures their offsets from this layout's parent, scores
 * every begin/end point pair and stores the shortest route as a ConnectorLayout. draw turns that
 * route into a DmlShape shifted by the parent's bounds. prepare and draw do nothing until both
 * targets are set, draw also needs the route from prepare, and isReady needs refreshDescriptor to
 * have run. The optional listener gets the route's extra info in prepare and reapplies its layout
 * to the shape in draw.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

final class FloatingShapeLayout extends AutoSizeCommand {
   private ConnectorProperties layoutParams = new ConnectorProperties();
   private DrawingElement leftTarget;
   private DrawingElement rightTarget;
   private BorderLine targetShape;
   private TagHandler layoutDescriptor;
   private ConnectorLayout layoutResult;
   private ParagraphLayoutBuilder layoutListener;

   public FloatingShapeLayout(LayoutContext2 context) {
      super(context);
   }

   @Override
   public final void bindTags() {
      super.bindTags();
      // The tag kept here is the shape whose length prepare compares with the best route distance.
      this.targetShape = this.getChildSet().getTag(8);
      this.getChildSet().getTag(31);
      this.getChildSet().getTag(3);
      this.getChildSet().getTag(14);
      this.getChildSet().getTag(4);
      this.getChildSet().getTag(15);
      this.getChildSet().getTag(5);
      this.getChildSet().getTag(17);
      this.getChildSet().getTag(62);
      this.getChildSet().getTag(13);
   }

   @Override
   public final void collectNames(ItemList<String> names) {
      this.layoutParams.collectNames(names);
   }

   public final void refreshDescriptor() {
      this.layoutDescriptor = TagHandler.create(this.layoutParams, this.getLayer());
   }

   public final void resolveTargets(ArrayList<DrawingElement> shapes) {
      // With no children, or a first child whose type is neither 3 nor 5, both targets keep
      // whatever values they held before.
      if (this.getChildren().size() != 0) {
         ElementStyle style;
         if (!isSupportedType((style = (ElementStyle)this.getChildren().get(0)).getType())) {
            return;
         }

         // The left target is matched against the source node name and the right one against the
         // destination node name, each through the color map's lookup for the first child's style.
         this.leftTarget = findMatchingShape(this.getContext().getColorMap().resolveLeft(style), this.layoutParams.getSrcNode(), shapes);
         this.rightTarget = findMatchingShape(this.getContext().getColorMap().resolveRight(style), this.layoutParams.getDstNode(), shapes);
      }
   }

   private static boolean isSupportedType(int type) {
      switch(type) {
      case 3:
      case 5:
         return true;
      default:
         return false;
      }
   }

   private static DrawingElement findMatchingShape(ElementStyle style, String name, ArrayList<DrawingElement> shapes) {
      if (style == null) {
         return null;
      } else if (shapes.size() == 0) {
         return null;
      } else {
         // Three passes, in falling order of preference: a shape whose name matches and whose
         // stroke is the very same style object, then any name match, then any stroke match. A
         // null style, an empty list or a list with no match gives null. With no name text, every
         // shape matches by name, so the second pass returns the first shape and the third pass is
         // reached only when a name is given.
         Iterator iterator = shapes.iterator();

         DrawingElement shape;
         while(iterator.hasNext()) {
            shape = (DrawingElement)iterator.next();
            if (matchesName(shape, name) && shape.getStroke() == style) {
               return shape;
            }
         }

         iterator = shapes.iterator();

         while(iterator.hasNext()) {
            shape = (DrawingElement)iterator.next();
            if (matchesName(shape, name)) {
               return shape;
            }
         }

         iterator = shapes.iterator();

         do {
            if (!iterator.hasNext()) {
               return null;
            }

            shape = (DrawingElement)iterator.next();
         } while(shape.getStroke() != style);

         return shape;
      }
   }

   private static boolean matchesName(DrawingElement shape, String name) {
      // A name without text matches every shape; otherwise StringFormatter decides whether the
      // shape's name matches.
      return !StringUtils.hasText(name) ? true : StringFormatter.matches(shape.getName(), name);
   }

   @Override
   public final void draw(IndexedListStore store) {
      if (this.hasTargets()) {
         DmlShape shape;
         if ((shape = this.createSaveNode()) != null) {
            if (this.layoutListener != null) {
               this.layoutListener.applyLayout(shape);
               // The listener's layout gets the same parent offset that createSaveNode applied to
               // the shape's own transform.
               this.applyOffsets(shape.getGeometry().getTransform());
            }

            this.drawTo(shape, store);
         }
      }
   }

   private DmlShape createSaveNode() {
      // Returns null when prepare has produced no route or the route is empty, and then draw
      // renders nothing.
      if (this.layoutResult != null && !this.layoutResult.isEmpty()) {
         DmlShape shape;
         (shape = new DmlShape(0)).setParentShape(this.getContext().getShape());
         shape.setShape(this.layoutResult.getShape());
         shape.setBounds(this.layoutResult.getBounds().toRectangle());
         this.applyOffsets(shape.getTransform());
         TagHandler descriptor;
         (descriptor = TagHandler.create(this.layoutParams, this.getLayer())).process(shape);
         this.getContext().getTextMeasure().layoutText(shape, this.getText(), descriptor.isConnected());
         return shape;
      } else {
         return null;
      }
   }

   private void applyOffsets(ShapeTransform3 transform) {
      // Shifts the transform by the parent's computed position, each coordinate passed through
      // MapUtil.round before it is added to the integer left and top.
      RectF bounds = this.getParent().computeBounds();
      transform.setLeft(transform.getLeft() + MapUtil.round(bounds.getX()));
      transform.setTop(transform.getTop() + MapUtil.round(bounds.getY()));
   }

   @Override
   protected final void doRender() throws Exception {
      super.doRender();
      this.getContext().getPosition().register(this);
   }

   @Override
   public final void prepare() throws Exception {
      if (this.hasTargets()) {
         RectF startBounds = this.computeBounds(this.leftTarget);
         RectF endBounds = this.computeBounds(this.rightTarget);
         LineAngleInfo best = this.findBestCandidate(startBounds, endBounds);
         this.getChildSet().refresh();
         float minLength;
         // When the target shape has no length, or its length exceeds the best route distance,
         // that distance is added as a finite frame item and the child set is refreshed again, so
         // the FrameMetrics built below read the updated set.
         if (NumberUtil.isZero(minLength = NodeTypeChecker.getLength(this.targetShape)) || best.getDistance() < minLength) {
            this.getContext().getFrame().addFiniteItem(best.getDistance(), this.targetShape);
            this.getChildSet().refresh();
         }

         this.layoutResult = ConnectorLayout.create(best, new FrameMetrics(this.getChildSet()), this.layoutParams, this.getLayer());
         this.notifyLayoutReady();
      }
   }

   private void notifyLayoutReady() throws Exception {
      if (this.layoutListener != null) {
         // The child set is flushed before the listener gets the route's extra info and is told to
         // complete.
         this.getChildSet().flush();
         this.layoutListener.setSource(this.layoutResult.getExtraInfo());
         this.layoutListener.complete();
      }
   }

   // Sums the packed offsets of the element and its ancestors up to this layout's parent.
   private RectF computeBounds(DrawingElement element) {
      // The packed point starts at zero, and the loop reads its x half back from the low 32 bits
      // as float bits. The walk stops at this layout's parent, so the parent's own offset is not
      // included.
      long offset = 0L;

      for(DrawingElement current = element; current != this.getParent(); current = current.getParent()) {
         offset = PointFactory.pack(Float.intBitsToFloat((int)offset) + Float.intBitsToFloat((int)current.getOffset()), PointFactory.getY(offset) + PointFactory.getY(current.getOffset()));
      }

      return new RectF(offset, element.getLeft());
   }

   private LineAngleInfo findBestCandidate(RectF startBounds, RectF endBounds) {
      ArrayList candidates = new ArrayList();
      Iterator beginIterator = this.layoutParams.getBeginPoints().iterator();

      while(beginIterator.hasNext()) {
         int begin = (Integer)beginIterator.next();
         Iterator endIterator = this.layoutParams.getEndPoints().iterator();

         while(endIterator.hasNext()) {
            ListUtil.addAll(candidates, NodeTypeChecker.applyFill(startBounds, endBounds, begin, (Integer)endIterator.next()));
         }
      }

      // Keeps the candidate with the smallest distance: a later candidate replaces best unless it
      // is strictly farther, so on a tie the last one wins. For example, distances 30, 12 and 12
      // leave the third candidate as best. At least one begin/end pair must yield a candidate,
      // because the first is read before the loop.
      LineAngleInfo best = (LineAngleInfo)candidates.get(0);

      LineAngleInfo candidate;
      for(Iterator iterator = candidates.iterator(); iterator.hasNext(); best = candidate) {
         if ((candidate = (LineAngleInfo)iterator.next()).getDistance() > best.getDistance()) {
            candidate = best;
         }
      }

      return best;
   }

   public final boolean isReady() {
      // layoutDescriptor is set only by refreshDescriptor, so that must run before this is called.
      return this.layoutDescriptor.isConnected();
   }

   private boolean hasTargets() {
      return this.leftTarget != null && this.rightTarget != null;
   }

   public final void setLayoutListener(ParagraphLayoutBuilder listener) {
      this.layoutListener = listener;
   }
}
