/*
 * Maps a single gray channel to a three-component PCS color and back, using one tone curve and a
 * scaled white point.
 */
package com.belvovio.editor.internal.colortransform;

import com.belvovio.editor.internal.c.a.i.internal.color.LabConverter;
import com.belvovio.editor.internal.c.a.i.internal.tags.ToneCurve;

class GrayCurveTransform extends ColorTransform {
   private ToneCurve curve = null;
   private final float[] whitePoint2 = new float[]{0.9642F, 1.0F, 0.8249F};

   /**
    * Forward reads the curve tag, and inverse builds its sampled inverse; an identity curve is
    * dropped, so transform skips it. whitePoint2 is converted in place, so prepare should run once
    * per instance.
    */
   @Override
   public void prepare() {
      super.prepare();
      if (this.isForward()) {
         this.curve = this.getCurve(1800688195);
      } else {
         this.curve = this.buildTable(1800688195);
      }

      this.curve.prepare();
      if (this.curve.isIdentity()) {
         this.curve = null;
      }

      LabConverter.encodeComponents(this.whitePoint2);
      if (this.getProfile().getHeader().getPcs() == 1281450528L) {
         LabConverter.xyzToLabWithWhitePoint(this.whitePoint2, false, this.getWhitePoint());
      }

   }

   @Override
   public void transform(float[] color) {
      this.preProcess(color);
      if (this.isForward()) {
         float gray = color[0];
         if (this.curve != null) {
            gray = this.curve.evaluate(gray);
         }

         // Gray is spread over all three channels in white-point proportion: a gray of 0.5 gives
         // half of each whitePoint2 component.
         color[0] = gray * this.whitePoint2[0];
         color[1] = gray * this.whitePoint2[1];
         color[2] = gray * this.whitePoint2[2];
      } else {
         // Inverse reads the first component for PCS 1281450528 and the second component
         // otherwise, dividing by the matching white-point component.
         if (this.getProfile().getHeader().getPcs() == 1281450528L) {
            color[0] /= this.whitePoint2[0];
         } else {
            color[0] = color[1] / this.whitePoint2[1];
         }

         if (this.curve != null) {
            color[0] = this.curve.evaluate(color[0]);
         }
      }

      this.postProcess(color);
   }
}
