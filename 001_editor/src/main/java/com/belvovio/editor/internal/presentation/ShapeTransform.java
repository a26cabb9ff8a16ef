/*
 * Applies opacity-scope alpha to a shape's transform on the renderer. On the first setAlpha it
 * reads the renderer's current transform, falling back to PointF3.One when none is available. Each
 * call then sets current plus (original minus current) times alpha, so alpha 0 keeps the current
 * value and alpha 1 reaches the original. restore puts the original back directly.
 */
package com.belvovio.editor.internal.presentation;

final class ShapeTransform extends ShapeBase3 implements IOpacityScope {
   private PointF3 currentMatrix;
   private final PointF3 originalMatrix;
   private final SlideShapeRenderer2 target;
   private boolean firstCall;

   public ShapeTransform(SlideShapeRenderer2 target, IShape shape, PointF3 shapeTransform) {
      super(shape);
      this.currentMatrix = PointF3.One.copy();
      this.originalMatrix = new PointF3();
      // The current transform is read lazily, at the first setAlpha rather than at construction.
      this.firstCall = true;
      this.target = target;
      shapeTransform.copyTo(this.originalMatrix);
   }

   @Override
   public final void setAlpha(float alpha) {
      if (this.firstCall) {
         this.firstCall = false;
         // A one-element array receives the transform found by tryGetShapeTransform.
         PointF3[] tm = new PointF3[]{this.currentMatrix};
         boolean fail = !this.target.tryGetShapeTransform(this.shape, tm);
         tm[0].copyTo(this.currentMatrix);
         if (fail) {
            // If no transform is available, PointF3.One is used as the starting value.
            PointF3.One.copyTo(this.currentMatrix);
         }
      }

      // Interpolates each component; with current 2, original 4 and alpha 0.25 the result is 2 + 2
      // × 0.25 = 2.5.
      PointF3 t = PointF3.add(this.currentMatrix, PointF3.multiply(PointF3.subtract(this.originalMatrix, this.currentMatrix), alpha)).copy();
      this.target.setShapeTransform(this.shape, t.copy());
   }

   @Override
   public final void restore() {
      // Sets the stored original regardless of alpha and leaves firstCall unchanged.
      this.target.setShapeTransform(this.shape, this.originalMatrix.copy());
   }
}
