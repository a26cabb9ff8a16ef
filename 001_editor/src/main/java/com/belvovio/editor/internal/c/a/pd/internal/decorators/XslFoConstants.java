/*
 * Collects the fixed values that the XSL-FO handling code shares, as static fields with no methods
 * and no changing state. The top-level int codes use a 32-bit layout that the two masks split at
 * bit 9: a small id sits below the split and one of the FoMultipliers sits above it, so one int
 * can carry both and be taken apart again. Element names and keyword texts are compile-time String
 * constants. FoPrimitiveValues builds CSS primitive value objects from the same keyword texts when
 * that nested class is first initialized. FoElementIds and FoConstantIndices are number tables
 * with a few skipped values, so a field's suffix is not always its value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.decorators;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.CssFunctionValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;

/**
 * Holds only constants and nested constant holders, all static, so code reaches them through the
 * class name, as in XslFoConstants.FoMultipliers.MULTIPLIER_3, without an instance. The int and
 * String fields are compile-time constants that javac copies into every class that reads them, so
 * a changed value takes effect in those classes only after they are recompiled as well.
 */
public class XslFoConstants {

    /**
     * Equals 282, the value of FoElementIds.ID_281, the largest id in that table. It is below 512,
     * so it fits in the nine bits kept by ELEMENT_ID_MASK. An id of 512 or more would spill into
     * the multiplier bits and be read back as a different id plus a multiplier: 600 & 511 gives 88
     * and 600 & -512 gives 512, which is MULTIPLIER_1. The field is its own literal, not a
     * reference to ID_281, so the two must be changed together.
     */
    public static final int MAX_ELEMENT_ID = 282;

    // The low 9 bits hold an element id, the bits above them one of the FoMultipliers.
    public static final int MULTIPLIER_SHIFT = 9;
    /**
     * 511 is 0x1FF, nine one-bits, so value & ELEMENT_ID_MASK drops every multiplier bit and keeps
     * only the id. Worked example: packing id 20 with MULTIPLIER_3 gives 0x600 | 20 = 1536 + 20 =
     * 1556, and 1556 & 511 returns 20.
     */
    public static final int ELEMENT_ID_MASK = 511;
    /**
     * -512 in two's complement is 0xFFFFFE00, the exact bit complement of ELEMENT_ID_MASK. The two
     * masks therefore never overlap and together cover all 32 bits, so for any int x, (x &
     * ELEMENT_ID_MASK) | (x & MULTIPLIER_MASK) equals x. For 1556, 1556 & -512 is 1536, which is
     * 0x600. Because the mask is negative, a negative packed value keeps its sign bits here, and
     * shifting that result right by MULTIPLIER_SHIFT gives a negative number rather than one of
     * the ordinals 1 to 11.
     */
    public static final int MULTIPLIER_MASK = -512;
    /**
     * Matches the eleven fields of FoMultipliers, whose ordinals run from 1 to 11. The largest,
     * 0x1600, packed with MAX_ELEMENT_ID gives 5632 + 282 = 5914, so every such packing stays far
     * inside the positive int range. A value with no bits above the id field shifts down to 0,
     * which is not one of the counted ordinals.
     */
    public static final int MULTIPLIER_COUNT = 11;

    /**
     * VALUE_0 to VALUE_41 equal their suffix, but several numbers are then never assigned, so from
     * VALUE_42 on the value runs ahead of the suffix. Code must therefore name the field rather
     * than compute a value from its suffix. Every value here lies between 0 and 251, below 512, so
     * masking any of them with ELEMENT_ID_MASK leaves it unchanged.
     */
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 10;
    public static final int VALUE_11 = 11;
    public static final int VALUE_12 = 12;
    public static final int VALUE_13 = 13;
    public static final int VALUE_14 = 14;
    public static final int VALUE_15 = 15;
    public static final int VALUE_16 = 16;
    public static final int VALUE_17 = 17;
    public static final int VALUE_18 = 18;
    public static final int VALUE_19 = 19;
    public static final int VALUE_20 = 20;
    public static final int VALUE_21 = 21;
    public static final int VALUE_22 = 22;
    public static final int VALUE_23 = 23;
    public static final int VALUE_24 = 24;
    public static final int VALUE_25 = 25;
    public static final int VALUE_26 = 26;
    public static final int VALUE_27 = 27;
    public static final int VALUE_28 = 28;
    public static final int VALUE_29 = 29;
    public static final int VALUE_30 = 30;
    public static final int VALUE_31 = 31;
    public static final int VALUE_32 = 32;
    public static final int VALUE_33 = 33;
    public static final int VALUE_34 = 34;
    public static final int VALUE_35 = 35;
    public static final int VALUE_36 = 36;
    public static final int VALUE_37 = 37;
    public static final int VALUE_38 = 38;
    public static final int VALUE_39 = 39;
    public static final int VALUE_40 = 40;
    public static final int VALUE_41 = 41;
    /**
     * 42 is not assigned to any VALUE constant, so from here each value is its suffix plus one, as
     * 42 maps to 43; this run lasts up to VALUE_83 = 84.
     */
    public static final int VALUE_42 = 43;
    public static final int VALUE_43 = 44;
    public static final int VALUE_44 = 45;
    public static final int VALUE_45 = 46;
    public static final int VALUE_46 = 47;
    public static final int VALUE_47 = 48;
    public static final int VALUE_48 = 49;
    public static final int VALUE_49 = 50;
    public static final int VALUE_50 = 51;
    public static final int VALUE_51 = 52;
    public static final int VALUE_52 = 53;
    public static final int VALUE_53 = 54;
    public static final int VALUE_54 = 55;
    public static final int VALUE_55 = 56;
    public static final int VALUE_56 = 57;
    public static final int VALUE_57 = 58;
    public static final int VALUE_58 = 59;
    public static final int VALUE_59 = 60;
    public static final int VALUE_60 = 61;
    public static final int VALUE_61 = 62;
    public static final int VALUE_62 = 63;
    public static final int VALUE_63 = 64;
    public static final int VALUE_64 = 65;
    public static final int VALUE_65 = 66;
    public static final int VALUE_66 = 67;
    public static final int VALUE_67 = 68;
    public static final int VALUE_68 = 69;
    public static final int VALUE_69 = 70;
    public static final int VALUE_70 = 71;
    public static final int VALUE_71 = 72;
    public static final int VALUE_72 = 73;
    public static final int VALUE_73 = 74;
    public static final int VALUE_74 = 75;
    public static final int VALUE_75 = 76;
    public static final int VALUE_76 = 77;
    public static final int VALUE_77 = 78;
    public static final int VALUE_78 = 79;
    public static final int VALUE_79 = 80;
    public static final int VALUE_80 = 81;
    public static final int VALUE_81 = 82;
    public static final int VALUE_82 = 83;
    public static final int VALUE_83 = 84;
    /**
     * 85 and 86 are skipped, which raises the lead over the suffix from one to three: VALUE_84 is
     * 87 and VALUE_86 is 89.
     */
    public static final int VALUE_84 = 87;
    public static final int VALUE_85 = 88;
    public static final int VALUE_86 = 89;
    /**
     * 90, 91 and 92 are skipped, so the lead grows to six, giving VALUE_87 = 93 through VALUE_153
     * = 159.
     */
    public static final int VALUE_87 = 93;
    public static final int VALUE_88 = 94;
    public static final int VALUE_89 = 95;
    public static final int VALUE_90 = 96;
    public static final int VALUE_91 = 97;
    public static final int VALUE_92 = 98;
    public static final int VALUE_93 = 99;
    public static final int VALUE_94 = 100;
    public static final int VALUE_95 = 101;
    public static final int VALUE_96 = 102;
    public static final int VALUE_97 = 103;
    public static final int VALUE_98 = 104;
    public static final int VALUE_99 = 105;
    public static final int VALUE_100 = 106;
    public static final int VALUE_101 = 107;
    public static final int VALUE_102 = 108;
    public static final int VALUE_103 = 109;
    public static final int VALUE_104 = 110;
    public static final int VALUE_105 = 111;
    public static final int VALUE_106 = 112;
    public static final int VALUE_107 = 113;
    public static final int VALUE_108 = 114;
    public static final int VALUE_109 = 115;
    public static final int VALUE_110 = 116;
    public static final int VALUE_111 = 117;
    public static final int VALUE_112 = 118;
    public static final int VALUE_113 = 119;
    public static final int VALUE_114 = 120;
    public static final int VALUE_115 = 121;
    public static final int VALUE_116 = 122;
    public static final int VALUE_117 = 123;
    public static final int VALUE_118 = 124;
    public static final int VALUE_119 = 125;
    public static final int VALUE_120 = 126;
    public static final int VALUE_121 = 127;
    public static final int VALUE_122 = 128;
    public static final int VALUE_123 = 129;
    public static final int VALUE_124 = 130;
    public static final int VALUE_125 = 131;
    public static final int VALUE_126 = 132;
    public static final int VALUE_127 = 133;
    public static final int VALUE_128 = 134;
    public static final int VALUE_129 = 135;
    public static final int VALUE_130 = 136;
    public static final int VALUE_131 = 137;
    public static final int VALUE_132 = 138;
    public static final int VALUE_133 = 139;
    public static final int VALUE_134 = 140;
    public static final int VALUE_135 = 141;
    public static final int VALUE_136 = 142;
    public static final int VALUE_137 = 143;
    public static final int VALUE_138 = 144;
    public static final int VALUE_139 = 145;
    public static final int VALUE_140 = 146;
    public static final int VALUE_141 = 147;
    public static final int VALUE_142 = 148;
    public static final int VALUE_143 = 149;
    public static final int VALUE_144 = 150;
    public static final int VALUE_145 = 151;
    public static final int VALUE_146 = 152;
    public static final int VALUE_147 = 153;
    public static final int VALUE_148 = 154;
    public static final int VALUE_149 = 155;
    public static final int VALUE_150 = 156;
    public static final int VALUE_151 = 157;
    public static final int VALUE_152 = 158;
    public static final int VALUE_153 = 159;
    /**
     * 160 is skipped, so the lead becomes seven: VALUE_154 is 161, and the run continues to
     * VALUE_198 = 205.
     */
    public static final int VALUE_154 = 161;
    public static final int VALUE_155 = 162;
    public static final int VALUE_156 = 163;
    public static final int VALUE_157 = 164;
    public static final int VALUE_158 = 165;
    public static final int VALUE_159 = 166;
    public static final int VALUE_160 = 167;
    public static final int VALUE_161 = 168;
    public static final int VALUE_162 = 169;
    public static final int VALUE_163 = 170;
    public static final int VALUE_164 = 171;
    public static final int VALUE_165 = 172;
    public static final int VALUE_166 = 173;
    public static final int VALUE_167 = 174;
    public static final int VALUE_168 = 175;
    public static final int VALUE_169 = 176;
    public static final int VALUE_170 = 177;
    public static final int VALUE_171 = 178;
    public static final int VALUE_172 = 179;
    public static final int VALUE_173 = 180;
    public static final int VALUE_174 = 181;
    public static final int VALUE_175 = 182;
    public static final int VALUE_176 = 183;
    public static final int VALUE_177 = 184;
    public static final int VALUE_178 = 185;
    public static final int VALUE_179 = 186;
    public static final int VALUE_180 = 187;
    public static final int VALUE_181 = 188;
    public static final int VALUE_182 = 189;
    public static final int VALUE_183 = 190;
    public static final int VALUE_184 = 191;
    public static final int VALUE_185 = 192;
    public static final int VALUE_186 = 193;
    public static final int VALUE_187 = 194;
    public static final int VALUE_188 = 195;
    public static final int VALUE_189 = 196;
    public static final int VALUE_190 = 197;
    public static final int VALUE_191 = 198;
    public static final int VALUE_192 = 199;
    public static final int VALUE_193 = 200;
    public static final int VALUE_194 = 201;
    public static final int VALUE_195 = 202;
    public static final int VALUE_196 = 203;
    public static final int VALUE_197 = 204;
    public static final int VALUE_198 = 205;
    /**
     * 206 is skipped, so the lead becomes eight: VALUE_199 is 207, and the run continues to
     * VALUE_212 = 220.
     */
    public static final int VALUE_199 = 207;
    public static final int VALUE_200 = 208;
    public static final int VALUE_201 = 209;
    public static final int VALUE_202 = 210;
    public static final int VALUE_203 = 211;
    public static final int VALUE_204 = 212;
    public static final int VALUE_205 = 213;
    public static final int VALUE_206 = 214;
    public static final int VALUE_207 = 215;
    public static final int VALUE_208 = 216;
    public static final int VALUE_209 = 217;
    public static final int VALUE_210 = 218;
    public static final int VALUE_211 = 219;
    public static final int VALUE_212 = 220;
    public static final int VALUE_213 = 218;
    public static final int VALUE_214 = 219;
    public static final int VALUE_215 = 220;
    public static final int VALUE_216 = 221;
    public static final int VALUE_217 = 222;
    public static final int VALUE_218 = 223;
    public static final int VALUE_219 = 224;
    public static final int VALUE_220 = 225;
    public static final int VALUE_221 = 226;
    public static final int VALUE_222 = 227;
    public static final int VALUE_223 = 228;
    public static final int VALUE_224 = 229;
    public static final int VALUE_225 = 230;
    public static final int VALUE_226 = 231;
    public static final int VALUE_227 = 232;
    public static final int VALUE_228 = 233;
    public static final int VALUE_229 = 234;
    public static final int VALUE_230 = 235;
    public static final int VALUE_231 = 236;
    public static final int VALUE_232 = 237;
    public static final int VALUE_233 = 238;
    public static final int VALUE_234 = 239;
    public static final int VALUE_235 = 240;
    public static final int VALUE_236 = 241;
    public static final int VALUE_237 = 242;
    public static final int VALUE_238 = 243;
    public static final int VALUE_239 = 244;
    public static final int VALUE_240 = 245;
    public static final int VALUE_241 = 246;
    public static final int VALUE_242 = 247;
    public static final int VALUE_243 = 248;
    public static final int VALUE_244 = 249;
    public static final int VALUE_245 = 250;
    public static final int VALUE_246 = 251;
    public static final int VALUE_247 = 251;

    /**
     * Four short tokens, none of them a URI, since none contains a colon or a scheme. As
     * compile-time constants they are interned, so == holds against another literal with the same
     * text, but text read from a parsed document is a separate String and has to be compared with
     * equals.
     */
    public static class FoNamespaces {

        /**
         * fo is a leading part of fox and foi, so a startsWith test on it would also accept those
         * two; only a whole-string comparison tells the three apart.
         */
        public static final String FO = "fo";
        public static final String FOX = "fox";
        public static final String FOI = "foi";
        public static final String SVG = "svg";
    }

    /**
     * Bare local names of XSL-FO elements, written in lowercase, with words joined by hyphens and
     * no prefix or colon. A prefixed name such as fo:block therefore matches none of them until
     * its prefix is removed. Each is a compile-time String constant, so the names can serve as
     * case labels in a switch on a String.
     */
    public static class FoElementNames {

        public static final String ROOT = "root";
        public static final String DECLARATIONS = "declarations";
        public static final String COLOR_PROFILE = "color-profile";
        public static final String BOOKMARK_TREE = "bookmark-tree";
        public static final String BOOKMARK = "bookmark";
        public static final String BOOKMARK_TITLE = "bookmark-title";
        /**
         * Same text as FoKeywordValues.PAGE_SEQUENCE. The two are separate constants with equal
         * strings, so a plain text comparison cannot tell the element name from the keyword; only
         * the place where the comparison is made decides which one is meant.
         */
        public static final String PAGE_SEQUENCE = "page-sequence";
        public static final String LAYOUT_MASTER_SET = "layout-master-set";
        public static final String PAGE_SEQUENCE_MASTER = "page-sequence-master";
        public static final String SINGLE_PAGE_MASTER_REFERENCE = "single-page-master-reference";
        public static final String REPEATABLE_PAGE_MASTER_REFERENCE = "repeatable-page-master-reference";
        public static final String REPEATABLE_PAGE_MASTER_ALTERNATIVES = "repeatable-page-master-alternatives";
        public static final String CONDITIONAL_PAGE_MASTER_REFERENCE = "conditional-page-master-reference";
        public static final String SIMPLE_PAGE_MASTER = "simple-page-master";
        public static final String REGION_BODY = "region-body";
        public static final String REGION_BEFORE = "region-before";
        public static final String REGION_AFTER = "region-after";
        public static final String REGION_START = "region-start";
        public static final String REGION_END = "region-end";
        public static final String FLOW = "flow";
        public static final String STATIC_CONTENT = "static-content";
        public static final String TITLE = "title";
        public static final String BLOCK = "block";
        public static final String BLOCK_CONTAINER = "block-container";
        public static final String FIELDSET = "fieldset";
        public static final String BIDI_OVERRIDE = "bidi-override";
        public static final String CHARACTER = "character";
        public static final String INITIAL_PROPERTY_SET = "initial-property-set";
        public static final String EXTERNAL_GRAPHIC = "external-graphic";
        public static final String INSTREAM_FOREIGN_OBJECT = "instream-foreign-object";
        public static final String INLINE = "inline";
        /**
         * BUTTON, RADIOBUTTON, CHECKBOX and COMBOBOX here share their text with the same-named
         * FoKeywordValues constants, so either field gives an equal String.
         */
        public static final String BUTTON = "button";
        public static final String RADIOBUTTON = "radiobutton";
        public static final String CHECKBOX = "checkbox";
        /**
         * Spelled edit-box with a hyphen, whereas FoKeywordValues.EDITBOX is editbox, so the two
         * strings are never equal.
         */
        public static final String EDIT_BOX = "edit-box";
        public static final String DATE_BOX = "date-box";
        public static final String COMBOBOX = "combobox";
        public static final String OPTION = "option";
        public static final String INLINE_CONTAINER = "inline-container";
        public static final String LEADER = "leader";
        public static final String PAGE_NUMBER = "page-number";
        public static final String PAGE_NUMBER_CITATION = "page-number-citation";
        public static final String PAGE_NUMBER_CITATION_LAST = "page-number-citation-last";
        public static final String TABLE_AND_CAPTION = "table-and-caption";
        public static final String TABLE = "table";
        public static final String TABLE_COLUMN = "table-column";
        public static final String TABLE_CAPTION = "table-caption";
        public static final String TABLE_HEADER = "table-header";
        public static final String TABLE_FOOTER = "table-footer";
        public static final String TABLE_BODY = "table-body";
        public static final String TABLE_ROW = "table-row";
        public static final String TABLE_CELL = "table-cell";
        public static final String LIST_ITEM = "list-item";
        public static final String LIST_ITEM_LABEL = "list-item-label";
        public static final String BASIC_LINK = "basic-link";
        public static final String MULTI_SWITCH = "multi-switch";
        public static final String MULTI_CASE = "multi-case";
        public static final String MULTI_TOGGLE = "multi-toggle";
        public static final String MULTI_PROPERTIES = "multi-properties";
        public static final String MULTI_PROPERTY_SET = "multi-property-set";
        public static final String FLOAT = "float";
        public static final String FOOTNOTE = "footnote";
        public static final String FOOTNOTE_BODY = "footnote-body";
        public static final String WRAPPER = "wrapper";
        public static final String MARKER = "marker";
        public static final String RETRIEVE_MARKER = "retrieve-marker";
        public static final String RETRIEVE_TABLE_MARKER = "retrieve-table-marker";
        /**
         * The last two names. Adding a name here neither adds an id to FoElementIds nor raises
         * MAX_ELEMENT_ID, because nothing in this class ties the name list to the id list.
         */
        public static final String BLOCK_FLEX_CONTAINER = "block-flex-container";
        public static final String INLINE_FLEX_CONTAINER = "inline-flex-container";
    }

    /**
     * Keyword texts in blank-line groups, each a compile-time String. Every field except the six
     * form-control words EDITBOX, CHECKBOX, RADIOBUTTON, COMBOBOX, LISTBOX and BUTTON has a
     * same-named CSSPrimitiveValue in FoPrimitiveValues built from the same literal text. The
     * literals are written out again there rather than referenced, so a change to one text has to
     * be made in both places to keep them equal.
     */
    public static class FoKeywordValues {

        /**
         * Four hyphen-joined pairs, each the reverse of another: tb-lr against lr-tb, and tb-rl
         * against rl-tb. Because they differ only in order, they have to be matched as whole
         * strings, not by their parts.
         */
        public static final String TB_LR = "tb-lr";
        public static final String TB_RL = "tb-rl";
        public static final String RL_TB = "rl-tb";
        public static final String LR_TB = "lr-tb";

        public static final String INLINEABSOLUTE = "inlineabsolute";

        /**
         * Three of these keywords end in -within-page, and their shorter forms first-starting,
         * last-starting and last-ending appear below. The shorter text is a leading part of the
         * longer one, so startsWith on first-starting also accepts first-starting-within-page;
         * only equals separates them.
         */
        public static final String LAST_ENDING_WITHIN_PAGE = "last-ending-within-page";
        public static final String LAST_STARTING_WITHIN_PAGE = "last-starting-within-page";
        public static final String FIRST_STARTING_WITHIN_PAGE = "first-starting-within-page";
        public static final String PAGE_SEQUENCE = "page-sequence";
        public static final String DOCUMENT = "document";
        public static final String FIRST_STARTING = "first-starting";
        public static final String FIRST_INCLUDING_CARRYOVER = "first-including-carryover";
        public static final String LAST_STARTING = "last-starting";
        public static final String LAST_ENDING = "last-ending";

        /**
         * blank is the tail of not-blank, and odd and even are the tails of end-on-odd, auto-odd,
         * end-on-even and auto-even. An endsWith or contains test would therefore mix these
         * keywords, so they must be compared whole.
         */
        public static final String TABLE_FRAGMENT = "table-fragment";
        public static final String BLANK = "blank";
        public static final String NOT_BLANK = "not-blank";
        public static final String END_ON_EVEN = "end-on-even";
        public static final String END_ON_ODD = "end-on-odd";
        public static final String NO_FORCE = "no-force";
        public static final String AUTO_ODD = "auto-odd";
        public static final String AUTO_EVEN = "auto-even";
        public static final String PAGINATE = "paginate";
        public static final String BOUNDED_IN_ONE_DIMENSION = "bounded-in-one-dimension";
        public static final String UNBOUNDED = "unbounded";
        public static final String ODD = "odd";
        public static final String EVEN = "even";
        public static final String REST = "rest";
        public static final String ANY = "any";
        public static final String ONLY = "only";
        public static final String INDEFINITE = "indefinite";
        public static final String COLLAPSE_WITH_PRECEDENCE = "collapse-with-precedence";

        /**
         * These six form-control words have no FoPrimitiveValues counterpart. EDITBOX lacks the
         * hyphen of FoElementNames.EDIT_BOX, and LISTBOX has no element name at all. Only BUTTON,
         * RADIOBUTTON, CHECKBOX and COMBOBOX have the same text as an element name.
         */
        public static final String EDITBOX = "editbox";
        public static final String CHECKBOX = "checkbox";
        public static final String RADIOBUTTON = "radiobutton";
        public static final String COMBOBOX = "combobox";
        public static final String LISTBOX = "listbox";
        public static final String BUTTON = "button";

        /**
         * ignore is the leading part of the three ignore-if-... keywords, so a prefix test on
         * IGNORE would also accept them. Matching has to use the full text.
         */
        public static final String REPLACE = "replace";
        public static final String SUPPRESS = "suppress";
        public static final String IGNORE_IF_BEFORE_LINEFEED = "ignore-if-before-linefeed";
        public static final String IGNORE_IF_AFTER_LINEFEED = "ignore-if-after-linefeed";
        public static final String IGNORE_IF_SURROUNDING_LINEFEED = "ignore-if-surrounding-linefeed";
        public static final String IGNORE = "ignore";
        public static final String TREAT_AS_SPACE = "treat-as-space";
        public static final String TREAT_AS_ZERO_WIDTH_SPACE = "treat-as-zero-width-space";
        public static final String DISCARD = "discard";
        public static final String RETAIN = "retain";
        /**
         * The strings true and false are compared as text, not as Java booleans. String.equals is
         * case-sensitive, so an input of TRUE matches neither field, whereas Boolean.parseBoolean
         * would accept it.
         */
        public static final String TRUE = "true";
        public static final String FALSE = "false";

        /**
         * even-page and odd-page are separate from the plain even and odd keywords, and all four
         * are distinct strings. Each has its own field in FoPrimitiveValues.
         */
        public static final String EVEN_PAGE = "even-page";
        public static final String ODD_PAGE = "odd-page";
        public static final String FORCE = "force";
        public static final String PAGE = "page";
        public static final String REFERENCE_AREA = "reference-area";
        public static final String RULE = "rule";
        public static final String DOTS = "dots";

        /**
         * uniform is the tail of non-uniform, and -to-fit ends three of the scaling words, so only
         * whole-string matching picks out the intended keyword.
         */
        public static final String NO_LIMIT = "no-limit";
        public static final String SCALE_TO_FIT = "scale-to-fit";
        public static final String SCALE_DOWN_TO_FIT = "scale-down-to-fit";
        public static final String SCALE_UP_TO_FIT = "scale-up-to-fit";
        public static final String UNIFORM = "uniform";
        public static final String NON_UNIFORM = "non-uniform";
        public static final String INTEGER_PIXELS = "integer-pixels";
        public static final String RESAMPLE_ANY_METHOD = "resample-any-method";

        public static final String PERCEPTUAL = "perceptual";
        public static final String RELATIVE_COLORIMETRIC = "relative-colorimetric";
        public static final String SATURATION = "saturation";
        public static final String ABSOLUTE_COLORIMETRIC = "absolute-colorimetric";

        public static final String USE_CONTENT = "use-content";
        public static final String USE_FONT_METRICS = "use-font-metrics";
        public static final String CHARACTER_BY_CHARACTER = "character-by-character";
        public static final String BACKSLANT = "backslant";
    }

    /**
     * Id numbers from 1 to 282. The values 157 and 220 are never used, and there is no ID_219
     * field, so a suffix equals its value only up to ID_156 and is one less than the value from
     * ID_157 on. No field is 0, so an id field of 0 after masking matches none of them. There are
     * 280 fields against 69 strings in FoElementNames, and no code here pairs a name with an id.
     */
    public static class FoElementIds {

        public static final int ID_1 = 1;
        public static final int ID_2 = 2;
        public static final int ID_3 = 3;
        public static final int ID_4 = 4;
        public static final int ID_5 = 5;
        public static final int ID_6 = 6;
        public static final int ID_7 = 7;
        public static final int ID_8 = 8;
        public static final int ID_9 = 9;
        public static final int ID_10 = 10;
        public static final int ID_11 = 11;
        public static final int ID_12 = 12;
        public static final int ID_13 = 13;
        public static final int ID_14 = 14;
        public static final int ID_15 = 15;
        public static final int ID_16 = 16;
        public static final int ID_17 = 17;
        public static final int ID_18 = 18;
        public static final int ID_19 = 19;
        public static final int ID_20 = 20;
        public static final int ID_21 = 21;
        public static final int ID_22 = 22;
        public static final int ID_23 = 23;
        public static final int ID_24 = 24;
        public static final int ID_25 = 25;
        public static final int ID_26 = 26;
        public static final int ID_27 = 27;
        public static final int ID_28 = 28;
        public static final int ID_29 = 29;
        public static final int ID_30 = 30;
        public static final int ID_31 = 31;
        public static final int ID_32 = 32;
        public static final int ID_33 = 33;
        public static final int ID_34 = 34;
        public static final int ID_35 = 35;
        public static final int ID_36 = 36;
        public static final int ID_37 = 37;
        public static final int ID_38 = 38;
        public static final int ID_39 = 39;
        public static final int ID_40 = 40;
        public static final int ID_41 = 41;
        public static final int ID_42 = 42;
        public static final int ID_43 = 43;
        public static final int ID_44 = 44;
        public static final int ID_45 = 45;
        public static final int ID_46 = 46;
        public static final int ID_47 = 47;
        public static final int ID_48 = 48;
        public static final int ID_49 = 49;
        public static final int ID_50 = 50;
        public static final int ID_51 = 51;
        public static final int ID_52 = 52;
        public static final int ID_53 = 53;
        public static final int ID_54 = 54;
        public static final int ID_55 = 55;
        public static final int ID_56 = 56;
        public static final int ID_57 = 57;
        public static final int ID_58 = 58;
        public static final int ID_59 = 59;
        public static final int ID_60 = 60;
        public static final int ID_61 = 61;
        public static final int ID_62 = 62;
        public static final int ID_63 = 63;
        public static final int ID_64 = 64;
        public static final int ID_65 = 65;
        public static final int ID_66 = 66;
        public static final int ID_67 = 67;
        public static final int ID_68 = 68;
        public static final int ID_69 = 69;
        public static final int ID_70 = 70;
        public static final int ID_71 = 71;
        public static final int ID_72 = 72;
        public static final int ID_73 = 73;
        public static final int ID_74 = 74;
        public static final int ID_75 = 75;
        public static final int ID_76 = 76;
        public static final int ID_77 = 77;
        public static final int ID_78 = 78;
        public static final int ID_79 = 79;
        public static final int ID_80 = 80;
        public static final int ID_81 = 81;
        public static final int ID_82 = 82;
        public static final int ID_83 = 83;
        public static final int ID_84 = 84;
        public static final int ID_85 = 85;
        public static final int ID_86 = 86;
        public static final int ID_87 = 87;
        public static final int ID_88 = 88;
        public static final int ID_89 = 89;
        public static final int ID_90 = 90;
        public static final int ID_91 = 91;
        public static final int ID_92 = 92;
        public static final int ID_93 = 93;
        public static final int ID_94 = 94;
        public static final int ID_95 = 95;
        public static final int ID_96 = 96;
        public static final int ID_97 = 97;
        public static final int ID_98 = 98;
        public static final int ID_99 = 99;
        public static final int ID_100 = 100;
        public static final int ID_101 = 101;
        public static final int ID_102 = 102;
        public static final int ID_103 = 103;
        public static final int ID_104 = 104;
        public static final int ID_105 = 105;
        public static final int ID_106 = 106;
        public static final int ID_107 = 107;
        public static final int ID_108 = 108;
        public static final int ID_109 = 109;
        public static final int ID_110 = 110;
        public static final int ID_111 = 111;
        public static final int ID_112 = 112;
        public static final int ID_113 = 113;
        public static final int ID_114 = 114;
        public static final int ID_115 = 115;
        public static final int ID_116 = 116;
        public static final int ID_117 = 117;
        public static final int ID_118 = 118;
        public static final int ID_119 = 119;
        public static final int ID_120 = 120;
        public static final int ID_121 = 121;
        public static final int ID_122 = 122;
        public static final int ID_123 = 123;
        public static final int ID_124 = 124;
        public static final int ID_125 = 125;
        public static final int ID_126 = 126;
        public static final int ID_127 = 127;
        public static final int ID_128 = 128;
        public static final int ID_129 = 129;
        public static final int ID_130 = 130;
        public static final int ID_131 = 131;
        public static final int ID_132 = 132;
        public static final int ID_133 = 133;
        public static final int ID_134 = 134;
        public static final int ID_135 = 135;
        public static final int ID_136 = 136;
        public static final int ID_137 = 137;
        public static final int ID_138 = 138;
        public static final int ID_139 = 139;
        public static final int ID_140 = 140;
        public static final int ID_141 = 141;
        public static final int ID_142 = 142;
        public static final int ID_143 = 143;
        public static final int ID_144 = 144;
        public static final int ID_145 = 145;
        public static final int ID_146 = 146;
        public static final int ID_147 = 147;
        public static final int ID_148 = 148;
        public static final int ID_149 = 149;
        public static final int ID_150 = 150;
        public static final int ID_151 = 151;
        public static final int ID_152 = 152;
        public static final int ID_153 = 153;
        public static final int ID_154 = 154;
        public static final int ID_155 = 155;
        public static final int ID_156 = 156;
        /**
         * 157 is the first value left unused; from here to ID_281 every value is its suffix plus
         * one.
         */
        public static final int ID_157 = 158;
        public static final int ID_158 = 159;
        public static final int ID_159 = 160;
        public static final int ID_160 = 161;
        public static final int ID_161 = 162;
        public static final int ID_162 = 163;
        public static final int ID_163 = 164;
        public static final int ID_164 = 165;
        public static final int ID_165 = 166;
        public static final int ID_166 = 167;
        public static final int ID_167 = 168;
        public static final int ID_168 = 169;
        public static final int ID_169 = 170;
        public static final int ID_170 = 171;
        public static final int ID_171 = 172;
        public static final int ID_172 = 173;
        public static final int ID_173 = 174;
        public static final int ID_174 = 175;
        public static final int ID_175 = 176;
        public static final int ID_176 = 177;
        public static final int ID_177 = 178;
        public static final int ID_178 = 179;
        public static final int ID_179 = 180;
        public static final int ID_180 = 181;
        public static final int ID_181 = 182;
        public static final int ID_182 = 183;
        public static final int ID_183 = 184;
        public static final int ID_184 = 185;
        public static final int ID_185 = 186;
        public static final int ID_186 = 187;
        public static final int ID_187 = 188;
        public static final int ID_188 = 189;
        public static final int ID_189 = 190;
        public static final int ID_190 = 191;
        public static final int ID_191 = 192;
        public static final int ID_192 = 193;
        public static final int ID_193 = 194;
        public static final int ID_194 = 195;
        public static final int ID_195 = 196;
        public static final int ID_196 = 197;
        public static final int ID_197 = 198;
        public static final int ID_198 = 199;
        public static final int ID_199 = 200;
        public static final int ID_200 = 201;
        public static final int ID_201 = 202;
        public static final int ID_202 = 203;
        public static final int ID_203 = 204;
        public static final int ID_204 = 205;
        public static final int ID_205 = 206;
        public static final int ID_206 = 207;
        public static final int ID_207 = 208;
        public static final int ID_208 = 209;
        public static final int ID_209 = 210;
        public static final int ID_210 = 211;
        public static final int ID_211 = 212;
        public static final int ID_212 = 213;
        public static final int ID_213 = 214;
        public static final int ID_214 = 215;
        public static final int ID_215 = 216;
        public static final int ID_216 = 217;
        public static final int ID_217 = 218;
        public static final int ID_218 = 219;
        /**
         * The field names jump from ID_218 to ID_220 while the values go from 219 to 221. So 220
         * is unused, and the suffix-plus-one pattern carries on unchanged.
         */
        public static final int ID_220 = 221;
        public static final int ID_221 = 222;
        public static final int ID_222 = 223;
        public static final int ID_223 = 224;
        public static final int ID_224 = 225;
        public static final int ID_225 = 226;
        public static final int ID_226 = 227;
        public static final int ID_227 = 228;
        public static final int ID_228 = 229;
        public static final int ID_229 = 230;
        public static final int ID_230 = 231;
        public static final int ID_231 = 232;
        public static final int ID_232 = 233;
        public static final int ID_233 = 234;
        public static final int ID_234 = 235;
        public static final int ID_235 = 236;
        public static final int ID_236 = 237;
        public static final int ID_237 = 238;
        public static final int ID_238 = 239;
        public static final int ID_239 = 240;
        public static final int ID_240 = 241;
        public static final int ID_241 = 242;
        public static final int ID_242 = 243;
        public static final int ID_243 = 244;
        public static final int ID_244 = 245;
        public static final int ID_245 = 246;
        public static final int ID_246 = 247;
        public static final int ID_247 = 248;
        public static final int ID_248 = 249;
        public static final int ID_249 = 250;
        public static final int ID_250 = 251;
        public static final int ID_251 = 252;
        public static final int ID_252 = 253;
        public static final int ID_253 = 254;
        public static final int ID_254 = 255;
        public static final int ID_255 = 256;
        public static final int ID_256 = 257;
        public static final int ID_257 = 258;
        public static final int ID_258 = 259;
        public static final int ID_259 = 260;
        public static final int ID_260 = 261;
        public static final int ID_261 = 262;
        public static final int ID_262 = 263;
        public static final int ID_263 = 264;
        public static final int ID_264 = 265;
        public static final int ID_265 = 266;
        public static final int ID_266 = 267;
        public static final int ID_267 = 268;
        public static final int ID_268 = 269;
        public static final int ID_269 = 270;
        public static final int ID_270 = 271;
        public static final int ID_271 = 272;
        public static final int ID_272 = 273;
        public static final int ID_273 = 274;
        public static final int ID_274 = 275;
        public static final int ID_275 = 276;
        public static final int ID_276 = 277;
        public static final int ID_277 = 278;
        public static final int ID_278 = 279;
        public static final int ID_279 = 280;
        public static final int ID_280 = 281;
        /**
         * The largest id, equal to MAX_ELEMENT_ID. An id added above it also needs MAX_ELEMENT_ID
         * raised, since that field is a separate literal.
         */
        public static final int ID_281 = 282;
    }

    /**
     * CSSPrimitiveValue objects, one per field, built by CssFunctionValue.createIdentifier from
     * the keyword text. Unlike the int and String fields, they are not compile-time constants and
     * cannot serve as case labels. The JVM creates them when this nested class is initialized, on
     * the first read of any of its fields, not when the outer class or its int constants are used.
     * If createIdentifier throws during that step, the first access fails with
     * ExceptionInInitializerError and later ones with NoClassDefFoundError.
     */
    public static class FoPrimitiveValues {

        /**
         * Each field keeps one object for as long as the class is loaded, so every reader of a
         * field gets the same instance. The text passed here repeats the same-named
         * FoKeywordValues string rather than reading that constant.
         */
        public static final CSSPrimitiveValue DISCARD = CssFunctionValue.createIdentifier("discard");
        public static final CSSPrimitiveValue RETAIN = CssFunctionValue.createIdentifier("retain");
        public static final CSSPrimitiveValue TRUE = CssFunctionValue.createIdentifier("true");
        public static final CSSPrimitiveValue FALSE = CssFunctionValue.createIdentifier("false");

        public static final CSSPrimitiveValue EVEN_PAGE = CssFunctionValue.createIdentifier("even-page");
        public static final CSSPrimitiveValue ODD_PAGE = CssFunctionValue.createIdentifier("odd-page");
        public static final CSSPrimitiveValue FORCE = CssFunctionValue.createIdentifier("force");
        public static final CSSPrimitiveValue PAGE = CssFunctionValue.createIdentifier("page");

        public static final CSSPrimitiveValue REFERENCE_AREA = CssFunctionValue.createIdentifier("reference-area");
        public static final CSSPrimitiveValue RULE = CssFunctionValue.createIdentifier("rule");
        public static final CSSPrimitiveValue DOTS = CssFunctionValue.createIdentifier("dots");

        public static final CSSPrimitiveValue NO_LIMIT = CssFunctionValue.createIdentifier("no-limit");
        public static final CSSPrimitiveValue SCALE_TO_FIT = CssFunctionValue.createIdentifier("scale-to-fit");
        public static final CSSPrimitiveValue SCALE_DOWN_TO_FIT = CssFunctionValue.createIdentifier("scale-down-to-fit");
        public static final CSSPrimitiveValue SCALE_UP_TO_FIT = CssFunctionValue.createIdentifier("scale-up-to-fit");
        public static final CSSPrimitiveValue UNIFORM = CssFunctionValue.createIdentifier("uniform");
        public static final CSSPrimitiveValue NON_UNIFORM = CssFunctionValue.createIdentifier("non-uniform");
        public static final CSSPrimitiveValue INTEGER_PIXELS = CssFunctionValue.createIdentifier("integer-pixels");
        public static final CSSPrimitiveValue RESAMPLE_ANY_METHOD = CssFunctionValue.createIdentifier("resample-any-method");
        public static final CSSPrimitiveValue PERCEPTUAL = CssFunctionValue.createIdentifier("perceptual");
        public static final CSSPrimitiveValue RELATIVE_COLORIMETRIC = CssFunctionValue.createIdentifier("relative-colorimetric");
        public static final CSSPrimitiveValue SATURATION = CssFunctionValue.createIdentifier("saturation");
        public static final CSSPrimitiveValue ABSOLUTE_COLORIMETRIC = CssFunctionValue.createIdentifier("absolute-colorimetric");

        public static final CSSPrimitiveValue USE_CONTENT = CssFunctionValue.createIdentifier("use-content");
        public static final CSSPrimitiveValue USE_FONT_METRICS = CssFunctionValue.createIdentifier("use-font-metrics");
        public static final CSSPrimitiveValue CHARACTER_BY_CHARACTER = CssFunctionValue.createIdentifier("character-by-character");
        public static final CSSPrimitiveValue BACKSLANT = CssFunctionValue.createIdentifier("backslant");

        public static final CSSPrimitiveValue IGNORE = CssFunctionValue.createIdentifier("ignore");
        public static final CSSPrimitiveValue TREAT_AS_SPACE = CssFunctionValue.createIdentifier("treat-as-space");
        public static final CSSPrimitiveValue TREAT_AS_ZERO_WIDTH_SPACE = CssFunctionValue.createIdentifier("treat-as-zero-width-space");
        public static final CSSPrimitiveValue IGNORE_IF_BEFORE_LINEFEED = CssFunctionValue.createIdentifier("ignore-if-before-linefeed");
        public static final CSSPrimitiveValue IGNORE_IF_AFTER_LINEFEED = CssFunctionValue.createIdentifier("ignore-if-after-linefeed");
        public static final CSSPrimitiveValue IGNORE_IF_SURROUNDING_LINEFEED = CssFunctionValue.createIdentifier("ignore-if-surrounding-linefeed");
        public static final CSSPrimitiveValue SUPPRESS = CssFunctionValue.createIdentifier("suppress");
        public static final CSSPrimitiveValue REPLACE = CssFunctionValue.createIdentifier("replace");

        /**
         * The fields here run in a different order from FoKeywordValues. Static initializers run
         * from top to bottom, and no field here reads another, so reordering them changes no
         * value.
         */
        public static final CSSPrimitiveValue COLLAPSE_WITH_PRECEDENCE = CssFunctionValue.createIdentifier("collapse-with-precedence");
        public static final CSSPrimitiveValue INDEFINITE = CssFunctionValue.createIdentifier("indefinite");
        public static final CSSPrimitiveValue REST = CssFunctionValue.createIdentifier("rest");
        public static final CSSPrimitiveValue ANY = CssFunctionValue.createIdentifier("any");
        public static final CSSPrimitiveValue ONLY = CssFunctionValue.createIdentifier("only");
        public static final CSSPrimitiveValue ODD = CssFunctionValue.createIdentifier("odd");
        public static final CSSPrimitiveValue EVEN = CssFunctionValue.createIdentifier("even");
        public static final CSSPrimitiveValue PAGINATE = CssFunctionValue.createIdentifier("paginate");
        public static final CSSPrimitiveValue BOUNDED_IN_ONE_DIMENSION = CssFunctionValue.createIdentifier("bounded-in-one-dimension");
        public static final CSSPrimitiveValue UNBOUNDED = CssFunctionValue.createIdentifier("unbounded");
        public static final CSSPrimitiveValue AUTO_ODD = CssFunctionValue.createIdentifier("auto-odd");
        public static final CSSPrimitiveValue AUTO_EVEN = CssFunctionValue.createIdentifier("auto-even");
        public static final CSSPrimitiveValue END_ON_EVEN = CssFunctionValue.createIdentifier("end-on-even");
        public static final CSSPrimitiveValue END_ON_ODD = CssFunctionValue.createIdentifier("end-on-odd");
        public static final CSSPrimitiveValue NO_FORCE = CssFunctionValue.createIdentifier("no-force");
        public static final CSSPrimitiveValue BLANK = CssFunctionValue.createIdentifier("blank");
        public static final CSSPrimitiveValue NOT_BLANK = CssFunctionValue.createIdentifier("not-blank");
        public static final CSSPrimitiveValue TABLE_FRAGMENT = CssFunctionValue.createIdentifier("table-fragment");

        public static final CSSPrimitiveValue FIRST_STARTING = CssFunctionValue.createIdentifier("first-starting");
        public static final CSSPrimitiveValue FIRST_INCLUDING_CARRYOVER = CssFunctionValue.createIdentifier("first-including-carryover");
        public static final CSSPrimitiveValue LAST_STARTING = CssFunctionValue.createIdentifier("last-starting");
        public static final CSSPrimitiveValue LAST_ENDING = CssFunctionValue.createIdentifier("last-ending");
        public static final CSSPrimitiveValue PAGE_SEQUENCE = CssFunctionValue.createIdentifier("page-sequence");
        public static final CSSPrimitiveValue DOCUMENT = CssFunctionValue.createIdentifier("document");
        public static final CSSPrimitiveValue LAST_ENDING_WITHIN_PAGE = CssFunctionValue.createIdentifier("last-ending-within-page");
        public static final CSSPrimitiveValue LAST_STARTING_WITHIN_PAGE = CssFunctionValue.createIdentifier("last-starting-within-page");
        public static final CSSPrimitiveValue FIRST_STARTING_WITHIN_PAGE = CssFunctionValue.createIdentifier("first-starting-within-page");

        public static final CSSPrimitiveValue INLINEABSOLUTE = CssFunctionValue.createIdentifier("inlineabsolute");

        public static final CSSPrimitiveValue TB_LR = CssFunctionValue.createIdentifier("tb-lr");
        public static final CSSPrimitiveValue TB_RL = CssFunctionValue.createIdentifier("tb-rl");
        public static final CSSPrimitiveValue RL_TB = CssFunctionValue.createIdentifier("rl-tb");
        public static final CSSPrimitiveValue LR_TB = CssFunctionValue.createIdentifier("lr-tb");
    }

    /**
     * Indices starting at 0. INDEX_n is n - 1 up to INDEX_40 = 39; 40 and 42 are then never used,
     * so from INDEX_42 on INDEX_n is n + 1. The 90 fields span positions 0 to 91 with two gaps, so
     * a table indexed by every one of them needs a length of at least 92.
     */
    public static class FoConstantIndices {

        /**
         * Zero-based, unlike FoElementIds, which starts at 1: INDEX_1 is 0.
         */
        public static final int INDEX_1 = 0;
        public static final int INDEX_2 = 1;
        public static final int INDEX_3 = 2;
        public static final int INDEX_4 = 3;
        public static final int INDEX_5 = 4;
        public static final int INDEX_6 = 5;
        public static final int INDEX_7 = 6;
        public static final int INDEX_8 = 7;
        public static final int INDEX_9 = 8;
        public static final int INDEX_10 = 9;
        public static final int INDEX_11 = 10;
        public static final int INDEX_12 = 11;
        public static final int INDEX_13 = 12;
        public static final int INDEX_14 = 13;
        public static final int INDEX_15 = 14;
        public static final int INDEX_16 = 15;
        public static final int INDEX_17 = 16;
        public static final int INDEX_18 = 17;
        public static final int INDEX_19 = 18;
        public static final int INDEX_20 = 19;
        public static final int INDEX_21 = 20;
        public static final int INDEX_22 = 21;
        public static final int INDEX_23 = 22;
        public static final int INDEX_24 = 23;
        public static final int INDEX_25 = 24;
        public static final int INDEX_26 = 25;
        public static final int INDEX_27 = 26;
        public static final int INDEX_28 = 27;
        public static final int INDEX_29 = 28;
        public static final int INDEX_30 = 29;
        public static final int INDEX_31 = 30;
        public static final int INDEX_32 = 31;
        public static final int INDEX_33 = 32;
        public static final int INDEX_34 = 33;
        public static final int INDEX_35 = 34;
        public static final int INDEX_36 = 35;
        public static final int INDEX_37 = 36;
        public static final int INDEX_38 = 37;
        public static final int INDEX_39 = 38;
        public static final int INDEX_40 = 39;
        /**
         * 40 is skipped, so INDEX_41 is 41. It is the only field in this table whose value equals
         * its suffix.
         */
        public static final int INDEX_41 = 41;
        /**
         * 42 is skipped as well, so from here to INDEX_90 = 91 each value is its suffix plus one.
         */
        public static final int INDEX_42 = 43;
        public static final int INDEX_43 = 44;
        public static final int INDEX_44 = 45;
        public static final int INDEX_45 = 46;
        public static final int INDEX_46 = 47;
        public static final int INDEX_47 = 48;
        public static final int INDEX_48 = 49;
        public static final int INDEX_49 = 50;
        public static final int INDEX_50 = 51;
        public static final int INDEX_51 = 52;
        public static final int INDEX_52 = 53;
        public static final int INDEX_53 = 54;
        public static final int INDEX_54 = 55;
        public static final int INDEX_55 = 56;
        public static final int INDEX_56 = 57;
        public static final int INDEX_57 = 58;
        public static final int INDEX_58 = 59;
        public static final int INDEX_59 = 60;
        public static final int INDEX_60 = 61;
        public static final int INDEX_61 = 62;
        public static final int INDEX_62 = 63;
        public static final int INDEX_63 = 64;
        public static final int INDEX_64 = 65;
        public static final int INDEX_65 = 66;
        public static final int INDEX_66 = 67;
        public static final int INDEX_67 = 68;
        public static final int INDEX_68 = 69;
        public static final int INDEX_69 = 70;
        public static final int INDEX_70 = 71;
        public static final int INDEX_71 = 72;
        public static final int INDEX_72 = 73;
        public static final int INDEX_73 = 74;
        public static final int INDEX_74 = 75;
        public static final int INDEX_75 = 76;
        public static final int INDEX_76 = 77;
        public static final int INDEX_77 = 78;
        public static final int INDEX_78 = 79;
        public static final int INDEX_79 = 80;
        public static final int INDEX_80 = 81;
        public static final int INDEX_81 = 82;
        public static final int INDEX_82 = 83;
        public static final int INDEX_83 = 84;
        public static final int INDEX_84 = 85;
        public static final int INDEX_85 = 86;
        public static final int INDEX_86 = 87;
        public static final int INDEX_87 = 88;
        public static final int INDEX_88 = 89;
        public static final int INDEX_89 = 90;
        public static final int INDEX_90 = 91;
    }

    /**
     * Eleven multiplier codes, each k times 512 for k from 1 to 11, that is k << MULTIPLIER_SHIFT.
     * Each one has all its set bits inside MULTIPLIER_MASK and none inside ELEMENT_ID_MASK, so
     * or-ing it with an id of up to 511 loses no bits. There is no multiplier of 0 here, so a
     * value whose high field is empty carries none of them.
     */
    public static class FoMultipliers {

        /**
         * 0x200 is 512, the lowest bit above the id field, so MULTIPLIER_1 >> 9 is 1.
         */
        public static final int MULTIPLIER_1 = 0x200;
        public static final int MULTIPLIER_2 = 0x400;
        public static final int MULTIPLIER_3 = 0x600;
        public static final int MULTIPLIER_4 = 0x800;
        /**
         * 0xa00 is 2560, which is 5 × 512, so shifting it right by 9 gives 5.
         */
        public static final int MULTIPLIER_5 = 0xa00;
        public static final int MULTIPLIER_6 = 0xc00;
        public static final int MULTIPLIER_7 = 0xe00;
        public static final int MULTIPLIER_8 = 0x1000;
        public static final int MULTIPLIER_9 = 0x1200;
        public static final int MULTIPLIER_10 = 0x1400;
        /**
         * 0x1600 is 5632, which is 11 × 512, the highest multiplier here. MULTIPLIER_COUNT holds
         * 11 as its own literal, so adding a MULTIPLIER_12 (0x1800) means raising that count as
         * well.
         */
        public static final int MULTIPLIER_11 = 0x1600;
    }
}
