/*
 * Holds the state shared while a PptDocument is rendered into a Presentation: the source, an
 * interruption token, an index table, two sorted picture lists, a picture cache keyed by image, a
 * pattern cache keyed by style byte and an opacity record container. The getters return the live
 * collections, so every holder of this context sees and changes the same state. getImage,
 * getFilledImage and getPatternFill reuse a cached entry when one fits and otherwise build a new
 * one that receives this context. None of them inserts into the caches itself.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.ppt.records.DocumentContainer;
import com.belvovio.editor.internal.ppt.records.EntryContainer;
import com.belvovio.editor.internal.ppt.records.PersistDirectory;
import com.belvovio.editor.internal.ppt.records.PicturesContainer;
import com.belvovio.editor.internal.ppt.records.PptDocument;
import com.belvovio.editor.internal.ppt.records.ShapeOption;

class RenderContext2 {
   private Presentation presentation;
   private PptDocument source;
   private final InterruptionToken interruptionToken;
   private Dictionary<Integer, IndexedItem> itemsByIndex = new Dictionary<>();
   private SortedList<Integer, PictureData> primaryImages = new SortedList<>();
   private SortedList<Integer, PictureData> secondaryImages = new SortedList<>();
   private Dictionary<PPImage, PictureData> imageCache = new Dictionary<>();
   private Dictionary<Byte, PatternResource> patternCache = new Dictionary<>();
   private EntryContainer opacity;

   public RenderContext2(PptDocument source, Presentation presentation, InterruptionToken interruptionToken) {
      this.source = source;
      this.presentation = presentation;
      this.interruptionToken = interruptionToken;
      this.opacity = new EntryContainer();
      // The opacity container is created once per context with record type 255.
      this.opacity.setRecordType((short)255);
   }

   final PictureData getImage(IPPImage image) {
      if (image == null) {
         return null;
      } else {
         PPImage _image = (PPImage)image;
         // A cached picture is reused only if its type index is 1; an entry of type 0 from
         // getFilledImage is bypassed and a new type-1 PictureData is built. A non-PPImage
         // argument fails the cast with ClassCastException.
         return this.imageCache.containsKey(_image) && this.imageCache.get_Item(_image).getTypeIndex() == 1 ? this.imageCache.get_Item(_image) : new PictureData(_image, 1, this);
      }
   }

   final PictureData getFilledImage(ShapeOption shapeOption, IPPImage image) {
      // A null image or shape option returns null without touching the cache.
      if (image != null && shapeOption != null) {
         PPImage _image = (PPImage)image;
         PictureData pictre;
         if (this.imageCache.containsKey(_image) && this.imageCache.get_Item(_image).getTypeIndex() == 0) {
            pictre = this.imageCache.get_Item(_image);
         } else {
            pictre = new PictureData(_image, 0, this);
         }

         // writeRecord runs for cached and new pictures alike, so each call writes into the given
         // shape option.
         pictre.writeRecord(shapeOption);
         return pictre;
      } else {
         return null;
      }
   }

   final PatternResource getPatternFill(ShapeOption shapeOption, byte style) {
      if (shapeOption == null) {
         return null;
      } else {
         PatternResource pattern;
         // Patterns are shared by style byte, so two shapes with the same style get the same
         // cached PatternResource.
         if (this.patternCache.containsKey(style)) {
            pattern = this.patternCache.get_Item(style);
         } else {
            pattern = new PatternResource(style, this);
         }

         // As with pictures, the record is written to the shape option on every call.
         pattern.writeRecord(shapeOption);
         return pattern;
      }
   }

   final Presentation getPresentation() {
      return this.presentation;
   }

   final PptDocument getSource() {
      return this.source;
   }

   /**
    * The source's persist records; getSourceFormat reads its main master through this.
    */
   final PersistDirectory getSourceTable() {
      return this.source.getRecords();
   }

   /**
    * Returns the source's summary information bytes.
    */
   public final byte[] getSourceBytes() {
      return this.source.getSummaryInformation();
   }

   /**
    * Returns the source's document summary information bytes.
    */
   final byte[] getRawData() {
      return this.source.getDocumentSummaryInformation();
   }

   final PicturesContainer getSourceHeader() {
      return this.source.getPictures();
   }

   final DocumentContainer getSourceFormat() {
      return this.getSourceTable().getMainMaster();
   }

   final Dictionary<Integer, IndexedItem> getItemsByIndex() {
      return this.itemsByIndex;
   }

   final SortedList<Integer, PictureData> getPrimaryImages() {
      return this.primaryImages;
   }

   final SortedList<Integer, PictureData> getSecondaryImages() {
      return this.secondaryImages;
   }

   final Dictionary<PPImage, PictureData> getImageCache() {
      return this.imageCache;
   }

   final Dictionary<Byte, PatternResource> getPatternCache() {
      return this.patternCache;
   }

   final EntryContainer getOpacity() {
      return this.opacity;
   }

   final InterruptionToken getInterruptionToken() {
      return this.interruptionToken;
   }
}
