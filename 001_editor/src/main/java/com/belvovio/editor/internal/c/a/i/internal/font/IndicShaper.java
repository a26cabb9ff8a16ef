/*
 * Reorders Devanagari and Telugu text into the character order a font lookup needs, and tags each
 * output character with a feature mask and the index of the source character it came from.
 * shapeString asks ScriptTagResolver for the script. Text in any other script comes back unchanged
 * with zero masks and -1 indices. Otherwise shapeText cuts the text into clusters by running the
 * stateTable automaton over per-character classes from a ScriptTable, and for each cluster fills a
 * ShapingBuffer's position slots with dependent vowels and marks. It then emits base, pre-base,
 * post-base and slotted characters in a fixed order, which the table flags adjust. ScriptTable
 * packs each character's class into the low 16 bits and its consonant, reph, vattu, position,
 * length-mark and substitution-index properties into the high bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.FontFormatException2;
import static com.belvovio.editor.internal.common.api.impl.internal.types.TypeHelper.box;
import static com.belvovio.editor.internal.common.api.impl.internal.types.TypeHelper.toChar;
import static com.belvovio.editor.internal.common.api.impl.internal.types.TypeHelper.toClassValue;
import static com.belvovio.editor.internal.common.api.impl.internal.types.TypeHelper.toInt32;
import static com.belvovio.editor.internal.common.api.impl.internal.types.TypeHelper.toUInt32;
import static com.belvovio.editor.internal.common.api.impl.internal.types.TypeHelper.toUInt64;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Has no instance fields: every method works on the static tables, its locals and the
 * ShapingBuffer it creates per call, so one instance can shape any number of strings in turn.
 */
class IndicShaper {
    /**
     * ZWNJ, ZWJ and DOTTED_CIRCLE are compared with chars in getCharFlags and shapeText.
     * getCharFlags gives ZWJ the consonant bit, so the consonant scans treat it as a consonant.
     */
    private static final long ZWNJ = 8204L;
    private static final long ZWJ = 8205L;
    private static final long DOTTED_CIRCLE = 9676L;
    /**
     * LEVEL_n is n shifted left by 16 (65536 = 1 << 16), which places n in the CF_INDEX_MASK
     * field, bits 16 to 19. OR-ed into ACTION_22 to ACTION_30, it makes getSubstitutions return
     * row n-1 of the script's substitutions.
     */
    private static final long LEVEL_1 = toUInt32(65536, 9);
    private static final long LEVEL_2 = toUInt32(131072, 9);
    private static final long LEVEL_3 = toUInt32(196608, 9);
    private static final long LEVEL_4 = toUInt32(262144, 9);
    private static final long LEVEL_5 = toUInt32(327680, 9);
    private static final long LEVEL_6 = toUInt32(393216, 9);
    private static final long LEVEL_7 = toUInt32(458752, 9);
    private static final long LEVEL_8 = toUInt32(524288, 9);
    private static final long LEVEL_9 = toUInt32(589824, 9);
    /**
     * Each ACTION value is a class number in the low 16 bits OR-ed with ClusterFlags bits. For
     * example, ACTION_1 = 1 | 0x100000 is a vowel modifier with CF_POS_ABOVE, ACTION_2 is the same
     * class with CF_POS_AFTER (0), and ACTION_4 = 2 | 0x200000 is a stress mark with CF_POS_BELOW.
     */
    private static final long ACTION_0 = 0L;
    private static final long ACTION_1 = toUInt32(toUInt32(1L, 10) | toUInt32(0x100000L, 10), 10);
    private static final long ACTION_2 = toUInt32(toUInt32(1L, 10) | toUInt32(0L, 10), 10);
    private static final long ACTION_3 = toUInt32(toUInt32(2L, 10) | toUInt32(0x100000L, 10), 10);
    private static final long ACTION_4 = toUInt32(toUInt32(2L, 10) | toUInt32(0x200000L, 10), 10);
    private static final long ACTION_5 = 3L;
    private static final long ACTION_6 = 4L;
    /**
     * ACTION_7 = 5 | 0x80000000 is class CC_CONSONANT with the CF_CONSONANT bit that isConsonant
     * tests. ACTION_8 does the same for class 6, CC_CONSONANT_WITH_NUKTA.
     */
    private static final long ACTION_7 = toUInt32(toUInt32(5L, 10) | toUInt32(0x80000000L, 10), 10);
    private static final long ACTION_8 = toUInt32(toUInt32(6L, 10) | toUInt32(0x80000000L, 10), 10);
    private static final long ACTION_9 = 7L;
    private static final long ACTION_10 = 8L;
    /**
     * ACTION_11 to ACTION_14 are dependent vowels (class 8) placed before, below, above and after,
     * which setSlot routes to baseChar, secondChar, thirdChar and fourthChar. ACTION_15 carries
     * CF_LENGTH_MARK instead, so it routes to fifthChar.
     */
    private static final long ACTION_11 = toUInt32(toUInt32(8L, 10) | toUInt32(0x300000L, 10), 10);
    private static final long ACTION_12 = toUInt32(toUInt32(8L, 10) | toUInt32(0x200000L, 10), 10);
    private static final long ACTION_13 = toUInt32(toUInt32(8L, 10) | toUInt32(0x100000L, 10), 10);
    private static final long ACTION_14 = toUInt32(toUInt32(8L, 10) | toUInt32(0L, 10), 10);
    private static final long ACTION_15 = toUInt32(toUInt32(8L, 10) | toUInt32(0x4000000L, 10), 10);
    /**
     * ACTION_16 to ACTION_20 are split-vowel pieces, classes 9 to 11. ACTION_19 and ACTION_20
     * carry the length-mark bit, which setSlot checks before the position bits.
     */
    private static final long ACTION_16 = toUInt32(toUInt32(9L, 10) | toUInt32(0x300000L, 10), 10);
    private static final long ACTION_17 = toUInt32(toUInt32(9L, 10) | toUInt32(0x100000L, 10), 10);
    private static final long ACTION_18 = toUInt32(toUInt32(10L, 10) | toUInt32(0L, 10), 10);
    private static final long ACTION_19 = toUInt32(toUInt32(10L, 10) | toUInt32(0x4000000L, 10), 10);
    private static final long ACTION_20 = toUInt32(toUInt32(11L, 10) | toUInt32(0x4000000L, 10), 10);
    private static final long ACTION_21 = 12L;
    /**
     * ACTION_22 = 8 | 0x10000 is a dependent vowel with substitution index 1. It is the only
     * indexed value either char map uses, at Telugu offset 72.
     */
    private static final long ACTION_22 = toUInt32(toUInt32(8L, 10) | toUInt32(LEVEL_1, 10), 10);
    private static final long ACTION_23 = toUInt32(toUInt32(8L, 10) | toUInt32(LEVEL_2, 10), 10);
    private static final long ACTION_24 = toUInt32(toUInt32(8L, 10) | toUInt32(LEVEL_3, 10), 10);
    private static final long ACTION_25 = toUInt32(toUInt32(8L, 10) | toUInt32(LEVEL_4, 10), 10);
    private static final long ACTION_26 = toUInt32(toUInt32(8L, 10) | toUInt32(LEVEL_5, 10), 10);
    private static final long ACTION_27 = toUInt32(toUInt32(8L, 10) | toUInt32(LEVEL_6, 10), 10);
    private static final long ACTION_28 = toUInt32(toUInt32(8L, 10) | toUInt32(LEVEL_7, 10), 10);
    private static final long ACTION_29 = toUInt32(toUInt32(8L, 10) | toUInt32(LEVEL_8, 10), 10);
    private static final long ACTION_30 = toUInt32(toUInt32(8L, 10) | toUInt32(LEVEL_9, 10), 10);
    /**
     * ACTION_31 to ACTION_36 layer CF_BELOW_BASE (0x10000000), CF_POST_BASE (0x08000000), CF_VATTU
     * (0x20000000) and CF_REPH (0x40000000) onto the consonant value. For example, ACTION_34 =
     * 0x80000005 | 0x10000000 | 0x20000000 | 0x40000000 = 0xF0000005.
     */
    private static final long ACTION_31 = toUInt32(toUInt32(ACTION_7, 10) | toUInt32(0x10000000L, 10), 10);
    private static final long ACTION_32 = toUInt32(toUInt32(ACTION_7, 10) | toUInt32(0x8000000L, 10), 10);
    private static final long ACTION_33 = toUInt32(toUInt32(ACTION_31, 10) | toUInt32(0x20000000L, 10), 10);
    private static final long ACTION_34 = toUInt32(toUInt32(ACTION_33, 10) | toUInt32(0x40000000L, 10), 10);
    private static final long ACTION_35 = toUInt32(toUInt32(ACTION_32, 10) | toUInt32(0x40000000L, 10), 10);
    private static final long ACTION_36 = toUInt32(toUInt32(ACTION_31, 10) | toUInt32(0x40000000L, 10), 10);

    // character classes for U+0900 onwards
    static final long[] devanagariCharMap = {toClassValue(0L, 10),
            toClassValue(ACTION_1, 10), toClassValue(ACTION_1, 10), toClassValue(ACTION_2, 10),
            toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(3L, 10),
            toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10),
            toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10),
            toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10),
            toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10),
            toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10),
            toClassValue(ACTION_8, 10),
            toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10),
            toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10),
            toClassValue(ACTION_34, 10), toClassValue(ACTION_8, 10),
            toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10),
            toClassValue(ACTION_8, 10),
            toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10), toClassValue(ACTION_7, 10),
            toClassValue(ACTION_7, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(7L, 10), toClassValue(0L, 10),
            toClassValue(ACTION_14, 10), toClassValue(ACTION_11, 10), toClassValue(ACTION_14, 10),
            toClassValue(ACTION_12, 10), toClassValue(ACTION_12, 10), toClassValue(ACTION_12, 10), toClassValue(ACTION_12, 10),
            toClassValue(ACTION_13, 10), toClassValue(ACTION_13, 10), toClassValue(ACTION_13, 10), toClassValue(ACTION_13, 10),
            toClassValue(ACTION_14, 10), toClassValue(ACTION_14, 10), toClassValue(ACTION_14, 10), toClassValue(ACTION_14, 10),
            toClassValue(12L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(ACTION_3, 10), toClassValue(ACTION_4, 10), toClassValue(ACTION_3, 10), toClassValue(ACTION_3, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(ACTION_8, 10), toClassValue(ACTION_8, 10), toClassValue(ACTION_8, 10), toClassValue(ACTION_8, 10),
            toClassValue(ACTION_8, 10), toClassValue(ACTION_8, 10), toClassValue(ACTION_8, 10), toClassValue(ACTION_8, 10),
            toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(ACTION_12, 10), toClassValue(ACTION_12, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(0L, 10)};

    // character classes for U+0C00 onwards
    static final long[] teluguCharMap = {toClassValue(0L, 10),
            toClassValue(ACTION_2, 10), toClassValue(ACTION_2, 10), toClassValue(ACTION_2, 10),
            toClassValue(0L, 10),
            toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(0L, 10),
            toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(0L, 10),
            toClassValue(3L, 10), toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10),
            toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10),
            toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10),
            toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10),
            toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10),
            toClassValue(0L, 10),
            toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10),
            toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10),
            toClassValue(ACTION_7, 10),
            toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10),
            toClassValue(0L, 10),
            toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10), toClassValue(ACTION_31, 10),
            toClassValue(ACTION_31, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(ACTION_13, 10), toClassValue(ACTION_13, 10), toClassValue(ACTION_13, 10),
            toClassValue(ACTION_14, 10), toClassValue(ACTION_14, 10), toClassValue(ACTION_14, 10), toClassValue(ACTION_14, 10),
            toClassValue(0L, 10),
            toClassValue(ACTION_17, 10), toClassValue(ACTION_13, 10), toClassValue(ACTION_22, 10),
            toClassValue(0L, 10),
            toClassValue(ACTION_13, 10), toClassValue(ACTION_13, 10), toClassValue(ACTION_13, 10),
            toClassValue(12L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(ACTION_13, 10), toClassValue(ACTION_19, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(0L, 10),
            toClassValue(3L, 10), toClassValue(3L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10), toClassValue(0L, 10),
            toClassValue(0L, 10), toClassValue(0L, 10)};

    /**
     * Devanagari table flags: SF_EYELASH_RA plus 0x7fff, the SF_NO_POST_BASE_LIMIT value, in the
     * post-base limit field. shapeText reads that field as postBaseLimit, so the count of walked
     * consonants never limits the Devanagari base search in practice.
     */
    private static final long MASK_A = toUInt32(toUInt32(0x20000000L, 10) | toUInt32(0x7fffL, 10), 10);
    /**
     * Telugu table flags: SF_MATRAS_AFTER_BASE with a post-base limit of 3. shapeText therefore
     * emits Telugu vowel slots directly after the base and walks over at most three post- or
     * below-base consonants.
     */
    private static final long MASK_B = toUInt32(toUInt32(0x80000000L, 10) | 3L, 10);
    private static final long DEVANAGARI_SCRIPT_TAG = 1684371041L;
    private static final long TELUGU_SCRIPT_TAG = 1952803957L;
    /**
     * Row n-1 serves characters whose flags carry index n. It is filled in the static block below
     * before teluguTable is built from it.
     */
    static long[][] teluguSubstitutions;
    /**
     * Covers firstChar 2304 through 2416, because devanagariCharMap has 113 entries. No entry
     * carries an index field, so the null substitutions array is never reached through
     * getSubstitutions. Offset 48, ACTION_34, is the only Devanagari entry with CF_REPH, and that
     * makes it the only character the reph test in shapeText can match.
     */
    static final ScriptTable devanagariTable = new ScriptTable(2304L, 2, MASK_A, devanagariCharMap, (long[][]) null);
    static ScriptTable teluguTable;
    private static final long EMPTY_TAG = 0L;
    /**
     * Each *_TAG constant here equals the FeatureTag constant of the same name, for example
     * NUKT_TAG == LE_NUKT_FEATURE_TAG. EMPTY_TAG 0 ends the tag arrays below.
     */
    private static final long NUKT_TAG = 1853188980L;
    private static final long AKHN_TAG = 1634429038L;
    private static final long RPHF_TAG = 1919969382L;
    private static final long BLWF_TAG = 1651275622L;
    private static final long HALF_TAG = 1751215206L;
    private static final long PSTF_TAG = 1886614630L;
    private static final long VATU_TAG = 1986098293L;
    private static final long PRES_TAG = 1886545267L;
    private static final long BLWS_TAG = 1651275635L;
    private static final long ABVS_TAG = 1633842803L;
    private static final long PSTS_TAG = 1886614643L;
    private static final long HALN_TAG = 1751215214L;
    private static final long BLWM_TAG = 1651275629L;
    private static final long ABVM_TAG = 1633842797L;
    private static final long DIST_TAG = 1684632436L;

    /**
     * Holds the same values as the *_TAG fields. Position i holds the feature whose FeatureMask
     * constant is 1 << i: nukt at 0 matches NUKT_MASK 1, and dist at 14 matches DIST_MASK 16384.
     * The last slot is EMPTY_TAG.
     */
    static final long[] orderedTags = {1853188980L, 1634429038L, 1919969382L, 1651275622L, 1751215206L, 1886614630L,
            1986098293L, 1886545267L, 1651275635L, 1633842803L, 1886614643L, 1751215214L, 1651275629L, 1633842797L,
            1684632436L, 0L};

    /**
     * 0x4000 | 0x8000 = 0xC000, the DIST_MASK and EMPTY_MASK bits. Every role tag starts from this
     * value.
     */
    private static final long SYLLABLE_FLAGS_BASE = toUInt32(toUInt32(0x4000L, 10) | toUInt32(0x8000L, 10), 10);
    private static final long ROLE_TAG_A = SYLLABLE_FLAGS_BASE;
    /**
     * Each later role tag adds one FeatureMask bit to the one before: 4 (RPHF_MASK), then 8
     * (BLWF_MASK), 16 (HALF_MASK) and 32 (PSTF_MASK). roleTags therefore runs 0xC000, 0xC004,
     * 0xC00C, 0xC01C, 0xC03C, and a higher index always includes every bit of a lower one.
     */
    private static final long ROLE_TAG_B = toUInt32(toUInt32(ROLE_TAG_A, 10) | toUInt32(4L, 10), 10);
    private static final long ROLE_TAG_C = toUInt32(toUInt32(ROLE_TAG_B, 10) | toUInt32(8L, 10), 10);
    private static final long ROLE_TAG_D = toUInt32(toUInt32(ROLE_TAG_C, 10) | toUInt32(16L, 10), 10);
    private static final long ROLE_TAG_E = toUInt32(toUInt32(ROLE_TAG_D, 10) | toUInt32(32L, 10), 10);

    // masks attached to output glyphs depending on their role in the syllable
    static final long[] roleTags = {ROLE_TAG_A, ROLE_TAG_B, ROLE_TAG_C, ROLE_TAG_D, ROLE_TAG_E};

    /**
     * Holds the same sixteen tags as orderedTags, with rphf, blwf, half and pstf moved ahead of
     * nukt and akhn. The other ten keep their order.
     */
    static final long[] tagSequence = {1919969382L, 1651275622L, 1751215206L, 1886614630L, 1853188980L, 1634429038L,
            1986098293L, 1886545267L, 1651275635L, 1633842803L, 1886614643L, 1751215214L, 1651275629L, 1633842797L,
            1684632436L, 0L};

    // cluster state machine: rows are states, columns are character classes, -1 ends the cluster
    static final int[][] stateTable = {{1, 1, 1, 5, 8, 3, 2, 1, 5, 9, 5, 1, 1, 1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, 6, 1, -1, -1, -1, -1, -1, 5, 9, 5, 5, 4, -1},
            {-1, 6, 1, -1, -1, -1, -1, 2, 5, 9, 5, 5, 4, -1},
            {-1, -1, -1, -1, -1, 3, 2, -1, -1, -1, -1, -1, -1, 7},
            {-1, 6, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, 3, 2, -1, -1, -1, -1, -1, -1, -1},
            {-1, 6, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 4, -1},
            {-1, 6, 1, -1, -1, -1, -1, -1, -1, -1, 10, 5, -1, -1},
            {-1, 6, 1, -1, -1, -1, -1, -1, -1, -1, -1, 5, -1, -1}};

    /**
     * The low 16 bits of a character's flags, which hold its class (CF_CLASS_MASK). findClusterEnd
     * uses it to pick a stateTable column. It also serves as the mask of the locl, pref, cjct and
     * calt feature entries.
     */
    static final long classMask = 65535L;

    /**
     * Fifteen feature names paired with masks. applyFeatures reads them in this order and tags
     * each matched feature with the mask. Four entries use classMask, and the others use the
     * FeatureMask bit of the same name.
     */
    static FeatureEntry[] featureEntries = {new FeatureEntry("locl", classMask),
            new FeatureEntry("nukt", FeatureMask.NUKT_MASK), new FeatureEntry("akhn", FeatureMask.AKHN_MASK),
            new FeatureEntry("rphf", FeatureMask.RPHF_MASK), new FeatureEntry("pref", classMask),
            new FeatureEntry("blwf", FeatureMask.BLWF_MASK), new FeatureEntry("half", FeatureMask.HALF_MASK),
            new FeatureEntry("vatu", FeatureMask.VATU_MASK), new FeatureEntry("cjct", classMask),
            new FeatureEntry("pres", FeatureMask.PRES_MASK), new FeatureEntry("abvs", FeatureMask.ABVS_MASK),
            new FeatureEntry("blws", FeatureMask.BLWS_MASK), new FeatureEntry("psts", FeatureMask.PSTS_MASK),
            new FeatureEntry("haln", FeatureMask.HALN_MASK), new FeatureEntry("calt", classMask)};

    static {
        // The array must exist before teluguTable is built, because the ScriptTable constructor
        // stores the reference it is given.
        teluguSubstitutions = new long[1][];
        // replacement sequence for the split vowel with index 1
        teluguSubstitutions[0] = new long[]{3142L, 3158L, 0L};
        // Covers 3072 through 3183, because teluguCharMap has 112 entries. No Telugu entry carries
        // CF_REPH, so the reph branch in shapeText never fires for this script.
        teluguTable = new ScriptTable(3072L, 3, MASK_B, teluguCharMap, teluguSubstitutions);
    }

    /**
     * Returns the static array itself, so a write through the result changes it for every later
     * caller.
     */
    private long[] getOrderedTags() {
        return orderedTags;
    }

    /**
     * Runs the cluster automaton from state 0. Row 0 of stateTable has no -1, so the first
     * character is always taken and the result is greater than start whenever start < limit. That
     * guarantee keeps the shapeText loop moving forward.
     */
    private int findClusterEnd(ScriptTable table, String s, int start, int limit) {
        int pos = start;
        int state = 0;

        for (; pos < limit; pos++) {
            long ch = table.getCharFlags(s.charAt(pos));
            // The column is the character's class; there are fourteen columns, one per class 0 to
            // 13. Example: consonant, virama, consonant, dependent vowel, vowel modifier, stress
            // mark go through states 3, 4, 3, 5, 6, 1. Row 1 is all -1, so a seventh character
            // would end the cluster. Two consonants with no virama between them split, since row 3
            // maps class 5 to -1.
            state = stateTable[state][(int) toUInt32(toUInt32(ch, 10) & toUInt32(classMask, 10), 10)];

            if (state < 0) {
                break;
            }
        }

        // The index of the first character outside the cluster, or limit when the text ran out
        // first.
        return pos;
    }

    /**
     * For each cluster it strips a trailing stress mark and vowel modifier, slots the trailing
     * dependent vowels, and emits characters according to the class of the cluster's first
     * character. It writes clusterLog into clusterOut[0]. Any script code other than the two
     * supported ones throws from getScriptTable before any work is done.
     */
    private ShapingResult shapeText(String text, int script, ClusterLog[] clusterOut) {
        ClusterLog clusterLog = null;
        ScriptTable table = getScriptTable(script);
        int count = text.length();
        // 0x10000000 is SF_MPRE_FIXUP. Neither MASK_A nor MASK_B sets it, so with the two tables
        // here clusterLog stays null and recordCluster does nothing.
        if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x10000000L, 10), 10) != 0L) {
            clusterLog = new ClusterLog(count);
        }

        // Output accumulates in this single buffer across every cluster; reset only clears the
        // per-cluster slots.
        ShapingBuffer shapeBuffer = new ShapingBuffer(clusterLog, count);
        int end;

        for (int clusterStart = 0; clusterStart < count; clusterStart = end) {
            end = findClusterEnd(table, text, clusterStart, count);
            int syllableEnd = end;
            shapeBuffer.reset();
            // Since end > clusterStart, syllableEnd - 1 is a valid index here. The stress mark is
            // checked first and the vowel modifier second, so a cluster ending in vowel modifier
            // then stress mark loses both from the reordered part.
            if (table.isStressMark(text.charAt(syllableEnd - 1))) {
                // a stress mark following the cluster is emitted at the end of the cluster
                --syllableEnd;
                char stressm = text.charAt(syllableEnd);
                // setPostBaseMark stores an above-placed stress mark in lowerChar and a
                // below-placed one in upperChar. emitLower and emitUpper later write them out with
                // this index and roleTags[1].
                shapeBuffer.setPostBaseMark(table, stressm, syllableEnd, toUInt64(roleTags[1], 10));
            }
            if (table.isVowelModifier(text.charAt(syllableEnd - 1))) {
                // a vowel modifier following the cluster is emitted at the end of the cluster
                --syllableEnd;
                char vowelMod = text.charAt(syllableEnd);
                // setPreBaseMark stores an above-placed vowel modifier in preBaseChar and an
                // after-placed one in postBaseChar.
                shapeBuffer.setPreBaseMark(table, vowelMod, syllableEnd, toUInt64(roleTags[1], 10));
            }

            int pos;
            // Walks left from the last remaining character, slotting each dependent vowel until
            // one is not consumed or clusterStart is done; pos is left at the stopping place. When
            // the marks used up the whole cluster, pos can be clusterStart - 1, even -1.
            // safeCharAt then yields '\0', whose flags are 0, so addCharacter returns false and
            // the walk ends.
            for (pos = syllableEnd - 1; shapeBuffer.addCharacter(table, safeCharAt(text, pos), pos,
                    toUInt64(roleTags[1], 10)) && (pos != clusterStart); pos -= 1) {
            }
            // Every class 0 to 13 has a case below, so the first character's class alone chooses
            // between pass-through, dotted-circle insertion, consonant reordering, or circle plus
            // the single nukta or virama.
            switch ((int) toUInt32(toUInt32(table.getCharFlags(text.charAt(clusterStart)), 10)
                    & toUInt32(0xffffL, 10), 10)) {
                case (int) ScriptTable.CharCategory.CC_RESERVED:
                case (int) ScriptTable.CharCategory.CC_INDEPENDENT_VOWEL:
                case (int) ScriptTable.CharCategory.CC_ZERO_WIDTH_MARK: {
                    // pass through everything
                    for (int i = clusterStart; i < end; i += 1) {
                        // Emits the raw cluster up to end, marks included. The slots filled above
                        // are not emitted in this case, so nothing appears twice.
                        shapeBuffer.appendGlyph(text.charAt(i), i, toUInt64(roleTags[1], 10));
                    }
                    break;
                }
                case (int) ScriptTable.CharCategory.CC_VOWEL_MODIFIER:
                case (int) ScriptTable.CharCategory.CC_STRESS_MARK:
                case (int) ScriptTable.CharCategory.CC_DEPENDENT_VOWEL:
                case (int) ScriptTable.CharCategory.CC_SPLIT_VOWEL_PIECE_1:
                case (int) ScriptTable.CharCategory.CC_SPLIT_VOWEL_PIECE_2:
                case (int) ScriptTable.CharCategory.CC_SPLIT_VOWEL_PIECE_3: {
                    // prepend a dotted circle for split vowels, etc.
                    shapeBuffer.emitBaseMark();
                    shapeBuffer.appendGlyph(toChar(DOTTED_CIRCLE, 10), clusterStart, toUInt64(roleTags[1], 10));
                    shapeBuffer.emitSecondMark();
                    shapeBuffer.emitUpper();
                    shapeBuffer.emitThirdMark();
                    // 0x80000000 is SF_MATRAS_AFTER_BASE (Telugu). With it the after-placed vowel
                    // follows the above slot at once; without it, it comes after the
                    // vowel-modifier and stress-mark slots.
                    if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x80000000L, 10), 10) != 0L) {
                        shapeBuffer.emitFourthMark();
                    }
                    // 0x40000000 is SF_REPH_AFTER_BELOW. Neither table sets it, so with the tables
                    // here the emitPreBase/emitLower pair further down is the one that runs.
                    if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x40000000L, 10), 10) != 0L) {
                        shapeBuffer.emitPreBase();
                        shapeBuffer.emitLower();
                    }
                    if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x80000000L, 10), 10) == 0L) {
                        shapeBuffer.emitFourthMark();
                    }
                    shapeBuffer.emitFifthMark();
                    if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x40000000L, 10), 10) == 0L) {
                        shapeBuffer.emitPreBase();
                        shapeBuffer.emitLower();
                    }
                    shapeBuffer.emitPostBase();
                    break;
                }

                case (int) ScriptTable.CharCategory.CC_INDEPENDENT_VOWEL_2:
                case (int) ScriptTable.CharCategory.CC_CONSONANT:
                case (int) ScriptTable.CharCategory.CC_CONSONANT_WITH_NUKTA: {
                    // reordering
                    long consonantLength = toUInt32(syllableEnd - clusterStart, 9);
                    int preKeyPos = syllableEnd - 1;
                    int consonantPos = clusterStart;
                    // test for Reph
                    if (toUInt32(consonantLength, 10) > 2L && table.isReph(text.charAt(clusterStart))
                            && table.isVirama(text.charAt(clusterStart + 1))) {
                        consonantPos += 2;

                        // Devanagari sets SF_EYELASH_RA. If the third character is ZWJ and the
                        // cluster has more than three characters, consonantPos moves to
                        // clusterStart + 3, which later marks the eyelash case. With exactly
                        // three, consonantPos returns to clusterStart and no reph is taken.
                        if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x20000000L, 10), 10) != 0L
                                && text.charAt(consonantPos) == toUInt32(ZWJ, 10)) {
                            if (toUInt32(consonantLength, 10) > 3L) {
                                consonantPos += 1;
                            } else {
                                consonantPos -= 2;
                            }
                        }
                    }
                    // find the last consonant of the syllable
                    while ((preKeyPos > consonantPos) && (!table.isConsonant(text.charAt(preKeyPos)))) {
                        // Stops at consonantPos when no consonant follows it, so preKeyPos never
                        // goes below consonantPos.
                        preKeyPos -= 1;
                    }

                    int nuktaPos = preKeyPos;
                    // endPos starts just past the last consonant. The clamp to count - 1 keeps
                    // later charAt calls inside the text; it does not clamp to the cluster end.
                    int endPos = preKeyPos + 1;

                    if (endPos == count) {
                        endPos = count - 1;
                    }

                    // Low 16 bits of the table flags: 0x7fff for Devanagari, 3 for Telugu. Each
                    // post- or below-base consonant the walk passes uses one.
                    int postBaseLimit = toInt32(toUInt32(table.flags, 10) & toUInt32(0xffffL, 10), 10);
                    boolean postVattu = false;
                    boolean belowBasePresent = false;

                    // A nukta right after the last consonant moves endPos one further, clamped
                    // again at count - 1.
                    if (table.isNukta(text.charAt(endPos)) && ++endPos == count) {
                        endPos = count - 1;
                    }

                    // walk back to the base consonant over post-base and below-base forms
                    for (; nuktaPos > consonantPos; nuktaPos--) {
                        // Telugu example "C1 virama C2", both ACTION_31: at C2 the limit is 3, the
                        // previous char is a virama and C2 is below-base, so the walk sets
                        // belowBasePresent and continues. The virama is skipped. The loop ends at
                        // C1, which becomes the base.
                        long charFlags = table.getCharFlags(text.charAt(nuktaPos));

                        if (ScriptTable.isConsonant(charFlags)) {
                            // Any of these stops the walk with nuktaPos on the base: no post-base
                            // budget left, the consonant just passed was a vattu, this consonant
                            // has no virama before it, or it is neither post- nor below-base.
                            // After the loop nuktaPos holds the base index.
                            if (postBaseLimit == 0 || postVattu
                                    || nuktaPos > consonantPos && !table.isVirama(text.charAt(nuktaPos - 1))
                                    || !ScriptTable.isPostOrBelow(charFlags)) {
                                break;
                            }

                            postVattu = ScriptTable.isVattu(charFlags);
                            // The walk goes right to left, so a post-base consonant met after a
                            // below-base one has already been seen ends the walk. Otherwise endPos
                            // moves to the post-base consonant.
                            if (ScriptTable.isPostBase(charFlags)) {
                                if (belowBasePresent) {
                                    break;
                                }

                                endPos = nuktaPos;
                            } else if (ScriptTable.isBelowBase(charFlags)) {
                                belowBasePresent = true;
                            }

                            postBaseLimit -= 1;
                        }
                    }

                    // Emits a before-placed vowel sign first and sets the buffer's clusterStart to
                    // its output position.
                    shapeBuffer.emitBaseMark();
                    if (consonantPos == clusterStart + 3) {
                        // Eyelash case: the reph, virama and ZWJ go out ahead of everything else,
                        // tagged roleTags[2] (0xC00C).
                        shapeBuffer.appendGlyph(text.charAt(clusterStart), clusterStart, toUInt64(roleTags[2], 10));
                        shapeBuffer.appendGlyph(text.charAt(clusterStart + 1), clusterStart + 1,
                                toUInt64(roleTags[2], 10));
                        shapeBuffer.appendGlyph(text.charAt(clusterStart + 2), clusterStart + 2,
                                toUInt64(roleTags[2], 10));
                    }
                    // Emits the pre-base part, consonantPos up to the base. Devanagari example "C1
                    // virama C2" with plain consonants: the walk stops at C2, so C1 goes out with
                    // roleTags[2] and the virama with roleTags[1]. preVattu starts true, so a
                    // vattu consonant at the start, or one right after another vattu, gets
                    // roleTags[4]. i + 1 <= nuktaPos keeps the ZWNJ lookahead in range.
                    boolean preVattu = true;
                    for (int i = consonantPos; i < nuktaPos; i++) {
                        char ch = text.charAt(i);
                        long mask = toUInt64(i == consonantPos ? roleTags[2] : roleTags[1], 10);
                        long charFlags = table.getCharFlags(ch);

                        if (ScriptTable.isConsonant(charFlags)) {
                            if (ScriptTable.isVattu(charFlags) && preVattu) {
                                mask = toUInt64(roleTags[4], 10);
                            }

                            preVattu = ScriptTable.isVattu(charFlags);
                        } else if (ScriptTable.isVirama(charFlags) && text.charAt(i + 1) == toUInt32(ZWNJ, 10)) {
                            mask = toUInt64(roleTags[4], 10);
                        }
                        shapeBuffer.appendGlyph(ch, i, mask);
                    }
                    // vattuPos ends the base group: the base, an optional nukta, and, only when
                    // the base is the last consonant, a following virama and optional ZWNJ. The
                    // short-circuit && makes each increment happen only after the check before it
                    // passes.
                    int vattuPos = nuktaPos + 1;
                    if (vattuPos < syllableEnd && table.isNukta(text.charAt(vattuPos))) {
                        ++vattuPos;
                    }
                    if (nuktaPos == preKeyPos && vattuPos < syllableEnd && table.isVirama(text.charAt(vattuPos))
                            && ++vattuPos < syllableEnd && text.charAt(vattuPos) == toUInt32(ZWNJ, 10)) {
                        ++vattuPos;
                    }
                    // Runs before the base group is appended, so the recorded start is the output
                    // index of the base group.
                    shapeBuffer.recordCluster();
                    // The base group is tagged roleTags[4] (0xC03C), the widest mask.
                    for (int j = nuktaPos; j < vattuPos; j++) {
                        shapeBuffer.appendGlyph(text.charAt(j), j, toUInt64(roleTags[4], 10));
                    }
                    // Telugu: below, below stress mark, above and after slots follow the base at
                    // once.
                    if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x80000000L, 10), 10) != 0L) {
                        shapeBuffer.emitSecondMark();
                        shapeBuffer.emitUpper();
                        shapeBuffer.emitThirdMark();
                        shapeBuffer.emitFourthMark();
                    }
                    // Runs only when consonants follow the base. It emits the characters from
                    // vattuPos + 1 up to endPos, then the character at vattuPos if the post-base
                    // start lies beyond the last consonant.
                    if (nuktaPos != preKeyPos) {
                        for (int i = vattuPos + 1; i < endPos; i++) {
                            shapeBuffer.appendGlyph(text.charAt(i), i, toUInt64(roleTags[1], 10));
                        }
                        if (endPos > preKeyPos) {
                            shapeBuffer.appendGlyph(text.charAt(vattuPos), vattuPos, toUInt64(roleTags[1], 10));
                        }
                    }

                    // Devanagari: below slot, below stress mark and above slot come here, after
                    // any post-base consonants.
                    if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x80000000L, 10), 10) == 0L) {
                        shapeBuffer.emitSecondMark();
                        shapeBuffer.emitUpper();
                        shapeBuffer.emitThirdMark();
                    }

                    // SF_REPH_AFTER_BELOW (set by neither table): reph and virama with
                    // roleTags[0], then the above vowel modifier and the above stress mark.
                    if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x40000000L, 10), 10) != 0L) {
                        if (consonantPos == clusterStart + 2) {
                            shapeBuffer.appendGlyph(text.charAt(clusterStart), clusterStart,
                                    toUInt64(roleTags[0], 10));
                            shapeBuffer.appendGlyph(text.charAt(clusterStart + 1), clusterStart + 1,
                                    toUInt64(roleTags[0], 10));
                        }
                        shapeBuffer.emitPreBase();
                        shapeBuffer.emitLower();
                    }
                    // Continuing the Telugu example, endPos is 2 and not past preKeyPos, so C2
                    // goes out with roleTags[3] and then the virama at vattuPos with roleTags[1].
                    // Output is C1, C2, virama with masks 0xC03C, 0xC01C, 0xC004.
                    if (nuktaPos != preKeyPos) {
                        if (endPos <= preKeyPos) {
                            for (int i = endPos; i <= preKeyPos; i++) {
                                shapeBuffer.appendGlyph(text.charAt(i), i, toUInt64(roleTags[3], 10));
                            }
                            shapeBuffer.appendGlyph(text.charAt(vattuPos), vattuPos, toUInt64(roleTags[1], 10));
                        }
                        // pos is where the dependent-vowel walk stopped. If that is a virama after
                        // the last consonant, it is emitted here with roleTags[4].
                        if ((preKeyPos < pos) && (table.isVirama(text.charAt(pos)))) {
                            shapeBuffer.appendGlyph(text.charAt(pos), pos, toUInt64(roleTags[4], 10));
                        }
                    }

                    // Without SF_MATRAS_AFTER_BASE the after-placed vowel comes here. The
                    // length-mark slot always follows.
                    if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x80000000L, 10), 10) == 0L) {
                        shapeBuffer.emitFourthMark();
                    }
                    shapeBuffer.emitFifthMark();

                    // The reph pair (roleTags[0], 0xC000) is placed after all vowel slots,
                    // followed by the above vowel modifier and the above stress mark.
                    if (toUInt32(toUInt32(table.flags, 10) & toUInt32(0x40000000L, 10), 10) == 0L) {
                        if (consonantPos == clusterStart + 2) {
                            shapeBuffer.appendGlyph(text.charAt(clusterStart), clusterStart,
                                    toUInt64(roleTags[0], 10));
                            shapeBuffer.appendGlyph(text.charAt(clusterStart + 1), clusterStart + 1,
                                    toUInt64(roleTags[0], 10));
                        }
                        shapeBuffer.emitPreBase();
                        shapeBuffer.emitLower();
                    }
                    // An after-placed vowel modifier always comes last in the consonant case.
                    shapeBuffer.emitPostBase();
                    break;
                }
                case (int) ScriptTable.CharCategory.CC_NUKTA:
                case (int) ScriptTable.CharCategory.CC_VIRAMA:
                    // Row 0 sends classes 7 and 12 to state 1, which ends the cluster after one
                    // character, so emitting only the circle and this character covers the whole
                    // cluster.
                    shapeBuffer.appendGlyph(toChar(DOTTED_CIRCLE, 10), clusterStart, toUInt64(roleTags[1], 10));
                    shapeBuffer.appendGlyph(text.charAt(clusterStart), clusterStart, toUInt64(roleTags[1], 10));
                    break;
                default:
                    break;
            }
        }

        clusterOut[0] = clusterLog;
        // The buffer's lists start with one -1 index and one 0 value per input character and grow
        // as output passes that length. When the output is shorter, they keep trailing -1 and 0
        // entries past the end of the returned text.
        return new ShapingResult(shapeBuffer.getText(), shapeBuffer.getValues(), shapeBuffer.getIndices());
    }

    /**
     * Maps a ScriptCode value to its static table. Any other code throws FontFormatException2 with
     * the code in the message.
     */
    private ScriptTable getScriptTable(int script) {
        ScriptTable table;

        switch (script) {
            case ScriptCode.DEVANAGARI:
                table = devanagariTable;
                break;
            case ScriptCode.TELUGU:
                table = teluguTable;
                break;
            default:
                throw new FontFormatException2(StringHelper.format("Incorrect script code({0}) used",
                        new Object[]{box(script)}));
        }
        return table;
    }

    /**
     * Returns the table's version number, 2 for Devanagari or 3 for Telugu, through getTableFlags.
     * Other codes throw inside getScriptTable.
     */
    private int getScriptFlags(int script) {

        ScriptTable table = getScriptTable(script);

        return table == null ? 1 : table.getTableFlags();
    }

    /**
     * For each entry in featureEntries order, finds the first value in the table whose feature,
     * looked up by features.getFeature, has the entry's tag. It keeps that value and sets the
     * feature's position to the entry's mask, so each entry adds at most one value.
     */
    private static Integer[] applyFeatures(FeatureEntry[] featureEntries, IndexedIntTable table, FeatureList features) {
        List<Integer> newGlyphs = new List<Integer>(featureEntries.length);
        for (FeatureEntry featureEntry : featureEntries) {
            for (int g : table.getValues()) {
                Feature feature = features.getFeature(toInt32(g, 8));
                // break stops at the first matching value, so later values with the same tag are
                // neither collected nor given the mask.
                if (StringHelper.compare(feature.getTag(), featureEntry.tag) == 0) {
                    newGlyphs.addItem(g);
                    feature.setPosition(featureEntry.mask);
                    break;
                }
            }
        }

        // With no tag matched at all, the table's values are returned as they were rather than an
        // empty array.
        if (newGlyphs.size() != 0) {
            return (Integer[]) newGlyphs.toArray(new Integer[0]);
        }
        return table.getValues();
    }

    /**
     * Returns the table's values in their existing order without reading the other arguments.
     */
    static Integer[] selectGlyphs(int script, byte writingDirection, IndexedIntTable table, FeatureList features) {
        return table.getValues();
    }

    /**
     * Maps the byte code from ScriptTagResolver.findScriptCode to a ScriptCode value: 15 gives
     * DEVANAGARI, 21 gives TELUGU, and 123 or any other value gives COUNT.
     */
    private int detectScriptCode(String text, TrueTypeFont2 trueTypeFont) {
        byte scriptCode = ScriptTagResolver.findScriptCode(trueTypeFont, text);
        if (scriptCode == 123) {
            return ScriptCode.COUNT;
        }
        switch (scriptCode) {
            case 15:
                return ScriptCode.DEVANAGARI;
            case 21:
                return ScriptCode.TELUGU;
            default:
                return ScriptCode.COUNT;
        }
    }

    /**
     * Returns '\0' for any position outside 0 to length - 1. getCharFlags maps '\0' to class 0, so
     * callers simply see a non-matching character.
     */
    private char safeCharAt(String text, int pos) {
        if (pos >= 0 && pos <= text.length() - 1) {
            return text.charAt(pos);
        }
        return '\0';
    }

    /**
     * Entry point. It detects the script from the text and the font, then either returns the
     * unchanged text or runs shapeText.
     */
    ShapingResult shapeString(String text, TrueTypeFont2 trueTypeFont) {
        ClusterLog clusterLog = null;
        int script = detectScriptCode(text, trueTypeFont);
        if (script == ScriptCode.COUNT) {
            // createEmpty keeps the original text with a 0 value and a -1 index per character.
            return ShapingResult.createEmpty(text);
        }
        ShapingResult result = shapeText(text, script, new ClusterLog[]{clusterLog});
        return result;
    }

    /**
     * Integer script codes registered with the Enum helper under their names. COUNT (37) is the
     * "no supported script" result that shapeString checks for.
     */
    private static final class ScriptCode extends Enum {

        public static final int DEVANAGARI = 10;
        public static final int TELUGU = 36;
        public static final int COUNT = 37;

        static {
            Enum.register(new Enum.SimpleEnum(ScriptCode.class, Integer.class) {
                {
                    addConstant("DevaScriptCode", 10L);
                    addConstant("TeluScriptCode", 36L);
                    addConstant("ScriptCodeCount", 37L);
                }
            });
        }
    }

    /**
     * A feature name paired with the mask that applyFeatures assigns to a matched feature's
     * position.
     */
    private static class FeatureEntry extends CloneableBase {
        public String tag;
        public long mask;

        public FeatureEntry() {
        }

        public FeatureEntry(String tag, long mask) {
            this.tag = tag;
            this.mask = mask;
        }

        /**
         * Copies both fields into the given entry; copy, clone and Clone all go through it to
         * build a fresh entry.
         */
        public void copyTo(FeatureEntry FeatureEntry) {
            FeatureEntry.tag = this.tag;
            FeatureEntry.mask = this.mask;
        }

        public FeatureEntry copy() {
            FeatureEntry copy = new FeatureEntry();
            this.copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean matches(FeatureEntry other) {
            return ReferenceHelper.areEqual(other.tag, this.tag) && other.mask == this.mask;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (ReferenceHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ReferenceHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof FeatureEntry)) {
                return false;
            }
            return matches((FeatureEntry) obj);
        }

        /**
         * Calls first.equals, so first must not be null.
         */
        public static boolean areEqual(FeatureEntry first, FeatureEntry second) {
            return first.equals(second);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object to) {
            this.copyTo((FeatureEntry) to);
        }
    }

    /**
     * Output of one shaping call: the reordered text plus parallel lists of per-output masks and
     * source indices.
     */
    static class ShapingResult {

        private String text;
        private List<Long> values;
        private List<Integer> indices;

        ShapingResult(String text, List<Long> values, List<Integer> indices) {
            this.text = text;
            this.values = values;
            this.indices = indices;
        }

        List<Long> getValues() {
            return values;
        }

        List<Integer> getIndices() {
            return indices;
        }

        String getText() {
            return text;
        }

        /**
         * Example: "abc" gives values [0, 0, 0] and indices [-1, -1, -1], one pair per character.
         */
        public static ShapingResult createEmpty(String str) {
            List<Long> shapes = new List();
            List<Integer> indices = new List();
            for (int i = 0; i < str.length(); i++) {
                shapes.add((long) 0);
                indices.add(-1);
            }
            return new ShapingResult(str, shapes, indices);
        }
    }

    /**
     * Per-call output builder plus per-cluster slots. addCharacter and the set*Mark methods fill
     * the slots, and the emit* methods write a slot out only when it is not '\0'. reset clears the
     * slots between clusters while the output accumulates.
     */
    private static class ShapingBuffer {

        /**
         * outputCount is the number of characters appended so far, and the next output index used
         * by setIndex and setValue.
         */
        private int outputCount;
        private TextBuilder2 builder = new TextBuilder2();
        /**
         * Dependent-vowel slots: base for CF_POS_BEFORE, second for below, third for above, fourth
         * for after, fifth for length marks. Each keeps the source index of the character that
         * filled it.
         */
        private char baseChar;
        private int baseIndex;
        private char secondChar;
        private int secondIndex;
        private char thirdChar;
        private int thirdIndex;
        private char fourthChar;
        private int fourthIndex;
        private char fifthChar;
        private int fifthIndex;
        /**
         * The mask from the most recent addCharacter call. All five vowel slots are emitted with
         * it.
         */
        private long currentMask;
        /**
         * Output position of the pre-base vowel set by emitBaseMark, or -1 when none was emitted
         * in this cluster.
         */
        private int clusterStart;
        private ClusterLog clusterLog;
        /**
         * Vowel-modifier slots filled by setPreBaseMark. They share markIndex and markValue.
         */
        private char preBaseChar;
        private char postBaseChar;
        private int markIndex;
        private long markValue;
        /**
         * Stress-mark slots filled by setPostBaseMark. They share valueIndex and valueLong.
         */
        private char lowerChar;
        private char upperChar;
        private int valueIndex;
        private long valueLong;
        /**
         * Output-side lists, one entry per output position, pre-filled by the constructor.
         */
        private List<Long> values = new List<Long>();
        private List<Integer> indices = new List<Integer>();

        public ShapingBuffer(ClusterLog clusterOut, int count) {
            clusterLog = clusterOut;
            outputCount = 0;
            baseChar = toChar(0, 9);
            baseIndex = 0;
            secondChar = toChar(0, 9);
            secondIndex = 0;
            thirdChar = toChar(0, 9);
            thirdIndex = 0;
            fourthChar = toChar(0, 9);
            fourthIndex = 0;
            fifthChar = toChar(0, 9);
            fifthIndex = 0;
            currentMask = 0L;
            clusterStart = -1;
            markIndex = 0;
            markValue = 0L;
            lowerChar = toChar(0, 9);
            upperChar = toChar(0, 9);
            valueIndex = 0;
            valueLong = 0L;

            // Pre-fills count entries so that output positions up to the input length already
            // exist before anything is appended.
            for (int i = 0; i < count; ++i) {
                indices.addItem(-1);
                values.addItem(0L);
            }
        }

        /**
         * Grows indices with -1 up to OutIndex before storing. For example, size 3 with OutIndex 4
         * adds two entries and then sets position 4.
         */
        private void setIndex(int OutIndex, int index) {
            if (OutIndex < 0) {
                throw new ArgumentOutOfRangeException(StringHelper.format(
                        "parameter OutIndex = {0} must be greater than 0", new Object[]{box(OutIndex)}));
            }

            if (OutIndex > indices.size() - 1) {
                int toadd = OutIndex + 1 - indices.size();
                for (int i = 0; i < toadd; i++) {
                    indices.addItem(-1);
                }
            }

            indices.set_Item(OutIndex, index);
        }

        /**
         * Same growth rule as setIndex, padding values with 0.
         */
        private void setValue(int OutIndex, long index) {
            if (OutIndex < 0) {
                throw new ArgumentOutOfRangeException(StringHelper.format(
                        "parameter OutIndex = {0} must be greater than 0", new Object[]{box(OutIndex)}));
            }

            if (OutIndex > values.size() - 1) {
                int toadd = OutIndex + 1 - values.size();
                for (int i = 0; i < toadd; i++) {
                    values.addItem(0L);
                }
            }

            values.set_Item(OutIndex, index);
        }

        /**
         * Drops list entries past the builder's length so both lists match the text length. It
         * does nothing when they are already that short.
         */
        public void truncateIndices() {
            if (builder.length() < indices.size()) {
                indices.removeRange(builder.length(), indices.size() - builder.length());
                values.removeRange(builder.length(), values.size() - builder.length());
            }
        }

        /**
         * The length-mark bit wins over position, so an ACTION_19 piece goes to fifthChar.
         * Otherwise the two CF_POS bits choose the slot, and since CF_POS_AFTER is 0, a vowel with
         * no position bits lands in fourthChar. A later call for the same slot overwrites the
         * earlier one.
         */
        private void setSlot(char ch, int index, long charFlags) {
            if (ScriptTable.isLengthMark(charFlags)) {
                fifthChar = ch;
                fifthIndex = index;
            } else {
                switch ((int) toUInt32(toUInt32(charFlags, 10)
                        & toUInt32(ScriptTable.ClusterFlags.CF_POS_MASK, 10), 10)) {
                    case (int) ScriptTable.ClusterFlags.CF_POS_AFTER: {
                        fourthChar = ch;
                        fourthIndex = index;
                        break;
                    }
                    case (int) ScriptTable.ClusterFlags.CF_POS_ABOVE: {
                        thirdChar = ch;
                        thirdIndex = index;
                        break;
                    }
                    case (int) ScriptTable.ClusterFlags.CF_POS_BELOW: {
                        secondChar = ch;
                        secondIndex = index;
                        break;
                    }
                    case (int) ScriptTable.ClusterFlags.CF_POS_BEFORE: {
                        baseChar = ch;
                        baseIndex = index;
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        /**
         * Clears every slot character and clusterStart. Slot indices and masks are left as they
         * were; they are only read when their slot character is non-zero.
         */
        public void reset() {
            fifthChar = fourthChar = thirdChar = secondChar = baseChar = toChar(0, 9);
            clusterStart = -1;
            postBaseChar = preBaseChar = toChar(0, 9);
            upperChar = lowerChar = toChar(0, 9);
        }

        /**
         * Returns true only for classes 8 to 11. An indexed vowel is replaced by up to three
         * characters from its substitution row, each slotted by its own flags but all carrying the
         * original index. The caller walks right to left, so when two vowels share a slot the one
         * nearer the cluster start is kept.
         */
        public boolean addCharacter(ScriptTable table, char ch, int index, long mask) {
            long charFlags = table.getCharFlags(ch);

            currentMask = mask;
            if (ScriptTable.isDependentVowel(charFlags)) {
                if (ScriptTable.hasIndex(charFlags)) {
                    long[] S = table.getSubstitutions(charFlags);

                    for (int i = 0; i < 3; i += 1) {
                        if (toUInt32(S[i], 10) == 0L) {
                            break;
                        }

                        char ch_s = toChar(S[i], 10);

                        setSlot(ch_s, index, table.getCharFlags(ch_s));
                    }
                } else {
                    setSlot(ch, index, charFlags);
                }

                return true;   // consumed dependent vowel
            } else {
                return false;  // didn't consume dependent vowel
            }
        }

        /**
         * Records index and mask even when ch is not a vowel modifier. Only above and after
         * placements fill a slot; below and before placements are dropped.
         */
        public void setPreBaseMark(ScriptTable table, char ch, int index, long mask) {
            long charFlags = table.getCharFlags(ch);

            markIndex = index;
            markValue = mask;
            if (ScriptTable.isVowelModifier(charFlags)) {
                switch ((int) toUInt32(toUInt32(charFlags, 10)
                        & toUInt32(ScriptTable.ClusterFlags.CF_POS_MASK, 10), 10)) {
                    case (int) ScriptTable.ClusterFlags.CF_POS_AFTER:
                        postBaseChar = ch;
                        break;
                    case (int) ScriptTable.ClusterFlags.CF_POS_ABOVE:
                        preBaseChar = ch;
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Records index and mask whatever ch is. An above stress mark fills lowerChar and a below
         * one fills upperChar; other placements are ignored.
         */
        public void setPostBaseMark(ScriptTable table, char ch, int index, long mask) {
            long charFlags = table.getCharFlags(ch);

            valueIndex = index;
            valueLong = mask;

            if (ScriptTable.isStressMark(charFlags)) {
                switch ((int) toUInt32(toUInt32(charFlags, 10)
                        & toUInt32(ScriptTable.ClusterFlags.CF_POS_MASK, 10), 10)) {
                    case (int) ScriptTable.ClusterFlags.CF_POS_ABOVE:
                        lowerChar = ch;
                        break;
                    case (int) ScriptTable.ClusterFlags.CF_POS_BELOW:
                        upperChar = ch;
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Logs only when a log exists and emitBaseMark set clusterStart in this cluster.
         */
        public void recordCluster() {
            if ((clusterLog != null) && (clusterStart >= 0)) {
                clusterLog.addRange(outputCount, clusterStart);
            }
        }

        /**
         * '\0' marks an empty slot. Emitting the pre-base vowel also fixes clusterStart at its
         * output position for recordCluster.
         */
        public void emitBaseMark() {
            if (baseChar != '\0') {
                clusterStart = outputCount;
                appendGlyph(baseChar, baseIndex, currentMask);
            }
        }

        /**
         * The numbered slots are all emitted with currentMask, which shapeText always sets to
         * roleTags[1].
         */
        public void emitSecondMark() {
            if (secondChar != '\0') {
                appendGlyph(secondChar, secondIndex, currentMask);
            }
        }

        public void emitThirdMark() {
            if (thirdChar != '\0') {
                appendGlyph(thirdChar, thirdIndex, currentMask);
            }
        }

        public void emitFourthMark() {
            if (fourthChar != '\0') {
                appendGlyph(fourthChar, fourthIndex, currentMask);
            }
        }

        public void emitFifthMark() {
            if (fifthChar != '\0') {
                appendGlyph(fifthChar, fifthIndex, currentMask);
            }
        }

        /**
         * Both vowel-modifier slots use the index and mask saved by setPreBaseMark.
         */
        public void emitPreBase() {
            if (preBaseChar != '\0') {
                appendGlyph(preBaseChar, markIndex, markValue);
            }
        }

        public void emitPostBase() {
            if (postBaseChar != '\0') {
                appendGlyph(postBaseChar, markIndex, markValue);
            }
        }

        /**
         * Both stress-mark slots use the index and mask saved by setPostBaseMark.
         */
        public void emitLower() {
            if (lowerChar != '\0') {
                appendGlyph(lowerChar, valueIndex, valueLong);
            }
        }

        public void emitUpper() {
            if (upperChar != '\0') {
                appendGlyph(upperChar, valueIndex, valueLong);
            }
        }

        /**
         * Appends one character and writes its source index and mask at the same output position,
         * so text, indices and values stay aligned position by position.
         */
        public void appendGlyph(char ch, int index, long mask) {
            builder.append(ch);

            setIndex(outputCount, index);
            setValue(outputCount, toUInt32(mask, 12));

            outputCount++;
        }

        public int getCount() {
            return outputCount;
        }

        /**
         * Returns the live lists, not copies; the ShapingResult built from them shares them.
         */
        public List<Long> getValues() {
            return values;
        }

        public List<Integer> getIndices() {
            return indices;
        }

        public String getText() {
            return builder.toString();
        }
    }

    /**
     * Capacity is the input length; count is the number of ranges recorded so far.
     */
    private static class ClusterLog {

        public int count;
        private int capacity;
        public List<Range> ranges = null;

        public ClusterLog(int length) {
            capacity = length;
            count = 0;
            ranges = new List<Range>(length);
        }

        /**
         * Records a range only when start exceeds end by more than one.
         */
        public void addRange(int start, int end) {
            if (start - end > 1) {
                ranges.get_Item(count).start = start;
                ranges.get_Item(count).end = end;
                count++;
            }
        }
    }

    /**
     * One recorded span, as passed to addRange.
     */
    private static class Range {

        public int start;
        public int end;
    }

    /**
     * One bit per feature, 1 << 0 through 1 << 15, in the same order as orderedTags. The role tags
     * are built from RPHF, BLWF, HALF, PSTF, DIST and EMPTY.
     */
    static final class FeatureMask extends Enum {

        public static final long NUKT_MASK = 1L;
        public static final long AKHN_MASK = 2L;
        public static final long RPHF_MASK = 4L;
        public static final long BLWF_MASK = 8L;
        public static final long HALF_MASK = 16L;
        public static final long PSTF_MASK = 32L;
        public static final long VATU_MASK = 64L;
        public static final long PRES_MASK = 128L;
        public static final long BLWS_MASK = 256L;
        public static final long ABVS_MASK = 512L;
        public static final long PSTS_MASK = 1024L;
        public static final long HALN_MASK = 2048L;
        public static final long BLWM_MASK = 4096L;
        public static final long ABVM_MASK = 8192L;
        public static final long DIST_MASK = 16384L;
        public static final long EMPTY_MASK = 32768L;

        static {
            Enum.register(new Enum.SimpleEnum(FeatureMask.class, Long.class) {
                {
                    addConstant("nuktFeatureMask", NUKT_MASK);
                    addConstant("akhnFeatureMask", AKHN_MASK);
                    addConstant("rphfFeatureMask", RPHF_MASK);
                    addConstant("blwfFeatureMask", BLWF_MASK);
                    addConstant("halfFeatureMask", HALF_MASK);
                    addConstant("pstfFeatureMask", PSTF_MASK);
                    addConstant("vatuFeatureMask", VATU_MASK);
                    addConstant("presFeatureMask", PRES_MASK);
                    addConstant("blwsFeatureMask", BLWS_MASK);
                    addConstant("abvsFeatureMask", ABVS_MASK);
                    addConstant("pstsFeatureMask", PSTS_MASK);
                    addConstant("halnFeatureMask", HALN_MASK);
                    addConstant("blwmFeatureMask", BLWM_MASK);
                    addConstant("abvmFeatureMask", ABVM_MASK);
                    addConstant("distFeatureMask", DIST_MASK);
                    addConstant("emptyMask", EMPTY_MASK);
                }
            });
        }

        private FeatureMask() {
        }
    }

    /**
     * Named numeric feature tags registered with the Enum helper. The *_TAG fields of the outer
     * class use the same values for the features they name.
     */
    static final class FeatureTag extends Enum {

        public static final long LE_AALT_FEATURE_TAG = 1633774708L;
        public static final long LE_ABVF_FEATURE_TAG = 1633842790L;
        public static final long LE_ABVM_FEATURE_TAG = 1633842797L;
        public static final long LE_ABVS_FEATURE_TAG = 1633842803L;
        public static final long LE_AFRC_FEATURE_TAG = 1634103907L;
        public static final long LE_AKHN_FEATURE_TAG = 1634429038L;
        public static final long LE_BLWF_FEATURE_TAG = 1651275622L;
        public static final long LE_BLWM_FEATURE_TAG = 1651275629L;
        public static final long LE_BLWS_FEATURE_TAG = 1651275635L;
        public static final long LE_CALT_FEATURE_TAG = 1667329140L;
        public static final long LE_CASE_FEATURE_TAG = 1667330917L;
        public static final long LE_CCMP_FEATURE_TAG = 1667460464L;
        public static final long LE_CLIG_FEATURE_TAG = 1668049255L;
        public static final long LE_CPSP_FEATURE_TAG = 1668313968L;
        public static final long LE_CSWH_FEATURE_TAG = 1668511592L;
        public static final long LE_CURS_FEATURE_TAG = 1668641395L;
        public static final long LE_C2SC_FEATURE_TAG = 1664250723L;
        public static final long LE_C2PC_FEATURE_TAG = 1664249955L;
        public static final long LE_DIST_FEATURE_TAG = 1684632436L;
        public static final long LE_DLIG_FEATURE_TAG = 1684826471L;
        public static final long LE_DNOM_FEATURE_TAG = 1684959085L;
        public static final long LE_EXPT_FEATURE_TAG = 1702391924L;
        public static final long LE_FALT_FEATURE_TAG = 1717660788L;
        public static final long LE_FIN2_FEATURE_TAG = 1718185522L;
        public static final long LE_FIN3_FEATURE_TAG = 1718185523L;
        public static final long LE_FINA_FEATURE_TAG = 1718185569L;
        public static final long LE_FRAC_FEATURE_TAG = 1718772067L;
        public static final long LE_FWID_FEATURE_TAG = 1719101796L;
        public static final long LE_HALF_FEATURE_TAG = 1751215206L;
        public static final long LE_HALN_FEATURE_TAG = 1751215214L;
        public static final long LE_HALT_FEATURE_TAG = 1751215220L;
        public static final long LE_HIST_FEATURE_TAG = 1751741300L;
        public static final long LE_HKNA_FEATURE_TAG = 1751871073L;
        public static final long LE_HLIG_FEATURE_TAG = 1751935335L;
        public static final long LE_HNGL_FEATURE_TAG = 1752065900L;
        public static final long LE_HWID_FEATURE_TAG = 1752656228L;
        public static final long LE_INIT_FEATURE_TAG = 1768843636L;
        public static final long LE_ISOL_FEATURE_TAG = 1769172844L;
        public static final long LE_ITAL_FEATURE_TAG = 1769234796L;
        public static final long LE_JALT_FEATURE_TAG = 1784769652L;
        public static final long LE_JP78_FEATURE_TAG = 1785739064L;
        public static final long LE_JP83_FEATURE_TAG = 1785739315L;
        public static final long LE_JP90_FEATURE_TAG = 1785739568L;
        public static final long LE_KERN_FEATURE_TAG = 1801810542L;
        public static final long LE_LFBD_FEATURE_TAG = 1818649188L;
        public static final long LE_LIGA_FEATURE_TAG = 1818847073L;
        public static final long LE_LJMO_FEATURE_TAG = 1818914159L;
        public static final long LE_LNUM_FEATURE_TAG = 1819178349L;
        public static final long LE_LOCL_FEATURE_TAG = 1819239276L;
        public static final long LE_MARK_FEATURE_TAG = 1835102827L;
        public static final long LE_MED2_FEATURE_TAG = 1835361330L;
        public static final long LE_MEDI_FEATURE_TAG = 1835361385L;
        public static final long LE_MGRK_FEATURE_TAG = 1835496043L;
        public static final long LE_MKMK_FEATURE_TAG = 1835756907L;
        public static final long LE_MSET_FEATURE_TAG = 1836279156L;
        public static final long LE_NALT_FEATURE_TAG = 1851878516L;
        public static final long LE_NLCK_FEATURE_TAG = 1852597099L;
        public static final long LE_NUKT_FEATURE_TAG = 1853188980L;
        public static final long LE_NUMR_FEATURE_TAG = 1853189490L;
        public static final long LE_ONUM_FEATURE_TAG = 1869509997L;
        public static final long LE_OPBD_FEATURE_TAG = 1869636196L;
        public static final long LE_ORDN_FEATURE_TAG = 1869767790L;
        public static final long LE_ORNM_FEATURE_TAG = 1869770349L;
        public static final long LE_PALT_FEATURE_TAG = 1885432948L;
        public static final long LE_PCAP_FEATURE_TAG = 1885561200L;
        public static final long LE_PNUM_FEATURE_TAG = 1886287213L;
        public static final long LE_PREF_FEATURE_TAG = 1886545254L;
        public static final long LE_PRES_FEATURE_TAG = 1886545267L;
        public static final long LE_PSTF_FEATURE_TAG = 1886614630L;
        public static final long LE_PSTS_FEATURE_TAG = 1886614643L;
        public static final long LE_PWID_FEATURE_TAG = 1886873956L;
        public static final long LE_QWID_FEATURE_TAG = 1903651172L;
        public static final long LE_RAND_FEATURE_TAG = 1918987876L;
        public static final long LE_RLIG_FEATURE_TAG = 1919707495L;
        public static final long LE_RPHF_FEATURE_TAG = 1919969382L;
        public static final long LE_RTBD_FEATURE_TAG = 1920229988L;
        public static final long LE_RTLA_FEATURE_TAG = 1920232545L;
        public static final long LE_RUBY_FEATURE_TAG = 1920295545L;
        public static final long LE_SALT_FEATURE_TAG = 1935764596L;
        public static final long LE_SINF_FEATURE_TAG = 1936289382L;
        public static final long LE_SIZE_FEATURE_TAG = 1936292453L;
        public static final long LE_SMCP_FEATURE_TAG = 1936548720L;
        public static final long LE_SMPL_FEATURE_TAG = 1936552044L;
        public static final long LE_SS01_FEATURE_TAG = 1936928817L;
        public static final long LE_SS02_FEATURE_TAG = 1936928818L;
        public static final long LE_SS03_FEATURE_TAG = 1936928819L;
        public static final long LE_SS04_FEATURE_TAG = 1936928820L;
        public static final long LE_SS05_FEATURE_TAG = 1936928821L;
        public static final long LE_SS06_FEATURE_TAG = 1936928822L;
        public static final long LE_SS07_FEATURE_TAG = 1936928823L;
        public static final long LE_SS08_FEATURE_TAG = 1936928824L;
        public static final long LE_SS09_FEATURE_TAG = 1936928825L;
        public static final long LE_SS10_FEATURE_TAG = 1936929072L;
        public static final long LE_SS11_FEATURE_TAG = 1936929073L;
        public static final long LE_SS12_FEATURE_TAG = 1936929074L;
        public static final long LE_SS13_FEATURE_TAG = 1936929075L;
        public static final long LE_SS14_FEATURE_TAG = 1936929076L;
        public static final long LE_SS15_FEATURE_TAG = 1936929077L;
        public static final long LE_SS16_FEATURE_TAG = 1936929078L;
        public static final long LE_SS17_FEATURE_TAG = 1936929079L;
        public static final long LE_SS18_FEATURE_TAG = 1936929080L;
        public static final long LE_SS19_FEATURE_TAG = 1936929081L;
        public static final long LE_SS20_FEATURE_TAG = 1936929328L;
        public static final long LE_SUBS_FEATURE_TAG = 1937072755L;
        public static final long LE_SUPS_FEATURE_TAG = 1937076339L;
        public static final long LE_SWSH_FEATURE_TAG = 1937208168L;
        public static final long LE_TITL_FEATURE_TAG = 1953068140L;
        public static final long LE_TJMO_FEATURE_TAG = 1953131887L;
        public static final long LE_TNAM_FEATURE_TAG = 1953390957L;
        public static final long LE_TNUM_FEATURE_TAG = 1953396077L;
        public static final long LE_TRAD_FEATURE_TAG = 1953653092L;
        public static final long LE_TWID_FEATURE_TAG = 1953982820L;
        public static final long LE_UNIC_FEATURE_TAG = 1970170211L;
        public static final long LE_VALT_FEATURE_TAG = 1986096244L;
        public static final long LE_VATU_FEATURE_TAG = 1986098293L;
        public static final long LE_VERT_FEATURE_TAG = 1986359924L;
        public static final long LE_VHAL_FEATURE_TAG = 1986552172L;
        public static final long LE_VJMO_FEATURE_TAG = 1986686319L;
        public static final long LE_VKNA_FEATURE_TAG = 1986752097L;
        public static final long LE_VKRN_FEATURE_TAG = 1986753134L;
        public static final long LE_VPAL_FEATURE_TAG = 1987076460L;
        public static final long LE_VRT2_FEATURE_TAG = 1987212338L;
        public static final long LE_ZERO_FEATURE_TAG = 2053468783L;

        static {
            Enum.register(new Enum.SimpleEnum(FeatureTag.class, Long.class) {
                {
                    addConstant("LE_AALT_FEATURE_TAG", LE_AALT_FEATURE_TAG);
                    addConstant("LE_ABVF_FEATURE_TAG", LE_ABVF_FEATURE_TAG);
                    addConstant("LE_ABVM_FEATURE_TAG", LE_ABVM_FEATURE_TAG);
                    addConstant("LE_ABVS_FEATURE_TAG", LE_ABVS_FEATURE_TAG);
                    addConstant("LE_AFRC_FEATURE_TAG", LE_AFRC_FEATURE_TAG);
                    addConstant("LE_AKHN_FEATURE_TAG", LE_AKHN_FEATURE_TAG);
                    addConstant("LE_BLWF_FEATURE_TAG", LE_BLWF_FEATURE_TAG);
                    addConstant("LE_BLWM_FEATURE_TAG", LE_BLWM_FEATURE_TAG);
                    addConstant("LE_BLWS_FEATURE_TAG", LE_BLWS_FEATURE_TAG);
                    addConstant("LE_CALT_FEATURE_TAG", LE_CALT_FEATURE_TAG);
                    addConstant("LE_CASE_FEATURE_TAG", LE_CASE_FEATURE_TAG);
                    addConstant("LE_CCMP_FEATURE_TAG", LE_CCMP_FEATURE_TAG);
                    addConstant("LE_CLIG_FEATURE_TAG", LE_CLIG_FEATURE_TAG);
                    addConstant("LE_CPSP_FEATURE_TAG", LE_CPSP_FEATURE_TAG);
                    addConstant("LE_CSWH_FEATURE_TAG", LE_CSWH_FEATURE_TAG);
                    addConstant("LE_CURS_FEATURE_TAG", LE_CURS_FEATURE_TAG);
                    addConstant("LE_C2SC_FEATURE_TAG", LE_C2SC_FEATURE_TAG);
                    addConstant("LE_C2PC_FEATURE_TAG", LE_C2PC_FEATURE_TAG);
                    addConstant("LE_DIST_FEATURE_TAG", LE_DIST_FEATURE_TAG);
                    addConstant("LE_DLIG_FEATURE_TAG", LE_DLIG_FEATURE_TAG);
                    addConstant("LE_DNOM_FEATURE_TAG", LE_DNOM_FEATURE_TAG);
                    addConstant("LE_EXPT_FEATURE_TAG", LE_EXPT_FEATURE_TAG);
                    addConstant("LE_FALT_FEATURE_TAG", LE_FALT_FEATURE_TAG);
                    addConstant("LE_FIN2_FEATURE_TAG", LE_FIN2_FEATURE_TAG);
                    addConstant("LE_FIN3_FEATURE_TAG", LE_FIN3_FEATURE_TAG);
                    addConstant("LE_FINA_FEATURE_TAG", LE_FINA_FEATURE_TAG);
                    addConstant("LE_FRAC_FEATURE_TAG", LE_FRAC_FEATURE_TAG);
                    addConstant("LE_FWID_FEATURE_TAG", LE_FWID_FEATURE_TAG);
                    addConstant("LE_HALF_FEATURE_TAG", LE_HALF_FEATURE_TAG);
                    addConstant("LE_HALN_FEATURE_TAG", LE_HALN_FEATURE_TAG);
                    addConstant("LE_HALT_FEATURE_TAG", LE_HALT_FEATURE_TAG);
                    addConstant("LE_HIST_FEATURE_TAG", LE_HIST_FEATURE_TAG);
                    addConstant("LE_HKNA_FEATURE_TAG", LE_HKNA_FEATURE_TAG);
                    addConstant("LE_HLIG_FEATURE_TAG", LE_HLIG_FEATURE_TAG);
                    addConstant("LE_HNGL_FEATURE_TAG", LE_HNGL_FEATURE_TAG);
                    addConstant("LE_HWID_FEATURE_TAG", LE_HWID_FEATURE_TAG);
                    addConstant("LE_INIT_FEATURE_TAG", LE_INIT_FEATURE_TAG);
                    addConstant("LE_ISOL_FEATURE_TAG", LE_ISOL_FEATURE_TAG);
                    addConstant("LE_ITAL_FEATURE_TAG", LE_ITAL_FEATURE_TAG);
                    addConstant("LE_JALT_FEATURE_TAG", LE_JALT_FEATURE_TAG);
                    addConstant("LE_JP78_FEATURE_TAG", LE_JP78_FEATURE_TAG);
                    addConstant("LE_JP83_FEATURE_TAG", LE_JP83_FEATURE_TAG);
                    addConstant("LE_JP90_FEATURE_TAG", LE_JP90_FEATURE_TAG);
                    addConstant("LE_KERN_FEATURE_TAG", LE_KERN_FEATURE_TAG);
                    addConstant("LE_LFBD_FEATURE_TAG", LE_LFBD_FEATURE_TAG);
                    addConstant("LE_LIGA_FEATURE_TAG", LE_LIGA_FEATURE_TAG);
                    addConstant("LE_LJMO_FEATURE_TAG", LE_LJMO_FEATURE_TAG);
                    addConstant("LE_LNUM_FEATURE_TAG", LE_LNUM_FEATURE_TAG);
                    addConstant("LE_LOCL_FEATURE_TAG", LE_LOCL_FEATURE_TAG);
                    addConstant("LE_MARK_FEATURE_TAG", LE_MARK_FEATURE_TAG);
                    addConstant("LE_MED2_FEATURE_TAG", LE_MED2_FEATURE_TAG);
                    addConstant("LE_MEDI_FEATURE_TAG", LE_MEDI_FEATURE_TAG);
                    addConstant("LE_MGRK_FEATURE_TAG", LE_MGRK_FEATURE_TAG);
                    addConstant("LE_MKMK_FEATURE_TAG", LE_MKMK_FEATURE_TAG);
                    addConstant("LE_MSET_FEATURE_TAG", LE_MSET_FEATURE_TAG);
                    addConstant("LE_NALT_FEATURE_TAG", LE_NALT_FEATURE_TAG);
                    addConstant("LE_NLCK_FEATURE_TAG", LE_NLCK_FEATURE_TAG);
                    addConstant("LE_NUKT_FEATURE_TAG", LE_NUKT_FEATURE_TAG);
                    addConstant("LE_NUMR_FEATURE_TAG", LE_NUMR_FEATURE_TAG);
                    addConstant("LE_ONUM_FEATURE_TAG", LE_ONUM_FEATURE_TAG);
                    addConstant("LE_OPBD_FEATURE_TAG", LE_OPBD_FEATURE_TAG);
                    addConstant("LE_ORDN_FEATURE_TAG", LE_ORDN_FEATURE_TAG);
                    addConstant("LE_ORNM_FEATURE_TAG", LE_ORNM_FEATURE_TAG);
                    addConstant("LE_PALT_FEATURE_TAG", LE_PALT_FEATURE_TAG);
                    addConstant("LE_PCAP_FEATURE_TAG", LE_PCAP_FEATURE_TAG);
                    addConstant("LE_PNUM_FEATURE_TAG", LE_PNUM_FEATURE_TAG);
                    addConstant("LE_PREF_FEATURE_TAG", LE_PREF_FEATURE_TAG);
                    addConstant("LE_PRES_FEATURE_TAG", LE_PRES_FEATURE_TAG);
                    addConstant("LE_PSTF_FEATURE_TAG", LE_PSTF_FEATURE_TAG);
                    addConstant("LE_PSTS_FEATURE_TAG", LE_PSTS_FEATURE_TAG);
                    addConstant("LE_PWID_FEATURE_TAG", LE_PWID_FEATURE_TAG);
                    addConstant("LE_QWID_FEATURE_TAG", LE_QWID_FEATURE_TAG);
                    addConstant("LE_RAND_FEATURE_TAG", LE_RAND_FEATURE_TAG);
                    addConstant("LE_RLIG_FEATURE_TAG", LE_RLIG_FEATURE_TAG);
                    addConstant("LE_RPHF_FEATURE_TAG", LE_RPHF_FEATURE_TAG);
                    addConstant("LE_RTBD_FEATURE_TAG", LE_RTBD_FEATURE_TAG);
                    addConstant("LE_RTLA_FEATURE_TAG", LE_RTLA_FEATURE_TAG);
                    addConstant("LE_RUBY_FEATURE_TAG", LE_RUBY_FEATURE_TAG);
                    addConstant("LE_SALT_FEATURE_TAG", LE_SALT_FEATURE_TAG);
                    addConstant("LE_SINF_FEATURE_TAG", LE_SINF_FEATURE_TAG);
                    addConstant("LE_SIZE_FEATURE_TAG", LE_SIZE_FEATURE_TAG);
                    addConstant("LE_SMCP_FEATURE_TAG", LE_SMCP_FEATURE_TAG);
                    addConstant("LE_SMPL_FEATURE_TAG", LE_SMPL_FEATURE_TAG);
                    addConstant("LE_SS01_FEATURE_TAG", LE_SS01_FEATURE_TAG);
                    addConstant("LE_SS02_FEATURE_TAG", LE_SS02_FEATURE_TAG);
                    addConstant("LE_SS03_FEATURE_TAG", LE_SS03_FEATURE_TAG);
                    addConstant("LE_SS04_FEATURE_TAG", LE_SS04_FEATURE_TAG);
                    addConstant("LE_SS05_FEATURE_TAG", LE_SS05_FEATURE_TAG);
                    addConstant("LE_SS06_FEATURE_TAG", LE_SS06_FEATURE_TAG);
                    addConstant("LE_SS07_FEATURE_TAG", LE_SS07_FEATURE_TAG);
                    addConstant("LE_SS08_FEATURE_TAG", LE_SS08_FEATURE_TAG);
                    addConstant("LE_SS09_FEATURE_TAG", LE_SS09_FEATURE_TAG);
                    addConstant("LE_SS10_FEATURE_TAG", LE_SS10_FEATURE_TAG);
                    addConstant("LE_SS11_FEATURE_TAG", LE_SS11_FEATURE_TAG);
                    addConstant("LE_SS12_FEATURE_TAG", LE_SS12_FEATURE_TAG);
                    addConstant("LE_SS13_FEATURE_TAG", LE_SS13_FEATURE_TAG);
                    addConstant("LE_SS14_FEATURE_TAG", LE_SS14_FEATURE_TAG);
                    addConstant("LE_SS15_FEATURE_TAG", LE_SS15_FEATURE_TAG);
                    addConstant("LE_SS16_FEATURE_TAG", LE_SS16_FEATURE_TAG);
                    addConstant("LE_SS17_FEATURE_TAG", LE_SS17_FEATURE_TAG);
                    addConstant("LE_SS18_FEATURE_TAG", LE_SS18_FEATURE_TAG);
                    addConstant("LE_SS19_FEATURE_TAG", LE_SS19_FEATURE_TAG);
                    addConstant("LE_SS20_FEATURE_TAG", LE_SS20_FEATURE_TAG);
                    addConstant("LE_SUBS_FEATURE_TAG", LE_SUBS_FEATURE_TAG);
                    addConstant("LE_SUPS_FEATURE_TAG", LE_SUPS_FEATURE_TAG);
                    addConstant("LE_SWSH_FEATURE_TAG", LE_SWSH_FEATURE_TAG);
                    addConstant("LE_TITL_FEATURE_TAG", LE_TITL_FEATURE_TAG);
                    addConstant("LE_TJMO_FEATURE_TAG", LE_TJMO_FEATURE_TAG);
                    addConstant("LE_TNAM_FEATURE_TAG", LE_TNAM_FEATURE_TAG);
                    addConstant("LE_TNUM_FEATURE_TAG", LE_TNUM_FEATURE_TAG);
                    addConstant("LE_TRAD_FEATURE_TAG", LE_TRAD_FEATURE_TAG);
                    addConstant("LE_TWID_FEATURE_TAG", LE_TWID_FEATURE_TAG);
                    addConstant("LE_UNIC_FEATURE_TAG", LE_UNIC_FEATURE_TAG);
                    addConstant("LE_VALT_FEATURE_TAG", LE_VALT_FEATURE_TAG);
                    addConstant("LE_VATU_FEATURE_TAG", LE_VATU_FEATURE_TAG);
                    addConstant("LE_VERT_FEATURE_TAG", LE_VERT_FEATURE_TAG);
                    addConstant("LE_VHAL_FEATURE_TAG", LE_VHAL_FEATURE_TAG);
                    addConstant("LE_VJMO_FEATURE_TAG", LE_VJMO_FEATURE_TAG);
                    addConstant("LE_VKNA_FEATURE_TAG", LE_VKNA_FEATURE_TAG);
                    addConstant("LE_VKRN_FEATURE_TAG", LE_VKRN_FEATURE_TAG);
                    addConstant("LE_VPAL_FEATURE_TAG", LE_VPAL_FEATURE_TAG);
                    addConstant("LE_VRT2_FEATURE_TAG", LE_VRT2_FEATURE_TAG);
                    addConstant("LE_ZERO_FEATURE_TAG", LE_ZERO_FEATURE_TAG);
                }
            });
        }

        private FeatureTag() {
        }
    }

    /**
     * Per-script character data. charMap gives the packed flags for each code point from firstChar
     * to lastChar, flags holds the SyllableFlags bits that shapeText tests, and substitutions
     * holds the rows that indexed dependent vowels expand to.
     */
    private static class ScriptTable {

        public long firstChar;
        public long lastChar;
        public int tableVersion;
        public long flags;
        public long[] charMap;
        public long[][] substitutions;

        public ScriptTable(long firstCharP, int versionNumber, long flagsP, long[] charMapP,
                long[][] substitutionsP) {
            firstChar = firstCharP;
            // lastChar = firstChar + length - 1. For example, 3072 + 112 - 1 = 3183 for Telugu, so
            // the map covers the range with no gaps.
            lastChar = toUInt32(toUInt32(toUInt32(firstCharP, 10) + toUInt32(toUInt32(charMapP.length, 9), 10), 10)
                    - 1L, 10);
            tableVersion = versionNumber;
            flags = flagsP;
            charMap = charMapP;
            substitutions = substitutionsP;
        }

        /**
         * ZWJ and ZWNJ are tested before the range, so they get class CC_ZERO_WIDTH_MARK in every
         * script, and ZWJ also gets the consonant bit. Characters outside the range, '\0'
         * included, get 0, class CC_RESERVED.
         */
        public long getCharFlags(char ch) {
            if (ch == toUInt32(ZWJ, 10)) {
                return toUInt32(toUInt32(0x80000000L, 10) | toUInt32(CharCategory.CC_ZERO_WIDTH_MARK, 10), 10);
            } else if (ch == toUInt32(ZWNJ, 10)) {
                return CharCategory.CC_ZERO_WIDTH_MARK;
            } else if (ch >= toUInt32(firstChar, 10) && ch <= toUInt32(lastChar, 10)) {
                // The char's offset from firstChar indexes the map, for example 3144 - 3072 = 72,
                // which returns ACTION_22 in Telugu.
                return toUInt32(charMap[(int) (toUInt32(ch, 4) - toUInt32(firstChar, 10))], 11);
            } else {
                return 0L;
            }
        }

        /**
         * Returns the version number passed to the constructor (2 or 3); the flags field is
         * separate.
         */
        public int getTableFlags() {
            return tableVersion;
        }

        /**
         * Extracts bits 16 to 19 and indexes row index - 1. For ACTION_22 the index is 1, so
         * teluguSubstitutions[0] is returned. Callers check hasIndex first, since an index of 0
         * would read row -1.
         */
        public long[] getSubstitutions(long charMapValue) {
            int lookupTableNumber = (toInt32(charMapValue, 10) & 0x000f0000) >> 16;

            return substitutions[lookupTableNumber - 1];
        }

        /**
         * The class tests compare the low 16 bits with one class number: 1 vowel modifier, 2
         * stress mark, 7 nukta, 12 virama.
         */
        public static boolean isVowelModifier(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x0000ffffL, 10), 10) == toUInt32(1L, 10);
        }

        public static boolean isStressMark(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x0000ffffL, 10), 10) == toUInt32(2L, 10);
        }

        /**
         * Tests only bit 31, so ZWJ and every class-5 or class-6 consonant value count as
         * consonants.
         */
        public static boolean isConsonant(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x80000000L, 10), 10) != 0L;
        }

        public static boolean isReph(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x40000000L, 10), 10) != 0L;
        }

        public static boolean isNukta(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x0000ffffL, 10), 10) == toUInt32(7L, 10);
        }

        public static boolean isVirama(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x0000ffffL, 10), 10) == toUInt32(12L, 10);
        }

        public static boolean isVattu(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x20000000L, 10), 10) != 0L;
        }

        /**
         * Classes 8 through 11 (the dependent vowel and the three split pieces) count as dependent
         * vowels.
         */
        public static boolean isDependentVowel(long flags) {
            long type = toUInt32(toUInt32(flags, 10) & toUInt32(0x0000ffffL, 10), 10);

            return toUInt32(type, 10) >= toUInt32(CharCategory.CC_DEPENDENT_VOWEL, 10)
                    && toUInt32(type, 10) <= toUInt32(CharCategory.CC_SPLIT_VOWEL_PIECE_3, 10);
        }

        public static boolean hasIndex(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x000f0000L, 10), 10) != 0L;
        }

        public static boolean isLengthMark(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x04000000L, 10), 10) != 0L;
        }

        /**
         * True when either CF_POST_BASE or CF_BELOW_BASE is set. The base walk in shapeText stops
         * at a consonant with neither.
         */
        public static boolean isPostOrBelow(long flags) {
            return toUInt32(toUInt32(flags, 10)
                    & toUInt32(toUInt32(0x08000000L, 10) | toUInt32(0x10000000L, 10), 10), 10) != 0L;
        }

        public static boolean isPostBase(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x08000000L, 10), 10) != 0L;
        }

        public static boolean isBelowBase(long flags) {
            return toUInt32(toUInt32(flags, 10) & toUInt32(0x10000000L, 10), 10) != 0L;
        }

        /**
         * The char overloads decode flags through getCharFlags first, so ZWJ, ZWNJ and
         * out-of-range characters follow its special cases.
         */
        public boolean isVowelModifier(char ch) {
            return isVowelModifier(getCharFlags(ch));
        }

        public boolean isStressMark(char ch) {
            return isStressMark(getCharFlags(ch));
        }

        public boolean isConsonant(char ch) {
            return isConsonant(getCharFlags(ch));
        }

        public boolean isReph(char ch) {
            return isReph(getCharFlags(ch));
        }

        public boolean isVirama(char ch) {
            return isVirama(getCharFlags(ch));
        }

        public boolean isNukta(char ch) {
            return isNukta(getCharFlags(ch));
        }

        public boolean isVattu(char ch) {
            return isVattu(getCharFlags(ch));
        }

        public boolean isDependentVowel(char ch) {
            return isDependentVowel(getCharFlags(ch));
        }

        public boolean hasIndex(char ch) {
            return hasIndex(getCharFlags(ch));
        }

        public boolean isLengthMark(char ch) {
            return isLengthMark(getCharFlags(ch));
        }

        public boolean isPostOrBelow(char ch) {
            return isPostOrBelow(getCharFlags(ch));
        }

        public boolean isPostBase(char ch) {
            return isPostBase(getCharFlags(ch));
        }

        public boolean isBelowBase(char ch) {
            return isBelowBase(getCharFlags(ch));
        }

        /**
         * Bits of ScriptTable.flags. shapeText tests the same values as hex literals, and the low
         * 16 bits are the post-base limit.
         */
        static final class SyllableFlags extends Enum {

            public static final long SF_MATRAS_AFTER_BASE = 0x80000000L;
            public static final long SF_REPH_AFTER_BELOW = 0x40000000L;
            public static final long SF_EYELASH_RA = 0x20000000L;
            public static final long SF_MPRE_FIXUP = 0x10000000L;
            public static final long SF_POST_BASE_LIMIT_MASK = 0x0000ffffL;
            public static final long SF_NO_POST_BASE_LIMIT = 0x00007fffL;

            static {
                Enum.register(new Enum.SimpleEnum(SyllableFlags.class, Long.class) {
                    {
                        addConstant("SF_MATRAS_AFTER_BASE", SF_MATRAS_AFTER_BASE);
                        addConstant("SF_REPH_AFTER_BELOW", SF_REPH_AFTER_BELOW);
                        addConstant("SF_EYELASH_RA", SF_EYELASH_RA);
                        addConstant("SF_MPRE_FIXUP", SF_MPRE_FIXUP);
                        addConstant("SF_POST_BASE_LIMIT_MASK", SF_POST_BASE_LIMIT_MASK);
                        addConstant("SF_NO_POST_BASE_LIMIT", SF_NO_POST_BASE_LIMIT);
                    }
                });
            }

            private SyllableFlags() {
            }
        }

        /**
         * Bits of a character's packed flags. The class sits in the low 16 bits, the position in
         * bits 20 and 21, and the substitution index in bits 16 to 19.
         */
        static final class ClusterFlags extends Enum {

            public static final long CF_CLASS_MASK = 0x0000ffffL;
            public static final long CF_CONSONANT = 0x80000000L;
            public static final long CF_REPH = 0x40000000L;
            public static final long CF_VATTU = 0x20000000L;
            public static final long CF_BELOW_BASE = 0x10000000L;
            public static final long CF_POST_BASE = 0x08000000L;
            public static final long CF_LENGTH_MARK = 0x04000000L;
            /**
             * CF_POS_MASK covers both position bits. BEFORE is both set, BELOW and ABOVE are one
             * bit each, and AFTER is neither.
             */
            public static final long CF_POS_BEFORE = 0x00300000L;
            public static final long CF_POS_BELOW = 0x00200000L;
            public static final long CF_POS_ABOVE = 0x00100000L;
            public static final long CF_POS_AFTER = 0x00000000L;
            public static final long CF_POS_MASK = 0x00300000L;
            public static final long CF_INDEX_MASK = 0x000f0000L;
            public static final long CF_INDEX_SHIFT = 16L;

            static {
                Enum.register(new Enum.SimpleEnum(ClusterFlags.class, Long.class) {
                    {
                        addConstant("CF_CLASS_MASK", CF_CLASS_MASK);
                        addConstant("CF_CONSONANT", CF_CONSONANT);
                        addConstant("CF_REPH", CF_REPH);
                        addConstant("CF_VATTU", CF_VATTU);
                        addConstant("CF_BELOW_BASE", CF_BELOW_BASE);
                        addConstant("CF_POST_BASE", CF_POST_BASE);
                        addConstant("CF_LENGTH_MARK", CF_LENGTH_MARK);
                        addConstant("CF_POS_BEFORE", CF_POS_BEFORE);
                        addConstant("CF_POS_BELOW", CF_POS_BELOW);
                        addConstant("CF_POS_ABOVE", CF_POS_ABOVE);
                        addConstant("CF_POS_AFTER", CF_POS_AFTER);
                        addConstant("CF_POS_MASK", CF_POS_MASK);
                        addConstant("CF_INDEX_MASK", CF_INDEX_MASK);
                        addConstant("CF_INDEX_SHIFT", CF_INDEX_SHIFT);
                    }
                });
            }

            private ClusterFlags() {
            }
        }

        /**
         * Class numbers found in the low 16 bits. CC_COUNT 14 matches the number of stateTable
         * columns, so valid classes run 0 to 13.
         */
        static final class CharCategory extends Enum {

            public static final long CC_RESERVED = 0L;
            public static final long CC_VOWEL_MODIFIER = 1L;
            public static final long CC_STRESS_MARK = 2L;
            public static final long CC_INDEPENDENT_VOWEL = 3L;
            public static final long CC_INDEPENDENT_VOWEL_2 = 4L;
            public static final long CC_CONSONANT = 5L;
            public static final long CC_CONSONANT_WITH_NUKTA = 6L;
            public static final long CC_NUKTA = 7L;
            public static final long CC_DEPENDENT_VOWEL = 8L;
            public static final long CC_SPLIT_VOWEL_PIECE_1 = 9L;
            public static final long CC_SPLIT_VOWEL_PIECE_2 = 10L;
            public static final long CC_SPLIT_VOWEL_PIECE_3 = 11L;
            public static final long CC_VIRAMA = 12L;
            public static final long CC_ZERO_WIDTH_MARK = 13L;
            public static final long CC_COUNT = 14L;

            static {
                Enum.register(new Enum.SimpleEnum(CharCategory.class, Long.class) {
                    {
                        addConstant("CC_RESERVED", CC_RESERVED);
                        addConstant("CC_VOWEL_MODIFIER", CC_VOWEL_MODIFIER);
                        addConstant("CC_STRESS_MARK", CC_STRESS_MARK);
                        addConstant("CC_INDEPENDENT_VOWEL", CC_INDEPENDENT_VOWEL);
                        addConstant("CC_INDEPENDENT_VOWEL_2", CC_INDEPENDENT_VOWEL_2);
                        addConstant("CC_CONSONANT", CC_CONSONANT);
                        addConstant("CC_CONSONANT_WITH_NUKTA", CC_CONSONANT_WITH_NUKTA);
                        addConstant("CC_NUKTA", CC_NUKTA);
                        addConstant("CC_DEPENDENT_VOWEL", CC_DEPENDENT_VOWEL);
                        addConstant("CC_SPLIT_VOWEL_PIECE_1", CC_SPLIT_VOWEL_PIECE_1);
                        addConstant("CC_SPLIT_VOWEL_PIECE_2", CC_SPLIT_VOWEL_PIECE_2);
                        addConstant("CC_SPLIT_VOWEL_PIECE_3", CC_SPLIT_VOWEL_PIECE_3);
                        addConstant("CC_VIRAMA", CC_VIRAMA);
                        addConstant("CC_ZERO_WIDTH_MARK", CC_ZERO_WIDTH_MARK);
                        addConstant("CC_COUNT", CC_COUNT);
                    }
                });
            }

            private CharCategory() {
            }
        }
    }
}
