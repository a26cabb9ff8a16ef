/*
 * Mutable style record: two ranges, fill, line and text information, a type that starts at 2, a
 * link to a parent ElementStyle and two string maps. The maps are created lazily by their getters,
 * so those getters never return null and callers add entries straight into the live map.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import java.util.Map;

final class ElementStyle extends ExtensionHolder {
   private DataKey parentRange;
   private int type = 2;
   private DataKey secondaryRange;
   private ContentCollection fillInfo;
   private ShapeFormatImpl lineInfo;
   private ResourceBinding textInfo;
   private ElementStyle parent;
   private HashMap<String, String> attributes;
   private HashMap<String, String> extraAttributes;

   final DataKey getParentRange() {
      return this.parentRange;
   }

   final void setParentRange(DataKey parentRange) {
      this.parentRange = parentRange;
   }

   final int getType() {
      return this.type;
   }

   final void setType(int type) {
      this.type = type;
   }

   final DataKey getSecondaryRange() {
      return this.secondaryRange;
   }

   final void setSecondaryRange(DataKey secondaryRange) {
      this.secondaryRange = secondaryRange;
   }

   final ContentCollection getFillInfo() {
      return this.fillInfo;
   }

   final void setFillInfo(ContentCollection fillInfo) {
      this.fillInfo = fillInfo;
   }

   final ShapeFormatImpl getLineInfo() {
      return this.lineInfo;
   }

   final void setLineInfo(ShapeFormatImpl lineInfo) {
      this.lineInfo = lineInfo;
   }

   final ResourceBinding getTextInfo() {
      return this.textInfo;
   }

   final void setTextInfo(ResourceBinding textInfo) {
      this.textInfo = textInfo;
   }

   final ElementStyle getParent() {
      return this.parent;
   }

   final void setParent(ElementStyle parent) {
      this.parent = parent;
   }

   /**
    * The first call allocates the map and later calls return the same instance, so entries put
    * through the returned map persist on this style.
    */
   final Map<String, String> getAttributes() {
      if (this.attributes == null) {
         this.attributes = new HashMap<>();
      }

      return this.attributes;
   }

   /**
    * Same lazy pattern as getAttributes but a separate map, so keys here never collide with those
    * in the attributes map.
    */
   final Map<String, String> getExtraAttributes() {
      if (this.extraAttributes == null) {
         this.extraAttributes = new HashMap<>();
      }

      return this.extraAttributes;
   }
}
