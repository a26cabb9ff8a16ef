/*
 * Lists auto numbering schemes as int constants from 0 to 41 with no gaps, so a code can be
 * checked with one range test. The schemes are grouped by numbering family, and the families run
 * in alphabetical order of their names.
 */
package com.belvovio.editor.internal.shapes;

public final class TextAutonumberScheme {
   public static final int NONE = 0;
   /**
    * Alphabetic schemes take codes 1 to 6, with the lowercase ones first. Each case follows the
    * order paren both, paren right, period.
    */
   public static final int ALPHA_LC_PAREN_BOTH = 1;
   public static final int ALPHA_LC_PAREN_R = 2;
   public static final int ALPHA_LC_PERIOD = 3;
   public static final int ALPHA_UC_PAREN_BOTH = 4;
   public static final int ALPHA_UC_PAREN_R = 5;
   public static final int ALPHA_UC_PERIOD = 6;
   /**
    * Arabic schemes take codes 7 to 14, ending with the plain form at 14.
    */
   public static final int ARABIC_1_MINUS = 7;
   public static final int ARABIC_2_MINUS = 8;
   public static final int ARABIC_DB_PERIOD = 9;
   public static final int ARABIC_DB_PLAIN = 10;
   public static final int ARABIC_PAREN_BOTH = 11;
   public static final int ARABIC_PAREN_R = 12;
   public static final int ARABIC_PERIOD = 13;
   public static final int ARABIC_PLAIN = 14;
   public static final int CIRCLE_NUM_DB_PLAIN = 15;
   public static final int CIRCLE_NUM_WD_BLACK_PLAIN = 16;
   public static final int CIRCLE_NUM_WD_WHITE_PLAIN = 17;
   public static final int EA_1_CHS_PERIOD = 18;
   public static final int EA_1_CHS_PLAIN = 19;
   public static final int EA_1_CHT_PERIOD = 20;
   public static final int EA_1_CHT_PLAIN = 21;
   public static final int EA_1_JPN_CHS_DB_PERIOD = 22;
   public static final int EA_1_JPN_KOR_PERIOD = 23;
   public static final int EA_1_JPN_KOR_PLAIN = 24;
   public static final int HEBREW_2_MINUS = 25;
   public static final int HINDI_ALPHA_1_PERIOD = 26;
   public static final int HINDI_ALPHA_PERIOD = 27;
   public static final int HINDI_NUM_PAREN_R = 28;
   public static final int HINDI_NUM_PERIOD = 29;
   /**
    * Roman schemes repeat the alphabetic layout at 30 to 35, with lowercase at 30 to 32 and
    * uppercase at 33 to 35.
    */
   public static final int ROMAN_LC_PAREN_BOTH = 30;
   public static final int ROMAN_LC_PAREN_R = 31;
   public static final int ROMAN_LC_PERIOD = 32;
   public static final int ROMAN_UC_PAREN_BOTH = 33;
   public static final int ROMAN_UC_PAREN_R = 34;
   public static final int ROMAN_UC_PERIOD = 35;
   /**
    * Thai schemes end the run at 36 to 41, so THAI_NUM_PERIOD is the largest code.
    */
   public static final int THAI_ALPHA_PAREN_BOTH = 36;
   public static final int THAI_ALPHA_PAREN_R = 37;
   public static final int THAI_ALPHA_PERIOD = 38;
   public static final int THAI_NUM_PAREN_BOTH = 39;
   public static final int THAI_NUM_PAREN_R = 40;
   public static final int THAI_NUM_PERIOD = 41;

   /**
    * The private constructor prevents instances, so the class only holds constants.
    */
   private TextAutonumberScheme() {
   }
}
