/*
 * Holds properties keyed by small integers in a chained store whose parent is a holder wrapping
 * either a given map or the shared defaults map. getValue asks the store, which has that parent
 * set, while getProperty asks only for the local value. deepCopy clones the map, copies the store
 * and replaces the values under keys 8, 9 and 11 with their own copies, so those objects are not
 * shared with the original.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

final class PropertyMap2 implements Cloneable {
   private PropertyCollection4 store;
   private static PropertyMap2 defaults;

   PropertyMap2() {
      // Every map built with the no-argument constructor has the shared defaults as its parent.
      this(defaults);
   }

   private PropertyMap2(PropertyMap2 parent) {
      this.store = new ChainedPropertyMap();
      // While the static block builds the defaults map, defaults is still null. That map's holder
      // therefore wraps null, and its getStyle returns null, which ends the chain.
      this.store.setParent(new PropertyMapHolder(parent != null ? parent : defaults));
   }

   final PropertyMap2 deepCopy() {
      PropertyMap2 copy;
      (copy = (PropertyMap2)this.memberwiseClone()).store = this.store.copy();
      ShapeAppearanceImpl shapeProperties;
      // Only locally set entries are copied here, while values inherited from the parent are left
      // as they are.
      if ((shapeProperties = (ShapeAppearanceImpl)this.getProperty(8)) != null) {
         // This replaces the reference that the field-by-field clone shared with the original.
         copy.setValue(8, shapeProperties.copy());
      }

      StyleProperties3 styleProperties;
      if ((styleProperties = (StyleProperties3)this.getProperty(9)) != null) {
         copy.setValue(9, styleProperties.deepCopy());
      }

      ExtensionList extensions;
      if ((extensions = (ExtensionList)this.getProperty(11)) != null) {
         copy.setValue(11, ExtensionHolder.cloneExtensions(extensions));
      }

      return copy;
   }

   final void setValue(int key, Object value) {
      this.store.setValue(key, value);
   }

   final Object getValue(int key) {
      return this.store.getValue(key);
   }

   final Object getProperty(int key) {
      return this.store.getLocalValue(key);
   }

   /**
    * Object.clone copies fields shallowly, and the checked exception it declares is rethrown as
    * IllegalStateException.
    */
   private Object memberwiseClone() {
      try {
         return this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }

   // Default values that every new map falls back to.
   static {
      (defaults = new PropertyMap2()).setValue(0, 0.0D);
      defaults.setValue(1, Boolean.valueOf(false));
      defaults.setValue(2, Boolean.valueOf(false));
      defaults.setValue(3, 0.0D);
      defaults.setValue(4, Double.NaN);
      defaults.setValue(5, null);
      defaults.setValue(6, Integer.valueOf(2));
      defaults.setValue(7, Integer.valueOf(2));
      defaults.setValue(9, null);
      defaults.setValue(10, Integer.valueOf(1));
   }

   /**
    * Adapts a map to StyleNode so that it can serve as a store's parent.
    */
   static final class PropertyMapHolder implements StyleNode, Cloneable {
      private PropertyMap2 map;

      public PropertyMapHolder(PropertyMap2 map) {
         this.map = map;
      }

      @Override
      public final PropertyCollection4 getStyle() {
         // A holder wrapping null, such as the parent of the defaults map, reports no style.
         return this.map != null ? this.map.store : null;
      }

      @Override
      public final StyleNode getParent() {
         // Each call returns a new holder around a deep copy of the map, and a holder wrapping
         // null is copied with null.
         PropertyMapHolder copy = (PropertyMapHolder)this.memberwiseClone();
         if (this.map != null) {
            copy.map = this.map.deepCopy();
         }

         return copy;
      }

      private Object memberwiseClone() {
         try {
            return this.clone();
         } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
         }
      }
   }
}
