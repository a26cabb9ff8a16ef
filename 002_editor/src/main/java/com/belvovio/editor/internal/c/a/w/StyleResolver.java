/*
 * Fills in inherited attributes across a StyleCollection. resolveAll visits every style, and
 * resolveStyle resolves a style's base first, copies that base through createMergedStyle, and
 * merges the copy's run and paragraph attributes into the derived style. For table styles it also
 * merges the copy's cell and table attributes. resolvedStyles records finished styles so each is
 * merged once, including when reached again through recursion.
 */
package com.belvovio.editor.internal.c.a.w;

final class StyleResolver {
    private StyleCollection styles;
    private com.belvovio.editor.internal.cmap.ObjectSet<Style> resolvedStyles;

    /**
     * Shared template of one integer attribute and eight empty borders; createMergedStyle copies
     * it into a fresh collection per call, and root table styles merge it into their cell
     * attributes.
     */
    private static BorderAttrCollection defaultBorders;

    static {
        defaultBorders = new BorderAttrCollection();
        defaultBorders.setAttr(3060, Integer.valueOf(0));
        defaultBorders.setAttr(3110, new Border());
        defaultBorders.setAttr(3130, new Border());
        defaultBorders.setAttr(3120, new Border());
        defaultBorders.setAttr(3140, new Border());
        defaultBorders.setAttr(3200, new Border());
        defaultBorders.setAttr(3210, new Border());
        defaultBorders.setAttr(3150, new Border());
        defaultBorders.setAttr(3160, new Border());
    }

    StyleResolver(StyleCollection styles) {
        this.resolvedStyles = new com.belvovio.editor.internal.cmap.ObjectSet<Style>();
        this.styles = styles;
    }

    final void resolveAll() {
        for (int i = 0; i < styles.getCount(); i++) {
            resolveStyle(styles.get(i));
        }
    }

    /**
     * For table styles (type 3), the new table attributes start from the border defaults, with the
     * style's own table attributes copied in afterwards.
     */
    static Style createMergedStyle(Style style) {
        Style mergedStyle = Style.create(style.getType());
        mergedStyle.setRunAttrs(style.copyRunAttrs(0));
        mergedStyle.setParaAttrs(style.copyParaAttrs(0));
        if (style.getType() == 3) {
            TableStyle tmpl = (TableStyle) mergedStyle;
            TableStyle basicStyle = (TableStyle) style;
            BorderAttrCollection defaultBorders = new BorderAttrCollection();
            StyleResolver.defaultBorders.copyTo((AttrTarget) defaultBorders);
            basicStyle.getOwnTableAttrs().copyTo((AttrTarget) defaultBorders);
            tmpl.setTableAttrs(defaultBorders);
            tmpl.setConditionalStyles(basicStyle.getConditionalStyles());
        }
        return mergedStyle;
    }

    private void resolveStyle(Style basicStyle) {
        if (isResolved(basicStyle))
            return;
        int baseStyleId = basicStyle.getBaseIstd();
        // A style naming itself as base is skipped without being recorded as resolved.
        if (baseStyleId == basicStyle.getIstd())
            return;

        // Base id 12287 ends the chain: the style is recorded as resolved without inheriting
        // anything.
        if (baseStyleId == 12287) {
            if (basicStyle.getType() == 3) {
                TableStyle tableStyle = (TableStyle) basicStyle;
                // Table style 11 with no cell attributes is the only root table style left without
                // default borders.
                if ((tableStyle.getIstd() != 11) || (tableStyle.getCellAttrs().getCount() != 0))
                    tableStyle.getCellAttrs().mergeFrom(defaultBorders);
            }
            resolvedStyles.add(basicStyle);
            return;
        }

        Style baseStyle = styles.getByIstd(baseStyleId, 12287);
        // Resolving the base first means its copy already carries everything inherited further up
        // the chain.
        if (!isResolved(baseStyle))
            resolveStyle(baseStyle);

        Style mergedStyle = createMergedStyle(baseStyle);

        ParagraphAttrHelper.merge(mergedStyle.getParaAttrs(), basicStyle.getParaAttrs());
        basicStyle.getRunAttrs().mergeFrom(mergedStyle.getRunAttrs(), new int[]{50});
        basicStyle.getParaAttrs().mergeFrom(mergedStyle.getParaAttrs(), new int[]{1000});

        if (basicStyle.getType() == 3) {
            TableStyle basicTableStyle = (TableStyle) basicStyle;
            TableStyle combinedStyle = (TableStyle) mergedStyle;
            basicTableStyle.getCellAttrs().mergeFrom(combinedStyle.getCellAttrs());
            basicTableStyle.getTableAttrs().mergeFrom(combinedStyle.getTableAttrs());
        }

        resolvedStyles.add(basicStyle);
    }

    private boolean isResolved(Style style) { return resolvedStyles.contains(style); }
}
