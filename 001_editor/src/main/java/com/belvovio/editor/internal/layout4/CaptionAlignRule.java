/*
 * Turns an element into a centred table caption, then sets caption-side from its align attribute.
 */
package com.belvovio.editor.internal.layout4;

final class CaptionAlignRule extends BlockStyle2
{
    private static final com.belvovio.editor.internal.support.internal.KeywordTable SIDES;

    static
    {
        SIDES = new com.belvovio.editor.internal.support.internal.KeywordTable("top", "left", "right", "bottom");
    }

    @Override
    protected final void applyElementStyle(final StyleFlags args, final NamedStyleList block)
    {
        block.addOrReplace(new NamedPart("display", CssValue.TABLE_CAPTION));
        block.addOrReplace(new NamedPart("text-align", CssValue.CENTER));

        // A missing align attribute becomes an empty string, and the normalised value is looked up
        // in the four-keyword table.
        int mode = CaptionAlignRule.SIDES.indexOf(com.belvovio.editor.internal.support.internal.StringFormatter.normalize(args.getAttributeValue("align", "")));

        switch (mode)
        {
            // The first three keywords, top, left and right, all put the caption on top; bottom
            // puts it below, and any other index adds no caption-side.
            case 0:
            case 1:
            case 2:
            {
                block.addOrReplace(new NamedPart("caption-side", CssValue.TOP));
                break;
            }

            case 3:
            {
                block.addOrReplace(new NamedPart("caption-side", CssValue.BOTTOM));
                break;
            }
        }
    }
}
