/*
 * Works out where a shape's text box sits. The constructor takes the text-flow rotation from the
 * shape and runs layout, which builds the text margins and a padded rectangle from the shape
 * bounds, the group's packed size, half the stroke and the internal margins, then maps both
 * corners through the shape transform. The offset rectangle starts empty until setOffsetRect is
 * called. Packed longs hold two floats, and rotateIfNeeded swaps them when the flow rotation is 90
 * or 270.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class TextBoxLayout {
   private TextMargins textRect;
   private RectF paddedRect;
   private RectF offsetRect;
   /**
    * Text-flow angle from rotationOf: 0, 90 or 270.
    */
   private int rotation;

   TextBoxLayout(Shape shape, ShapeTransform transform, GroupInfo info) {
      this.paddedRect = RectF.empty();
      this.offsetRect = RectF.empty();
      this.rotation = 0;
      this.rotation = rotationOf(shape);
      this.layout(shape, transform, info);
   }

   private void layout(Shape shape, ShapeTransform transform, GroupInfo info) {
      float boundsWidth = shape.getBoundsWidth();
      float boundsHeight = shape.getBoundsHeight();
      RectF mode = info.getMode();
      // An unstroked shape adds no stroke, and only half the weight counts against the interior:
      // weight 2 adds 1 to each margin.
      float stroke = (float)shape.getStrokeWeight();
      if (!shape.getStroked()) {
         stroke = 0.0F;
      }

      stroke *= 0.5F;
      // Turns the mode rectangle into fractions of the bounds: a left of 10 on width 100 becomes
      // 0.1.
      RectF fractions = scaleRect(mode, boundsWidth, boundsHeight);
      float scaleX = 1.0F;
      float scaleY = 1.0F;
      if (transform.getScale() != null) {
         scaleX = transform.getScale().getScaleX();
         scaleY = transform.getScale().getScaleY();
      }

      // the low 32 bits of the packed size hold the first component as float bits
      long size = info.getEndOffset();
      float width = Float.intBitsToFloat((int)size) * scaleX;
      float height = UnitConverter.getHighFloat(info.getEndOffset()) * scaleY;
      float marginLeft = stroke + (float)shape.getTextBox().getInternalMarginLeft();
      float marginTop = stroke + (float)shape.getTextBox().getInternalMarginTop();
      float marginRight = stroke + (float)shape.getTextBox().getInternalMarginRight();
      float marginBottom = stroke + (float)shape.getTextBox().getInternalMarginBottom();
      float innerWidth = width - marginLeft - marginRight;
      float innerHeight = height - marginTop - marginBottom;
      // When the margins exceed the size, the inner size is clamped to 0 and every edge lands on
      // its margin.
      float clampedWidth = innerWidth < 0.0F ? 0.0F : innerWidth;
      float clampedHeight = innerHeight < 0.0F ? 0.0F : innerHeight;
      // Example: width 100, left and right margins 5, fractions 0.1 and 0.9 give left 5 + 90 * 0.1
      // = 14 and right 5 + 90 * 0.9 = 86.
      float left = marginLeft + clampedWidth * fractions.getLeft();
      float right = marginLeft + clampedWidth * fractions.getRight();
      float top = marginTop + clampedHeight * fractions.getTop();
      float bottom = marginTop + clampedHeight * fractions.getBottom();
      // Margins are taken before the bounds factor below is applied, and are measured against the
      // packed size without the transform scale.
      this.setTextRect(shape, left, top, right, bottom, info);
      // Converts from the size's space to the bounds; a zero size keeps factor 1 to avoid division
      // by zero. Bounds 200 over size 100 doubles every coordinate.
      float factorX = width == 0.0F ? 1.0F : boundsWidth / width;
      float factorY = height == 0.0F ? 1.0F : boundsHeight / height;
      left *= factorX;
      float scaledRight = right * factorX;
      top *= factorY;
      float scaledBottom = bottom * factorY;
      long topLeft = PointFactory.packPoint(left, top);
      long bottomRight = PointFactory.packPoint(scaledRight, scaledBottom);
      int leftInset = shape.getTextLeftInset();
      int topInset = shape.getTextTopInset();
      // Both corners go through transformPoint, each with flags built from that corner and the
      // shape's text insets.
      BoolPair flags = BoolPair.FromBits(topLeft, leftInset, topInset);
      long transformedTopLeft = transform.transformPoint(topLeft, flags, true);
      flags = BoolPair.FromBits(bottomRight, leftInset, topInset);
      long transformedBottomRight = transform.transformPoint(bottomRight, flags, true);
      this.paddedRect = MapUtil.fromLongs(new long[]{transformedTopLeft, transformedBottomRight});
      // The corner adjustment comes after the point transform and before the scale's applyTo.
      this.paddedRect = adjustForOutline(this.paddedRect, shape);
      if (transform.getScale() != null) {
         this.paddedRect = transform.getScale().applyTo(this.paddedRect);
      }

   }

   private void setTextRect(Shape shape, float left, float top, float right, float bottom, GroupInfo info) {
      // Left and top are used as given, while right and bottom are distances back from the packed
      // width and height: width 100 and right 86 give 14.
      this.textRect = new TextMargins(left, top, Float.intBitsToFloat((int)info.getEndOffset()) - right, UnitConverter.getHighFloat(info.getEndOffset()) - bottom);
      // The rounded absolute rotation must be 0, 90, 180, 270 or 360; each quarter turn moves the
      // four margins one place, and any other value throws.
      switch((int)ShapeTransform.roundAngle((float)shape.getAbsoluteRotation())) {
      case 0:
      case 360:
         break;
      case 90:
         this.textRect = new TextMargins(this.textRect.bottom, this.textRect.left, this.textRect.top, this.textRect.right);
         break;
      case 180:
         this.textRect = new TextMargins(this.textRect.right, this.textRect.bottom, this.textRect.left, this.textRect.top);
         break;
      case 270:
         this.textRect = new TextMargins(this.textRect.top, this.textRect.right, this.textRect.bottom, this.textRect.left);
         break;
      default:
         throw new IllegalArgumentException();
      }

   }

   private static RectF scaleRect(RectF rect, float width, float height) {
      // Zero width or height gives infinite or NaN fractions rather than an exception.
      return new RectF(rect.getLeft() / width, rect.getTop() / height, rect.getWidth() / width, rect.getHeight() / height);
   }

   private static RectF adjustForOutline(RectF rect, Shape shape) {
      // shape type 2 has rounded corners; shrink the rectangle by a share of the corner radius
      if (shape.getShapeType() == 2) {
         int adjustValue = shape.getAdjustValueAttr(1);
         // A non-positive adjust value leaves the rectangle unchanged.
         if (adjustValue <= 0) {
            return rect;
         }

         // The adjust value as a share of the bounds width, times the smaller side of the
         // rectangle, gives the radius, and 0.293 of it is cut from each edge. Adjust 20 on width
         // 100 with a 50 by 80 rectangle gives radius 10, an inset of about 2.93 and a size about
         // 5.86 smaller on each axis.
         float radius = (float)adjustValue / shape.getBoundsWidth();
         radius *= rect.getWidth() < rect.getHeight() ? rect.getWidth() : rect.getHeight();
         float inset = radius * 0.29299998F;
         rect = new RectF(rect.getLeft() + inset, rect.getTop() + inset, rect.getWidth() - 2.0F * inset, rect.getHeight() - 2.0F * inset);
      }

      return rect;
   }

   private boolean isRotated() {
      return this.rotation != 0;
   }

   final TextMargins getTextRect(boolean rotated) {
      return this.textRect;
   }

   final long getPaddedPosition(boolean rotated) {
      return this.rotateIfNeeded(this.paddedRect.getLocationPacked(), true);
   }

   final long getOffsetPosition(boolean rotated) {
      return this.rotateIfNeeded(this.offsetRect.getLocationPacked(), rotated);
   }

   // swaps the two packed components when the text flows vertically
   private long rotateIfNeeded(long packed, boolean rotate) {
      return rotate && this.isRotated() ? UnitConverter.packFloats(UnitConverter.getHighFloat(packed), Float.intBitsToFloat((int)packed)) : packed;
   }

   static int rotationOf(TextBoxAccess textBox) {
      // Flow codes 1, 3 and 5 give 90 and 2 gives 270; 4 and any other code give 0.
      switch(textBox.getTextboxLayoutFlow_ITextBox()) {
      case 1:
      case 3:
      case 5:
         return 90;
      case 2:
         return 270;
      case 4:
      default:
         return 0;
      }
   }

   final void setOffsetRect(long location, long size, boolean rotated) {
      // The size is swapped whenever the flow is rotated, while the location is stored as given.
      this.offsetRect = new RectF(location, this.rotateIfNeeded(size, true));
   }

   final RectF getPaddedRect() {
      return this.paddedRect;
   }

   final int getRotation() {
      return this.rotation;
   }

   final RectF getOffsetRect() {
      return this.offsetRect;
   }
}
