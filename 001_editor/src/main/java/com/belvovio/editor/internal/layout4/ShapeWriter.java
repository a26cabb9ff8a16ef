/*
 * Copies a drawing shape's formatting into its ShapeProperties4 attribute set as numbered property
 * keys. write handles only shape kinds 0, 2 and 8; for these it builds a ShapeWriter, whose
 * constructor caches the shape binding, the style reference returned by getShadow, and a
 * DrawingState built from the document and that reference. writeProperties writes text-body
 * settings and shadow effects for kinds 0 and 8, or the picture fill for kind 2, and then opacity,
 * outlines, transform and fill for every handled kind. Colors resolve against the document theme,
 * and a style-referenced fill re-enters writeElement with the resolved fill.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.Iterator;

final class ShapeWriter {
   private ShapeBase shape;
   private AbstractShape format;
   /**
    * Style reference taken from the binding; it may be null, in which case style outlines and
    * style fills are skipped.
    */
   private PropertySet listResolver;
   private DrawingState renderContext;

   private ShapeWriter(ShapeBase shape) {
      this.shape = shape;
      this.format = shape.getShapeBinding();
      // Requires the binding to also implement ShapeAppearance, otherwise the cast throws.
      this.listResolver = ((ShapeAppearance)shape.getShapeBinding()).getShadow();
      // Must run after listResolver is assigned, because createContext passes that field into the
      // DrawingState.
      this.renderContext = this.createContext();
   }

   static void write(ShapeBase shape) throws Exception {
      // Kinds 0, 2 and 8 are written; every other kind reaches the empty default and leaves the
      // attributes unchanged.
      switch(shape.getShapeBinding().getShapeKind()) {
      case 0:
      case 2:
      case 8:
         (new ShapeWriter(shape)).writeProperties(shape.getAttributes());
      case 1:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      default:
      }
   }

   private void writeProperties(ShapeProperties4 properties) throws Exception {
      // Wrap type 0 sets key 4099 to true before any other property is written.
      if (properties.getWrapType() == 0) {
         properties.setDirectValue(4099, Boolean.TRUE);
      }

      // Every handled kind is assumed to have a binding of type ShapeProperties8.
      ShapeProperties8 shapeFormat = (ShapeProperties8)this.format;
      switch(this.shape.getShapeBinding().getShapeKind()) {
      case 0:
      case 8:
         DmlShape dmlShape = (DmlShape)shapeFormat;
         BodyHolder bodyHolder;
         // A shape without geometry skips all text-body keys, but its effects are still written
         // below.
         if ((bodyHolder = dmlShape.getGeometry()) != null) {
            BodyProps bodyProps = bodyHolder.getTextBody().getBodyProperties();
            // an existing property 138 decides whether the wrap value is set directly
            if (properties.get(138) == null) {
               properties.setValue(133, bodyProps.getWrapMode());
            } else {
               properties.setDirectValue(133, bodyProps.getWrapMode());
            }

            properties.setDirectValue(135, NodeTypeChecker.toEscherAnchor(bodyProps.getVerticalAnchor()));
            properties.setValue(136, NodeTypeChecker.toEscherTextFlow(bodyProps.getVerticalType(), dmlShape.isVerticalText()));
            properties.setDirectValue(189, bodyProps.getUpright());
            // Vertical text overwrites key 136 with 4 after the text-flow value was set just
            // above, so these two steps must stay in this order.
            if (shapeFormat.isVerticalText()) {
               properties.setDirectValue(136, 4);
            }

            properties.setValue(129, bodyProps.getLeftInset());
            properties.setValue(130, bodyProps.getTopInset());
            properties.setValue(131, bodyProps.getRightInset());
            properties.setValue(132, bodyProps.getBottomInset());
            // Any autofit object of type DefaultBase marks key 190 true; other autofit types leave
            // it unset.
            if (MapUtil.asType(bodyProps.getAutoFit(), DefaultBase.class) != null) {
               properties.setDirectValue(190, Boolean.TRUE);
            }
         }

         // After the effects, control falls through to the break, so the picture branch below
         // never runs for kinds 0 and 8.
         writeEffects(properties, shapeFormat);
      case 1:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 9:
      default:
         break;
      case 2:
         // The picture's image fill goes through writeElement with isLine true, so an image fill
         // is stored under the line image key 4102 and key 442 becomes false.
         properties.setDirectValue(4155, 75);
         PictureShape pictureShape;
         if ((pictureShape = (PictureShape)this.format).getImageFill() != null) {
            writeElement(properties, pictureShape.getImageFill(), true);
         }
      }

      // An opacity of 255 is not written; any other value is stored in key 772.
      if (shapeFormat.getOpacity4() != 255) {
         properties.setValue(772, shapeFormat.getOpacity4());
      }

      writeOutlines(properties, shapeFormat);
      writeTransform(properties, shapeFormat.getTransform());
      writeElement(properties, shapeFormat.getFill(), false);
   }

   private void writeEffects(ShapeProperties4 properties, ShapeProperties8 shapeFormat) {
      // Effects are read only when getShadowEnabled is true; of the entries in getGlow, only those
      // with key 6 reach writeEffect, and keys 4, 5 and others are skipped.
      if (shapeFormat.getShadowEnabled()) {
         Iterator iterator = shapeFormat.getGlow().iterator();

         while(iterator.hasNext()) {
            ComparableValue2 effect;
            switch((effect = (ComparableValue2)iterator.next()).getKey()) {
            case 6:
               writeEffect(properties, effect);
            case 4:
            case 5:
            default:
            }
         }

      }
   }

   private void writeEffect(ShapeProperties4 properties, ComparableValue2 effect) {
      ShadowEffect shadow = (ShadowEffect)effect;
      properties.setValue(574, Boolean.TRUE);
      properties.setValue(512, 2);
      ColorValue2 color = shadow.getColor().resolve(this.shape.getDocument().getThemeOrNull(), null);
      // Alpha is written as a fraction in fixed point; for example, alpha 255 gives 1.0 and alpha
      // 51 gives 0.2.
      properties.setValue(516, MapUtil.toFixedPoint(color.getAlpha() / 255.0D));
      // The stored color is rebuilt with alpha 255, because transparency is carried separately in
      // key 516.
      properties.setValue(513, new ColorValue2(255, color));
      // The getDirection value is split by the cosine and sine of the getDistance angle; for
      // example, 100 with 90° gives 0 for key 517 and 100 for key 518, because the cast truncates
      // the tiny cosine term.
      properties.setValue(517, (int)(shadow.getDirection() * Math.cos(shadow.getDistance().toRadians())));
      properties.setValue(518, (int)(shadow.getDirection() * Math.sin(shadow.getDistance().toRadians())));
      properties.setValue(521, MapUtil.toFixedPoint(shadow.getScaleX()));
      properties.setValue(524, MapUtil.toFixedPoint(shadow.getScaleY()));
      // Skews are stored as tangents of their angles, so 45° gives 1.0; key 523 takes the y skew
      // and key 522 the x skew.
      properties.setValue(523, MapUtil.toFixedPoint(Math.tan(shadow.getSkewY().toRadians())));
      properties.setValue(522, MapUtil.toFixedPoint(Math.tan(shadow.getSkewX().toRadians())));
      long origin = NodeTypeChecker.toPackedPoint(shadow.getAlignment());
      // the low half holds the x value as float bits
      int originX = (int)origin;
      properties.setValue(528, MapUtil.toFixedPoint((double)Float.intBitsToFloat(originX)));
      // The high half of the packed point is read as the y value through PointFactory.getY.
      properties.setValue(529, MapUtil.toFixedPoint(PointFactory.getY(origin)));
      // Keys 525 and 526 are always reset to 0 for a written shadow.
      properties.setValue(525, 0);
      properties.setValue(526, 0);
   }

   private void writeOutlines(ShapeProperties4 properties, ShapeProperties8 shapeFormat) throws Exception {
      LineFormat2 styleLine;
      // Without a style reference, only the shape's own outline below can set line keys.
      if (this.listResolver != null) {
         if ((styleLine = this.listResolver.resolveLine(this.renderContext)).getDefinedCount() > 0) {
            writeLineFormat(properties, styleLine);
         } else {
            // A style line with no defined values sets only the default of key 508 to false.
            properties.setDefaultValue(508, Boolean.FALSE);
         }
      }

      // The shape's own outline is written after the style line, so its values are applied last.
      if (shapeFormat.getOutline().getDefinedCount() > 0) {
         writeLineFormat(properties, shapeFormat.getOutline());
      }

   }

   private void writeLineFormat(ShapeProperties4 properties, LineFormat2 line) {
      properties.setDirectValue(508, Boolean.TRUE);
      if (line.hasWidth()) {
         // The line width is rounded to an integer before it is stored.
         properties.setDirectValue(459, MapUtil.roundToInt(line.getWidth()));
      }

      // Dash kind 1 adds its preset under key 462 and then falls through; every dash kind writes
      // the compound type, alignment, cap, join, arrowheads, miter limit and line fill.
      switch(line.getDash().getKind()) {
      case 1:
         properties.setValue(462, ((ArrowStyle)line.getDash()).getPresetValue());
      case 2:
      case 3:
      default:
         properties.setValue(461, line.getCompoundType());
         properties.setValue(505, line.getPenAlignment());
         properties.setValue(471, line.getCapType());
         // The join is skipped only when it is type 1 with a miter limit close to 8.0; for
         // example, join 1 with miter 4.0 is still written.
         if (line.hasJoin() && (line.getJoinType() != 1 || !NumberUtil.areClose(line.getMiterLimit(), 8.0D))) {
            properties.setDirectValue(470, line.getJoinType());
         }

         NodeCopy headEnd = line.getHeadEnd();
         DeepCopyItem tailEnd = line.getTailEnd();
         // connector shapes swap the start and end arrowheads
         if (isConnectorType(this.format.getShapeType())) {
            properties.setValue(464, tailEnd.getType());
            properties.setValue(467, tailEnd.getLength());
            properties.setValue(466, tailEnd.getWidth());
            properties.setValue(465, headEnd.getType());
            properties.setValue(469, headEnd.getLength());
            properties.setValue(468, headEnd.getWidth());
         } else {
            properties.setValue(464, headEnd.getType());
            properties.setValue(467, headEnd.getLength());
            properties.setValue(466, headEnd.getWidth());
            properties.setValue(465, tailEnd.getType());
            properties.setValue(469, tailEnd.getLength());
            properties.setValue(468, tailEnd.getWidth());
         }

         int miterLimit;
         // The miter limit is written only if its fixed-point value is positive, so 0 leaves key
         // 460 unset.
         if ((miterLimit = MapUtil.toFixedPoint(line.getMiterLimit())) > 0) {
            properties.setDirectValue(460, miterLimit);
         }

         // Line property 9 is read as the line's fill node.
         writeFillNode(properties, (ShapeElement2)line.getProperty(9));
         return;
      }
   }

   /**
    * Returns true only for the listed shape type numbers; writeLineFormat uses it to decide
    * whether head and tail ends swap keys.
    */
   private static boolean isConnectorType(int shapeType) {
      switch(shapeType) {
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 61:
      case 62:
      case 63:
      case 77:
      case 78:
      case 79:
      case 80:
      case 81:
      case 82:
      case 83:
      case 106:
         return true;
      default:
         return false;
      }
   }

   private void writeFillNode(ShapeProperties4 properties, ShapeElement2 lineFill) {
      ShadingReference solidFill;
      // A solid line fill always writes the line color keys. The border conversion then applies
      // only to shape kind 2 with a color other than opaque white (ARGB 255,255,255,255); any
      // other case returns here.
      if ((solidFill = MapUtil.asType(lineFill, ShadingReference.class)) != null) {
         writeColorFill(properties, solidFill, true);
         ColorValue2 color = solidFill.getColor().resolve(this.shape.getDocument().getThemeOrNull(), null);
         if (this.format.getShapeKind() != 2 || ColorValue2.areEqual(color, ColorValue2.fromArgb(255, 255, 255, 255))) {
            return;
         }

         // a non-white outline on this shape kind is written as borders on all sides
         Border border = new Border(1, 6, color);
         properties.setDirectValue(4107, border);
         properties.setDirectValue(4109, border);
         properties.setDirectValue(4106, border);
         properties.setDirectValue(4108, border);
         // Removes the key 508 that writeLineFormat set to true, after the four border keys are
         // set.
         properties.remove(508);
      }

      // A NoFill line fill sets the default of key 508 to false.
      if (MapUtil.asType(lineFill, NoFill.class) != null) {
         properties.setDefaultValue(508, Boolean.FALSE);
      }

   }

   private void writeElement(ShapeProperties4 properties, ShapeElement2 fill, boolean isLine) throws Exception {
      ShapeElement2 styleFill;
      // Fill kind 2 and unknown kinds write nothing, and kind 3 only sets key 443 to false.
      switch(fill.getFillKind()) {
      case 0:
         writeShapeFill(properties, (ImageFill)fill, isLine);
         break;
      case 1:
         writeGradient(properties, (GradientFillFormat)fill);
         break;
      case 2:
      default:
         break;
      case 3:
         properties.setValue(443, Boolean.FALSE);
         break;
      case 4:
         writeColorPair(properties, (DualFill)fill);
         break;
      case 5:
         writeColorFill(properties, (ShadingReference)fill, false);
         break;
      case 6:
         // the fill comes from the shape's style reference
         if (this.listResolver != null && (styleFill = this.listResolver.resolveFill(this.renderContext)).getFillKind() != 3) {
            this.writeElement(properties, styleFill, false);
         }
      }

   }

   private void writeColorFill(ShapeProperties4 properties, ShadingReference solidFill, boolean isLine) {
      ColorValue2 color = solidFill.getColor().resolve(this.shape.getDocument().getThemeOrNull(), null);
      // isLine selects the key group: 452, 448 and 449 for a line, or 384, 385 and 386 for a shape
      // fill; the type key is set to 0 in both cases.
      if (isLine) {
         properties.setValue(452, 0);
         properties.setValue(448, color);
         writeAlphaValue(449, color.getAlpha(), properties);
      } else {
         properties.setValue(384, 0);
         properties.setValue(385, color);
         writeAlphaValue(386, color.getAlpha(), properties);
      }
   }

   private static void writeAlphaValue(int key, int alpha, ShapeProperties4 properties) {
      // Opaque colors (alpha 255) write no alpha key.
      if (alpha < 255) {
         properties.setValue(key, MapUtil.toFixedPoint((double)alpha / 255.0D));
      }

   }

   private static void writeShapeFill(ShapeProperties4 properties, ImageFill imageFill, boolean isLine) {
      EffectList blip;
      if ((blip = imageFill.getImageData()).getImageBytes() != null) {
         // Image bytes go under key 4102 for a line and 4110 for a shape fill; missing bytes write
         // nothing.
         properties.setValue(isLine ? 4102 : 4110, blip.getImageBytes());
      }

      if (!isLine) {
         properties.setDirectValue(441, Boolean.TRUE);
         properties.setDirectValue(384, imageFill.getFillMode().getFillType());
      }

      if (StringUtils.hasText(blip.getLink())) {
         properties.setValue(4104, blip.getLink());
      }

      // Key 442 is true only for a visible shape fill and always false for a line.
      properties.setValue(442, !isLine && imageFill.isVisible());
      BoundingBox sourceRect = imageFill.getSourceRect();
      // Source-rectangle edges are stored as fixed point in the key order left 258, top 256, right
      // 259 and bottom 257.
      properties.setValue(258, MapUtil.toFixedPoint(sourceRect.getLeft()));
      properties.setValue(256, MapUtil.toFixedPoint(sourceRect.getTop()));
      properties.setValue(259, MapUtil.toFixedPoint(sourceRect.getRight()));
      properties.setValue(257, MapUtil.toFixedPoint(sourceRect.getBottom()));
      if (blip.getEffects().size() > 0) {
         Iterator iterator = blip.getEffects().iterator();

         // Every effect is visited once: type 7 sets key 318, type 13 sets key 317, type 15 writes
         // brightness and contrast, and all other types are ignored.
         label101:
         while(true) {
            TypedValue effect;
            do {
               if (!iterator.hasNext()) {
                  break label101;
               }

               switch((effect = (TypedValue)iterator.next()).getType()) {
               case 7:
                  properties.setValue(318, Boolean.TRUE);
                  break;
               case 13:
                  properties.setValue(317, Boolean.TRUE);
                  break;
               case 14:
               default:
                  break;
               case 15:
                  ImageAdjustments adjustments;
                  double brightness = (adjustments = (ImageAdjustments)effect).getBrightness();
                  double contrast = adjustments.getContrast();
                  // Brightness and contrast go through the ImageData converters before being
                  // stored as fixed point in keys 265 and 264.
                  brightness = ImageData.toEscherBrightness(brightness);
                  contrast = ImageData.fromEscherContrast(contrast);
                  properties.setValue(265, MapUtil.toFixedPoint(brightness));
                  properties.setValue(264, MapUtil.toFixedPoint(contrast));
               }
            } while(effect.getType() != 7);
         }
      }

      StretchFill stretchFill;
      // Only a stretch fill mode writes key 446 and its fill rectangle, with each edge rounded to
      // an integer.
      if ((stretchFill = MapUtil.asType(imageFill.getFillMode(), StretchFill.class)) != null) {
         properties.setValue(446, Boolean.TRUE);
         BoundingBox fillRect = stretchFill.getFillRect();
         properties.setValue(401, MapUtil.roundToInt(fillRect.getLeft()));
         properties.setValue(402, MapUtil.roundToInt(fillRect.getTop()));
         properties.setValue(403, MapUtil.roundToInt(fillRect.getRight()));
         properties.setValue(404, MapUtil.roundToInt(fillRect.getBottom()));
      }

   }

   private void writeGradient(ShapeProperties4 properties, GradientFillFormat gradient) throws Exception {
      // Key 396 is always set to 100, the stops are converted with the document theme, and the
      // color resolved through the drawing context fills keys 385 and 386.
      properties.setValue(396, 100);
      properties.setValue(407, NodeTypeChecker.convertGradientStops(gradient.getStopList(), this.shape.getDocument().getThemeOrNull()));
      properties.setValue(442, gradient.isVisible());
      ColorValue2 color = gradient.resolveColor(this.renderContext);
      properties.setValue(385, color);
      writeAlphaValue(386, color.getAlpha(), properties);
      PathGradientFill pathFill;
      if ((pathFill = MapUtil.asType(gradient.getShadeProperties(), PathGradientFill.class)) != null) {
         properties.setValue(384, pathFill.getFillType());
         BoundingBox fillToRect = pathFill.getFillToRect();
         properties.setValue(397, MapUtil.roundToInt(fillToRect.getLeft()));
         properties.setValue(398, MapUtil.roundToInt(fillToRect.getTop()));
         properties.setValue(400, MapUtil.roundToInt(fillToRect.getBottom()));
         properties.setValue(399, MapUtil.roundToInt(fillToRect.getRight()));
      }

      GradientLinearFill linearFill;
      if ((linearFill = MapUtil.asType(gradient.getShadeProperties(), GradientLinearFill.class)) != null) {
         int angle;
         // The angle d is mirrored and shifted as 360 − d + 90 before normalizeAngle; for example,
         // 30° gives 420 before normalizing. A normalized result of exactly 360 is not written.
         if ((angle = (int)NumberUtil.normalizeAngle(360.0D - linearFill.getAngle().getDegrees() + 90.0D)) != 360) {
            properties.setValue(395, MapUtil.toFixedPoint((double)angle));
         }

         // Written after the path branch, so for a linear shade key 384 ends as 7 when scaled and
         // 10 otherwise.
         properties.setValue(384, linearFill.isScaled() ? 7 : 10);
      }

   }

   private void writeColorPair(ShapeProperties4 properties, DualFill patternFill) {
      // A dual-color fill writes type 1, the foreground in key 385 and the background in key 387.
      properties.setValue(384, 1);
      properties.setValue(385, patternFill.getForeground().resolve(this.shape.getDocument().getThemeOrNull(), null));
      properties.setValue(387, patternFill.getBackground().resolve(this.shape.getDocument().getThemeOrNull(), null));
   }

   private static void writeTransform(ShapeProperties4 properties, ShapeTransform3 transform) {
      properties.setValue(4096, transform.getFlipOrientation());
      int rotation = NodeTypeChecker.toEscherRotation(transform.getRotation());
      // With flip orientation 1, the rotation becomes 360 minus the degrees, normalized and
      // shifted into 16.16 fixed point; for example, 30° gives 330 << 16 = 21626880.
      if (transform.getFlipOrientation() == 1) {
         int degrees = (int)NumberUtil.normalizeAngle(360.0D - transform.getRotation().getDegrees());
         rotation = MapUtil.roundToInt(degrees << 16);
      }

      properties.setValue(4, rotation);
      // Width and height are written unchanged from the transform.
      properties.setValue(260, transform.getWidth());
      properties.setValue(261, transform.getHeight());
   }

   private DrawingState createContext() {
      // The parent's getShape returns null, so the context has a document but no parent shape.
      NullParent parent = new NullParent((byte)0);
      return new DrawingState(parent, new DocumentContext2(this.shape.getDocument(), null), this.listResolver);
   }

   static final class NullParent implements ShapeProvider {
      private NullParent() {
      }

      @Override
      public final ShapeElement2 getShape() {
         return null;
      }

      /**
       * The byte argument is ignored; this constructor only delegates to the private no-argument
       * constructor.
       */
      NullParent(byte ignored) {
         this();
      }
   }
}
