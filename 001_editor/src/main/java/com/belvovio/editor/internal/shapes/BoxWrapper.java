/*
 * Passes values through a copy of a value box tied to a row and column of an area. The copy starts
 * blank with the supplied base, and the box's earlier base is kept so that add can restore it.
 * Both transform methods rebase the wrapped box against the area on the first call after
 * construction or add. They then set, update and return the shared box, and transformChecked also
 * evaluates it.
 */
package com.belvovio.editor.internal.shapes;

class BoxWrapper extends BoxBase implements PathTransform {
   private final ValueBox wrapped;
   private final CellValue parentStyle;
   private boolean needsReset;

   public BoxWrapper(Area2 area, ValueBox box, int row, int column, CellValue base) {
      super(area, row, column);
      // Read before the copy's base is replaced below, so add can put the box's own base back.
      this.parentStyle = box.getBase();
      this.wrapped = box.copy();
      this.wrapped.setValue(BlankValue.INSTANCE);
      this.wrapped.setBase(base);
      this.needsReset = true;
   }

   @Override
   public LayoutElement attach(Area2 area) {
      // A null area keeps this wrapper's area, and the wrapped box's current base becomes the new
      // wrapper's base.
      return new BoxWrapper(area == null ? this.area : area, this.wrapped, this.row, this.column, this.wrapped.getBase());
   }

   @Override
   public void add(Area2 area) {
      super.add(area);
      if (this.parentStyle != null) {
         this.wrapped.setBase(this.parentStyle);
         // Forces the next transform to rebase the restored base against the area.
         this.needsReset = true;
      }

   }

   @Override
   public CellValue transform(CellValue value) {
      CellValue result;
      if (this.copyOnTransform) {
         // hand out a separate copy instead of the shared wrapped box
         ValueBox copy = this.wrapped.copy();
         copy.setValue(value);
         copy.setBase(this.wrapped.getBase());
         result = copy;
      } else {
         // The rebase runs once, and later calls reuse the rebased base until add sets the flag
         // again.
         if (this.needsReset) {
            this.needsReset = false;
            this.wrapped.setBase(this.wrapped.getBase().relativeTo(this.area));
         }

         this.wrapped.setValue(value);
         this.wrapped.update();
         result = this.wrapped;
      }

      return result;
   }

   @Override
   public CellValue transformChecked(CellValue value, boolean rejectReferencing) {
      CellValue result;
      if (rejectReferencing) {
         if (value.refersTo(this.area, true)) {
            // Null tells the caller that a value referring to the area was rejected.
            return null;
         }
      } else if (this.copyOnTransform) {
         if (value.refersTo(this.area, true)) {
            ValueBox copy = this.wrapped.copy();
            copy.setValue(value);
            copy.setBase(this.wrapped.getBase());
            result = copy;
            return result;
         }
      }

      if (this.needsReset) {
         this.needsReset = false;
         this.wrapped.setBase(this.wrapped.getBase().relativeTo(this.area));
      }

      this.wrapped.setValue(value);
      this.wrapped.update();
      CellValue evaluated = this.wrapped.evaluate(this.area);
      // A default number is replaced by the shared NumberValue2.DEFAULT instead of the evaluated
      // object.
      if (evaluated.isNumber() && ((NumberValue2)evaluated).isDefaultValue()) {
         result = NumberValue2.DEFAULT;
      } else {
         result = evaluated;
      }

      return result;
   }
}
