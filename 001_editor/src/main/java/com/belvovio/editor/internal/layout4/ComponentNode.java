/*
 * Tree node holding a name, a target, list-numbering properties and a list of child nodes, and
 * dispatched to a DrawingVisitor through apply. copy makes a memberwise clone and then rebuilds
 * the child list from each child's own copy. The child tree is duplicated, while the properties
 * object, name and target stay shared with the original.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

final class ComponentNode extends CloneableNode3 implements Cloneable {
   private ListNumberingData properties = new ListNumberingData();
   private ArrayList<CloneableNode3> children;
   private String name;
   private String target;

   @Override
   final void apply(DrawingVisitor visitor) {
      visitor.visit(this);
   }

   @Override
   final int getSize() {
      return 5;
   }

   final String getName() {
      return this.name;
   }

   final void setName(String name) {
      this.name = name;
   }

   final String getTarget() {
      return this.target;
   }

   final void setTarget(String target) {
      this.target = target;
   }

   final ListNumberingData getProperties() {
      return this.properties;
   }

   final ArrayList<CloneableNode3> getChildren() {
      return this.children;
   }

   final void setChildren(ArrayList<CloneableNode3> children) {
      this.children = children;
   }

   @Override
   final CloneableNode3 copy() {
      ComponentNode clone = (ComponentNode)this.memberwiseClone();
      // Children must be set before copy is called, since the size of the list is read here.
      clone.children = new ArrayList<>(this.children.size());
      Iterator iterator = this.children.iterator();

      while (iterator.hasNext()) {
         CloneableNode3 child = (CloneableNode3) iterator.next();
         ListUtil.add(clone.children, child.copy());
      }

      return clone;
   }

   @Override
   protected final Object memberwiseClone() {
      try {
         return this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
