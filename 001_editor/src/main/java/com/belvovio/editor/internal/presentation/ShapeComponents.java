/*
 * Groups eight shape-related objects in one ReferenceResolver subclass: a diagram layout, a
 * definition, two data models, a node, a shape tree, a relationship collection and a group shape.
 * Each getter returns what its setter last stored, and null until set. Nothing is validated,
 * copied or linked between members, so callers may fill and read them in any order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.DiagramDataModel;
import com.belvovio.editor.internal.markup.elements.DiagramDataModel2;
import com.belvovio.editor.internal.markup.elements.DiagramDefinition;
import com.belvovio.editor.internal.markup.elements.DiagramLayout3;
import com.belvovio.editor.internal.markup.elements.DiagramNode2;
import com.belvovio.editor.internal.markup.elements.ShapeTree2;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;

class ShapeComponents extends ReferenceResolver {
   private DiagramLayout3 lineStyle;
   private DiagramDataModel2 fillStyle;
   private RelationshipCollection effectList;
   private DiagramDefinition textBody;
   private DiagramDataModel geometry;
   private ShapeTree2 bounds;
   /**
    * The group shape is the one member typed by a presentation interface rather than a markup or
    * package type.
    */
   private IGroupShape groupShape;
   private DiagramNode2 transform;

   public DiagramLayout3 getLineStyle() {
      return this.lineStyle;
   }

   public void setLineStyle(DiagramLayout3 value) {
      this.lineStyle = value;
   }

   public DiagramDataModel2 getFillStyle() {
      return this.fillStyle;
   }

   public void setFillStyle(DiagramDataModel2 value) {
      this.fillStyle = value;
   }

   public RelationshipCollection getEffectList() {
      return this.effectList;
   }

   public void setEffectList(RelationshipCollection value) {
      this.effectList = value;
   }

   public DiagramDefinition getTextBody() {
      return this.textBody;
   }

   public void setTextBody(DiagramDefinition value) {
      this.textBody = value;
   }

   public DiagramDataModel getGeometry() {
      return this.geometry;
   }

   public void setGeometry(DiagramDataModel value) {
      this.geometry = value;
   }

   public ShapeTree2 getBounds() {
      return this.bounds;
   }

   public void setBounds(ShapeTree2 value) {
      this.bounds = value;
   }

   public IGroupShape getGroupShape() {
      return this.groupShape;
   }

   public void setGroupShape(IGroupShape value) {
      this.groupShape = value;
   }

   public DiagramNode2 getTransform() {
      return this.transform;
   }

   public void setTransform(DiagramNode2 value) {
      this.transform = value;
   }
}
