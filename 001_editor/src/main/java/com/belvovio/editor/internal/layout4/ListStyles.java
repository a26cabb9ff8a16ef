/*
 * Builds the CSS written for list paragraphs in HTML output. createListItemStyle makes a new style
 * with zero margins, direction-aware horizontal padding, and either a list-style-image or a
 * list-style-type. applyListStyle copies the label's font styling into an existing paragraph
 * style, leaving out display, border and background properties. For the two no-number styles it
 * also forces a serif family and adds -aw- font details.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Creates and applies CSS styles for list items and list labels.
 */
final class ListStyles {
    /**
     * Creates a style for a list item paragraph.
     */
    static CssStyle createListItemStyle(HtmlSaveOptions options, Paragraph paragraph, String markerImg) {
        ParagraphListInfo listInfo = ParagraphListInfo.forParagraph(paragraph);
        listInfo.isListItem();

        CssStyle paragraphStyle = new CssStyle();
        // All four margins start at zero, and only the horizontal padding is set afterwards.
        paragraphStyle.putMargins(0, 0, 0, 0);

        PaddingProperty paddingLeft = new PaddingProperty();
        paddingLeft.setLeft(0d);

        // The horizontal padding depends on the paragraph's reading direction.
        PaddingProperty paddingHorz = paddingLeft.derive(DocxLoader2.paragraphTextDirection(paragraph),
                paragraph.getParagraphFormat().getBidi());
        paddingHorz.applyTo(paragraphStyle);

        // Apply list properties.
        if (StringUtils.hasText(markerImg)) {
            // A marker image takes precedence; list-style-type is written only when there is no
            // image and either CSS saving or HTML5 output is active.
            paragraphStyle.putKeyword("list-style-image", markerImg);
        } else if (options.isCssSavingCalled() || options.isHtml5()) {
            ListLevel listLevel = listInfo.getListLevel();
            paragraphStyle.putString("list-style-type", ListMarkerStyle.fromListLevel(listLevel).getName());
        }
        return paragraphStyle;
    }

    /**
     * Indicates whether the number style of the list level is 255 or 23.
     */
    static boolean isNoNumberStyle(ListLevel listLevel) {
        // Compares against exactly two number-style codes; any other code, including zero, returns
        // false.
        return listLevel.getNumberStyle() == 0xFF || listLevel.getNumberStyle() == 0x17;
    }

    /**
     * These are removed from the label style before it is merged, so the label's display, borders
     * and background never reach the paragraph style.
     */
    private static String[] ignoredCssProperties = new String[]
            {
                    "display",
                    "border-top-style",
                    "border-right-style",
                    "border-bottom-style",
                    "border-left-style",
                    "border-top-width",
                    "border-right-width",
                    "border-bottom-width",
                    "border-left-width",
                    "border-top-color",
                    "border-right-color",
                    "border-bottom-color",
                    "border-left-color",
                    "background-color"
            };

    /**
     * Applies list label styles to the paragraph style.
     */
    static void applyListStyle(CssStyle paragraphStyle, Paragraph paragraph,
                               FontFamilyResolver fontResolver, ShadingStack filledItems,
                               ParagraphIndentation indentInfo, boolean disableBorders,
                               boolean detailedInfo)
            throws Exception {
        // With disableBorders set, no label styling is merged at all, and only the right-indent
        // padding below can still be written.
        if (!disableBorders) {
            ParagraphListInfo listInfo = ParagraphListInfo.forParagraph(paragraph);
            CssStyle listLabelStyle = new CssStyle();
            ListLabelStyler.apply(listLabelStyle, listInfo.getLabelFont(), 3, 0,
                    fontResolver, filledItems, detailedInfo);

            for (String prop : ignoredCssProperties) {
                listLabelStyle.remove(prop);
            }

            paragraphStyle.putAll(listLabelStyle);

            // Removing display again after the merge also clears any display value the paragraph
            // style already held.
            paragraphStyle.remove("display");
            ListLevel listLevel = listInfo.getListLevel();

            // Use a serif font for list levels with these number styles.
            if (isNoNumberStyle(listLevel)) {
                paragraphStyle.putFontFamily("serif");

                if (detailedInfo) {
                    // These -aw- properties record the label's actual font name, weight and number
                    // format, because the visible font family was forced to serif just above.
                    String fontFamilyName = paragraph.getListLabel().getFont().getName();
                    paragraphStyle.putTextOption("-aw-font-family", fontFamilyName, false);
                    boolean bold = paragraph.getListLabel().getFont().getBold();
                    paragraphStyle.putString("-aw-font-weight", bold ? "bold" : "normal");
                    paragraphStyle.putTextOption("-aw-number-format", listLevel.getNumberFormat(), true);
                }
            }
        }

        // Written only for detailed output with a strictly positive right indent; a zero or
        // negative indent adds nothing.
        if (detailedInfo && indentInfo.getRightIndent() > 0) {
            paragraphStyle.putNumberWithScale("-aw-list-padding-sml",
                    indentInfo.getRightIndent(), 4);
        }
    }
}
