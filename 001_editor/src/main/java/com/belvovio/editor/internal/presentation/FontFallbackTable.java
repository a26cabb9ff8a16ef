/*
 * Maps a font's charset, pitch-and-family value, PANOSE bytes and language to an ordered list of
 * fallback font names. A static initializer builds a 256-slot table indexed by charset, then by
 * font family 0 to 5 and pitch 0 to 2, fills per-charset tables from shared name arrays, and then
 * fills every gap from the charset 0 table. lookupFallbackFonts decodes its inputs, lets a PANOSE
 * classification override the table when one is present, and otherwise reads the table through
 * getFonts or, for charset 1, through fontsForLocale. parsePanose and formatPanose convert PANOSE
 * bytes to and from text.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.common.api.presentation.ms.System.ByteParser;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/** Font fallback lookup by charset, font family, pitch and PANOSE classification. */
class FontFallbackTable
{
   // Indexed by charset, then by font family and pitch
   private static final String fontTable[][][][] = new String[256][][][];

   /**
    * This is the base of the charset 0 table, so after initialization it is the result for every
    * default cell not set explicitly and for every charset that never got its own table.
    */
   private static final String[]  sansSerifFonts = {
            "Arial",
            "Cambria Math",
            "MS Gothic",
            "Gulim",
            "Arial Unicode",
            "SimSun",
            "Segoe UI Symbol",
            "DejaVu Sans",
            "Liberation Serif",
            "FreeSans"
   };

   private static final String[]  courierFonts = {
            "Courier",
            "Courier New",
            "MS Mincho",
            "Batang",
            "Arial Unicode"
   };

   private static final String[]  serifFonts = {
            "Times New Roman",
            "MS Mincho",
            "Batang",
            "Arial Unicode"
   };

   /**
    * Returned in the charset 0 Latin branch when none of the earlier PANOSE tests match.
    */
   private static final String[] calibriFonts = {
            "Calibri",
            "Microsoft YaHei",
            "Tahoma",
            "Verdana",
            "Arial",
            "MS Gothic"
   };

   /**
    * This list and decorativeFonts are returned directly only for charset 0; other charsets take
    * the matching table entry instead.
    */
   private static final String[] scriptFonts = {
            "Vivaldi",
            "Segoe Marker",
            "Vladimir Script",
            "Viner Hand ITC",
            "Informal Roman",
            "Parchment"
   };

   private static final String[] decorativeFonts = {
            "Jokerman",
            "Juice ITC",
            "Niagara Engraved",
            "Harrington",
            "Playbill",
            "Colonna MT",
            "Bodoni MT Poster Compressed"
   };

   /**
    * Returned for every PANOSE symbol font whatever the charset, since the symbol case never
    * consults the table.
    */
   private static final String[] symbolFonts = {
            "Wingdings"
   };

   private static final String[] cambriaFallbacks = {
            "DaunPenh",
            "Cambria",
            "Arial",
            "MS Mincho"
   };

   private static final String[] cambriaTimesFallbacks = {
            "DaunPenh",
            "Cambria",
            "Times New Roman",
            "MS Mincho"
   };

   private static final String[] gabriolaFallbacks = {
            "Gabriola",
            "Times New Roman",
            "MS Mincho"
   };

   private static final String[] pMingLiuFallbacks = {
            "PMingLiU",
            "Times New Roman"
   };

   private static final String[] mingLiuFallbacks = {
            "MingLiU",
            "Courier New"
   };

   private static final String[] jhengHeiFallbacks = {
            "Microsoft JhengHei",
            "Calibri",
            "Arial"
   };

   private static final String[] simSunFallbacks = {
            "SimSun",
            "Times New Roman"
   };

   private static final String[] simSunCourierFallbacks = {
            "SimSun",
            "Courier New"
   };

   private static final String[] yaHeiFallbacks = {
            "Microsoft YaHei",
            "Arial"
   };

   private static final String[] gulimFallbacks = {
            "Gulim",
            "Arial"
   };

   private static final String[] gulimCheFallbacks = {
            "GulimChe",
            "Courier New"
   };

   private static final String[] batangFallbacks = {
            "Batang",
            "Times New Roman"
   };

   private static final String[] batangCheFallbacks = {
            "BatangChe",
            "Courier New"
   };

   private static final String[] msPGothicFallbacks = {
            "MS PGothic",
            "Arial"
   };

   private static final String[] msGothicFallbacks = {
            "MS Gothic",
            "Courier New"
   };

   private static final String[] msPMinchoFallbacks = {
            "MS PMincho",
            "Times New Roman"
   };

   private static final String[] msMinchoFallbacks = {
            "MS Mincho",
            "Courier New"
   };

   static {
      // Charset 0 must end up with all 18 cells filled, because the final loop copies its cells
      // into every other table. fillAllEntries runs before setEntry so the specific cells are not
      // overwritten.
      String defaultFonts[][][] = tableFor(0);
      fillAllEntries(defaultFonts, sansSerifFonts);
      setEntry(defaultFonts, 0, 2, cambriaFallbacks);
      setEntry(defaultFonts, 1, 2, new String[]{"Times New Roman", "MS Mincho"});
      setEntry(defaultFonts, 2, 1, new String[]{"Franklin Gothic Medium Cond", "Arial", "MS Gothic", "Gulim", "Arial Unicode"});
      setEntry(defaultFonts, 3, 1, new String[]{"Courier New", "MS Mincho"});
      setEntry(defaultFonts, 3, 2, new String[]{"OCR A Extended", "Calibri", "Courier New", "MS Mincho"});
      setEntry(defaultFonts, 4, 1, new String[]{"DFKai-SB", "Cambria", "Courier New"});
      setEntry(defaultFonts, 4, 2, new String[]{"Estrangelo Edessa", "Cambria", "Arabic Typesetting", "Times New Roman", "MS Mincho"});
      setEntry(defaultFonts, 5, 2, gabriolaFallbacks);

      String symbolTable[][][] = tableFor(2);
      fillAllEntries(symbolTable, new String[]{"Wingdings", "OpenSymbol"});

      String[][][] japaneseTable = tableFor(128);
      fillAllEntries(japaneseTable, msPGothicFallbacks);
      setEntry(japaneseTable, 0, 1, msGothicFallbacks);
      setEntry(japaneseTable, 1, 0, msPMinchoFallbacks);
      setEntry(japaneseTable, 1, 1, msMinchoFallbacks);
      setEntry(japaneseTable, 1, 2, msPMinchoFallbacks);
      setEntry(japaneseTable, 2, 1, msGothicFallbacks);
      setEntry(japaneseTable, 3, 0, msGothicFallbacks);
      setEntry(japaneseTable, 3, 1, msGothicFallbacks);
      setEntry(japaneseTable, 4, 1, msGothicFallbacks);
      setEntry(japaneseTable, 5, 1, msGothicFallbacks);

      // Layering order matters: every pitch-1 cell first gets gulimCheFallbacks, then single cells
      // override it, and swapping these calls would lose the overrides.
      String[][][] koreanTable = tableFor(129);
      fillAllEntries(koreanTable, gulimFallbacks);
      fillColumn(koreanTable, 1, gulimCheFallbacks);
      setEntry(koreanTable, 1, 0, batangFallbacks);
      setEntry(koreanTable, 1, 1, batangCheFallbacks);
      setEntry(koreanTable, 1, 2, batangFallbacks);
      setEntry(koreanTable, 3, 0, gulimCheFallbacks);

      String[][][] johabTable = tableFor(130);
      fillAllEntries(johabTable, new String[]{"Arial Unicode MS"});

      String[][][] simplifiedChineseTable = tableFor(134);
      fillAllEntries(simplifiedChineseTable, simSunFallbacks);
      fillColumn(simplifiedChineseTable, 1, simSunCourierFallbacks);
      setEntry(simplifiedChineseTable, 1, 0, yaHeiFallbacks);
      setEntry(simplifiedChineseTable, 1, 1, yaHeiFallbacks);
      setEntry(simplifiedChineseTable, 1, 2, yaHeiFallbacks);
      setEntry(simplifiedChineseTable, 2, 2, yaHeiFallbacks);
      setEntry(simplifiedChineseTable, 3, 0, simSunCourierFallbacks);

      String[][][] traditionalChineseTable = tableFor(136);
      fillAllEntries(traditionalChineseTable, pMingLiuFallbacks);
      fillColumn(traditionalChineseTable, 1, mingLiuFallbacks);
      setEntry(traditionalChineseTable, 1, 0, jhengHeiFallbacks);
      setEntry(traditionalChineseTable, 1, 1, jhengHeiFallbacks);
      setEntry(traditionalChineseTable, 1, 2, pMingLiuFallbacks);
      setEntry(traditionalChineseTable, 2, 2, jhengHeiFallbacks);
      setEntry(traditionalChineseTable, 3, 0, mingLiuFallbacks);
      setEntry(traditionalChineseTable, 4, 1, new String[]{"DFKai-SB", "Cambria", "Courier New"});

      // From here on, tables set only some cells. The rest stay null until the final loop copies
      // them from charset 0, so Greek (0,0), for example, ends up as sansSerifFonts.
      String[][][] greekTable = tableFor(161);
      setEntry(greekTable, 0, 2, new String[]{"Segoe Print", "Arial", "MS Mincho"});
      setEntry(greekTable, 3, 2, sansSerifFonts);
      setEntry(greekTable, 4, 1, sansSerifFonts);
      setEntry(greekTable, 4, 2, new String[]{"Comic Sans MS", "Arabic Typesetting", "Times New Roman", "MS Mincho"});
      setEntry(greekTable, 5, 2, gabriolaFallbacks);

      String[][][] turkishTable = tableFor(162);
      setEntry(turkishTable, 0, 2, new String[]{"Nyala", "Cambria", "Arial", "MS Mincho"});
      setEntry(turkishTable, 3, 2, sansSerifFonts);
      setEntry(turkishTable, 4, 1, sansSerifFonts);
      setEntry(turkishTable, 4, 2, cambriaTimesFallbacks);
      setEntry(turkishTable, 5, 2, gabriolaFallbacks);

      String[][][] vietnameseTable = tableFor(163);
      setEntry(vietnameseTable, 0, 2, sansSerifFonts);
      setEntry(vietnameseTable, 3, 2, sansSerifFonts);
      setEntry(vietnameseTable, 4, 1, sansSerifFonts);
      setEntry(vietnameseTable, 5, 2, sansSerifFonts);

      String[][][] hebrewTable = tableFor(177);
      setEntry(hebrewTable, 0, 2, new String[]{"Aharoni", "Cambria", "Arial", "MS Mincho"});
      setEntry(hebrewTable, 3, 2, sansSerifFonts);
      setEntry(hebrewTable, 4, 1, sansSerifFonts);
      setEntry(hebrewTable, 5, 2, sansSerifFonts);

      String[][][] arabicTable = tableFor(178);
      setEntry(arabicTable, 0, 2, new String[]{"Microsoft Uighur", "Sakkal Majalla", "Cambria", "Arial", "MS Mincho"});
      setEntry(arabicTable, 3, 2, sansSerifFonts);
      setEntry(arabicTable, 4, 1, sansSerifFonts);
      setEntry(arabicTable, 4, 2, cambriaTimesFallbacks);
      setEntry(arabicTable, 5, 2, sansSerifFonts);

      String[][][] baltictable = tableFor(186);
      setEntry(baltictable, 0, 2, new String[]{"Nyala", "Cambria", "Arial", "MS Mincho"});
      setEntry(baltictable, 3, 2, sansSerifFonts);
      setEntry(baltictable, 4, 1, sansSerifFonts);
      setEntry(baltictable, 4, 2, cambriaTimesFallbacks);
      setEntry(baltictable, 5, 2, gabriolaFallbacks);

      String[][][] russianTable = tableFor(204);
      setEntry(russianTable, 0, 2, new String[]{"Segoe Print", "Arial", "MS Mincho"});
      setEntry(russianTable, 3, 2, sansSerifFonts);
      setEntry(russianTable, 4, 1, sansSerifFonts);
      setEntry(russianTable, 4, 2, new String[]{"Comic Sans MS", "Arabic Typesetting", "Times New Roman", "MS Mincho"});
      setEntry(russianTable, 5, 2, gabriolaFallbacks);

      // Thai fills all its cells, so the final loop has nothing to copy into it.
      String[][][] thaiTable = tableFor(222);
      fillAllEntries(thaiTable, new String[]{"DokChampa", "Arial", "MS Gothic"});
      setEntry(thaiTable, 1, 2, new String[]{"Angsana New", "Cambria", "Times New Roman", "MS Mincho"});

      String[][][] easternEuropeanTable = tableFor(238);
      setEntry(easternEuropeanTable, 0, 2, new String[]{"Nyala", "Cambria", "Arial", "MS Mincho"});
      setEntry(easternEuropeanTable, 3, 2, sansSerifFonts);
      setEntry(easternEuropeanTable, 4, 1, sansSerifFonts);
      setEntry(easternEuropeanTable, 4, 2, cambriaTimesFallbacks);
      setEntry(easternEuropeanTable, 5, 2, gabriolaFallbacks);

      // Charsets without a table use the default one; missing entries take the default entries
      String defaultTable[][][] = fontTable[0];
      // Index 0 is the source and is skipped. Missing tables receive the charset 0 array object
      // itself rather than a copy, and cells share the same String arrays, so writing into an
      // array returned by a lookup changes later lookups.
      for (int i=1; i < 256; i++)
         if (fontTable[i] == null)
            fontTable[i] = defaultTable;
         else {
            // The bounds 6 and 3 match the String[6][3][] shape that tableFor creates.
            for (int j=0; j < 6; j++)
               for (int k=0; k < 3; k++)
                  if (fontTable[i][j][k] == null)
                     fontTable[i][j][k] = defaultTable[j][k];
         }
   }

   public static String[] lookupFallbackFonts(byte charset, int pitchFamily, byte[] panose, String lang)
   {
      // The family is in the high nibble and the pitch in the low nibble: 0x12 decodes to family 1
      // and pitch 2.
      int fontFamily = pitchFamily >> 4;
      int pitch = pitchFamily & 0xf;

      // Families above 5 become 0. Pitches above 2 become 1 when the pitch is 8 and 0 otherwise,
      // so 0x38 ends up as family 3, pitch 1.
      if (fontFamily > 5)
         fontFamily = 0; // FF_DONTCARE
      if (pitch > 2)
         pitch = pitch == 8 ? 1 : 0;

      // PANOSE family "any" or "no fit"
      if (hasPanose(panose) && ((panose[0] & 0xff) < 2)) return new String[]{"Courier New"};

      // With a non-null panose this branch is reached only when all ten bytes are zero, because
      // any other PANOSE whose family byte is below 2 has already returned above. Those fonts and
      // a null PANOSE go by charset and the decoded family and pitch.
      if (panose == null || (panose[0] & 0xff) < 2) {
         if (charset == 1 && fontFamily == 0 && pitch==0) // FF_DONTCARE && DEFAULT_PITCH
            return fontsForLocale(lang);
         return getFonts(charset & 0xff, fontFamily, pitch);
      }

      // The family byte is read signed here, so values from 128 upward match no case and fall
      // through to sansSerifFonts, like 6 to 127.
      switch (panose[0])
      {
      case 2: // Latin
         // A proportion byte of 9 means monospaced in PANOSE and selects the family-0 fixed-pitch
         // cell, which for charset 0 is the unset default cell and so sansSerifFonts.
         if ((panose[3] & 0xff) == 9) return getFonts(charset & 0xff, 0, 1); // FF_DONTCARE & PITCH_FIXED
         // For charset 0 this reads the default (2,1) cell, one of the few cells the initializer
         // sets explicitly.
         if ((panose[1] & 0xff) < 11) return getFonts(charset & 0xff, 2, 1); // FF_SWISS & PITCH_FIXED
         if (charset == 0) {
            // Serif style 11 with a contrast byte above 2 takes the (2,2) cell, which is
            // sansSerifFonts in charset 0. A contrast byte of 2 or less falls to calibriFonts.
            if ((panose[1] & 0xff) == 11 && (panose[4] & 0xff) > 2) return getFonts(charset & 0xff, 2, 2); // FF_SWISS & PITCH_VARIABLE
            return calibriFonts;
         } else if (charset == 1) {
            return fontsForLocale(lang);
         } else {
            return getFonts(charset & 0xff, 2, 2); // FF_SWISS & PITCH_VARIABLE
         }
      case 3: // Script
         if (charset == 0) return scriptFonts;
         return getFonts(charset & 0xff, 1, 2); // FF_ROMAN & PITCH_VARIABLE
      case 4: // Decorative
         if (charset == 0) return decorativeFonts;
         // Decorative fonts outside charset 0 read the family-5, pitch-0 cell of their charset's
         // table.
         return getFonts(charset & 0xff, 5, 0); // FF_DECORATIVE & PITCH_DEFAULT
      case 5: // Symbol
         return symbolFonts;
      }

      return sansSerifFonts; // No matching font
   }

   public static byte[] parsePanose(String panose)
   {
      // Each pair of characters becomes one byte, so a 20-character string yields the 10 bytes
      // that hasPanose reads. Null or empty input gives null, and an odd length throws
      // ArgumentException before any parsing.
      if (StringExtensions.isNullOrEmpty(panose)) return null;
      if (panose.length() % 2 == 1) throw new ArgumentException("Panose must have an even number of characters", "panose");
      byte[] bufy = new byte[panose.length() / 2];
      for (int i = 0; i < bufy.length; i++)
         bufy[i] = ByteParser.parseByte(StringExtensions.substring(panose, i * 2, 2), 515, BindingContext.getInvariant());

      return bufy;
   }

   public static String formatPanose(byte[] panose)
   {
      if (panose == null) return null;
      return StringExtensions.replace(ByteConverter2.getString(panose), "-", StringExtensions.JOIN_OPTIONS);
   }

   // ===============================================================================================

   private static void fillAllEntries(String[][][] t, String[] fonts)
   {
      // Every cell points at the same fonts array, not a copy.
      for (int i=0; i < 6; i++)
         for (int j=0; j < 3; j++)
            t[i][j] = fonts;
   }

   /**
    * Sets column k, the pitch index, for all six families while leaving the other pitches as they
    * were.
    */
   private static void fillColumn(String[][][] t, int k, String[] fonts)
   {
      for (int i=0; i < 6; i++)
         t[i][k] = fonts;
   }

   private static void setEntry(String[][][] t, int i, int j, String[] fonts)
   {
      t[i][j] = fonts;
   }

   /**
    * Creates the charset's 6-by-3 table on first use and returns the existing one afterwards, so
    * calling it again for a charset keeps the cells already set.
    */
   private static String[][][] tableFor(int charset)
   {
      String t[][][] = fontTable[charset];
      if (t == null)
         fontTable[charset] = t = new String[6][3][];
      return t;
   }

   /**
    * ff must lie in 0 to 5 and pitch in 0 to 2, or the indexing throws; lookupFallbackFonts clamps
    * larger values before calling.
    */
   private static String[] getFonts(int charset, int ff, int pitch)
   {
      String[][][] t = fontTable[charset];
      if (t == null)
         t = fontTable[0];
      return t[ff][pitch];
   }

   /**
    * A result of 0 from localeResolver, which was built with "zh-CN", selects a fixed list that is
    * freshly allocated on each call. Any other result returns fontTable[1][0][0], which after
    * initialization is the charset 0 (0,0) cell, sansSerifFonts.
    */
   private static String[] fontsForLocale(String lang)
   {
      switch (localeResolver.lookup(lang))
      {
      case 0: return new String[] {"MS Gothic", "Microsoft JhengHei", "Arial Unicode"};
      }
      // Other languages use the default entry
      return fontTable[1][0][0];
   }

   /**
    * True when any of the first ten bytes is non-zero. A non-null array shorter than ten throws
    * ArrayIndexOutOfBoundsException.
    */
   private static boolean hasPanose(byte panose[])
   {
      return panose != null && ((panose[0] & 0xff) | (panose[1] & 0xff) | (panose[2] & 0xff) |
              (panose[3] & 0xff) | (panose[4] & 0xff) | (panose[5] & 0xff) |
              (panose[6] & 0xff) | (panose[7] & 0xff) | (panose[8] & 0xff) |
              (panose[9] & 0xff)) != 0;
   }

   // ===============================================================================================

   private static final NameIndex localeResolver = new NameIndex("zh-CN");
}
