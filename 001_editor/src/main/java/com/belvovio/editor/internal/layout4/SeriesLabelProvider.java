/*
 * Resolves run attributes for a single label item whose text lives in a LabelItemSource. It uses
 * the item's own text when present, else the item text properties, and falls back to the
 * collection's text properties and then the style sheet. Legacy mode changes both the lookup order
 * and how beginUpdate seeds item properties. Runs and paragraphs are read from whichever item list
 * exists, and getOwnerRun returns the formatting of the first entry's first child or of its
 * character properties.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import java.util.Iterator;

final class SeriesLabelProvider extends RunAttrBase {
   private LabelItemSource provider;

   SeriesLabelProvider(LabelItemSource provider, ShapeNode2 shape) {
      super(shape);
      this.provider = provider;
   }

   @Override
   protected final void clearAllRunAttrs() {
      // Every paragraph is first marked not applied. For non-legacy items with properties,
      // beginUpdate runs before the runs are walked so the item properties exist; then each run
      // gets the collection's first entry style, and the paragraphs are marked applied again.
      super.clearAllRunAttrs();
      Iterator paragraphIterator = this.getParagraphs().iterator();

      ElementSequence paragraph;
      while(paragraphIterator.hasNext()) {
         paragraph = (ElementSequence) paragraphIterator.next();
         paragraph.getCharProps().setApplied(false);
      }

      if (this.hasItemProperties() && !this.isLegacy()) {
         this.beginUpdate();
         Iterator iterator = this.getRuns().iterator();

         FormattingProperties run;
         while(iterator.hasNext()) {
            run = (FormattingProperties) iterator.next();
            this.getCollectionTxPr().getFirstEntryStyle().copyPropertiesTo(run);
         }

         iterator = this.getParagraphs().iterator();

         while(iterator.hasNext()) {
            paragraph = (ElementSequence) iterator.next();
            paragraph.getCharProps().setApplied(true);
         }
      }

   }

   @Override
   protected final Object getLocalRunAttr(int attr) {
      // An item with both its own text and properties has no local value, so getDefaultRunAttr's
      // placeholders decide instead.
      if (this.hasItemText() && this.hasItemProperties()) {
         return null;
      } else if (this.isLegacy() && this.getItemTxPr() != null && RunPropertyConverter.hasProperty(this.getItemTxPr().getFirstEntryStyle(), attr)) {
         return this.resolveRunAttr(attr, this.getItemTxPr().getFirstEntryStyle());
      } else {
         // Example: in legacy mode with no item match, an attribute present on the collection's
         // first entry paragraph properties is taken from there before the entry style is tried.
         if (!this.hasItemProperties() || this.isLegacy()) {
            FormattingProperties style = null;
            FormattingProperties paraProps = this.getCollectionTxPr().getFirstEntry().getParaProps();
            if (this.isLegacy() && RunPropertyConverter.hasProperty(paraProps, attr)) {
               style = paraProps;
            } else if (RunPropertyConverter.hasProperty(this.getCollectionTxPr().getFirstEntryStyle(), attr)) {
               style = this.getCollectionTxPr().getFirstEntryStyle();
            }

            if (style != null) {
               return this.resolveRunAttr(attr, style);
            }
         }

         FormattingProperties sheetStyle;
         // The style sheet is consulted only outside legacy mode.
         if (!this.isLegacy() && RunPropertyConverter.hasProperty(sheetStyle = this.getStyleSheet().getFirstEntryStyle(), attr)) {
            return this.resolveRunAttr(attr, sheetStyle);
         }

         return null;
      }
   }

   @Override
   protected final Object getDefaultRunAttr(int attr) {
      // Placeholders give 18.0 for attribute 190, the font named Arial for 230, and RunProperties
      // defaults otherwise.
      return this.hasItemText() && this.hasItemProperties() ? getPlaceholderValue(attr) : super.getDefaultRunAttr(attr);
   }

   @Override
   protected final Iterable<FormattingProperties> getRuns() {
      return new ItemIterable(this.getItemTextList(), false);
   }

   @Override
   protected final Iterable<ElementSequence> getParagraphs() {
      ArrayList list;
      // A missing item list becomes an empty list, so paragraph loops run zero times instead of
      // failing.
      return (Iterable)((list = this.getItemTextList()) != null ? list : new ArrayList<>());
   }

   @Override
   protected final void beginUpdate() {
      if (!this.hasItemText()) {
         if (this.isLegacy()) {
            if (this.getItemTxPr() == null) {
               this.setItemTxPr(new StyleContainer());
            }

            this.getItemTxPr().ensureEntry();
            // An entry that already has children is left as it is, so repeated calls add the
            // generated text only once.
            if (this.getItemTxPr().getFirstEntry().getChildren().size() > 0) {
               return;
            }

            FormattingProperties paraProps = this.getCollectionTxPr().getFirstEntry().getParaProps().copy();
            TextContainer text;
            (text = new TextContainer(paraProps)).setText(this.provider.generateItemText());
            this.getItemTxPr().getFirstEntry().addChild(text);
         } else if (this.getItemTxPr() == null || this.getItemTxPr().isEmpty() && !this.getCollectionTxPr().isEmpty()) {
            this.setItemTxPr(this.getCollectionTxPr().copy());
         }

      }
   }

   private ArrayList<ElementSequence> getItemTextList() {
      if (this.hasItemText()) {
         return this.getItemTx().getContent().getItems();
      } else {
         return this.getItemTxPr() != null ? this.getItemTxPr().getEntries() : null;
      }
   }

   private static Object getPlaceholderValue(int attr) {
      switch(attr) {
      case 190:
         return MapUtil.valueOf(18.0D);
      case 230:
         return FontValue.ofName("Arial");
      default:
         return RunProperties.getDefault(attr);
      }
   }

   private TextElement getItemTx() {
      return this.provider.getItemTx();
   }

   private StyleContainer getItemTxPr() {
      return this.provider.getItemTxPr();
   }

   private void setItemTxPr(StyleContainer itemTxPr) {
      this.provider.setItemTxPr(itemTxPr);
   }

   private ShapeAppearanceImpl getItemSpPr() {
      return this.provider.getItemSpPr();
   }

   private StyleContainer getCollectionTxPr() {
      return this.provider.getCollectionTxPr();
   }

   @Override
   protected final FormattingProperties getOwnerRun() {
      ElementSequence entry;
      if (this.getItemTx() != null && this.getItemTx().getContent() != null) {
         // Item text with no entries gets an empty ElementSequence added, so this getter can
         // change the item.
         if (this.getItemTx().getFirstItem() == null) {
            ListUtil.add(this.getItemTx().getContent().getItems(), new ElementSequence());
         }

         entry = this.getItemTx().getFirstItem();
      } else {
         if (this.getItemTxPr() == null) {
            return null;
         }

         entry = this.getItemTxPr().getFirstEntry();
      }

      return entry.getFirstChild() != null ? entry.getFirstChild().getFormatting() : entry.getCharProps().getFormatting();
   }

   private boolean hasItemText() {
      return this.getItemTx() != null && this.getItemTx().getContent() != null;
   }

   private boolean hasItemProperties() {
      // True when the item text properties are non-null and non-empty, or when item shape
      // properties exist even if the text properties are empty.
      return this.getItemTxPr() != null && !this.getItemTxPr().isEmpty() || this.getItemSpPr() != null;
   }
}
