/*
 * Holds a paragraph's list label: computed label strings, templates and number counters for two
 * views, selected by index 0 or nonzero. It also serves as a RunAttributeStore, so the label's
 * Font reads and writes run attributes on the paragraph's current ListLevel through ListFormat.
 * Inherited reads fall back through the paragraph's run properties, the first run's font, that
 * font's style and finally the style with identifier 0. buildLabelAttrs assembles the run
 * properties used for the label from the paragraph's properties and the level's attributes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

public class ListLabel implements RunAttributeStore {
   private Paragraph paragraph;
   private ListFormat listFormat;
   private Font font;
   /**
    * Strings and templates are parallel sets for the normal view; the revision fields hold the
    * same for the other view.
    */
   private String[] labelStrings;
   private String[] revisionLabelStrings;
   private String[] labelTemplates;
   private String[] revisionLabelTemplates;
   private ListNumberState labelCounter;
   private ListNumberState revisionLabelCounter;

   ListLabel(Paragraph paragraph) {
      this.paragraph = paragraph;
      this.listFormat = paragraph.getListFormat();
   }

   final void setLabelData(String[] labelStrings, String[] labelTemplates, ListNumberState labelCounter, int paraIdx) {
      // Any nonzero paraIdx stores into the revision set.
      if (paraIdx == 0) {
         this.labelStrings = labelStrings;
         this.labelTemplates = labelTemplates;
         this.labelCounter = labelCounter;
      } else {
         this.revisionLabelStrings = labelStrings;
         this.revisionLabelTemplates = labelTemplates;
         this.revisionLabelCounter = labelCounter;
      }

   }

   final ListNumberState getLabelCounter() {
      return this.labelCounter;
   }

   final ListNumberState getRevisionLabelCounter() {
      return this.revisionLabelCounter;
   }

   public Font getFont() {
      if (this.font == null) {
         // Created lazily with this object as its store, so the font's attribute reads and writes
         // come back through the methods below.
         this.font = new Font(this, this.paragraph.getDocument());
      }

      return this.font;
   }

   final boolean hasLabelStrings() {
      return ArrayUtil.hasElements(this.labelStrings);
   }

   final boolean hasRevisionLabelStrings() {
      return ArrayUtil.hasElements(this.revisionLabelStrings);
   }

   final String[] getLabelStrings() {
      return this.labelStrings;
   }

   final String[] getLabelValues() {
      return this.labelStrings;
   }

   final String[] getRevisionLabelStrings() {
      return this.revisionLabelStrings;
   }

   final String[] getLabelTemplates() {
      return this.labelTemplates;
   }

   final String[] getLabelTemplateValues() {
      return this.labelTemplates;
   }

   final String[] getRevisionLabelTemplates() {
      return this.revisionLabelTemplates;
   }

   public String getLabelString() {
      Document doc = MapUtil.asInstance(this.paragraph.getDocument(), Document.class);
      // Revisions view 1 joins the revision strings; otherwise the normal ones are joined.
      return doc != null && doc.getRevisionsView() == 1 ? ArrayUtil.join(this.revisionLabelStrings) : ArrayUtil.join(this.labelStrings);
   }

   public int getLabelValue() {
      // Returns 0 when no counter has been assigned yet.
      return this.labelCounter == null ? 0 : this.labelCounter.getCurrentNumber();
   }

   final int getRevisionLabelValue() {
      return this.revisionLabelCounter == null ? 0 : this.revisionLabelCounter.getCurrentNumber();
   }

   final String getLabelText() {
      return ArrayUtil.join(this.labelStrings);
   }

   final String getRevisionLabelText() {
      return ArrayUtil.join(this.revisionLabelStrings);
   }

   final int getTrailingCharacter() {
      // Falls back to 2 when no counter is set; otherwise the counter's level supplies the value.
      return this.labelCounter == null ? 2 : this.labelCounter.getListLevel().getTrailingCharacter();
   }

   final int getRevisionTrailingCharacter() {
      return this.revisionLabelCounter == null ? 2 : this.revisionLabelCounter.getListLevel().getTrailingCharacter();
   }

   final ListLevel getListLevel() {
      return this.listFormat.getListLevel();
   }

   final ListLevel getRevisionListLevel() {
      return this.listFormat.getRevisionListLevel();
   }

   @Override
   @ReservedForInternalUse
   @Deprecated
   public Object getDirectRunAttr(int name) {
      return this.getDirectRunAttr(name, 0);
   }

   @Override
   @ReservedForInternalUse
   @Deprecated
   public Object getDirectRunAttr(int attrId, int property) {
      // The property argument is ignored. Returns null when the paragraph has no list level.
      ListLevel listLevel = this.listFormat.getListLevel();
      return listLevel != null ? listLevel.getRunAttributes().get(attrId) : null;
   }

   @Override
   @ReservedForInternalUse
   @Deprecated
   public Object fetchInheritedRunAttr(int name) {
      // Attributes 140, 80 and 300 skip the paragraph's run properties. For 140, the first run's
      // font is skipped even when present, so the value comes from a style.
      if (name == 140 || name == 80 || name == 300) {
         Paragraph listParagraph = this.paragraph;
         if (listParagraph.getRun(0).getFont() != null && name != 140) {
            return listParagraph.getRun(0).getFont().getAttribute(name);
         }

         Style style = listParagraph.getDocument().getStyles().get(listParagraph.getRun(0).getFont().getStyleName());
         if (style != null && style.getFont() != null) {
            return style.getFont().getAttribute(name);
         }

         // Last resort is the style with identifier 0, whose font is read without a null check.
         style = listParagraph.getDocument().getStyles().getByStyleIdentifier(0);
         return style.getFont().getAttribute(name);
      } else {
         boolean overrideValue = false;
         // For 60 and 70 on a level with number style 23, paragraph run properties are ignored and
         // the value comes from the font chain.
         if (name == 60 || name == 70) {
            ListLevel ll = this.listFormat.getListLevel();
            overrideValue = ll != null && ll.getNumberStyle() == 23;
         }

         if (!overrideValue) {
            Object attrValue = this.paragraph.getRunProperties().get(name);
            if (attrValue != null) {
               // Paragraph values may be AttributeResolver instances and are resolved against the
               // first run's font.
               return this.resolveInheritedAttr(attrValue, name);
            }
         }

         Paragraph listParagraph = this.paragraph;
         if (listParagraph.getRun(0).getFont() != null && name != 140) {
            return listParagraph.getRun(0).getFont().getAttribute(name);
         } else {
            Style style = listParagraph.getDocument().getStyles().get(listParagraph.getRun(0).getFont().getStyleName());
            if (style != null && style.getFont() != null) {
               return style.getFont().getAttribute(name);
            } else {
               style = this.paragraph.getDocument().getStyles().getByStyleIdentifier(0);
               return style.getFont().getAttribute(name);
            }
         }
      }
   }

   @Override
   @ReservedForInternalUse
   @Deprecated
   public void setRunAttr(int name, Object value) {
      ListLevel listLevel = this.listFormat.getListLevel();
      // Writes go into the level's run attributes. A paragraph with no list level throws
      // IllegalStateException instead.
      if (listLevel != null) {
         listLevel.getRunAttributes().set(name, value);
      } else {
         throwNoListError();
      }

   }

   @Override
   @ReservedForInternalUse
   @Deprecated
   public void removeRunAttr(int name) {
      ListLevel listLevel = this.listFormat.getListLevel();
      if (listLevel != null) {
         listLevel.getRunAttributes().remove(name);
      } else {
         throwNoListError();
      }

   }

   @Override
   @ReservedForInternalUse
   @Deprecated
   public void clearRunAttrs() {
      ListLevel listLevel = this.listFormat.getListLevel();
      if (listLevel != null) {
         listLevel.getRunAttributes().clear();
      } else {
         throwNoListError();
      }

   }

   final RunProperties buildLabelAttrs(boolean inheritProps, int paraIdx) {
      // Attributes 140, 130 and 370 are always dropped; 80 and 300 are also dropped unless
      // inheritProps is true.
      RunProperties attr = this.paragraph.getRunPropertiesFor(paraIdx);
      attr.remove(140);
      attr.remove(130);
      attr.remove(370);
      if (!inheritProps) {
         attr.remove(80);
         attr.remove(300);
      }

      Style style = null;
      // Bit 8 of paraIdx picks which level is fetched: 8 or 9 pass true, while 0 or 1 pass false.
      ListLevel ll = this.paragraph.getListLevel((8 & paraIdx) != 0);
      if (ll != null) {
         if (ll.getNumberStyle() == 23) {
            attr.remove(70);
            attr.remove(60);
         }

         // When the level carries attribute 50, attribute 190 is copied via the run properties of
         // the style with identifier 0, looked up with false.
         if (ll.getRunAttributes().hasAttr(50)) {
            style = this.paragraph.getDocument().getStyles().getByStyleIdentifier(0, false);
            if (style != null) {
               style.getRunProperties().copyAttribute(attr, 190);
            }
         }

         if (inheritProps) {
            // Level attributes are merged last, so they layer over the paragraph's properties.
            attr.mergeFrom(ll.getRunAttributes());
         }
      }

      return attr;
   }

   private static void throwNoListError() {
      throw new IllegalStateException("Cannot change direct attributes on a list label. Paragraph doesn't belong to a list.");
   }

   private Object resolveInheritedAttr(Object value, int attr) {
      // Values that are not resolvers are returned unchanged.
      return value instanceof AttributeResolver ? ((AttributeResolver)value).resolve(this.paragraph.getRun(0).getFont(), attr) : value;
   }
}
