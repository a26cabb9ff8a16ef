/*
 * Builds the list of CSS font-family names that HTML output uses for a font. The list is the font
 * name, optionally replaced through the document's substitution table, followed by a generic CSS
 * family when the style sheet is being saved. The public entry points turn the font's bold and
 * italic flags into a two-bit style key, then call buildFontNames or lookupSubstitution. The
 * generic family is taken from the font info's family code, then from a static name table, then
 * from a keyword match on the name, and is "serif" if all of these fail. The static table is
 * filled once when the class initializes and is only read after that.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.core.docs.model.internal.FontSubstitutionTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.core.docs.model.internal.ResolvedFont;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.HashMap;

final class FontFamilyResolver {
   /**
    * Maps a normalized font name to a CSS generic family. guessGenericFamily normalizes its input
    * with StringFormatter.normalize before looking it up, so every key must already be in that
    * normalized form, which in the static block is lower case.
    */
   private static HashMap<String, String> fontFamilyByName;
   /**
    * Every alternative in this pattern is also a key in fontFamilyByName, so any keyword it
    * matches can be looked up in the map. Static fields are initialized in textual order, so this
    * pattern and the map both exist before any instance is created.
    */
   private static RegexPattern nameMatcher = new RegexPattern("arial|book|cambria|century gothic|copperplate gothic|courier|franklin gothic|garamond|gill sans|helv|microsoft sans serif|myriad|nimbus sans|palatino|script|tahoma|times|trebuchet|verdana|wingdings", 0);
   /**
    * The substitution table backs both name resolution and getSubstitution.
    */
   private FontSubstitutionTable substitutionTable;
   /**
    * When true, buildFontNames replaces the requested name with the substituted one before
    * emitting it.
    */
   private boolean resolveFontNames;
   /**
    * Stays null unless a CSS style sheet is saved. While it is null, buildFontNames returns only
    * the font name and never adds a generic family.
    */
   private FontInfoCollection fontInfos;

   FontFamilyResolver(Document document, HtmlSaveOptions options) {
      // The font infos are captured only for style-sheet output, which is what turns on the
      // generic-family fallback.
      if (options.isCssStyleSheetSaved()) {
         this.fontInfos = document.getFontInfos();
      }

      // The document's text measurer serves as the substitution table.
      this.substitutionTable = document.getTextMeasurer();
      this.resolveFontNames = options.getResolveFontNames();
   }

   /**
    * scriptIndex chooses which of the font's names to use. The style key comes from styleKey,
    * which picks the bidi bold and italic flags for bidi or complex-script text.
    */
   final String[] getFontNames(Font font, int scriptIndex) throws Exception {
      return this.buildFontNames(font.getFontName(scriptIndex), styleKey(font));
   }

   /**
    * Used when the caller has plain bold and italic flags rather than a Font. It encodes them
    * exactly as styleKey does.
    */
   final String[] getFontNamesForStyle(String fontName, boolean bold, boolean italic) throws Exception {
      return this.buildFontNames(fontName, encodeStyle(bold, italic));
   }

   /**
    * Returns the full substitution result whatever the resolveFontNames setting, and adds no
    * generic family.
    */
   final ResolvedFont getSubstitution(Font font, int scriptIndex) throws Exception {
      return this.lookupSubstitution(font.getFontName(scriptIndex), styleKey(font));
   }

   // Returns the font name, followed by its generic CSS family when font infos are available.
   private String[] buildFontNames(String fontName, int style) throws Exception {
      String name = fontName;
      // With resolution on, the substituted name is what gets emitted, and it is also the name
      // whose generic family is looked up.
      if (this.resolveFontNames) {
         ResolvedFont resolved = this.lookupSubstitution(name, style);
         name = resolved.getResolvedName();
      }

      String genericFamily;
      // The assignment inside the condition runs only when fontInfos is non-null, which keeps
      // getGenericFamily from dereferencing null. For example, with a style sheet saved and
      // "Arial" having no usable family code, the result is {"Arial", "sans-serif"}. Without a
      // style sheet it is {"Arial"}. Because getGenericFamily ends with a "serif" default, it
      // never returns null and the two-element form is always taken when fontInfos is set.
      return this.fontInfos != null && (genericFamily = this.getGenericFamily(name)) != null ? new String[]{name, genericFamily} : new String[]{name};
   }

   /**
    * The style key travels with the name, so the table can choose a style-specific substitute.
    */
   private ResolvedFont lookupSubstitution(String fontName, int style) throws Exception {
      return this.substitutionTable.findSubstitution(fontName, style);
   }

   /**
    * Plain text uses the ordinary bold and italic flags. As soon as the font is bidi or complex
    * script, both flags come from the Bi variants instead. For example, a bidi font with getBold
    * false, getBoldBi true and getItalicBi false gives encodeStyle(true, false) = 1.
    */
   private static int styleKey(Font font) {
      boolean plainScript = !font.getBidi() && !font.getComplexScript();
      return encodeStyle(plainScript ? font.getBold() : font.getBoldBi(), plainScript ? font.getItalic() : font.getItalicBi());
   }

   // Bit 0 marks bold, bit 1 marks italic.
   private static int encodeStyle(boolean bold, boolean italic) {
      // Yields 0 for regular, 1 for bold, 2 for italic and 3 for bold italic.
      byte style = 0;
      if (bold) {
         style = 1;
      }

      if (italic) {
         // The OR keeps the bold bit, so bold and italic together give 1 | 2 = 3.
         style |= 2;
      }

      return style;
   }

   /**
    * Requires fontInfos to be non-null, which buildFontNames checks before calling. Each stage
    * runs only if the earlier ones left family null.
    */
   private String getGenericFamily(String fontName) {
      String family = null;
      // A name that the collection does not contain gives a null info and goes straight to the
      // name-based guess.
      FontInfo info = this.fontInfos.get(fontName);
      if (info != null) {
         // Family codes 1 to 5 map to the five CSS generic families. Any other code, such as 0,
         // leaves family null so that the name is used instead.
         switch(info.getFamily()) {
         case 1:
            family = "serif";
            break;
         case 2:
            family = "sans-serif";
            break;
         case 3:
            family = "monospace";
            break;
         case 4:
            family = "cursive";
            break;
         case 5:
            family = "fantasy";
            break;
         default:
            break;
         }
      }

      if (family == null) {
         // Runs both when there is no font info and when its family code is not recognized.
         family = guessGenericFamily(fontName);
      }

      if (family == null) {
         // The last-resort default guarantees a non-null result, which buildFontNames relies on.
         family = "serif";
      }

      return family;
   }

   /**
    * Returns null when neither an exact key nor a keyword matches. getGenericFamily then falls
    * back to "serif".
    */
   private static String guessGenericFamily(String fontName) {
      String normalized = StringFormatter.normalize(fontName);
      String family;
      // An exact hit on the whole normalized name takes precedence, so a specific entry such as
      // "courier new" wins over the shorter keyword "courier".
      if ((family = MapUtil.get(fontFamilyByName, normalized)) == null) {
         RegexMatch match;
         // If the pattern matches, the matched text is one of the pattern's keywords. Each keyword
         // is a map key, so a successful match always yields a family.
         if ((match = nameMatcher.match(normalized)).isSuccess()) {
            family = MapUtil.get(fontFamilyByName, match.getValue());
         }
      }

      return family;
   }

   static {
      // The first put also creates the map and assigns it to the static field.
      MapUtil.put(fontFamilyByName = new HashMap(), "adobe caslon pro", "serif");
      MapUtil.put(fontFamilyByName, "adobe minion cyrillic", "serif");
      MapUtil.put(fontFamilyByName, "adobe poetica", "cursive");
      MapUtil.put(fontFamilyByName, "adobecorpid minionpkg", "monospace");
      MapUtil.put(fontFamilyByName, "akzidenz grotesk", "sans-serif");
      MapUtil.put(fontFamilyByName, "akzidenzgroteskbq-ligcnd", "monospace");
      MapUtil.put(fontFamilyByName, "akzidenzgroteskbq-reg", "monospace");
      MapUtil.put(fontFamilyByName, "albany", "sans-serif");
      MapUtil.put(fontFamilyByName, "albany amt", "sans-serif");
      MapUtil.put(fontFamilyByName, "albertus", "sans-serif");
      MapUtil.put(fontFamilyByName, "albertus medium", "sans-serif");
      MapUtil.put(fontFamilyByName, "algerian", "fantasy");
      MapUtil.put(fontFamilyByName, "alpha geometrique", "fantasy");
      MapUtil.put(fontFamilyByName, "arial", "sans-serif");
      MapUtil.put(fontFamilyByName, "attika", "sans-serif");
      MapUtil.put(fontFamilyByName, "avantgarde", "sans-serif");
      MapUtil.put(fontFamilyByName, "avenir 45", "sans-serif");
      MapUtil.put(fontFamilyByName, "avenir 55", "sans-serif");
      MapUtil.put(fontFamilyByName, "bastion", "sans-serif");
      MapUtil.put(fontFamilyByName, "batang", "serif");
      MapUtil.put(fontFamilyByName, "batangche", "monospace");
      MapUtil.put(fontFamilyByName, "bauhaus 93", "fantasy");
      MapUtil.put(fontFamilyByName, "bauhaus light", "sans-serif");
      MapUtil.put(fontFamilyByName, "berlin sans fb", "sans-serif");
      MapUtil.put(fontFamilyByName, "bernhardmod bt", "serif");
      MapUtil.put(fontFamilyByName, "bitstream charter", "serif");
      MapUtil.put(fontFamilyByName, "bitstream cyberbit", "serif");
      MapUtil.put(fontFamilyByName, "bitstream vera sans", "sans-serif");
      MapUtil.put(fontFamilyByName, "bitstream vera sans mono", "monospace");
      MapUtil.put(fontFamilyByName, "bitstream vera sans oblique", "sans-serif");
      MapUtil.put(fontFamilyByName, "bitstream vera serif", "serif");
      MapUtil.put(fontFamilyByName, "blackadder itc", "fantasy");
      MapUtil.put(fontFamilyByName, "blackoak std", "monospace");
      MapUtil.put(fontFamilyByName, "bmo nesbitt burns pi", "sans-serif");
      MapUtil.put(fontFamilyByName, "bodoni", "serif");
      MapUtil.put(fontFamilyByName, "book", "serif");
      MapUtil.put(fontFamilyByName, "broadway", "fantasy");
      MapUtil.put(fontFamilyByName, "calibri", "sans-serif");
      MapUtil.put(fontFamilyByName, "calisto mt", "serif");
      MapUtil.put(fontFamilyByName, "cambria", "serif");
      MapUtil.put(fontFamilyByName, "castellar", "serif");
      MapUtil.put(fontFamilyByName, "century", "serif");
      MapUtil.put(fontFamilyByName, "century gothic", "sans-serif");
      MapUtil.put(fontFamilyByName, "cg omega", "sans-serif");
      MapUtil.put(fontFamilyByName, "charlesworth", "fantasy");
      MapUtil.put(fontFamilyByName, "charter bt", "serif");
      MapUtil.put(fontFamilyByName, "chicago", "serif");
      MapUtil.put(fontFamilyByName, "comic sans ms", "cursive");
      MapUtil.put(fontFamilyByName, "consolas", "monospace");
      MapUtil.put(fontFamilyByName, "cooper black", "serif");
      MapUtil.put(fontFamilyByName, "copperplate gothic", "sans-serif");
      MapUtil.put(fontFamilyByName, "corsiva", "cursive");
      MapUtil.put(fontFamilyByName, "cottonwood", "fantasy");
      MapUtil.put(fontFamilyByName, "courier", "monospace");
      MapUtil.put(fontFamilyByName, "courier new", "monospace");
      MapUtil.put(fontFamilyByName, "critter", "fantasy");
      MapUtil.put(fontFamilyByName, "cumberland", "monospace");
      MapUtil.put(fontFamilyByName, "cumberland amt", "monospace");
      MapUtil.put(fontFamilyByName, "dauphin", "serif");
      MapUtil.put(fontFamilyByName, "dejavu sans mono", "sans-serif");
      MapUtil.put(fontFamilyByName, "din-light", "sans-serif");
      MapUtil.put(fontFamilyByName, "din-medium", "sans-serif");
      MapUtil.put(fontFamilyByName, "dinmittelschrift", "sans-serif");
      MapUtil.put(fontFamilyByName, "din-regular", "sans-serif");
      MapUtil.put(fontFamilyByName, "dotumche", "monospace");
      MapUtil.put(fontFamilyByName, "er bukinst", "serif");
      MapUtil.put(fontFamilyByName, "er kurier", "monospace");
      MapUtil.put(fontFamilyByName, "er univers", "sans-serif");
      MapUtil.put(fontFamilyByName, "eras demi itc", "sans-serif");
      MapUtil.put(fontFamilyByName, "estrangelo edessa", "cursive");
      MapUtil.put(fontFamilyByName, "everson mono", "monospace");
      MapUtil.put(fontFamilyByName, "ex ponto", "cursive");
      MapUtil.put(fontFamilyByName, "excelcior cyrillic upright", "serif");
      MapUtil.put(fontFamilyByName, "fb reactor", "fantasy");
      MapUtil.put(fontFamilyByName, "felix titling", "fantasy");
      MapUtil.put(fontFamilyByName, "footlight mt light", "serif");
      MapUtil.put(fontFamilyByName, "franklin gothic", "sans-serif");
      MapUtil.put(fontFamilyByName, "freesans", "sans-serif");
      MapUtil.put(fontFamilyByName, "friz quadrata", "serif");
      MapUtil.put(fontFamilyByName, "frutiger 55 roman", "sans-serif");
      MapUtil.put(fontFamilyByName, "futura", "serif");
      MapUtil.put(fontFamilyByName, "galliard", "serif");
      MapUtil.put(fontFamilyByName, "garamond", "serif");
      MapUtil.put(fontFamilyByName, "ge inspira", "sans-serif");
      MapUtil.put(fontFamilyByName, "geneva", "sans-serif");
      MapUtil.put(fontFamilyByName, "georgia", "serif");
      MapUtil.put(fontFamilyByName, "gill sans", "sans-serif");
      MapUtil.put(fontFamilyByName, "goudy old style", "serif");
      MapUtil.put(fontFamilyByName, "gulim", "sans-serif");
      MapUtil.put(fontFamilyByName, "gulimche", "monospace");
      MapUtil.put(fontFamilyByName, "haettenschweiler", "sans-serif");
      MapUtil.put(fontFamilyByName, "helv", "sans-serif");
      MapUtil.put(fontFamilyByName, "helvetica", "sans-serif");
      MapUtil.put(fontFamilyByName, "impact", "sans-serif");
      MapUtil.put(fontFamilyByName, "imprint mt shadow", "fantasy");
      // Keys can contain non-Latin characters. Lookups match them exactly after normalization,
      // like any other key.
      MapUtil.put(fontFamilyByName, "ipa pゴシック1", "monospace");
      MapUtil.put(fontFamilyByName, "iso-font", "serif");
      MapUtil.put(fontFamilyByName, "itc avant garde gothic", "sans-serif");
      MapUtil.put(fontFamilyByName, "itc stone sans", "sans-serif");
      MapUtil.put(fontFamilyByName, "itc stone serif", "serif");
      MapUtil.put(fontFamilyByName, "kix barcode", "sans-serif");
      MapUtil.put(fontFamilyByName, "letter gothic", "monospace");
      MapUtil.put(fontFamilyByName, "letter gothic mt", "monospace");
      MapUtil.put(fontFamilyByName, "lucida bright", "serif");
      MapUtil.put(fontFamilyByName, "lucida calligraphy", "cursive");
      MapUtil.put(fontFamilyByName, "lucida console", "monospace");
      MapUtil.put(fontFamilyByName, "lucida sans typewriter", "monospace");
      MapUtil.put(fontFamilyByName, "lucida sans unicode", "sans-serif");
      MapUtil.put(fontFamilyByName, "maiola-bolditalic", "monospace");
      MapUtil.put(fontFamilyByName, "map symbols", "serif");
      MapUtil.put(fontFamilyByName, "microsoft sans serif", "sans-serif");
      MapUtil.put(fontFamilyByName, "microsoftlogo95", "serif");
      MapUtil.put(fontFamilyByName, "minion web", "serif");
      MapUtil.put(fontFamilyByName, "modern no. 20", "serif");
      MapUtil.put(fontFamilyByName, "monaco", "monospace");
      MapUtil.put(fontFamilyByName, "monotype albion 70", "serif");
      MapUtil.put(fontFamilyByName, "monotype corsiva", "cursive");
      MapUtil.put(fontFamilyByName, "ms georgia", "serif");
      MapUtil.put(fontFamilyByName, "ms gothic", "monospace");
      MapUtil.put(fontFamilyByName, "ms mincho", "serif");
      MapUtil.put(fontFamilyByName, "ms pgothic", "sans-serif");
      MapUtil.put(fontFamilyByName, "ms shell dlg", "sans-serif");
      MapUtil.put(fontFamilyByName, "myriad", "sans-serif");
      MapUtil.put(fontFamilyByName, "new york", "serif");
      MapUtil.put(fontFamilyByName, "nimbus mono l", "monospace");
      MapUtil.put(fontFamilyByName, "nimbus sans", "sans-serif");
      MapUtil.put(fontFamilyByName, "old english text mt", "cursive");
      MapUtil.put(fontFamilyByName, "optima", "sans-serif");
      MapUtil.put(fontFamilyByName, "palatino", "serif");
      MapUtil.put(fontFamilyByName, "playbill", "fantasy");
      MapUtil.put(fontFamilyByName, "pmingliu", "serif");
      MapUtil.put(fontFamilyByName, "prestige", "monospace");
      MapUtil.put(fontFamilyByName, "rockwell", "serif");
      MapUtil.put(fontFamilyByName, "roman", "serif");
      MapUtil.put(fontFamilyByName, "sabon mt", "serif");
      MapUtil.put(fontFamilyByName, "sanvito", "cursive");
      MapUtil.put(fontFamilyByName, "sapdings", "monospace");
      MapUtil.put(fontFamilyByName, "scalasans-regular", "sans-serif");
      MapUtil.put(fontFamilyByName, "script", "cursive");
      MapUtil.put(fontFamilyByName, "signet roundhand", "cursive");
      MapUtil.put(fontFamilyByName, "signs", "sans-serif");
      MapUtil.put(fontFamilyByName, "simsun", "serif");
      MapUtil.put(fontFamilyByName, "snell roundhand", "cursive");
      MapUtil.put(fontFamilyByName, "studz", "fantasy");
      MapUtil.put(fontFamilyByName, "swis721 lt bt", "sans-serif");
      MapUtil.put(fontFamilyByName, "swiss", "sans-serif");
      MapUtil.put(fontFamilyByName, "sylfaen", "serif");
      MapUtil.put(fontFamilyByName, "symbol", "serif");
      MapUtil.put(fontFamilyByName, "tahoma", "sans-serif");
      MapUtil.put(fontFamilyByName, "thorndale", "serif");
      MapUtil.put(fontFamilyByName, "thorndale amt", "serif");
      MapUtil.put(fontFamilyByName, "times", "serif");
      MapUtil.put(fontFamilyByName, "times new roman", "serif");
      MapUtil.put(fontFamilyByName, "tktypebold", "sans-serif");
      MapUtil.put(fontFamilyByName, "tms rmn", "serif");
      MapUtil.put(fontFamilyByName, "tpg kpn pensioen", "sans-serif");
      MapUtil.put(fontFamilyByName, "tradegothic", "sans-serif");
      MapUtil.put(fontFamilyByName, "trebuchet", "sans-serif");
      MapUtil.put(fontFamilyByName, "tw cen mt", "sans-serif");
      MapUtil.put(fontFamilyByName, "tw cen mt condensed", "sans-serif");
      MapUtil.put(fontFamilyByName, "typiko new era", "sans-serif");
      MapUtil.put(fontFamilyByName, "univers", "sans-serif");
      MapUtil.put(fontFamilyByName, "univers (w1)", "sans-serif");
      MapUtil.put(fontFamilyByName, "univers ce", "sans-serif");
      MapUtil.put(fontFamilyByName, "universalmath1 bt", "serif");
      MapUtil.put(fontFamilyByName, "utopia", "serif");
      MapUtil.put(fontFamilyByName, "verdana", "sans-serif");
      MapUtil.put(fontFamilyByName, "wachovia celeste", "serif");
      MapUtil.put(fontFamilyByName, "water on the oil", "sans-serif");
      MapUtil.put(fontFamilyByName, "webdings", "serif");
      MapUtil.put(fontFamilyByName, "wingdings", "serif");
      MapUtil.put(fontFamilyByName, "zapf-chancery", "cursive");
      MapUtil.put(fontFamilyByName, "zapfdingbats", "fantasy");
      MapUtil.put(fontFamilyByName, "zapfhumnst bt", "sans-serif");
      MapUtil.put(fontFamilyByName, "ヒラギノ角ゴ pro w3", "serif");
      MapUtil.put(fontFamilyByName, "ヒラギノ角ゴ pro w6", "serif");
      MapUtil.put(fontFamilyByName, "新細明體", "serif");
   }
}
