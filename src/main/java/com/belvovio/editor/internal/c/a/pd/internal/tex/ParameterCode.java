/*
 * Integer parameter codes registered by name with EnumBase. Several constants reuse a neighbour's
 * value: DEPTH_OFFSET and LAST_NODE_TYPE are both 3, and several groups begin with a code that
 * also carries a second name. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Коды параметров.
 */
final class ParameterCode extends EnumBase {

    /**
     * Сдвиг ширины.
     */
    public static final int WIDTH_OFFSET = 1;

    /**
     * Сдвиг высоты.
     */
    public static final int HEIGHT_OFFSET = 2;

    /**
     * Сдвиг глубины.
     */
    public static final int DEPTH_OFFSET = 3;

    /**
     * Last node type.
     */
    public static final int LAST_NODE_TYPE = 3;

    /**
     * Number of the current input line.
     */
    public static final int INPUT_LINE_NO = 4;

    /**
     * Badness.
     */
    public static final int BADNESS = 5;

    /**
     * OBJECT_TEX_FIRST_RINT and OBJECT_TEX_VERSION are both 6, and codes 7 through 19 follow it up
     * to OBJECT_TEX_LAST_ITEM.
     */
    public static final int OBJECT_TEX_FIRST_RINT = 6;

    /**
     * Текущая версия TeX.
     */
    public static final int OBJECT_TEX_VERSION = OBJECT_TEX_FIRST_RINT;

    /**
     * Последний объект.
     */
    public static final int OBJECT_LAST_OBJ = 7;

    /**
     * Last form object.
     */
    public static final int OBJECT_LAST_XFORM = 8;

    /**
     * Last extra image.
     */
    public static final int OBJECT_LAST_XIMAGE = 9;

    /**
     * Pages of last extra image.
     */
    public static final int OBJECT_LAST_XIMAGE_PAGES = 10;

    /**
     * Last annotation object.
     */
    public static final int OBJECT_LAST_ANNOT = 11;

    /**
     * X position of last reference point.
     */
    public static final int OBJECT_LAST_XPOS = 12;

    /**
     * Y position of last reference point.
     */
    public static final int OBJECT_LAST_YPOS = 13;

    public static final int OBJECT_RET_VAL = 14;

    /**
     * Color depth of the last included external image.
     */
    public static final int OBJECT_LAST_XIMAGE_COLOR_DEPTH = 15;

    /**
     * Time passed since the program started.
     */
    public static final int ELAPSED_TIME = 16;

    /**
     * Whether shell-escape has been permitted.
     */
    public static final int OBJECT_SHELL_ESCAPE = 17;

    /**
     * Last random seed.
     */
    public static final int RANDOM_SEED = 18;

    /**
     * OBJECT_LAST_LINK and OBJECT_TEX_LAST_ITEM share 19, the last of the object codes; ETEX_INT
     * follows directly at 20.
     */
    public static final int OBJECT_LAST_LINK = 19;

    public static final int OBJECT_TEX_LAST_ITEM = OBJECT_LAST_LINK;

    /**
     * ETEX_INT and ETEX_VERSION share 20, and codes 21 to 27 follow before ETEX_DIM.
     */
    public static final int ETEX_INT = 20;

    public static final int ETEX_VERSION = ETEX_INT;

    /**
     * The group and if-level codes run from 21 to 25 without gaps, and the glue order codes then
     * take 26 and 27.
     */
    public static final int CURRENT_GROUP_LEVEL = 21;

    public static final int CURRENT_GROUP_TYPE = 22;

    public static final int CURRENT_IF_LEVEL = 23;

    public static final int CURRENT_IF_TYPE = 24;

    public static final int CURRENT_IF_BRANCH = 25;

    public static final int GLUE_STRETCH_ORDER = 26;

    public static final int GLUE_SHRINK_ORDER = 27;

    /**
     * ETEX_DIM and FONT_CHAR_WD share 28; the font character, paragraph shape and glue size codes
     * continue without gaps up to 36.
     */
    public static final int ETEX_DIM = 28;

    public static final int FONT_CHAR_WD = ETEX_DIM;

    public static final int FONT_CHAR_HT = 29;

    public static final int FONT_CHAR_DP = 30;

    public static final int FONT_CHAR_IC = 31;

    public static final int PAR_SHAPE_LENGTH = 32;

    public static final int PAR_SHAPE_INDENT = 33;

    public static final int PAR_SHAPE_DIMEN = 34;

    public static final int GLUE_STRETCH = 35;

    public static final int GLUE_SHRINK = 36;

    /**
     * ETEX_GLUE and MU_TO_GLUE share 37.
     */
    public static final int ETEX_GLUE = 37;

    public static final int MU_TO_GLUE = ETEX_GLUE;

    /**
     * ETEX_MU and GLUE_TO_MU share 38.
     */
    public static final int ETEX_MU = 38;

    public static final int GLUE_TO_MU = ETEX_MU;

    /**
     * At 39, ETEX_EXPR is the highest code below the three codes at 256 and up.
     */
    public static final int ETEX_EXPR = 39;

    /**
     * SPAN, CR and CR_CR take 256 to 258, well apart from the 1 to 39 range of the other codes, so
     * they cannot collide with them.
     */
    public static final int SPAN = 256;
    public static final int CR = 257;
    public static final int CR_CR = 258;

    static {
        // Every constant, aliases included, is registered under its own name. Pairs such as
        // ObjectTeXFirstRInt and ObjectTeXVersion therefore both map to 6, and eTeXInt and
        // eTeXVersion both map to 20.
        register(new EnumRegistration(ParameterCode.class, Integer.class) {
            {
                addConstant("WidthOffset", WIDTH_OFFSET);
                addConstant("HeightOffset", HEIGHT_OFFSET);
                addConstant("DepthOffset", DEPTH_OFFSET);
                addConstant("LastNodeType", LAST_NODE_TYPE);
                addConstant("InputLineNo", INPUT_LINE_NO);
                addConstant("Badness", BADNESS);
                addConstant("ObjectTeXFirstRInt", OBJECT_TEX_FIRST_RINT);
                addConstant("ObjectTeXVersion", OBJECT_TEX_VERSION);
                addConstant("ObjectLastObj", OBJECT_LAST_OBJ);
                addConstant("ObjectLastXForm", OBJECT_LAST_XFORM);
                addConstant("ObjectLastXImage", OBJECT_LAST_XIMAGE);
                addConstant("ObjectLastXImagePages", OBJECT_LAST_XIMAGE_PAGES);
                addConstant("ObjectLastAnnot", OBJECT_LAST_ANNOT);
                addConstant("ObjectLastXPos", OBJECT_LAST_XPOS);
                addConstant("ObjectLastYPos", OBJECT_LAST_YPOS);
                addConstant("ObjectRetVal", OBJECT_RET_VAL);
                addConstant("ObjectLastXImageColorDepth", OBJECT_LAST_XIMAGE_COLOR_DEPTH);
                addConstant("ElapsedTime", ELAPSED_TIME);
                addConstant("ObjectShellEscape", OBJECT_SHELL_ESCAPE);
                addConstant("RandomSeed", RANDOM_SEED);
                addConstant("ObjectLastLink", OBJECT_LAST_LINK);
                addConstant("ObjectTeXLastItem", OBJECT_TEX_LAST_ITEM);
                addConstant("eTeXInt", ETEX_INT);
                addConstant("eTeXVersion", ETEX_VERSION);
                addConstant("CurrentGroupLevel", CURRENT_GROUP_LEVEL);
                addConstant("CurrentGroupType", CURRENT_GROUP_TYPE);
                addConstant("CurrentIfLevel", CURRENT_IF_LEVEL);
                addConstant("CurrentIfType", CURRENT_IF_TYPE);
                addConstant("CurrentIfBranch", CURRENT_IF_BRANCH);
                addConstant("GlueStretchOrder", GLUE_STRETCH_ORDER);
                addConstant("GlueShrinkOrder", GLUE_SHRINK_ORDER);
                addConstant("eTeXDim", ETEX_DIM);
                addConstant("FontCharWd", FONT_CHAR_WD);
                addConstant("FontCharHt", FONT_CHAR_HT);
                addConstant("FontCharDp", FONT_CHAR_DP);
                addConstant("FontCharIc", FONT_CHAR_IC);
                addConstant("ParShapeLength", PAR_SHAPE_LENGTH);
                addConstant("ParShapeIndent", PAR_SHAPE_INDENT);
                addConstant("ParShapeDimen", PAR_SHAPE_DIMEN);
                addConstant("GlueStretch", GLUE_STRETCH);
                addConstant("GlueShrink", GLUE_SHRINK);
                addConstant("eTeXGlue", ETEX_GLUE);
                addConstant("MuToGlue", MU_TO_GLUE);
                addConstant("eTeXMu", ETEX_MU);
                addConstant("GlueToMu", GLUE_TO_MU);
                addConstant("eTeXExpr", ETEX_EXPR);
                addConstant("Span", SPAN);
                addConstant("Cr", CR);
                addConstant("CrCr", CR_CR);
            }
        });
    }

    private ParameterCode() {
    }
}
