/*
 * Keeps the element a caption belongs to and whether the caption sits above it, read once from the
 * caption-side style when constructed.
 */
package com.belvovio.editor.internal.c.a.w;

final class CaptionInfo
{
    CaptionInfo(StyledElement owner, StyleSheet styles)
    {
        this.owner = owner;

        CssValue cssValue = styles.getPropertyValue("caption-side");
        // A missing caption-side value counts as top; only the bottom keyword places the caption
        // below.
        this.captionOnTop = ((cssValue == null) || !(cssValue.getKeywordValue().isKeyword(CssKeyword.BOTTOM)));
    }

    final StyledElement getOwner()
    {
        return owner;
    }

    final boolean isCaptionOnTop()
    {
        return captionOnTop;
    }

    private StyledElement owner;

    private boolean captionOnTop;
}
