/*
 * Finds a font style that can draw a given character, starting from a root style. Candidate names
 * sit in four sets: per-character names from the font manager, the manager's default font, a list
 * built once in the constructor, and the character's Unicode block names. resolveFont rebuilds the
 * character-dependent sets on each call and tries the sets in turn. Each name tried becomes a
 * clone of the root style cached in fonts and indexByName, so it is cloned once and reused. When
 * no listed font covers the character, platform families and font collection entries are probed,
 * and the nearest match by panose is chosen.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformType;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.s.internal.font.FontDataCollection;
import com.belvovio.editor.internal.c.a.s.internal.font.FontEntry;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.IntRect;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;

import java.util.Comparator;

final class FontFallbackResolver {
   private final Presentation presentation;
   private PortionStyle rootFont;
   private byte[] rawData;
   /**
    * Four candidate sets: 0 holds per-character names, 1 the default font name, 2 the
    * constructor's list and 3 the Unicode block names.
    */
   private String[][] fallbackNames;
   /**
    * Maps a font name to its position in fonts; the root style is always at position 0.
    */
   private Dictionary<String, Integer> indexByName;
   private List<PortionStyle> fonts;
   private boolean embeddedFlag;

   public FontFallbackResolver(Presentation presentation, PortionStyle style) {
      this.rootFont = null;
      this.fallbackNames = null;
      this.indexByName = null;
      this.fonts = null;
      this.embeddedFlag = false;
      this.presentation = presentation;
      this.indexByName = new Dictionary();
      this.fonts = new List();
      this.fallbackNames = new String[][]{new String[0], new String[0], new String[0], new String[0]};
      this.rootFont = style;
      this.indexByName.addItem(this.rootFont.getFontName(), Integer.valueOf(0));
      this.fonts.addItem(this.rootFont);
      FontInfo2 fontInfo = this.rootFont.getFont();
      byte charSet = fontInfo.getCharSet();
      byte[] familyName = this.rootFont.getRawData();
      this.embeddedFlag = fontInfo.isMeasured();
      // A measured root font takes its charset and family data from the loaded face instead of
      // from the style's raw data.
      if (this.embeddedFlag) {
         charSet = fontInfo.getFont().getSubfamilyName();
         familyName = fontInfo.getFontData().getFamilyName().getFontData();
      }

      int fontFamilyId = this.rootFont.getFontFamilyId();
      EmbeddedFontCollection fontList = this.presentation.getFontManager().getFontSourceList();
      String[] fallbackFonts = FontFallbackTable.lookupFallbackFonts(charSet, fontFamilyId, familyName, this.rootFont.textFormat.getLanguageId());
      String localName = fontList.findFontName(fontFamilyId);
      // Set 2 holds the local name, then the default regular font option, then the table's
      // fallbacks, skipping empty names: with both names present and three table names, it has
      // five entries, and the table names start at index 2.
      int count = 0;
      if (fallbackFonts != null) {
         count = fallbackFonts.length;
      }

      if (!StringHelper.isNullOrEmpty(localName)) {
         ++count;
      }

      if (!StringHelper.isNullOrEmpty(this.presentation.getFontOptions().getDefaultRegularFont())) {
         ++count;
      }

      this.fallbackNames[2] = new String[count];
      int index = 0;
      if (!StringHelper.isNullOrEmpty(localName)) {
         this.fallbackNames[2][index++] = localName;
      }

      if (!StringHelper.isNullOrEmpty(this.presentation.getFontOptions().getDefaultRegularFont())) {
         this.fallbackNames[2][index++] = this.presentation.getFontOptions().getDefaultRegularFont();
      }

      if (fallbackFonts != null) {
         ArrayHelper2.wrap((Object) fallbackFonts).copyTo(ArrayHelper2.wrap((Object) this.fallbackNames[2]), index);
      }

   }

   public final PortionStyle resolveFont(int character) {
      FontManager fontManager = this.presentation.getFontManager();
      // Sets 0, 1 and 3 depend on the character or the manager, so they are rebuilt on every call;
      // null results become empty arrays so the loop below can walk them.
      this.fallbackNames[0] = fontManager.getFallbackNames(character, this.rootFont.getFontName(), this.rawData);
      this.fallbackNames[1] = !StringHelper.isNullOrEmpty(fontManager.getDefaultFontName()) ? new String[]{fontManager.getDefaultFontName()} : new String[0];
      this.fallbackNames[3] = UnicodeBlocks.getBlockNames(character);
      if (this.fallbackNames[0] == null) {
         this.fallbackNames[0] = new String[0];
      }

      if (this.fallbackNames[3] == null) {
         this.fallbackNames[3] = new String[0];
      }

      PortionStyle font = null;
      // Embedded fonts start with the per-character names, otherwise the default font name comes first.
      int start = this.embeddedFlag ? 0 : 1;

      // With start 1 the sets are tried in the order 1, 2, 3, 0; with start 0 the order is 0 to 3.
      for(int i = 0; i <= 3; ++i) {
         String[] fontSet = this.fallbackNames[(i + start) % 4];

         for(String localFamily : fontSet) {
            font = this.getOrAddFont(localFamily);
            FontInfo2 fontInfo = font.getFont();
            // Only measured fonts qualify, and one is returned when the character is in the
            // classifier's set or the face's cmap lookup finds it.
            if (fontInfo.isMeasured()) {
               IntRect cmapOffset = fontInfo.getFontData().getFamilyName().getCmapTable().getFontAt(character);
               if (CharClassifier.chars.containsItem((char)character)) {
                  return font;
               }

               if (cmapOffset != null) {
                  return font;
               }
            }
         }
      }

      // No listed font covers the character: collect every known font that does.
      Dictionary<byte[], String> names = new Dictionary();
      // The last font tried above is reused as a scratch style whose name is switched to each
      // candidate, with font collection entries probed first on platform type 1. Results are keyed
      // by the face's font data and existing keys are skipped, so the first name seen for a face
      // wins.
      if (PlatformType.getPlatformType() == 1) {
         for(FontEntry entry : FontDataCollection.getInstance().getFontEntries()) {
            font.setFontName(entry.getName());
            FontInfo2 fontInfo = font.getFont();
            if (fontInfo.isMeasured() && fontInfo.getFontData().getFamilyName().getCmapTable().getFontAt(character) != null && !names.containsKey(fontInfo.getFontData().getFamilyName().getFontData())) {
               names.addItem(fontInfo.getFontData().getFamilyName().getFontData(), entry.getName());
            }
         }
      }

      String saved = font.getSavedFontName();

      for(PlatformFontFamily family : PlatformFontFamily.getAllFamilies()) {
         font.setFontName(family.getFamilyName());
         // When the saved name is the emoji font tested here, only families with EMOJI in their
         // names are probed.
         if ("Segoe UI Emoji".equals(saved) && !family.getFamilyName().toUpperCase().contains("EMOJI")) {
            continue;
         }

         FontInfo2 fontInfo = font.getFont();
         if (fontInfo.isMeasured()) {
            FontFace fontInfo2 = fontInfo.getFontData().getFamilyName();
            if (fontInfo2.getCmapTable().getFontAt(character) != null && fontInfo2.getFontData() != null && !names.containsKey(fontInfo2.getFontData())) {
               names.addItem(fontInfo2.getFontData(), family.getFamilyName());
            }
         }
      }

      for(FontEntry entry : FontDataCollection.getInstance().getFontEntries()) {
         font.setFontName(entry.getName());
         FontInfo2 fontInfo = font.getFont();
         if (fontInfo.isMeasured() && fontInfo.getFontData().getFamilyName().getCmapTable().getFontAt(character) != null && !names.containsKey(fontInfo.getFontData().getFamilyName().getFontData())) {
            names.addItem(fontInfo.getFontData().getFamilyName().getFontData(), entry.getName());
         }
      }

      if (names.size() > 0) {
         // On platform type 1 the candidates are reinserted in font-name order before the nearest
         // one is picked.
         if (PlatformType.getPlatformType() == 1) {
            KeyValuePair<byte[], String>[] items = new KeyValuePair[names.getValues().size()];
            names.copyToTArray(items, 0);
            ArrayHelper2.sort(items, new Comparator<KeyValuePair<byte[], String>>() {
               public int comparePairs(KeyValuePair<byte[], String> x, KeyValuePair<byte[], String> y) {
                  return x.getValue().compareTo(y.getValue());
               }

               @Override
               public int compare(KeyValuePair<byte[], String> o1, KeyValuePair<byte[], String> o2) {
                  return this.comparePairs(o1, o2);
               }
            });
            names.clear();

            for(KeyValuePair<byte[], String> item : items) {
               names.addItem(item);
            }
         }

         String selected = this.pickFontName(names, character);
         if (!StringHelper.isNullOrEmpty(selected)) {
            // The scratch style is pointed at the pick and loaded, then the cached style for that
            // name, created if new, is returned.
            font.setFontName(selected);
            font.getFont();
            font = this.getOrAddFont(selected);
         }
      }

      return font;
   }

   /**
    * Returns null for a character in no known Unicode block; otherwise returns the name nearest to
    * the root style's panose and adds it to that block's names.
    */
   private String pickFontName(Dictionary<byte[], String> names, int character) {
      UnicodeBlocks.BlockRange block = UnicodeBlocks.findBlock(character);
      if (block == null) {
         return null;
      } else {
         FontPanose panose = new FontPanose(this.rootFont.getRawData());
         String fontName = panose.findNearest(names);
         if (!StringHelper.isNullOrEmpty(fontName)) {
            block.getNames().addItem(fontName);
         }

         return fontName;
      }
   }

   /**
    * Reports the first measured style in the order styles were added, root first, through the
    * one-element array; if there is none it stores null and returns false.
    */
   public final boolean tryGetFirstEmbedded(FontInfo2[] fontInfo) {
      for(int i = 0; i < this.fonts.size(); ++i) {
         FontInfo2 info = this.fonts.get_Item(i).getFont();
         if (info.isMeasured()) {
            fontInfo[0] = info;
            return true;
         }
      }

      fontInfo[0] = null;
      return false;
   }

   /**
    * Empty names give null. A new style is a clone of the root with the name set, indexed at
    * fonts.size() before it is appended, so the index matches its position.
    */
   private PortionStyle getOrAddFont(String fontName) {
      if (StringHelper.isNullOrEmpty(fontName)) {
         return null;
      } else {
         Integer[] index = new Integer[]{0};
         boolean gotEntry = this.indexByName.tryGetValue(fontName, index);
         int idx = index[0];
         if (gotEntry) {
            return this.fonts.get_Item(idx);
         } else {
            PortionStyle font = this.rootFont.cloneSelf();
            font.setFontName(fontName);
            this.indexByName.addItem(font.getFontName(), Integer.valueOf(this.fonts.size()));
            this.fonts.addItem(font);
            return font;
         }
      }
   }

   final String[] getFallbackNames() {
      return this.fallbackNames[2];
   }
}
