/*
 * Derives baseline offsets for a text box from its width, height and line height, selected by
 * integer codes. The constructor runs computeBaseline once with fontSize as the code to get
 * baseOffset, then stores width and height minus that offset as the baseline and shift values.
 * getBaselineOffset either returns one of those stored values or recomputes a code's offset
 * relative to baseOffset. setBaseline overwrites the stored pair, and withFontSize builds a fresh
 * instance that recomputes all three.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.Direction2;

class BaselineCalculator {
    /**
     * Fractions of width used by codes 56 and 82; with width 1000 they give 800 and 500.
     */
    private static final float FACTOR_HIGH = 0.8f;
    private static final float FACTOR_LOW = 0.5f;
    private int width;
    private int height;
    private int lineHeight;
    private int fontSize;
    private Direction2 font;
    /**
     * Offset that computeBaseline returns for the fontSize code; offsets recomputed in
     * getBaselineOffset are reported relative to it.
     */
    private int baseOffset;

    private int baseline;
    private int shift;

    public BaselineCalculator(int width, int height, int lineHeight, int fontSize, Direction2 font) {
        this.width = width;
        this.height = height;
        this.lineHeight = lineHeight;
        this.fontSize = fontSize;
        this.font = font;

        // Passing fontSize as the selector means construction throws ArgumentException2 unless
        // fontSize is one of the codes computeBaseline handles; for example width 1000, height 200
        // and code 6 give baseOffset 0, baseline 1000 and shift 200.
        baseOffset = computeBaseline(this.fontSize);
        baseline = width - baseOffset;
        shift = height - baseOffset;
    }

    public int getFontSize() {
        return fontSize;
    }

    public Direction2 getFont() {
        return font;
    }

    public int getBaselineOffset(int baselineAlign) {
        // Codes 20, 143, 144 and 145 are rejected when the font is not horizontal, before any
        // value is looked up.
        if (!isHorizontal()) {
            switch (baselineAlign) {
                case 20:
                case 143:
                case 144:
                case 145:
                    throw new ArgumentException2(StringUtil.concat(new String[]{"Baseline ",
                            Int32Helper.format(baselineAlign), " only supported for horizontal writing modes"}));
                default:
                    break;
            }
        }

        int retval;
        switch (baselineAlign) {
            case 6:
            case 24:
            case 56:
            case 59:
            case 82:
            case 84:
            case 141:
            case 142:
            case 143:
            case 144:
                // Relative to baseOffset: with lineHeight 240 and baseOffset 0, code 84 yields
                // 120.
                retval = computeBaseline(baselineAlign) - baseOffset;
                break;
            case 145:
            case 14:
                retval = baseline;
                break;
            case 20:
            case 4:
                retval = shift;
                break;
            default:
                throw new ArgumentException2(Int32Helper.format(baselineAlign));
        }

        return retval;
    }

    private boolean isHorizontal() {
        return font.isHorizontal();
    }

    /**
     * Maps a code to an absolute offset; width 1000 and height 200 give 600 for code 24, half the
     * gap between them plus the height. Any code without a case throws ArgumentException2.
     */
    private int computeBaseline(int baseline) {
        int retval;
        switch (baseline) {
            case 59:
                retval = height;
                break;
            case 84:
                retval = lineHeight / 2;
                break;
            case 6:
                retval = 0;
                break;
            case 24:
                retval = (width - height) / 2 + height;
                break;
            case 142:
                retval = width;
                break;
            case 141:
                retval = height;
                break;
            case 82:
                retval = TypeHelper.castToInt(MathUtil.round(width * FACTOR_LOW), 14);
                break;
            case 56:
                retval = TypeHelper.castToInt(MathUtil.round(width * FACTOR_HIGH), 14);
                break;
            default:
                throw new ArgumentException2(Int32Helper.format(baseline));
        }
        return retval;
    }

    /**
     * Replaces the values that getBaselineOffset returns for codes 145/14 and 20/4; a later
     * withFontSize call builds a new instance without them.
     */
    public void setBaseline(int baseline, int shift) {
        this.baseline = baseline;
        this.shift = shift;
    }

    public BaselineCalculator withFontSize(int fontSize) {
        return new BaselineCalculator(width, height, lineHeight, fontSize, font);
    }

}
