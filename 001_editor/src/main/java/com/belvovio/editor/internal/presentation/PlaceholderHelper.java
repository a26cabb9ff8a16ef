/*
 * Links shapes to their placeholders while slide records are read and written. On reading,
 * updatePlaceholder resolves the source placeholder a shape's placeholder info points at, first
 * from the slide's placeholder dictionary and then, overriding that, from the previous shape when
 * it is a placeholder too; it applies the placeholder when the slide header passes its byte check.
 * On writing, updatePlaceholderText first takes a field off the timeline where header/footer
 * visibility or the document-level date, slide-number and footer styles already cover its
 * placeholder. Only for fields still on the timeline does it pick a shape index and attach a text
 * frame sized from the container's sub-type and owner id. updateVisibility keeps a flags record in
 * the field's effect list in step with the container's sub-type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.LongValueRecord4;
import com.belvovio.editor.internal.ppt.records.FrameRecord;
import com.belvovio.editor.internal.c.a.s.internal.records.PlaceholderRecord;
import com.belvovio.editor.internal.ppt.records.RecordWrapper;
import com.belvovio.editor.internal.ppt.records.SubRecord;
import com.belvovio.editor.internal.ppt.records.TextStyleRecord3;
import com.belvovio.editor.internal.ppt.records.ShapeFlags2;
import com.belvovio.editor.internal.ppt.records.SlideContainer;
import com.belvovio.editor.internal.ppt.records.RecordContext;
import com.belvovio.editor.internal.ppt.records.IndexedRecord;
import com.belvovio.editor.internal.ppt.records.PlaceholderSizes;
import com.belvovio.editor.internal.c.a.s.internal.records.TextFrameRecordHolder;
import com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

import java.util.Iterator;

class PlaceholderHelper {
   /**
    * Does nothing when the reader has no placeholder info or its type id is 0, and throws
    * NullReferenceException when there is info but the handler's shape is not a Shape. The source
    * id is set in up to two steps and the later step wins. A source id of 1 is replaced by the
    * index of the slide placeholder stored under this type's key. If the previous shape also
    * carries placeholder info, that result is replaced again by the matching base-slide
    * placeholder's index or, when none matches, the previous shape's offset.
    */
   static void updatePlaceholder(ShapeRecordReader shapeRecordReader) {
      byte[] bytes = shapeRecordReader.getSlide().getHandler().getBytes();
      PlaceholderInfo placeholderInfo = shapeRecordReader.getHandler().getPlaceholderInfo();
      if (placeholderInfo != null) {
         Shape shape = TypeHelper.asType(shapeRecordReader.getHandler().getShape(), Shape.class);
         if (shape == null) {
            throw new NullReferenceException("No target shape for placeholder!");
         } else {
            int typeId = placeholderInfo.getTypeId();
            if (typeId != 0) {
               int index = 0;
               int otherIndex = 0;
               // One-element arrays serve as out parameters for writeShapeFlags; element 0 of each
               // is read back as the placeholder key and the shape code.
               byte[] keyHolder = new byte[]{0};
               byte[] codeHolder = new byte[]{0};
               SchemeColors.writeShapeFlags(typeId, keyHolder, codeHolder);
               byte placeholderKey = keyHolder[index];
               byte shapeCode = codeHolder[index];
               if (placeholderInfo.getSourceId() == 1) {
                  IGenericDictionary placeholders = shapeRecordReader.getSlide().getPlaceholders();
                  // A null dictionary or a missing key leaves the source id at 1 until the
                  // previous-shape step.
                  if (placeholders != null && placeholders.containsKey(Byte.valueOf(placeholderKey))) {
                     placeholderInfo.setSourceId(((Placeholder)placeholders.get_Item(Byte.valueOf(placeholderKey))).getIndex());
                  }
               }

               ShapeRecordReader previousShape = shapeRecordReader.getPreviousShape();
               if (previousShape != null && previousShape.getHandler().getPlaceholderInfo() != null) {
                  Placeholder matchingPlaceholder = findMatchingPlaceholder(shapeRecordReader, previousShape);
                  if (matchingPlaceholder != null) {
                     placeholderInfo.setSourceId(matchingPlaceholder.getIndex());
                  } else {
                     placeholderInfo.setSourceId(previousShape.getHandler().getPlaceholderInfo().getOffset());
                  }
               }

               // applies only when byte 10 of the header is 100 or 3
               if (bytes.length >= 21 && ((bytes[10] & 255) == 100 || (bytes[10] & 255) == 3)) {
                  shape.applyPlaceholder(shapeCode, placeholderInfo.getFlags(), placeholderKey, placeholderInfo.getOffset(), false);
               }
            }
         }
      }
   }

   /**
    * Returns the placeholder of the first shape, in base-slide order, whose placeholder id equals
    * the owner record's id value. Returns null unless the slide type is 4, the id record exists
    * and the reader has placeholder info, and also when a given previous reader's slide is not a
    * MasterSlide.
    */
   private static Placeholder findMatchingPlaceholder(ShapeRecordReader reader, ShapeRecordReader previousReader) {
      if (reader.getSlide().getSlideType() != 4) {
         return null;
      } else {
         LongValueRecord4 idRecord = reader.getOwnerRecord().getIdRecord();
         if (idRecord == null) {
            return null;
         } else if (reader.getHandler().getPlaceholderInfo() == null) {
            return null;
         } else {
            MasterSlide masterSlide;
            if (previousReader != null) {
               masterSlide = TypeHelper.asType(previousReader.getSlide().getSlide(), MasterSlide.class);
               if (masterSlide == null) {
                  return null;
               }
            }

            // Expects the reader's slide object to be a Slide, since it is cast without a check.
            Iterator iterator = SlideLoader.getShapes(((Slide)reader.getSlide().getSlide()).getBaseSlide()).iterator();

            try {
               while(iterator.hasNext()) {
                  Shape shape = (Shape)iterator.next();
                  Placeholder placeholder = TypeHelper.asType(shape.getPlaceholder(), Placeholder.class);
                  if (placeholder != null && shape.getPlaceholderId() == idRecord.getValue()) {
                     return placeholder;
                  }
               }
            } finally {
               // Disposing in finally also covers the early return from inside the loop.
               if (TypeHelper.asType(iterator, IDisposable.class) != null) {
                  ((IDisposable)iterator).dispose();
               }

            }

            return null;
         }
      }
   }

   /**
    * The order of steps matters: the two apply methods may take the field off the timeline, and
    * the check after them stops all further work for such fields. Layout happens only when the
    * container's size is 0 after applyPlaceholderType, which itself sets size 0 for text
    * placeholders on slides and notes slides.
    */
   static void updatePlaceholderText(AuthorNameField field) {
      byte[] bytes = field.getLayoutContext().getSaveContext().getBytes();
      PlaceholderContainer placeholderContainer = field.getPlaceholderHelper();
      if (placeholderContainer == null) {
         return;
      }

      if (field.getLayoutContext().isZoomed()) {
         return;
      }

      applyMasterNotesMask(field);
      applyFieldType(field);
      if (!field.isAddedToTimeline()) {
         return;
      }
      // applies only when byte 10 of the header is 100 or 3
      if (bytes.length >= 21 && ((bytes[10] & 255) == 100 || (bytes[10] & 255) == 3)) {
         applyPlaceholderType(placeholderContainer);
         if (placeholderContainer.getSize() == 0) {
            Shape shape = field.getShape();
            AutoShape autoShape = TypeHelper.asType(shape, AutoShape.class);
            Placeholder placeholder = (Placeholder)shape.getPlaceholder();
            TextFrame frame = null;
            // Resets the container type to 0, replacing the 1 that applyPlaceholderType sets for
            // text placeholders.
            placeholderContainer.setContainerType(0);
            if (field.getLayoutContext().isNotes()) {
               TextStyleRecord3 style;
               // Layout types 0, 2 and 3 use the title style, 5 and 7 the body style and 6 no
               // style, and each derives the shape index through a different SchemeColors mapping.
               // Any other layout type sets neither a style nor an index.
               switch(field.getLayoutContext().getLayoutType()) {
               case 0:
               case 2:
               case 3:
                  style = field.getLayoutContext().getSaveContext().getEnvironment().getTitleStyle();
                  placeholderContainer.setShapeIndex(SchemeColors.writeShapeFlags(placeholder.getType()));
                  break;
               case 5:
               case 7:
                  style = field.getLayoutContext().getSaveContext().getEnvironment().getBodyStyle();
                  placeholderContainer.setShapeIndex(SchemeColors.getNormalizedFlag(placeholder.getType()));
                  break;
               case 6:
                  style = null;
                  placeholderContainer.setShapeIndex(SchemeColors.encodeShapeCode(placeholder.getType()));
                  break;
               default:
                  style = null;
                  break;
               }

               if (isTextPlaceholder(placeholder)) {
                  // A new TextFrame bound to the auto shape is filled from the shape's frame when
                  // one exists and is attached in place of it.
                  frame = new TextFrame(autoShape);
                  if (autoShape != null && autoShape.getTextFrame() != null) {
                     frame.copyFrom((ITextFrame)(TextFrame)autoShape.getTextFrame());
                  }

                  field.attachTextFrame(frame, PlaceholderSizes.getPlaceholderSize(placeholderContainer.getSubType(), placeholderContainer.getOwnerId()));
                  // A record is added only when the first portion of the first paragraph holds a
                  // field; an empty frame or a plain first portion adds none.
                  if (frame.getParagraphs().getCount() > 0 && frame.getParagraphs().get_Item(0).getPortions().getCount() > 0 && frame.getParagraphs().get_Item(0).getPortions().get_Item(0).getField() != null) {
                     RecordContext context = field.getTextFrameHelper().getSlide().getContainer();
                     IndexedRecord record = null;
                     // Each of types 4 to 7 maps to one record class. Type 4 also stores the
                     // field's name code, derived from the field type and the portion's language,
                     // in the style atom when a style was picked above.
                     switch(placeholder.getType()) {
                     case 4:
                        record = new FrameRecord(context);
                        if (style != null) {
                           IPortion portion = frame.getParagraphs().get_Item(0).getPortions().get_Item(0);
                           // Only the low 8 bits of the code are kept, e.g. 0x1A5 is stored as
                           // 0xA5.
                           style.getStyleAtom().setValue((short)(SchemeColors.getFieldName(portion.getField().getType().getInternalString(), ParagraphFormatConverter.languageTagFromLcid(portion.getPortionFormat().getLanguageId()).getLanguageCode()) & 255));
                        }
                        break;
                     case 5:
                        record = new PlaceholderRecord(context);
                        break;
                     case 6:
                        record = new RecordWrapper(context);
                        break;
                     case 7:
                        record = new SubRecord(context);
                        break;
                     default:
                        Debug2.fail("");
                     }

                     if (record != null) {
                        // Raw text becomes "*" when it is empty or contains neither "*" nor "‹#›";
                        // "Page ‹#›" is kept, while "Footer" becomes "*".
                        if (StringHelper.isNullOrEmpty(frame.getRawText()) || !StringHelper.contains(frame.getRawText(), "*") && !StringHelper.contains(frame.getRawText(), StringHelper.join(new String[]{"\u2039", "#", "\u203a"}))) {
                           frame.setRawText("*");
                        }

                        context.getSource().addChild(record);
                     }
                  }
               } else if (autoShape != null) {
                  // A non-text placeholder attaches the auto shape's own frame unchanged; a shape
                  // that is not an AutoShape attaches nothing.
                  field.attachTextFrame(autoShape.getTextFrame(), PlaceholderSizes.getPlaceholderSize(placeholderContainer.getSubType(), placeholderContainer.getOwnerId()));
               }
            } else if (TypeHelper.isInstance2(shape.getSlide(), ISlide.class)) {
               // On a regular slide the index also depends on the placeholder's orientation.
               placeholderContainer.setShapeIndex(SchemeColors.encodeShapeCode(shape.getPlaceholder().getType(), shape.getPlaceholder().getOrientation()));
               applyTextFrame(PlaceholderSizes.getPlaceholderSize(placeholderContainer.getSubType(), placeholderContainer.getOwnerId()), field);
            } else if (TypeHelper.isInstance2(shape.getSlide(), INotesSlide.class) || TypeHelper.isInstance2(shape.getSlide(), IMasterNotesSlide.class)) {
               // On notes and master notes slides a zero code takes the field off the timeline
               // instead of placing it. A frame is attached only when the shape has non-empty
               // text.
               int shapeIndex = SchemeColors.encodeShapeCode(shape.getPlaceholder().getType());
               if (shapeIndex != 0) {
                  placeholderContainer.setShapeIndex(shapeIndex);
                  if (autoShape != null && autoShape.getTextFrame() != null && !StringHelper.isNullOrEmpty(autoShape.getTextFrame().getText())) {
                     field.attachTextFrame(autoShape.getTextFrame(), PlaceholderSizes.getPlaceholderSize(placeholderContainer.getSubType(), placeholderContainer.getOwnerId()));
                  }
               } else {
                  field.setAddedToTimeline(false);
               }
            }
         }
      }
   }

   /**
    * Finds the ShapeFlags2 child of type 511 in the effect list and creates and appends it when
    * absent. Its bit16-and-bit0 setting ends true for every sub-type except 13, which leaves it
    * false.
    */
   static void updateVisibility(PlaceholderContainer placeholderContainer) {
      AuthorNameField owner = placeholderContainer.getOwner();
      TextFrameRecordHolder effectRecord = owner.getEffectRecord();
      ShapeFlags2 flags = TypeHelper.asType(effectRecord.getEffectList().getChildByType(511), ShapeFlags2.class);
      if (flags == null) {
         flags = new ShapeFlags2();
         effectRecord.getEffectList().addChild(flags);
      }

      flags.setBit16AndBit0(false);
      if (placeholderContainer.getSubType() != 13) {
         flags.setBit16AndBit0(true);
      }

   }

   /**
    * Applies only to layout type 6. Placeholder types 4, 5, 6 and 7 stay on the timeline only
    * while the master notes settings do not show date, slide number, footer and header
    * respectively. The flag is ANDed, so a field already off stays off; for example, a type 6
    * field with isShowFooter true goes off.
    */
   private static void applyMasterNotesMask(AuthorNameField field) {
      if (field.getLayoutContext().getLayoutType() == 6) {
         MasterNotesSlide masterNotesSlide = TypeHelper.asType(field.getLayoutContext().getSaveContext().getPresentation().getMasterNotesSlideManager().getMasterNotesSlide(), MasterNotesSlide.class);
         if (masterNotesSlide != null) {
            HeaderFooterVisibility visibility = masterNotesSlide.getHeaderFooterHolder().getHeaderFooter();
            if (visibility != null) {
               switch(field.getShape().getPlaceholder().getType()) {
               case 4:
                  field.setAddedToTimeline(field.isAddedToTimeline() & !visibility.isShowDate());
                  break;
               case 5:
                  field.setAddedToTimeline(field.isAddedToTimeline() & !visibility.isShowSlideNum());
                  break;
               case 6:
                  field.setAddedToTimeline(field.isAddedToTimeline() & !visibility.isShowFooter());
                  break;
               case 7:
                  field.setAddedToTimeline(field.isAddedToTimeline() & !visibility.isShowHeader());
                  break;
               default:
                  break;
               }
            }
         }
      }

   }

   /**
    * When canShowPlaceholder allows it, types 4, 5 and 6 are written into the document container's
    * style record instead, and the field is taken off the timeline; other types are left as they
    * are.
    */
   private static void applyFieldType(AuthorNameField field) {
      LayoutContext lc = field.getLayoutContext();
      if (canShowPlaceholder(lc)) {
         Shape shape = field.getShape();
         boolean handled = true;
         switch(shape.getPlaceholder().getType()) {
         case 4:
            TextStyleRecord3 dateStyle = ((SlideContainer)lc.getContainer()).getDocumentContainer();
            dateStyle.getStyleAtom().setBit22(true);
            // A type 4 shape with text stores its raw text as the first string; an empty one
            // stores the name code of its first portion's field, so that portion must hold a
            // field.
            boolean hasText = !((AutoShape)shape).isEmptyText();
            dateStyle.getStyleAtom().setBit6(hasText);
            if (hasText) {
               dateStyle.setFirstString(((TextFrame)((AutoShape)shape).getTextFrame()).getRawText());
            } else {
               IPortion portion = ((AutoShape)shape).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0);
               dateStyle.getStyleAtom().setValue((short)(SchemeColors.getFieldName(portion.getField().getType().getInternalString(), ParagraphFormatConverter.languageTagFromLcid(portion.getPortionFormat().getLanguageId()).getLanguageCode()) & 255));
            }
            break;
         case 5:
            TextStyleRecord3 slideNumberStyle = ((SlideContainer)lc.getContainer()).getDocumentContainer();
            slideNumberStyle.getStyleAtom().setBit20(true);
            break;
         case 6:
            TextStyleRecord3 footerStyle = ((SlideContainer)lc.getContainer()).getDocumentContainer();
            footerStyle.getStyleAtom().setBit16(true);
            footerStyle.setThirdString(((TextFrame)((AutoShape)shape).getTextFrame()).getRawText());
            break;
         default:
            handled = false;
         }

         if (handled) {
            field.setAddedToTimeline(false);
         }

      }
   }

   /**
    * The result is cached on the layout context after the first computation and reused later; a
    * slide that is not a Slide returns false without caching. Notes pages and handouts always
    * allow it. Otherwise the footer shape (type 6) must pass hasPlaceholderText, and the type 4
    * shape must either pass it or exist with empty text.
    */
   private static boolean canShowPlaceholder(LayoutContext lc) {
      Slide slide = TypeHelper.asType(lc.getSlide(), Slide.class);
      if (slide == null) {
         return false;
      } else if (lc.getCache().hasValue()) {
         return (Boolean)lc.getCache().getValue();
      } else if (!lc.getSaveContext().isNotesPage() && !lc.getSaveContext().isHandout()) {
         AutoShape footerShape = TypeHelper.asType(slide.getShapeByType((byte)6), AutoShape.class);
         AutoShape dateShape = TypeHelper.asType(slide.getShapeByType((byte)4), AutoShape.class);
         boolean canShow = hasPlaceholderText(footerShape) && (hasPlaceholderText(dateShape) || dateShape != null && dateShape.isEmptyText());
         lc.setCache(new Nullable<Boolean>(canShow));
         return canShow;
      } else {
         lc.setCache(new Nullable<Boolean>(true));
         return true;
      }
   }

   /**
    * True only for a non-null shape whose first child is an AutoShape, and only when that child's
    * text is empty or the parent's frame text is null or empty. A shape with no children gives
    * false.
    */
   private static boolean hasPlaceholderText(AutoShape shape) {
      if (shape != null) {
         Shape[] childShapes = shape.getChildShapes();
         if (childShapes.length > 0) {
            AutoShape firstChild = TypeHelper.asType(childShapes[0], AutoShape.class);
            return firstChild != null && (firstChild.isEmptyText() || StringHelper.isNullOrEmpty(shape.getTextFrame().getText()));
         }
      }

      return false;
   }

   /**
    * Acts only on AutoShapes on slides or notes slides that have a text frame and a text
    * placeholder. The size 0 it leaves is what lets updatePlaceholderText enter its layout branch.
    */
   private static void applyPlaceholderType(PlaceholderContainer placeholderContainer) {
      AutoShape shape = TypeHelper.asType(placeholderContainer.getOwner().getShape(), AutoShape.class);
      if (shape != null) {
         if (!TypeHelper.isInstance2(shape.getSlide(), ISlide.class) && !TypeHelper.isInstance2(shape.getSlide(), INotesSlide.class)) {
            return;
         }

         if (shape.getTextFrame() == null) {
            return;
         }

         IPlaceholder placeholder = shape.getPlaceholder();
         if (isTextPlaceholder(placeholder)) {
            placeholderContainer.setContainerType(1);
            placeholderContainer.setShapeIndex(SchemeColors.writeShapeFlags(placeholder.getType()));
            placeholderContainer.setSize(0);
            placeholderContainer.apply();
            applyTextFrame(PlaceholderSizes.getPlaceholderSize(placeholderContainer.getSubType(), placeholderContainer.getOwnerId()), placeholderContainer.getOwner());
         }
      }

   }

   /**
    * Types 4 to 7 count as text placeholders; null gives false.
    */
   static boolean isTextPlaceholder(IPlaceholder placeholder) {
      if (placeholder == null) {
         return false;
      } else {
         switch(placeholder.getType()) {
         case 4:
         case 5:
         case 6:
         case 7:
            return true;
         default:
            return false;
         }
      }
   }

   /**
    * A superset of isTextPlaceholder that also accepts types 0, 1 and 14.
    */
   static boolean isContentPlaceholder(IPlaceholder placeholder) {
      if (placeholder == null) {
         return false;
      } else {
         switch(placeholder.getType()) {
         case 0:
         case 1:
         case 4:
         case 5:
         case 6:
         case 7:
         case 14:
            return true;
         default:
            return false;
         }
      }
   }

   /**
    * Does nothing when the field's shape is not an AutoShape.
    */
   private static void applyTextFrame(int placeholderSize, AuthorNameField field) {
      AutoShape shape = TypeHelper.asType(field.getShape(), AutoShape.class);
      if (shape != null) {
         field.attachTextFrame(shape.getTextFrame(), placeholderSize);
      }

   }
}
