/*
 * Turns presentational attributes of an element into CSS properties in the given NamedStyleList. A
 * hidden type adds display none; an image type maps align, height, width, hspace, vspace and a
 * link border; and alignMode 2 adds border-box sizing whatever the type. applyDefaultStyle
 * contributes a sans-serif font family.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ImageTagStyler extends BlockStyle2
{
    private static final KeywordTable ALIGN_VALUES;
    /**
     * Only the value 2 is read, in applyElementStyle.
     */
    private int alignMode;
    
    ImageTagStyler(final int align) {
        this.alignMode = align;
    }
    
    @Override
    protected final void applyElementStyle(final StyleFlags el, final NamedStyleList specifiedProps) {
        // Type checks ignore case, so "IMAGE" matches; without a type attribute neither branch
        // runs.
        if (StringFormatter.equalsWith(el.getAttributeValue("type", ""), "hidden", StringComparison2.ORDINAL_IGNORE_CASE)) {
            specifiedProps.addOrReplace(new NamedPart("display", CssValue.NONE));
        }
        if (StringFormatter.equalsWith(el.getAttributeValue("type", ""), "image", StringComparison2.ORDINAL_IGNORE_CASE)) {
            // The index follows ALIGN_VALUES order: left and right float, top, baseline and
            // texttop set their vertical-align, the four center-like keywords all give middle, and
            // bottom gives bottom; an index outside 0 to 9 adds no alignment.
            switch (ImageTagStyler.ALIGN_VALUES.indexOf(StringFormatter.normalize(el.getAttributeValue("align", "")))) {
                case 0: {
                    specifiedProps.addOrReplace(new NamedPart("float", CssValue.LEFT));
                    break;
                }
                case 1: {
                    specifiedProps.addOrReplace(new NamedPart("float", CssValue.RIGHT));
                    break;
                }
                case 2: {
                    specifiedProps.addOrReplace(new NamedPart("vertical-align", CssValue.TOP));
                    break;
                }
                case 3: {
                    specifiedProps.addOrReplace(new NamedPart("vertical-align", CssValue.BASELINE));
                    break;
                }
                case 4: {
                    specifiedProps.addOrReplace(new NamedPart("vertical-align", CssValue.TEXT_TOP));
                    break;
                }
                case 5:
                case 6:
                case 7:
                case 8: {
                    specifiedProps.addOrReplace(new NamedPart("vertical-align", CssValue.MIDDLE));
                    break;
                }
                case 9: {
                    specifiedProps.addOrReplace(new NamedPart("vertical-align", CssValue.BOTTOM));
                    break;
                }
            }
            // Height and width go through the inherited applyHeight and applyWidth and run only
            // for the image type.
            this.applyHeight(el, specifiedProps);
            this.applyWidth(el, specifiedProps);
            CssValue specified;
            // Each spacing value goes to both opposite margins, e.g. hspace 5 sets margin-left and
            // margin-right from the same parsed value; a value that parses to null is skipped.
            if ((specified = CssValue.parseNumber(el.getAttribute("hspace"))) != null) {
                specifiedProps.addOrReplace(new NamedPart("margin-left", specified));
                specifiedProps.addOrReplace(new NamedPart("margin-right", specified));
            }
            if ((specified = CssValue.parseNumber(el.getAttribute("vspace"))) != null) {
                specifiedProps.addOrReplace(new NamedPart("margin-top", specified));
                specifiedProps.addOrReplace(new NamedPart("margin-bottom", specified));
            }
            // An image inside a link gets a solid border of the given width.
            final XmlNode2 parentEl;
            int impliedLinkBorder;
            // The border applies only when the parent's prefix is "a" and the parsed border width
            // is above zero; one LengthValue is shared by all four width entries.
            if ((parentEl = el.getParent()) != null && "a".equals(parentEl.getPrefix()) && (impliedLinkBorder = CssMapper.parseBorderWidth(el.getAttribute("border"))) > 0) {
                final LengthValue weightSpec = new LengthValue(impliedLinkBorder, 6);
                specifiedProps.addOrReplace(new NamedPart("border-top-width", weightSpec));
                specifiedProps.addOrReplace(new NamedPart("border-right-width", weightSpec));
                specifiedProps.addOrReplace(new NamedPart("border-bottom-width", weightSpec));
                specifiedProps.addOrReplace(new NamedPart("border-left-width", weightSpec));
                specifiedProps.addOrReplace(new NamedPart("border-top-style", CssValue.SOLID));
                specifiedProps.addOrReplace(new NamedPart("border-right-style", CssValue.SOLID));
                specifiedProps.addOrReplace(new NamedPart("border-bottom-style", CssValue.SOLID));
                specifiedProps.addOrReplace(new NamedPart("border-left-style", CssValue.SOLID));
            }
        }
        // Checked outside the type branches, so it applies to every element this styler sees.
        if (this.alignMode == 2) {
            specifiedProps.addOrReplace(new NamedPart("box-sizing", CssValue.BORDER_BOX));
        }
    }
    
    @Override
    protected final void applyDefaultStyle(final StyleFlags el, final NamedStyleList specifiedProps) {
        specifiedProps.addOrReplace(new NamedPart("font-family", new CssValueList(new CssIdentifier("sans-serif"))));
    }
    
    static {
        // Keyword order fixes the case numbers in applyElementStyle; inserting or reordering
        // entries shifts every alignment mapping.
        ALIGN_VALUES = new KeywordTable(new String[] { "left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom" });
    }
}
