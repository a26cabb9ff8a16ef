/*
 * Turns an element's align, hspace and vspace attributes into CSS declarations in the given style
 * list, and applies height and width through inherited helpers. The align value is normalized and
 * looked up in a keyword table. The index it gets back selects either a float or a vertical-align
 * declaration. The hspace and vspace values each become a pair of margins.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ImageAlignmentHandler extends BlockStyle2
{
    private final static KeywordTable ALIGN_VALUES = new KeywordTable(
        "left", "right", "top", "baseline", "texttop", "center",
        "middle", "absmiddle", "abscenter", "bottom");

    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles)
    {
        // Case numbers are positions in ALIGN_VALUES, so reordering the table changes which
        // declaration each keyword produces. An index outside 0 to 9 matches no case and adds no
        // alignment declaration.
        switch (ALIGN_VALUES.indexOf(StringFormatter.normalize(flags.getAttributeValue("align", ""))))
        {
        case 0: // left
            styles.addOrReplace(new NamedPart("float", CssValue.LEFT));
            break;
        
        case 1: // right
            styles.addOrReplace(new NamedPart("float", CssValue.RIGHT));
            break;
        
        case 2: // top
            styles.addOrReplace(new NamedPart("vertical-align", CssValue.TOP));
            break;
        
        case 3: // baseline
            styles.addOrReplace(new NamedPart("vertical-align", CssValue.BASELINE));
            break;
        
        case 4: // texttop
            styles.addOrReplace(new NamedPart("vertical-align", CssValue.TEXT_TOP));
            break;
        
        case 5: // center
        case 6: // middle
        case 7: // absmiddle
        case 8: // abscenter
            styles.addOrReplace(new NamedPart("vertical-align", CssValue.MIDDLE));
            break;
        
        case 9: // bottom
            styles.addOrReplace(new NamedPart("vertical-align", CssValue.BOTTOM));
            break;
        
        }

        applyHeight(flags, styles);
        applyWidth(flags, styles);

        CssValue value;
        // One parsed value is used for both sides, so hspace 5 sets margin-left and margin-right
        // to the same value. When parseNumber returns null, existing margins are left as they are.
        if ((value = CssValue.parseNumber(flags.getAttribute("hspace"))) != null)
        {
            styles.addOrReplace(new NamedPart("margin-left", value));
            styles.addOrReplace(new NamedPart("margin-right", value));
        }
        if ((value = CssValue.parseNumber(flags.getAttribute("vspace"))) != null)
        {
            styles.addOrReplace(new NamedPart("margin-top", value));
            styles.addOrReplace(new NamedPart("margin-bottom", value));
        }
    }
}
