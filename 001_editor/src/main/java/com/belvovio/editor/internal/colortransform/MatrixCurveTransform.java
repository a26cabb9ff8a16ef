/*
 * Converts three device channels to the PCS with per-channel tone curves and a 3x3 matrix, and
 * back with the inverted matrix and sampled inverse curves. prepare loads the matrix from three
 * XYZ tags and the curves from three curve tags. transform then applies curves, matrix and
 * encoding in the forward direction, or decoding, matrix, clamping and curves in the inverse
 * direction.
 */
package com.belvovio.editor.internal.colortransform;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorerrors.InvalidColorSpaceException;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.color.LabConverter;
import com.belvovio.editor.internal.c.a.i.internal.icc2.MissingTagException;
import com.belvovio.editor.internal.c.a.i.internal.icc.XyzColor;
import com.belvovio.editor.internal.c.a.i.internal.tags.ToneCurve;
import com.belvovio.editor.internal.c.a.i.internal.tags.XyzTag;

class MatrixCurveTransform extends ColorTransform {
   /**
    * Row-major 3x3 in which each XYZ tag fills one column; for inverse transforms prepare hands it
    * to invert3x3.
    */
   private final float[] matrix = new float[9];
   private final ToneCurve[] curves = new ToneCurve[3];

   @Override
   public void prepare() {
      // Only PCS 1482250784 is accepted, and the check comes before super.prepare, so nothing is
      // computed for any other PCS.
      if (getProfile().getHeader().getPcs() != 1482250784L) {
         throw new InvalidColorSpaceException();
      } else {
         super.prepare();
         this.loadColumn(1918392666, (byte)0, (byte)3, (byte)6);
         this.loadColumn(1733843290, (byte)1, (byte)4, (byte)7);
         this.loadColumn(1649957210, (byte)2, (byte)5, (byte)8);
         if (this.isForward()) {
            this.curves[0] = this.getCurve(1918128707);
            this.curves[1] = this.getCurve(1733579331);
            this.curves[2] = this.getCurve(1649693251);
         } else {
            this.curves[0] = this.buildTable(1918128707);
            this.curves[1] = this.buildTable(1733579331);
            this.curves[2] = this.buildTable(1649693251);
            // A false result from invert3x3 ends prepare with ConverterException before the curves
            // are prepared.
            if (!ColorMath.invert3x3(this.matrix)) {
               throw new ConverterException();
            }
         }

         this.curves[0].prepare();
         this.curves[1].prepare();
         this.curves[2].prepare();
      }
   }

   @Override
   public void transform(float[] color) {
      this.preProcess(color);
      float first;
      float second;
      float third;
      if (this.isForward()) {
         first = this.curves[0].evaluate(color[0]);
         second = this.curves[1].evaluate(color[1]);
         third = this.curves[2].evaluate(color[2]);
         color[0] = LabConverter.encodeComponent(this.matrix[0] * first + this.matrix[1] * second + this.matrix[2] * third);
         color[1] = LabConverter.encodeComponent(this.matrix[3] * first + this.matrix[4] * second + this.matrix[5] * third);
         color[2] = LabConverter.encodeComponent(this.matrix[6] * first + this.matrix[7] * second + this.matrix[8] * third);
      } else {
         first = LabConverter.decodeComponent(color[0]);
         second = LabConverter.decodeComponent(color[1]);
         third = LabConverter.decodeComponent(color[2]);
         // Matrix results pass through clamp01 before reaching the inverse tables, which
         // buildTable sampled only over 0 to 1.
         color[0] = this.curves[0].evaluate(ColorMath.clamp01(this.matrix[0] * first + this.matrix[1] * second + this.matrix[2] * third));
         color[1] = this.curves[1].evaluate(ColorMath.clamp01(this.matrix[3] * first + this.matrix[4] * second + this.matrix[5] * third));
         color[2] = this.curves[2].evaluate(ColorMath.clamp01(this.matrix[6] * first + this.matrix[7] * second + this.matrix[8] * third));
      }

      this.postProcess(color);
   }

   /**
    * Writes one tag's X, Y and Z into rows 0, 1 and 2 of one column. A missing tag throws
    * MissingTagException, and a tag of another type fails the cast.
    */
   private void loadColumn(int signature, byte xIndex, byte yIndex, byte zIndex) {
      XyzTag tag = (XyzTag)this.getProfile().getTag(signature);
      if (tag == null) {
         throw new MissingTagException();
      } else {
         XyzColor xyz = tag.getXyz();
         // Masking with 255 reads each byte index as unsigned.
         this.matrix[xIndex & 255] = xyz.getX();
         this.matrix[yIndex & 255] = xyz.getY();
         this.matrix[zIndex & 255] = xyz.getZ();
      }
   }
}
