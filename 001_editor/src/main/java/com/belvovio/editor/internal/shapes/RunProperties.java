/*
 * Holds the formatting of a text run and its paragraph: the text, a font with an optional
 * fallback, the color, and a FontEffects filled from ItemOptions once at construction. It also
 * holds a bullet and indents that are created on first use, list id, spacing, line spacing and
 * shading. Point-based values are turned into pixels with UnitConverter's device dpi. copyFrom
 * moves only the paragraph-level part between instances.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class RunProperties {
   com.belvovio.editor.internal.graphics.RectF margins = new com.belvovio.editor.internal.graphics.RectF(0.0F, 0.0F, 0.0F, 0.0F);
   int kind;
   private com.belvovio.editor.internal.graphics.Border2 font;
   private com.belvovio.editor.internal.graphics.Border2 fallbackFont;
   private String text = "";
   private Color color;
   private FontEffects format;
   /**
    * Starts at 7 until the constructor sets it.
    */
   private int level = 7;
   boolean visible = false;
   boolean changed = false;
   private EquationNodeParagraph equation;
   private Bullet bullet;
   private boolean inline = false;
   private int listId = -1;
   private IntPoint leftIndent;
   private IntPoint rightIndent;
   private IntPoint firstLineIndent;
   private int spaceBefore;
   private int spaceAfter;
   private double lineSpacing = 0.0;
   LineFormat shading = null;

   public int getLevel() {
      return this.level;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   RunProperties(String text, com.belvovio.editor.internal.graphics.Border2 font, Color color, ItemOptions options, int kind, int level) {
      this.text = text;
      this.font = font;
      this.color = color;
      this.kind = kind;
      // An empty run of kind 2 falls back to kind 1.
      if (kind == 2 && (text == null || "".equals(text))) {
         this.kind = 1;
      }

      this.setLevel(level);
      // A new FontEffects object is filled with values read from options at this moment.
      this.format = new FontEffects();
      this.format.setBold(options.getBold());
      this.format.setItalic(options.getItalic());
      this.format.setUnderline(options.getUnderline());
      this.format.setStrikethrough(options.getStrikethrough());
      this.format.setEscapement(options.getEscapement());
      this.format.setCaps(options.getCaps());
      this.format.setSpacing(options.getSpacing());
      this.format.setKerning(options.getKerning());
   }

   public String getText() {
      return this.text;
   }

   public void setText(String text) {
      this.text = text;
   }

   public com.belvovio.editor.internal.graphics.Border2 getFont() {
      return this.font;
   }

   public void setFont(com.belvovio.editor.internal.graphics.Border2 font) {
      this.font = font;
   }

   public Color getColor() {
      return this.color;
   }

   public FontEffects getFormat() {
      return this.format;
   }

   boolean startsWithTab() {
      // True only for kind 1 whose text begins with a tab.
      return this.kind == 1 && this.getText() != null && this.getText().indexOf('\t') == 0;
   }

   // True when the text holds symbol-font characters from the private use area.
   boolean hasSymbolCharacters() {
      return (new com.belvovio.editor.internal.regex.match.Pattern2("([\\uF020-\\uF0FF]+)")).isMatch(this.getText());
   }

   com.belvovio.editor.internal.graphics.Border2 getEffectiveFont() {
      // A fallback font, once set, takes priority over the regular font.
      return this.fallbackFont == null ? this.getFont() : this.fallbackFont;
   }

   void setFallbackFont(com.belvovio.editor.internal.graphics.Border2 fallbackFont) {
      this.fallbackFont = fallbackFont;
   }

   boolean hasEquation() {
      return this.equation != null;
   }

   EquationNodeParagraph getEquation() {
      return this.equation;
   }

   void setEquation(EquationNodeParagraph equation) {
      this.equation = equation;
   }

   Bullet getOrCreateBullet() {
      if (this.bullet == null) {
         this.bullet = new Bullet(null);
      }

      return this.bullet;
   }

   /**
    * May return null; getOrCreateBullet makes one on demand.
    */
   Bullet getBullet() {
      return this.bullet;
   }

   boolean isInline() {
      return this.inline;
   }

   void setInline(boolean inline) {
      this.inline = inline;
   }

   int getListId() {
      return this.listId;
   }

   void setListId(int listId) {
      this.listId = listId;
   }

   IntPoint getOrCreateLeftIndent() {
      if (this.leftIndent == null) {
         this.leftIndent = new IntPoint();
      }

      return this.leftIndent;
   }

   IntPoint getLeftIndent() {
      return this.leftIndent;
   }

   IntPoint getOrCreateRightIndent() {
      if (this.rightIndent == null) {
         this.rightIndent = new IntPoint();
      }

      return this.rightIndent;
   }

   IntPoint getRightIndent() {
      return this.rightIndent;
   }

   IntPoint getOrCreateFirstLineIndent() {
      if (this.firstLineIndent == null) {
         this.firstLineIndent = new IntPoint();
      }

      return this.firstLineIndent;
   }

   IntPoint getFirstLineIndent() {
      return this.firstLineIndent;
   }

   int getSpaceBefore() {
      return this.spaceBefore;
   }

   void setSpaceBefore(int spaceBefore) {
      this.spaceBefore = spaceBefore;
   }

   float getSpaceBeforePixels() {
      // Divides by emuPerPoint to get points, then scales by dpi/72. A value of 2 points at 96 dpi
      // gives 2*96/72, about 2.67 px.
      return (float) (this.getSpaceBefore() / UnitConverter.emuPerPoint * UnitConverter.getDeviceDpi() / 72.0);
   }

   int getSpaceAfter() {
      return this.spaceAfter;
   }

   void setSpaceAfter(int spaceAfter) {
      this.spaceAfter = spaceAfter;
   }

   float getSpaceAfterPixels() {
      return (float) (this.getSpaceAfter() / UnitConverter.emuPerPoint * UnitConverter.getDeviceDpi() / 72.0);
   }

   /**
    * Text, font, color, format, kind and level are left as they are. Equation and shading are
    * shared by reference.
    */
   void copyFrom(RunProperties source) {
      this.inline = source.inline;
      this.equation = source.equation;
      this.changed = source.changed;
      this.setListId(source.getListId());
      if (source.getFirstLineIndent() != null) {
         // Copies into this object's own IntPoint. The source's getter is only called when its
         // value exists, so nothing new is created on the source.
         this.getOrCreateFirstLineIndent().copyFrom(source.getOrCreateFirstLineIndent());
      }

      if (source.getLeftIndent() != null) {
         this.getOrCreateLeftIndent().copyFrom(source.getOrCreateLeftIndent());
      }

      if (source.getRightIndent() != null) {
         this.getOrCreateRightIndent().copyFrom(source.getOrCreateRightIndent());
      }

      if (source.getBullet() != null) {
         this.getOrCreateBullet().copyFrom(source.getBullet(), null);
      }

      this.spaceBefore = source.spaceBefore;
      this.spaceAfter = source.spaceAfter;
      this.lineSpacing = source.lineSpacing;
      this.shading = source.shading;
      this.visible = source.visible;
      this.changed = source.changed;
   }

   // Type 1 is an absolute size in hundredths of a point; otherwise a share of the base in thousandths of a percent.
   static float resolveLength(IntPoint length, float base) {
      float result = 0.0F;
      // Example: x 1, y 1200 at 96 dpi gives 12*96/72 = 16 px. Otherwise base 200 and y 50000 give
      // 100.
      if (length.x == 1) {
         result = length.y / 100.0F * UnitConverter.getDeviceDpi() / 72.0F;
      } else {
         result = base * (length.y / 100000.0F);
         // Only the relative branch is clamped at zero.
         if (result < 0.0F) {
            result = 0.0F;
         }
      }

      return result;
   }

   double getLineSpacing() {
      return this.lineSpacing;
   }

   void setLineSpacing(double lineSpacing) {
      this.lineSpacing = lineSpacing;
   }
}
