package com.belvovio.editor.internal.layout4;

/**
 * Applies a bottom border style to elements that have a "title" attribute.
 */
final class TitleBorderStyler extends BlockStyle2 {
    /**
     * A dotted bottom border of width 1 in unit 6 is shared by all titled elements.
     */
    private static StyleProperties4 TITLE_BORDER_STYLE = new StyleProperties4(
            new NamedPart("border-bottom-style", CssValue.DOTTED),
            new NamedPart("border-bottom-width", new LengthValue(1.0, 6))
    );

    @Override
    protected final void applyElementStyle(StyleFlags style, NamedStyleList styleSet) {
        final Object title = style.getAttribute("title");
        // Any non-null title gets the border, whatever its value. Existing bottom-border entries
        // are replaced.
        if (title != null)
            styleSet.addOrReplaceAll(TITLE_BORDER_STYLE);
    }
}
