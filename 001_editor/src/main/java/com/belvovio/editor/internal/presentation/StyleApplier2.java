/*
 * Applies the named property groups of a style element to presentation formats. Each method looks
 * up a group by name in the style's properties through CssValues and does nothing for a group that
 * is absent. Line, fill and effect work goes to FormatApplier2, text frame work to
 * TextFrameApplier and portion work to PortionFormatApplier. Picture cropping, image opacity and
 * mirroring, and the text properties on a paragraph's default portion format are computed here
 * directly.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.markup.elements.DrawingStyle;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.markup.elements.ImageData2;
import com.belvovio.editor.internal.markup.elements.ParagraphProperties;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TextProperties;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class StyleApplier2 {
   public static void applyLineAndFill(ILineFormat lineFormat, IFillFormat fillFormat, StyleElement style, SlideStyleIndex styleIndex) {
      // Every argument except styleIndex is checked for null, in parameter order, before any
      // lookup.
      if (lineFormat == null) {
         throw new ArgumentNullException("lineFormat");
      } else if (fillFormat == null) {
         throw new ArgumentNullException("fillFormat");
      } else if (style == null) {
         throw new ArgumentNullException("style");
      } else {
         // Both line and fill come from the single graphic-properties group, and nothing is
         // written when that group is missing.
         GraphicProperties graphicProperties = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties());
         if (graphicProperties != null) {
            FormatApplier2.writeLineAndFill(lineFormat, fillFormat, graphicProperties, styleIndex);
         }

      }
   }

   public static void applyLineStyle(ILineFormat lineFormat, StyleElement style, SlideStyleIndex styleIndex) {
      if (lineFormat == null) {
         throw new ArgumentNullException("lineFormat");
      } else if (style == null) {
         throw new ArgumentNullException("style");
      } else {
         GraphicProperties graphicProperties = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties());
         if (graphicProperties != null) {
            FormatApplier2.writeLine(lineFormat, graphicProperties, styleIndex);
         }

      }
   }

   public static void applyFillStyle(IFillFormat fillFormat, StyleElement style, SlideStyleIndex styleIndex) {
      if (fillFormat == null) {
         throw new ArgumentNullException("fillFormat");
      } else if (style == null) {
         throw new ArgumentNullException("style");
      } else {
         GraphicProperties graphicProperties = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties());
         if (graphicProperties != null) {
            FormatApplier2.writeFill(fillFormat, graphicProperties, styleIndex);
         }

         // The page group is applied after the graphic group, so where both set the fill, the page
         // values are written last.
         DrawingStyle pageProperties = CssValues.findNamedObject(DrawingStyle.class, "drawing-page-properties", style.getProperties());
         if (pageProperties != null) {
            FormatApplier2.writeFillWithPage(fillFormat, pageProperties, styleIndex);
            // A layout slide background also decides whether master shapes are shown.
            if (TypeHelper.isInstance2(((FillFormat)fillFormat).getParent_Immediate(), Background.class) && TypeHelper.isInstance2(((FillFormat)fillFormat).getParent_Immediate().getParent_Immediate(), LayoutSlide.class)) {
               ((LayoutSlide)((FillFormat)fillFormat).getParent_Immediate().getParent_Immediate()).setShowMasterShapes(pageProperties.getBackgroundObjectsVisible() != 0);
            }
         }

      }
   }

   public static void applyEffectStyle(IEffectFormat effectFormat, StyleElement style, SlideStyleIndex styleIndex) {
      if (effectFormat == null) {
         throw new ArgumentNullException("effectFormat");
      } else if (style == null) {
         throw new ArgumentNullException("style");
      } else {
         GraphicProperties graphicProperties = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties());
         if (graphicProperties != null) {
            FormatApplier2.writeEffect(effectFormat, graphicProperties, styleIndex);
         }

      }
   }

   public static void applyParagraphStyle(ParagraphFormat paragraphFormat, TextFrameFormat textFrameFormat, StyleElement style, SlideStyleIndex styleIndex) {
      // Either format may be null, and each group is applied only to the formats given, in this
      // order: paragraph properties, then graphic properties for the text frame, then text
      // properties.
      ParagraphProperties paragraphProperties = CssValues.findNamedObject(ParagraphProperties.class, "paragraph-properties", style.getProperties());
      if (paragraphProperties != null) {
         if (paragraphFormat != null) {
            TextFrameApplier.applyParagraphProperties(paragraphFormat, paragraphProperties, styleIndex);
         }

         if (textFrameFormat != null) {
            TextFrameApplier.applyTextFrameProperties(textFrameFormat, paragraphProperties, styleIndex);
         }
      }

      GraphicProperties graphicProperties = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties());
      if (graphicProperties != null && textFrameFormat != null) {
         TextFrameApplier.applyGraphicTextFrame(textFrameFormat, graphicProperties, styleIndex);
      }

      TextProperties textProperties = CssValues.findNamedObject(TextProperties.class, "text-properties", style.getProperties());
      if (textProperties != null) {
         if (textFrameFormat != null) {
            // Text properties go to the text frame's own default paragraph format as well as to
            // the paragraph format.
            applyParagraphProperties((ParagraphFormat)textFrameFormat.getOwnTextStyle().getDefaultParagraphFormat(), textProperties, styleIndex);
         }

         if (paragraphFormat != null) {
            applyParagraphProperties(paragraphFormat, textProperties, styleIndex);
         }
      }

   }

   public static void applyPortionStyle(PortionFormat portionFormat, StyleElement style, SlideStyleIndex styleIndex) {
      PortionFormatApplier.applyStyle(portionFormat, style, styleIndex);
   }

   public static void applyPictureStyle(PictureFrame frame, ImageData2 imageData, StyleElement style, SlideStyleIndex styleIndex) {
      if (frame == null) {
         throw new ArgumentNullException("pictureFrame");
      } else if (style == null) {
         throw new ArgumentNullException("style");
      } else {
         GraphicProperties graphicProperties = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties());
         if (graphicProperties != null) {
            if (CssValues.hasText(graphicProperties.getClip())) {
               ParsedDimensions clip = new ParsedDimensions(graphicProperties.getClip());
               // An auto clip leaves the crop untouched.
               if (!clip.isAuto()) {
                  PictureFillFormat pictureFormat = (PictureFillFormat)frame.getPictureFormat();
                  // An image that is only linked is loaded through the presentation's image
                  // collection, so its pixel size and resolution are available below.
                  if (pictureFormat.getPicture().getImage() == null && !StringHelper.isNullOrEmpty(pictureFormat.getPicture().getLinkPathLong())) {
                     pictureFormat.getPicture().setImage(((ImageCollection)pictureFormat.getPicture().getPresentation().getImages()).addLinkedImage(frame.getPictureFormat().getPicture().getLinkPathLong(), null));
                  }

                  // Only a PPImage supplies the pixel size and resolution; any other image type
                  // skips cropping.
                  PPImage image = TypeHelper.asType(pictureFormat.getPicture().getImage(), PPImage.class);
                  if (image != null) {
                     Rectangle2 bounds = new Rectangle2(0, 0, image.getWidth(), image.getHeight());
                     Rectangle2 innerBounds = computeInnerBounds(bounds.copy(), clip).copy();
                     // Size in inches is pixels divided by resolution; for example, 200 by 100
                     // pixels at 100 per inch gives 2 by 1.
                     SizeF2 sizeInInches = new SizeF2(image.getWidth() / image.getResolution().getWidth(), image.getHeight() / image.getResolution().getHeight());
                     // The crop is applied only when the clip leaves a non-empty area that fits
                     // inside the image bounds.
                     if (bounds.getHeight() >= innerBounds.getHeight() && bounds.getWidth() >= innerBounds.getWidth() && innerBounds.getHeight() > 0 && innerBounds.getWidth() > 0) {
                        // Clip insets become crop percentages of the image size.
                        RectangleF3 crop = RectangleF3.scale(new RectangleF3((float)clip.getLeft(), (float)clip.getTop(), (float)clip.getRight(), (float)clip.getBottom()), 100.0F).duplicate();
                        // Each edge, scaled by 100, is divided by the image size in the clip's
                        // unit, and the factor 2.54 converts inches to centimetres when the edge's
                        // flag is not set. Example: a 1.27 left inset in centimetres on a
                        // 2-inch-wide image gives 127 / (2 * 2.54) = 25.
                        crop.left /= sizeInInches.getWidth() * (clip.isYInches() ? 1.0F : 2.54F);
                        crop.top /= sizeInInches.getHeight() * (clip.isXInches() ? 1.0F : 2.54F);
                        crop.right /= sizeInInches.getWidth() * (clip.isWInches() ? 1.0F : 2.54F);
                        crop.bottom /= sizeInInches.getHeight() * (clip.isHInches() ? 1.0F : 2.54F);
                        pictureFormat.setCropRectangle(crop.duplicate());
                     }
                  }
               }
            }

            if (CssValues.hasText(graphicProperties.getImageOpacity())) {
               // The parsed integer is added unchanged as an alpha-modulate effect on the
               // picture's image transform.
               int opacity = CssValues.parseInt(graphicProperties.getImageOpacity());
               frame.pictureFormat.getPicture().getImageTransform().addAlphaModulateFixedEffect(opacity);
            }

            if (CssValues.hasText(graphicProperties.getMirror())) {
               // A value of -1 means that flip is left as it is on the current frame.
               int flipH = -1;
               int flipV = -1;
               // The value none clears both flips.
               if (StringHelper.areEqual("none", graphicProperties.getMirror())) {
                  flipH = 0;
                  flipV = 0;
               } else {
                  // 1 on even slides, 0 on odd ones, -1 when the slide number is unknown.
                  int evenSlide = -1;
                  // A frame that is not on an ISlide leaves evenSlide at -1, so the odd and even
                  // variants never apply.
                  ISlide slide = TypeHelper.asType(frame.getSlide(), ISlide.class);
                  if (slide != null) {
                     evenSlide = slide.getSlideNumber() % 2 == 0 ? 1 : 0;
                  }

                  // Tokens may be separated by spaces or commas and are read left to right. For
                  // example, "vertical horizontal" sets flipV to 1 and flipH to 0, then sets flipH
                  // to 1, so the picture flips both ways.
                  String[] parts = StringHelper.split(graphicProperties.getMirror(), new char[]{' ', ','});

                  for(int i = 0; i < parts.length; ++i) {
                     String part = parts[i];
                     if (StringHelper.areEqual("horizontal", part)) {
                        flipH = 1;
                        if (flipV == -1) {
                           flipV = 0;
                        }
                     } else if (StringHelper.areEqual("vertical", part)) {
                        flipV = 1;
                        if (flipH == -1) {
                           flipH = 0;
                        }
                     } else if (StringHelper.areEqual("horizontal-on-odd", part) && evenSlide == 0 || StringHelper.areEqual("horizontal-on-even", part) && evenSlide == 1) {
                        flipH = 1;
                     }
                  }
               }

               IShapeFrame shapeFrame = frame.getFrame();
               // The frame is replaced only when a decided flag differs from the current one, and
               // position, size and rotation are copied over.
               if (flipH != -1 && shapeFrame.getFlipH() != flipH || flipV != -1 && shapeFrame.getFlipV() != flipV) {
                  frame.setFrame(new ShapeFrame(shapeFrame.getX(), shapeFrame.getY(), shapeFrame.getWidth(), shapeFrame.getHeight(), (byte)flipH, (byte)flipV, shapeFrame.getRotation()));
               }
            }
         }

      }
   }

   /**
    * Each text property is written to the paragraph's default portion format only when its text is
    * present, except the bold flag at the end.
    */
   public static void applyParagraphProperties(IParagraphFormat paragraphFormat, TextProperties textProperties, SlideStyleIndex styleIndex) {
      if (paragraphFormat == null) {
         throw new ArgumentNullException("paragraphFormat");
      } else if (textProperties == null) {
         throw new ArgumentNullException("textProperties");
      } else {
         if (CssValues.hasText(textProperties.getColor())) {
            // Fill type is set to code 1 before the solid fill color is written.
            paragraphFormat.getDefaultPortionFormat().getFillFormat().setFillType((byte)1);
            ((ColorFormat)paragraphFormat.getDefaultPortionFormat().getFillFormat().getSolidFillColor()).setColorValue(CssValues.parseRgbColor(textProperties.getColor()).toColorValue());
         }

         if (CssValues.hasText(textProperties.getFontName())) {
            // Single quotes are removed from font names before they are used.
            String fontName = StringHelper.replace(textProperties.getFontName(), "'", "");
            paragraphFormat.getDefaultPortionFormat().setLatinFont(new FontData(fontName));
            // The presentation's font resolver decides whether the same font also becomes the
            // symbol font; otherwise the symbol font is reset to FontTable.defaultFont.
            if (TypeHelper.asType(styleIndex.getContext().getPresentation(), Presentation.class).getFontResolver().resolveFont(fontName, (byte)2, 0, 18.0F, 0, false).isSymbolFont()) {
               paragraphFormat.getDefaultPortionFormat().setSymbolFont(new FontData(fontName));
            } else {
               paragraphFormat.getDefaultPortionFormat().setSymbolFont(FontTable.defaultFont);
            }
         }

         // East Asian and complex-script fonts are set directly, without the symbol-font check.
         if (CssValues.hasText(textProperties.getFontNameAsian())) {
            paragraphFormat.getDefaultPortionFormat().setEastAsianFont(new FontData(StringHelper.replace(textProperties.getFontNameAsian(), "'", "")));
         }

         if (CssValues.hasText(textProperties.getFontNameComplex())) {
            paragraphFormat.getDefaultPortionFormat().setComplexScriptFont(new FontData(StringHelper.replace(textProperties.getFontNameComplex(), "'", "")));
         }

         if (CssValues.hasText(textProperties.getTextPosition())) {
            // The text position becomes the escapement through parseVerticalAlign.
            paragraphFormat.getDefaultPortionFormat().setEscapement(CssValues.parseVerticalAlign(textProperties.getTextPosition()));
         }

         if (CssValues.hasText(textProperties.getFontSize())) {
            paragraphFormat.getDefaultPortionFormat().setFontHeight((float)CssValues.parseRelativeLength(textProperties.getFontSize()));
         }

         if (CssValues.hasText(textProperties.getLetterSpacing())) {
            if (StringHelper.areEqual("normal", textProperties.getLetterSpacing())) {
               // The keyword normal means zero letter spacing; any other value is parsed as a
               // measure.
               paragraphFormat.getDefaultPortionFormat().setSpacing(0.0F);
            } else {
               paragraphFormat.getDefaultPortionFormat().setSpacing((float)CssValues.parseMeasure(textProperties.getLetterSpacing()));
            }
         }

         // The bold flag is written on every call, looked up in ColorCodeTables.codeToFlagA by the
         // font-weight code, while every other property is set only when its text is present.
         paragraphFormat.getDefaultPortionFormat().setFontBold(ColorCodeTables.codeToFlagA.get_Item(textProperties.getFontWeight()).byteValue());
      }
   }

   // Bounds left inside the given rectangle after removing the clip insets.
   private static Rectangle2 computeInnerBounds(Rectangle2 bounds, ParsedDimensions clip) {
      // Example: a 200 by 100 rectangle with insets of left 10, top 5, right 20 and bottom 15
      // gives x 10, y 5, width 170 and height 80.
      return new Rectangle2(TypeHelper.toInt(Double.valueOf(clip.getLeft()), 14), TypeHelper.toInt(Double.valueOf(clip.getTop()), 14), TypeHelper.toInt(Double.valueOf(bounds.getWidth() - (clip.getRight() + clip.getLeft())), 14), TypeHelper.toInt(Double.valueOf(bounds.getHeight() - (clip.getTop() + clip.getBottom())), 14));
   }
}
