/*
 * Supplies fixed Helvetica font metrics under WinAnsiEncoding. These are a 256-entry table of
 * glyph widths indexed by character code, a two-level map of signed kerning values between pairs
 * of character codes, and constant widths and descent that the scale methods multiply by a font
 * size. The class-wide table, map and name list are static and filled once by the static block at
 * the end of the class, so every instance reads the same objects. Each instance owns only its
 * symbolic flag and its own Encoding2, which encodeChar and isEncodable use to turn a Java char
 * into a code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Overrides the FontMetrics2 getters with Helvetica constants. ensureInitialized and
 * reportUnencodable, called from encodeChar, are not declared here, so they come from the
 * superclass.
 */
public class HelveticaMetrics extends FontMetrics2 {
   /**
    * getFontName returns this value, and getFontFamily returns it through getFontName, so both
    * report the same string.
    */
   private static String fontName = "Helvetica";
   private static String baseFontName = "Helvetica";
   /**
    * Stays null until the last statements of the static block assign it. Class initialization
    * finishes before any instance exists, so getFontNames never sees that null state through an
    * instance.
    */
   private static GenericList<String> fontNames;
   /**
    * getEncodingName reports this name, and the per-instance encoding field is built from the same
    * literal. Changing only one of them would let the reported name and the actual encoder
    * disagree.
    */
   private static String encodingName = "WinAnsiEncoding";
   /**
    * The scale methods multiply these per-category constants by fontSize and never divide. Their
    * results therefore keep the table's units times the size: for a size of 12 this gives 12 * 718
    * = 8616 for upper case.
    */
   private static int upperCaseWidth = 718;
   private static int lowerCaseWidth = 523;
   private static int digitWidth = 718;
   /**
    * Kept negative, so scaleDescent returns a negative product: a size of 10 gives -2070.
    */
   private static int descent = -207;
   /**
    * Together with lastChar this bounds getWidths to codes 32 through 255 inclusive, which is 255
    * - 32 + 1 = 224 entries.
    */
   private static int firstChar = 32;
   private static int lastChar = 255;
   /**
    * Only scaleSpace reads this constant. getWidths and getKerning read charWidths[32] instead,
    * and the static block sets that entry to 278.
    */
   private static int spaceWidth = 500;
   private static int quoteWidth = 250;
   // Glyph widths indexed by WinAnsi character code
   private static int[] charWidths = new int[256];
   /**
    * Each instance builds its own encoder rather than sharing a static one. encodeChar and
    * isEncodable both go through it.
    */
   private Encoding2 encoding = Encoding2.forName("WinAnsiEncoding");
   // Left character code -> (right character code -> kerning adjustment)
   private static Dictionary2<Integer, Dictionary2<Integer, Integer>> kerningPairs;
   /**
    * This is the only per-instance state besides the encoder, and isSymbolic reports it unchanged.
    */
   private boolean symbolic;

   public HelveticaMetrics() {
      // The no-argument form delegates with false, so a default instance reports isSymbolic as
      // false.
      this(false);
   }

   public HelveticaMetrics(boolean symbolic) {
      // The next line overwrites this, so the stored flag is always the constructor argument.
      this.symbolic = false;
      this.symbolic = symbolic;
   }

   @Override
   public String getEncodingName() {
      return encodingName;
   }

   @Override
   public String getFontName() {
      return fontName;
   }

   @Override
   public String getFontFamily() {
      // Goes through getFontName rather than reading the field, so a subclass that overrides
      // getFontName changes the family as well.
      return this.getFontName();
   }

   @Override
   public String getBaseFontName() {
      return baseFontName;
   }

   @Override
   public GenericList<String> getFontNames() {
      // Returns the static list itself. Anything added to it by a caller is seen by every
      // instance, and after class initialization it holds the single entry "Helvetica".
      return fontNames;
   }

   @Override
   public FontFlags getFontType() {
      // Every instance reports STANDARD, whatever its symbolic flag.
      return FontFlags.STANDARD;
   }

   @Override
   public int scaleDigit(int fontSize) {
      // This is a plain product with no rounding or division: for example 10 * 718 = 7180.
      return fontSize * digitWidth;
   }

   @Override
   public int scaleUpperCase(int fontSize) {
      return fontSize * upperCaseWidth;
   }

   @Override
   public int scaleDescent(int fontSize) {
      return fontSize * descent;
   }

   @Override
   public int scaleLowerCase(int fontSize) {
      return fontSize * lowerCaseWidth;
   }

   @Override
   public int scaleQuote(int fontSize) {
      // Uses the fixed quoteWidth of 250 for any size, so a size of 8 gives 2000.
      return fontSize * quoteWidth;
   }

   @Override
   public int scaleSpace(int fontSize) {
      return fontSize * spaceWidth;
   }

   /**
    * Not marked as an override. getWidths reads the range through this getter and getLastChar, so
    * a subclass overriding either one changes the array length and the start offset together.
    */
   public int getFirstChar() {
      return firstChar;
   }

   public int getLastChar() {
      return lastChar;
   }

   @Override
   public int getKerning(int charCode, int fontSize) {
      return fontSize * charWidths[charCode];
   }

   // Returns the widths of the characters from firstChar to lastChar
   @Override
   public int[] getWidths() {
      // The length is lastChar - firstChar + 1 = 224, so index i of the result holds the width of
      // code i + 32.
      int[] widths = new int[this.getLastChar() - this.getFirstChar() + 1];
      // Copies 224 entries starting at source index 32 into position 0. The result is a fresh
      // array, so callers can change it without touching charWidths. For example, widths[0] is 278
      // (code 32), widths[33] is 667 (code 65), and widths[95] is 0 because code 127 is never set.
      Array2.copyElements(Array2.wrap(charWidths), this.getFirstChar(), Array2.wrap(widths), 0, this.getLastChar() - this.getFirstChar() + 1);
      return widths;
   }

   @Override
   public boolean isSymbolic() {
      return this.symbolic;
   }

   @Override
   public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs() {
      // Returns the shared static map, not a copy. The outer key is the left code and the inner
      // key the right code: get_Item(65) then get_Item(84) yields -120. A pair absent from the
      // inner map has no entry at all rather than a stored zero.
      return kerningPairs;
   }

   @Override
   public char encodeChar(char c) {
      // Runs the inherited setup step before the encoder is consulted, keeping that step ahead of
      // every lookup made here.
      this.ensureInitialized();
      char encoded = this.encoding.encode(c);
      // A zero result from the encoder counts as "no code". The method then reports the character
      // through the superclass and returns CharConstants.REPLACEMENT, so it never returns 0.
      if (encoded != 0) {
         return encoded;
      } else {
         this.reportUnencodable(c);
         return CharConstants.REPLACEMENT;
      }
   }

   @Override
   public boolean isEncodable(char c) {
      // Uses the same encoder test as encodeChar but skips ensureInitialized and reports nothing.
      // Because char is unsigned, "> 0" here matches the "!= 0" test in encodeChar.
      return this.encoding.encode(c) > 0;
   }

   static {
      // Fills the width table in no particular order; only the final value per index matters.
      // Indexes never assigned keep Java's default 0. This covers all codes below 32 and, inside
      // the 32..255 range that getWidths copies, codes such as 127, 129, 141, 143, 144, 157, 160
      // and 173.
      charWidths[65] = 667;
      charWidths[198] = 1000;
      charWidths[193] = 667;
      charWidths[194] = 667;
      charWidths[196] = 667;
      charWidths[192] = 667;
      charWidths[197] = 667;
      charWidths[195] = 667;
      charWidths[66] = 667;
      charWidths[67] = 722;
      charWidths[199] = 722;
      charWidths[68] = 722;
      charWidths[69] = 667;
      charWidths[201] = 667;
      charWidths[202] = 667;
      charWidths[203] = 667;
      charWidths[200] = 667;
      charWidths[208] = 722;
      charWidths[128] = 556;
      charWidths[70] = 611;
      charWidths[71] = 778;
      charWidths[72] = 722;
      charWidths[73] = 278;
      charWidths[205] = 278;
      charWidths[206] = 278;
      charWidths[207] = 278;
      charWidths[204] = 278;
      charWidths[74] = 500;
      charWidths[75] = 667;
      charWidths[76] = 556;
      charWidths[77] = 833;
      charWidths[78] = 722;
      charWidths[209] = 722;
      charWidths[79] = 778;
      charWidths[140] = 1000;
      charWidths[211] = 778;
      charWidths[212] = 778;
      charWidths[214] = 778;
      charWidths[210] = 778;
      charWidths[216] = 778;
      charWidths[213] = 778;
      charWidths[80] = 667;
      charWidths[81] = 778;
      charWidths[82] = 722;
      charWidths[83] = 667;
      charWidths[138] = 667;
      charWidths[84] = 611;
      charWidths[222] = 667;
      charWidths[85] = 722;
      // The entries for 217 to 220 share one value with 85. Every repeated width in this table is
      // a separate assignment, so changing one code leaves the others as they are.
      charWidths[218] = 722;
      charWidths[219] = 722;
      charWidths[220] = 722;
      charWidths[217] = 722;
      charWidths[86] = 667;
      charWidths[87] = 944;
      charWidths[88] = 667;
      charWidths[89] = 667;
      charWidths[221] = 667;
      charWidths[159] = 667;
      charWidths[90] = 611;
      charWidths[142] = 611;
      charWidths[97] = 556;
      charWidths[225] = 556;
      charWidths[226] = 556;
      charWidths[180] = 333;
      charWidths[228] = 556;
      charWidths[230] = 889;
      charWidths[224] = 556;
      charWidths[38] = 667;
      charWidths[229] = 556;
      charWidths[94] = 469;
      charWidths[126] = 584;
      charWidths[42] = 389;
      charWidths[64] = 1015;
      charWidths[227] = 556;
      charWidths[98] = 556;
      charWidths[92] = 278;
      charWidths[124] = 260;
      charWidths[123] = 334;
      charWidths[125] = 334;
      charWidths[91] = 278;
      charWidths[93] = 278;
      charWidths[166] = 260;
      charWidths[149] = 350;
      charWidths[99] = 500;
      charWidths[231] = 500;
      charWidths[184] = 333;
      charWidths[162] = 556;
      charWidths[136] = 333;
      charWidths[58] = 278;
      charWidths[44] = 278;
      charWidths[169] = 737;
      charWidths[164] = 556;
      charWidths[100] = 556;
      charWidths[134] = 556;
      charWidths[135] = 556;
      charWidths[176] = 400;
      charWidths[168] = 333;
      charWidths[247] = 584;
      charWidths[36] = 556;
      charWidths[101] = 556;
      charWidths[233] = 556;
      charWidths[234] = 556;
      charWidths[235] = 556;
      charWidths[232] = 556;
      charWidths[56] = 556;
      charWidths[133] = 1000;
      charWidths[151] = 1000;
      charWidths[150] = 556;
      charWidths[61] = 584;
      charWidths[240] = 556;
      charWidths[33] = 278;
      charWidths[161] = 333;
      charWidths[102] = 278;
      charWidths[53] = 556;
      // Assignments for codes above 127 are interleaved with ASCII ones here. Grouping is
      // irrelevant because each statement writes a distinct index.
      charWidths[131] = 556;
      charWidths[52] = 556;
      charWidths[103] = 556;
      charWidths[223] = 611;
      charWidths[96] = 333;
      charWidths[62] = 584;
      charWidths[171] = 556;
      charWidths[187] = 556;
      charWidths[139] = 333;
      charWidths[155] = 333;
      charWidths[104] = 556;
      charWidths[45] = 333;
      charWidths[105] = 222;
      charWidths[237] = 278;
      charWidths[238] = 278;
      charWidths[239] = 278;
      charWidths[236] = 278;
      charWidths[106] = 222;
      charWidths[107] = 500;
      charWidths[108] = 222;
      charWidths[60] = 584;
      charWidths[172] = 584;
      charWidths[109] = 833;
      charWidths[175] = 333;
      charWidths[181] = 556;
      charWidths[215] = 584;
      charWidths[110] = 556;
      charWidths[57] = 556;
      charWidths[241] = 556;
      charWidths[35] = 556;
      charWidths[111] = 556;
      charWidths[243] = 556;
      charWidths[244] = 556;
      charWidths[246] = 556;
      charWidths[156] = 944;
      charWidths[242] = 556;
      charWidths[49] = 556;
      charWidths[189] = 834;
      charWidths[188] = 834;
      charWidths[185] = 333;
      charWidths[170] = 370;
      charWidths[186] = 365;
      charWidths[248] = 611;
      charWidths[245] = 556;
      charWidths[112] = 556;
      charWidths[182] = 537;
      charWidths[40] = 333;
      charWidths[41] = 333;
      charWidths[37] = 889;
      charWidths[46] = 278;
      charWidths[183] = 278;
      charWidths[137] = 1000;
      charWidths[43] = 584;
      charWidths[177] = 584;
      charWidths[113] = 556;
      charWidths[63] = 556;
      charWidths[191] = 611;
      charWidths[34] = 355;
      charWidths[132] = 333;
      charWidths[147] = 333;
      charWidths[148] = 333;
      charWidths[145] = 222;
      charWidths[146] = 222;
      charWidths[130] = 222;
      charWidths[39] = 191;
      charWidths[114] = 333;
      charWidths[174] = 737;
      charWidths[115] = 500;
      charWidths[154] = 500;
      charWidths[167] = 556;
      charWidths[59] = 278;
      charWidths[55] = 556;
      charWidths[54] = 556;
      charWidths[47] = 278;
      // Sets the table width for code 32, which getWidths and getKerning read. This is separate
      // from the spaceWidth constant used by scaleSpace.
      charWidths[32] = 278;
      charWidths[163] = 556;
      charWidths[116] = 278;
      charWidths[254] = 556;
      charWidths[51] = 556;
      charWidths[190] = 834;
      charWidths[179] = 333;
      charWidths[152] = 333;
      charWidths[153] = 1000;
      charWidths[50] = 556;
      charWidths[178] = 333;
      charWidths[117] = 556;
      charWidths[250] = 556;
      charWidths[251] = 556;
      charWidths[252] = 556;
      charWidths[249] = 556;
      charWidths[95] = 556;
      charWidths[118] = 500;
      charWidths[119] = 722;
      charWidths[120] = 500;
      charWidths[121] = 500;
      charWidths[253] = 500;
      charWidths[255] = 500;
      charWidths[165] = 556;
      charWidths[122] = 500;
      charWidths[158] = 500;
      // This is the last width entry. The kerning map below uses the same code space for both its
      // outer and inner keys.
      charWidths[48] = 556;
      // Created after the width table is filled. Before this statement the static field is still
      // null, so nothing earlier in the block may touch it.
      kerningPairs = new Dictionary2();
      Dictionary2 unusedEntry = null;
      // This single variable holds the current left code. Each later block reassigns it before
      // creating or fetching that code's inner map.
      int leftChar = 107;
      // Adds an empty inner map only when the left code is missing. A second block for the same
      // left code would therefore add to the existing inner map instead of replacing it.
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      // The raw Dictionary2 type needs this cast. The int keys and values passed to addItem are
      // autoboxed to Integer, matching the declared generic type of kerningPairs.
      Dictionary2 lowerKPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // Pair (107, 111) maps to -20. Each right code is added once per inner map in this block.
      lowerKPairs.addItem(111, -20);
      lowerKPairs.addItem(101, -20);
      leftChar = 79;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperOPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // The inner map for left code 79 gets eight right codes. Its values range from -20 for 65 to
      // -70 for 89.
      upperOPairs.addItem(65, -20);
      upperOPairs.addItem(87, -30);
      upperOPairs.addItem(89, -70);
      upperOPairs.addItem(84, -40);
      upperOPairs.addItem(46, -40);
      upperOPairs.addItem(86, -50);
      upperOPairs.addItem(88, -60);
      upperOPairs.addItem(44, -40);
      leftChar = 104;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerHPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerHPairs.addItem(121, -30);
      leftChar = 87;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperWPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperWPairs.addItem(111, -30);
      upperWPairs.addItem(45, -40);
      upperWPairs.addItem(79, -20);
      upperWPairs.addItem(97, -40);
      upperWPairs.addItem(65, -50);
      upperWPairs.addItem(117, -30);
      upperWPairs.addItem(121, -20);
      upperWPairs.addItem(46, -80);
      upperWPairs.addItem(101, -30);
      upperWPairs.addItem(44, -80);
      leftChar = 99;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerCPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerCPairs.addItem(107, -20);
      lowerCPairs.addItem(44, -15);
      leftChar = 112;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerPPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerPPairs.addItem(121, -30);
      lowerPPairs.addItem(46, -35);
      lowerPPairs.addItem(44, -35);
      leftChar = 80;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperPPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperPPairs.addItem(111, -50);
      upperPPairs.addItem(97, -40);
      // Pair (80, 65) maps to -120, and the pairs with 46 and 44 go further to -180. These are the
      // largest magnitudes in this inner map.
      upperPPairs.addItem(65, -120);
      upperPPairs.addItem(46, -180);
      upperPPairs.addItem(101, -50);
      upperPPairs.addItem(44, -180);
      leftChar = 86;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperVPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperVPairs.addItem(111, -80);
      upperVPairs.addItem(45, -80);
      upperVPairs.addItem(79, -40);
      upperVPairs.addItem(58, -40);
      upperVPairs.addItem(97, -70);
      upperVPairs.addItem(65, -80);
      upperVPairs.addItem(117, -70);
      // Right codes 46 and 44 both get -125 here, the strongest values in the map for left code
      // 86.
      upperVPairs.addItem(46, -125);
      upperVPairs.addItem(71, -40);
      upperVPairs.addItem(101, -80);
      upperVPairs.addItem(59, -40);
      upperVPairs.addItem(44, -125);
      leftChar = 118;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerVPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerVPairs.addItem(111, -25);
      lowerVPairs.addItem(97, -25);
      lowerVPairs.addItem(46, -80);
      lowerVPairs.addItem(101, -25);
      lowerVPairs.addItem(44, -80);
      leftChar = 59;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 semicolonPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // The inner map for left code 59 has a single entry, toward code 32.
      semicolonPairs.addItem(32, -50);
      leftChar = 32;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 spacePairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      spacePairs.addItem(87, -40);
      // Left code 32 also keys pairs toward codes above 127, such as 147 and 145, since the map
      // uses the same 0..255 codes as the width table.
      spacePairs.addItem(147, -30);
      spacePairs.addItem(89, -90);
      spacePairs.addItem(84, -50);
      spacePairs.addItem(145, -60);
      spacePairs.addItem(86, -50);
      leftChar = 97;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerAPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerAPairs.addItem(119, -20);
      lowerAPairs.addItem(121, -30);
      lowerAPairs.addItem(118, -20);
      leftChar = 65;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperAPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperAPairs.addItem(79, -30);
      upperAPairs.addItem(119, -40);
      upperAPairs.addItem(87, -50);
      upperAPairs.addItem(67, -30);
      upperAPairs.addItem(81, -30);
      upperAPairs.addItem(71, -30);
      upperAPairs.addItem(86, -70);
      upperAPairs.addItem(118, -40);
      upperAPairs.addItem(85, -50);
      upperAPairs.addItem(117, -30);
      upperAPairs.addItem(89, -100);
      // Pair (65, 84) maps to -120, the largest magnitude among the thirteen entries for left code
      // 65.
      upperAPairs.addItem(84, -120);
      upperAPairs.addItem(121, -40);
      leftChar = 70;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperFPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperFPairs.addItem(111, -30);
      upperFPairs.addItem(114, -45);
      upperFPairs.addItem(97, -50);
      upperFPairs.addItem(65, -80);
      // Right codes 46 and 44 share -150 here, against -30 to -80 for the letter codes in this
      // map.
      upperFPairs.addItem(46, -150);
      upperFPairs.addItem(101, -30);
      upperFPairs.addItem(44, -150);
      leftChar = 85;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperUPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperUPairs.addItem(65, -40);
      upperUPairs.addItem(46, -40);
      upperUPairs.addItem(44, -40);
      leftChar = 115;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerSPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerSPairs.addItem(119, -30);
      lowerSPairs.addItem(46, -15);
      lowerSPairs.addItem(44, -15);
      leftChar = 122;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerZPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerZPairs.addItem(111, -15);
      lowerZPairs.addItem(101, -15);
      leftChar = 83;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperSPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperSPairs.addItem(46, -20);
      upperSPairs.addItem(44, -20);
      leftChar = 111;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerOPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerOPairs.addItem(119, -15);
      lowerOPairs.addItem(121, -30);
      lowerOPairs.addItem(46, -40);
      lowerOPairs.addItem(120, -30);
      lowerOPairs.addItem(118, -15);
      lowerOPairs.addItem(44, -40);
      leftChar = 68;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperDPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperDPairs.addItem(65, -40);
      upperDPairs.addItem(87, -40);
      upperDPairs.addItem(89, -90);
      upperDPairs.addItem(46, -70);
      upperDPairs.addItem(86, -70);
      upperDPairs.addItem(44, -70);
      leftChar = 146;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 quoteRightPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      quoteRightPairs.addItem(100, -50);
      quoteRightPairs.addItem(32, -70);
      // Code 146 appears as both left and right key here, so a run of two 146 codes picks up -57.
      quoteRightPairs.addItem(146, -57);
      quoteRightPairs.addItem(114, -50);
      quoteRightPairs.addItem(115, -50);
      leftChar = 82;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperRPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperRPairs.addItem(79, -20);
      upperRPairs.addItem(87, -30);
      upperRPairs.addItem(85, -40);
      upperRPairs.addItem(89, -50);
      upperRPairs.addItem(84, -30);
      upperRPairs.addItem(86, -50);
      leftChar = 75;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperKPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperKPairs.addItem(111, -40);
      upperKPairs.addItem(79, -50);
      upperKPairs.addItem(117, -30);
      upperKPairs.addItem(121, -50);
      upperKPairs.addItem(101, -40);
      leftChar = 119;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerWPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerWPairs.addItem(111, -10);
      lowerWPairs.addItem(97, -15);
      lowerWPairs.addItem(46, -60);
      lowerWPairs.addItem(101, -10);
      lowerWPairs.addItem(44, -60);
      leftChar = 58;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 colonPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      colonPairs.addItem(32, -50);
      leftChar = 114;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerRPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // Unlike most inner maps, this one for left code 114 mixes signs. Pair (114, 116) maps to
      // +40 and (114, 107) to +15, while (114, 44) and (114, 46) map to -50 and (114, 97) to -10.
      lowerRPairs.addItem(107, 15);
      lowerRPairs.addItem(58, 30);
      lowerRPairs.addItem(112, 30);
      lowerRPairs.addItem(108, 15);
      lowerRPairs.addItem(118, 30);
      lowerRPairs.addItem(44, -50);
      lowerRPairs.addItem(59, 30);
      lowerRPairs.addItem(105, 15);
      lowerRPairs.addItem(109, 25);
      lowerRPairs.addItem(97, -10);
      lowerRPairs.addItem(117, 15);
      lowerRPairs.addItem(116, 40);
      lowerRPairs.addItem(121, 30);
      lowerRPairs.addItem(46, -50);
      lowerRPairs.addItem(110, 25);
      leftChar = 67;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperCPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperCPairs.addItem(46, -30);
      upperCPairs.addItem(44, -30);
      leftChar = 145;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 quoteLeftPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // Code 145 followed by itself maps to -57, the same value as the 146 self-pair above.
      quoteLeftPairs.addItem(145, -57);
      leftChar = 103;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerGPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerGPairs.addItem(114, -10);
      leftChar = 66;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperBPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperBPairs.addItem(85, -10);
      upperBPairs.addItem(46, -20);
      upperBPairs.addItem(44, -20);
      leftChar = 81;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperQPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperQPairs.addItem(85, -10);
      leftChar = 76;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperLPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // Left code 76 carries the largest magnitudes toward codes 146 (-160) and 148 (-140), and
      // also strong values toward 89 (-140) and toward 84 and 86 (-110 each).
      upperLPairs.addItem(148, -140);
      upperLPairs.addItem(146, -160);
      upperLPairs.addItem(87, -70);
      upperLPairs.addItem(89, -140);
      upperLPairs.addItem(121, -30);
      upperLPairs.addItem(84, -110);
      upperLPairs.addItem(86, -110);
      leftChar = 98;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerBPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerBPairs.addItem(117, -20);
      lowerBPairs.addItem(121, -20);
      lowerBPairs.addItem(46, -40);
      lowerBPairs.addItem(108, -20);
      lowerBPairs.addItem(98, -10);
      lowerBPairs.addItem(118, -20);
      lowerBPairs.addItem(44, -40);
      leftChar = 44;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 commaPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // Left code 44 has entries only toward 148 and 146, both -100.
      commaPairs.addItem(148, -100);
      commaPairs.addItem(146, -100);
      leftChar = 148;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 quoteDoubleRightPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      quoteDoubleRightPairs.addItem(32, -40);
      leftChar = 109;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerMPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerMPairs.addItem(117, -10);
      lowerMPairs.addItem(121, -15);
      leftChar = 248;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 oSlashPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // The inner map for left code 248 holds 28 right codes, most of them -55. The exceptions are
      // -70 for 118, 119 and 121, -85 for 120, and -95 for 44 and 46.
      oSlashPairs.addItem(107, -55);
      oSlashPairs.addItem(104, -55);
      oSlashPairs.addItem(99, -55);
      oSlashPairs.addItem(112, -55);
      oSlashPairs.addItem(113, -55);
      oSlashPairs.addItem(118, -70);
      oSlashPairs.addItem(105, -55);
      oSlashPairs.addItem(97, -55);
      oSlashPairs.addItem(117, -55);
      oSlashPairs.addItem(116, -55);
      oSlashPairs.addItem(106, -55);
      oSlashPairs.addItem(115, -55);
      oSlashPairs.addItem(122, -55);
      oSlashPairs.addItem(100, -55);
      oSlashPairs.addItem(111, -55);
      oSlashPairs.addItem(119, -70);
      oSlashPairs.addItem(114, -55);
      oSlashPairs.addItem(103, -55);
      oSlashPairs.addItem(108, -55);
      oSlashPairs.addItem(98, -55);
      oSlashPairs.addItem(44, -95);
      oSlashPairs.addItem(109, -55);
      oSlashPairs.addItem(102, -55);
      oSlashPairs.addItem(121, -70);
      oSlashPairs.addItem(46, -95);
      oSlashPairs.addItem(110, -55);
      oSlashPairs.addItem(120, -85);
      oSlashPairs.addItem(101, -55);
      leftChar = 102;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerFPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // Left code 102 has positive values toward 148 (+60) and 146 (+50) and -30 toward every
      // other right code listed.
      lowerFPairs.addItem(148, 60);
      lowerFPairs.addItem(111, -30);
      lowerFPairs.addItem(146, 50);
      lowerFPairs.addItem(97, -30);
      lowerFPairs.addItem(46, -30);
      lowerFPairs.addItem(101, -30);
      lowerFPairs.addItem(44, -30);
      leftChar = 74;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperJPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      upperJPairs.addItem(97, -20);
      upperJPairs.addItem(65, -20);
      upperJPairs.addItem(117, -20);
      upperJPairs.addItem(46, -30);
      upperJPairs.addItem(44, -30);
      leftChar = 89;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperYPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // Left code 89 reaches -140 toward 111, 45, 97, 46, 101 and 44, with weaker values such as
      // -20 toward 105.
      upperYPairs.addItem(111, -140);
      upperYPairs.addItem(45, -140);
      upperYPairs.addItem(105, -20);
      upperYPairs.addItem(79, -85);
      upperYPairs.addItem(58, -60);
      upperYPairs.addItem(97, -140);
      upperYPairs.addItem(65, -110);
      upperYPairs.addItem(117, -110);
      upperYPairs.addItem(46, -140);
      upperYPairs.addItem(101, -140);
      upperYPairs.addItem(59, -60);
      upperYPairs.addItem(44, -140);
      leftChar = 121;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerYPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerYPairs.addItem(111, -20);
      lowerYPairs.addItem(97, -20);
      // Right codes 46 and 44 get -100 from left code 121, against -20 for the letter codes.
      lowerYPairs.addItem(46, -100);
      lowerYPairs.addItem(101, -20);
      lowerYPairs.addItem(44, -100);
      leftChar = 84;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 upperTPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // Left code 84 holds fourteen entries. Most are -120, with -140 toward 45, -40 toward 79 and
      // -20 toward 58 and 59.
      upperTPairs.addItem(111, -120);
      upperTPairs.addItem(79, -40);
      upperTPairs.addItem(58, -20);
      upperTPairs.addItem(119, -120);
      upperTPairs.addItem(114, -120);
      upperTPairs.addItem(44, -120);
      upperTPairs.addItem(59, -20);
      upperTPairs.addItem(45, -140);
      upperTPairs.addItem(65, -120);
      upperTPairs.addItem(97, -120);
      upperTPairs.addItem(117, -120);
      upperTPairs.addItem(121, -120);
      upperTPairs.addItem(46, -120);
      upperTPairs.addItem(101, -120);
      leftChar = 46;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 periodPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // Left code 46 keys three pairs, so a 46 followed by 148 maps to -100 and one followed by 32
      // maps to -60.
      periodPairs.addItem(148, -100);
      periodPairs.addItem(32, -60);
      periodPairs.addItem(146, -100);
      leftChar = 110;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerNPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerNPairs.addItem(117, -10);
      lowerNPairs.addItem(121, -15);
      lowerNPairs.addItem(118, -20);
      leftChar = 120;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerXPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      // The inner map for left code 120 has one entry, -30 toward 101.
      lowerXPairs.addItem(101, -30);
      leftChar = 101;
      if (!kerningPairs.containsKey(leftChar)) {
         Dictionary2 newPairs = new Dictionary2();
         kerningPairs.addItem(leftChar, newPairs);
      }

      Dictionary2 lowerEPairs = (Dictionary2)kerningPairs.get_Item(leftChar);
      lowerEPairs.addItem(119, -20);
      lowerEPairs.addItem(121, -20);
      lowerEPairs.addItem(46, -15);
      lowerEPairs.addItem(120, -30);
      lowerEPairs.addItem(118, -30);
      // This is the last kerning pair. After it the outer map holds one inner map per left code
      // used above, 46 in total.
      lowerEPairs.addItem(44, -15);
      // Built last in class initialization. After this, getFontNames returns a list whose single
      // element is "Helvetica".
      fontNames = new GenericList();
      fontNames.addItem("Helvetica");
   }
}
