/*
 * Draws a text frame as a flat image and passes it to the inherited 3D path drawing, so the text
 * is seen through a camera preset. write returns false when the text is empty, when neither the
 * shape nor the frame has a camera, or when no preset is found. Otherwise it lays out the frame
 * and gets a bitmap, from ShapeRenderer6 when the frame is rendered as a shape or from
 * createRenderedBitmap otherwise. It wraps that bitmap in one EffectParameters with a mesh and a
 * clamped half size, then calls drawPaths. During write, slideContext's bounds are overwritten
 * with the shape's size. hasNoRotation is a separate static check of the frame's own 3D bevel
 * settings.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class ShapeTextExporter extends ShapeRenderer12 {
   public ShapeTextExporter(float scale) {
      super(scale, 100.0F);
   }

   public final boolean write(RenderContext3 context, SlideRenderContext slideContext, GeometryShape shape, TextFrame frame) {
      if (StringHelper.isNullOrEmpty(frame.getText())) {
         return false;
      } else {
         Camera3D shapeCamera = ThreeDCameraPresets.getShapeCameraSettings(shape);
         Camera3D frameCamera = ThreeDCameraPresets.getTextFrameCameraSettings(frame);
         if (frameCamera == null && shapeCamera == null) {
            return false;
         } else {
            // The shape's camera takes priority over the frame's; the frame branch only runs with
            // frameCamera non-null, because both being null has already returned false.
            float[] preset = shapeCamera != null ? ThreeDCameraPresets.getPreset(shapeCamera.getCameraType(), shapeCamera.getFieldOfView(), shapeCamera.getZoom()) : ThreeDCameraPresets.getPreset(frameCamera.getCameraType(), frameCamera.getFieldOfView(), frameCamera.getZoom());
            if (preset == null) {
               return false;
            } else {
               float bevelHeight = 0.0F;
               ShapeThreeDSettings threeD = ThreeDFormatConverter.getShapeThreeD(shape);
               // Bevel height is read only when the shape itself has a camera; with only a frame
               // camera it stays 0.
               if (threeD != null && shapeCamera != null) {
                  bevelHeight = threeD.getBevelHeight();
               }

               // Only one effect is built, so the repeat count of 1 is shared by the effect and by
               // drawPaths.
               int repeatCount = 1;
               Matrix4x4 matrix = createEulerMatrix(preset).copy();
               ShapeFrame initialFrame = null;
               RectangleF2 frameBounds = new RectangleF2();
               // One-element arrays act as out parameters; calculateFrame fills them and the frame
               // bounds are copied back into the local rectangle.
               ShapeFrame[] frameRef = new ShapeFrame[]{initialFrame};
               RectangleF2[] frameBoundsRef = new RectangleF2[]{frameBounds};
               TextFrameLayout2.calculateFrame(frame.textLayout, frameRef, frameBoundsRef, slideContext);
               ShapeFrame shapeFrame = frameRef[0];
               frameBoundsRef[0].copyTo(frameBounds);
               // Bounds are reset to the shape's own width and height at origin (0,0) before
               // anything renders with slideContext, and the change is left in place after write
               // returns.
               slideContext.setBounds(new RectangleF2(0.0F, 0.0F, shape.getWidth(), shape.getHeight()));
               RasterBitmap bitmap = null;
               RectangleF2 imageBounds = new RectangleF2();
               Vector2 center = new Vector2();
               if (frame.isRenderedAsShape()) {
                  ShapeRenderer6 shapeRenderer = new ShapeRenderer6(null);

                  try {
                     RectangleF2[] imageBoundsRef = new RectangleF2[]{imageBounds};
                     bitmap = shapeRenderer.renderShapeImage(slideContext, shape, frame, imageBoundsRef);
                     imageBoundsRef[0].copyTo(imageBounds);
                  } finally {
                     if (shapeRenderer != null) {
                        shapeRenderer.dispose();
                     }

                  }

                  // Without a shape camera, the pivot is the middle of the rendered image, e.g.
                  // image x 10 and width 100 give center x 60; with a shape camera it is the
                  // middle of the shape.
                  Vector2 shapeCenter = shapeCamera == null ? new Vector2(imageBounds.getX() + imageBounds.getWidth() / 2.0F, imageBounds.getY() + imageBounds.getHeight() / 2.0F) : new Vector2(shape.getX() + shape.getWidth() / 2.0F, shape.getY() + shape.getHeight() / 2.0F);
                  shapeCenter.copyTo(center);
               } else {
                  TextLayoutContext layout = frame.textLayout;
                  PointF3 startPosition = layout.getStartPosition().copy();
                  RectangleF3 margins = frame.getTextFrameFormat().getMargins();
                  // The text origin is the frame bounds plus the left/top margins plus the layout
                  // start, e.g. frame x 20, left margin 7 and start x 3 give origin x 30.
                  Vector2 origin = new Vector2(frameBounds.getX() + margins.left + startPosition.x, frameBounds.getY() + margins.top + startPosition.y);
                  // The width comes from the layout's end position x and the height from the
                  // measured text height.
                  Vector2 size = new Vector2(layout.getEndPosition().x, TextFrameLayout2.measureTextHeight(layout));
                  Vector2 textCenter = shapeCamera == null ? new Vector2(origin.getX() + size.getX() / 2.0F, origin.getY() + size.getY() / 2.0F) : new Vector2(shape.getX() + shape.getWidth() / 2.0F, shape.getY() + shape.getHeight() / 2.0F);
                  RectangleF2[] imageBoundsRef = new RectangleF2[]{imageBounds};
                  bitmap = this.createRenderedBitmap(context, slideContext, shape, frame, origin.copy(), size.copy(), imageBoundsRef);
                  imageBoundsRef[0].copyTo(imageBounds);
                  textCenter.copyTo(center);
               }

               EffectParameters effect = new EffectParameters();
               effect.setRepeatCount(repeatCount);
               // The same bitmap is used for both the front and the back faces.
               effect.setFrontImage(bitmap);
               effect.setBackImage(bitmap);
               // Shapes inside a group rotate around the group's center
               if (this.getInGroup()) {
                  center = new Vector2(shape.getParentGroup().getFrame().getCenterX(), shape.getParentGroup().getFrame().getCenterY());
               }

               // The mesh uses the center after any group override, so every shape in a group
               // shares the group's pivot.
               effect.setMesh(createMesh(center.copy(), bevelHeight, imageBounds.copyRect(), true, unit));
               Vector3 halfSize = new Vector3(imageBounds.getWidth() / 2.0F, imageBounds.getHeight() / 2.0F, 0.0F);
               Vector3 boundsMin = new Vector3();
               Vector3 boundsMax = new Vector3();
               Vector3[] boundsMinRef = new Vector3[]{boundsMin};
               Vector3[] boundsMaxRef = new Vector3[]{boundsMax};
               // The bounds of the geometry under the camera matrix come back through the out
               // arrays.
               effect.getTiming().computeBounds(matrix.copy(), boundsMinRef, boundsMaxRef);
               boundsMinRef[0].copyTo(boundsMin);
               boundsMaxRef[0].copyTo(boundsMax);
               // Each half extent becomes the smaller of half the image size and the absolute
               // min/max bound on that axis, e.g. a half width of 50 with x bounds -30..40 yields
               // 30.
               halfSize.setX(GeometryUtils.minOf(halfSize.getX(), new float[]{MathHelper.abs(boundsMin.getX()), MathHelper.abs(boundsMax.getX())}));
               halfSize.setY(GeometryUtils.minOf(halfSize.getY(), new float[]{MathHelper.abs(boundsMin.getY()), MathHelper.abs(boundsMax.getY())}));
               List effects = new List();
               effects.addItem(effect);
               drawPaths(context, shape, effects, matrix.copy(), center.copy(), halfSize.copy(), repeatCount, preset, Shape3DSceneFactory.createDefaultScene());
               return true;
            }
         }
      }
   }

   // Draws the frame's text into a new bitmap; boundsRef receives the padded area the bitmap covers.
   private RasterBitmap createRenderedBitmap(RenderContext3 context, SlideRenderContext slideContext, GeometryShape shape, TextFrame frame, Vector2 origin, Vector2 size, RectangleF2[] boundsRef) {
      TextLayoutContext layout = frame.textLayout;
      PointF3 endPosition = layout.getEndPosition().copy();
      // The padding is the larger coordinate of the layout end position, e.g. end (120, 30) gives
      // padding 120, so the bitmap area grows by 240 in each direction.
      float padding = MathHelper.max(endPosition.x, endPosition.y);
      boundsRef[0] = new RectangleF2(origin.getX() - padding, origin.getY() - padding, size.getX() + padding * 2.0F, size.getY() + padding * 2.0F);
      RenderContext2 graphics = context.getRenderContext();
      // The diagonal elements [0] and [3] of the current transform scale the bitmap to device
      // size; without a render context the scale is 1.
      float scaleX = graphics != null ? graphics.getTransform10().getElements()[0] : 1.0F;
      float scaleY = graphics != null ? graphics.getTransform10().getElements()[3] : 1.0F;
      // The scaled size plus 0.5 is converted to an int, so the pixel size follows the rounded
      // scaled size rather than cutting off the fraction.
      int pixelWidth = TypeHelper.toInt(boundsRef[0].getWidth() * scaleX + 0.5F, 13);
      int pixelHeight = TypeHelper.toInt(boundsRef[0].getHeight() * scaleY + 0.5F, 13);
      RasterBitmap bitmap = new RasterBitmap(pixelWidth, pixelHeight, 2498570);
      // The resolution is fixed at 96 DPI on both axes.
      bitmap.setResolution(96.0F, 96.0F);
      RenderContext2 bitmapGraphics = RenderContext2.forImage(bitmap);

      try {
         bitmapGraphics.setState(Color2.getTransparent().copy());
      } finally {
         if (bitmapGraphics != null) {
            bitmapGraphics.dispose();
         }

      }

      // The renderer works in layout units over the padded area, while the bitmap holds the scaled
      // pixel size.
      TextRenderer renderer = new TextRenderer(bitmap, boundsRef[0].getWidth(), boundsRef[0].getHeight());

      try {
         PointF3 startPosition = frame.textLayout.getStartPosition().copy();
         // The translation moves the layout start to (padding, padding) inside the bitmap, e.g.
         // start (5, 8) with padding 120 gives an offset of (115, 112), which matches the padded
         // bounds origin.
         renderer.setTransform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, -startPosition.x + padding, -startPosition.y + padding));
         frame.textLayout.render(renderer, slideContext);
      } finally {
         if (renderer != null) {
            renderer.dispose();
         }

      }

      // The bitmap is returned undisposed; the caller owns it.
      return bitmap;
   }

   // True when the frame has no bevel width and, if 3D settings exist, no top bevel.
   public static boolean hasNoRotation(TextFrame frame) {
      // This reads the text frame's 3D settings, not the shape's.
      ShapeThreeDSettings threeD = ThreeDFormatConverter.getTextFrameThreeD(frame);
      float bevelWidth = 0.0F;
      if (threeD != null) {
         bevelWidth = threeD.getBevelWidth();
      }

      if (threeD != null) {
         // Float.MIN_VALUE is the smallest positive float, so this comparison holds only for a
         // bevel width of exactly zero (positive or negative).
         return MathHelper.abs(bevelWidth) < Float.MIN_VALUE && threeD.getTopBevel() == null;
      } else {
         return MathHelper.abs(bevelWidth) < Float.MIN_VALUE;
      }
   }
}
