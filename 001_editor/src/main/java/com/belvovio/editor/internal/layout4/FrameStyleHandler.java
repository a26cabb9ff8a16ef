/*
 * Turns presentational attributes of a frame element into CSS declarations on the given list. A
 * frameborder of "0" or "no" sets all four border styles to none. The align keyword becomes a
 * float or a vertical-align value, and height and width go through the inherited helpers. hspace
 * and vspace become paired horizontal and vertical margins. Every declaration goes through
 * addOrReplace, so a property written later replaces any earlier entry of the same name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FrameStyleHandler extends BlockStyle2
{
    /**
     * Keyword positions are the case labels of the align switch, so reordering or inserting
     * entries changes which CSS value each keyword gets.
     */
    private static final KeywordTable ALIGN_VALUES;
    
    @Override
    protected final void applyElementStyle(final StyleFlags styleFlags, final NamedStyleList list) {
        final String frameBorder = StringFormatter.normalize(styleFlags.getAttributeValue("frameborder", ""));
        // Both spellings turn the frame borders off; any other value leaves the border styles
        // untouched.
        if ("0".equals(frameBorder) || "no".equals(frameBorder)) {
            list.addOrReplace(new NamedPart("border-top-style", CssValue.NONE));
            list.addOrReplace(new NamedPart("border-right-style", CssValue.NONE));
            list.addOrReplace(new NamedPart("border-bottom-style", CssValue.NONE));
            list.addOrReplace(new NamedPart("border-left-style", CssValue.NONE));
        }
        // The normalized align text is looked up by position, e.g. "texttop" at index 4 gives
        // vertical-align text-top; a keyword not in the table hits no case and adds nothing.
        switch (FrameStyleHandler.ALIGN_VALUES.indexOf(StringFormatter.normalize(styleFlags.getAttributeValue("align", "")))) {
            case 0: {
                list.addOrReplace(new NamedPart("float", CssValue.LEFT));
                break;
            }
            case 1: {
                list.addOrReplace(new NamedPart("float", CssValue.RIGHT));
                break;
            }
            case 2: {
                list.addOrReplace(new NamedPart("vertical-align", CssValue.TOP));
                break;
            }
            case 3: {
                list.addOrReplace(new NamedPart("vertical-align", CssValue.BASELINE));
                break;
            }
            case 4: {
                list.addOrReplace(new NamedPart("vertical-align", CssValue.TEXT_TOP));
                break;
            }
            // center, middle, absmiddle and abscenter (indexes 5 to 8) all collapse to
            // vertical-align middle.
            case 5:
            case 6:
            case 7:
            case 8: {
                list.addOrReplace(new NamedPart("vertical-align", CssValue.MIDDLE));
                break;
            }
            case 9: {
                list.addOrReplace(new NamedPart("vertical-align", CssValue.BOTTOM));
                break;
            }
        }
        this.applyHeight(styleFlags, list);
        this.applyWidth(styleFlags, list);
        // One hspace number sets both side margins; when parseNumber gives null, neither margin is
        // added.
        final CssValue parseNumber = CssValue.parseNumber(styleFlags.getAttribute("hspace"));
        if (parseNumber != null) {
            list.addOrReplace(new NamedPart("margin-left", parseNumber));
            list.addOrReplace(new NamedPart("margin-right", parseNumber));
        }
        // vspace works the same way as hspace, for the top and bottom margins.
        final CssValue parseNumber2 = CssValue.parseNumber(styleFlags.getAttribute("vspace"));
        if (parseNumber2 != null) {
            list.addOrReplace(new NamedPart("margin-top", parseNumber2));
            list.addOrReplace(new NamedPart("margin-bottom", parseNumber2));
        }
    }
    
    static {
        ALIGN_VALUES = new KeywordTable(new String[] { "left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom" });
    }
}
