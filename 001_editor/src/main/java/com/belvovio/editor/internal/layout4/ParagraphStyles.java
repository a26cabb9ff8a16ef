/*
 * Builds a fixed set of run and paragraph formats from a drawing context at construction and
 * exposes them through getters. The main run format starts at 1000 hundredths, with a theme font
 * name and a fill from palette color 0, and is merged into the style container's first entry style
 * when a container exists. The heading and sub formats share the main format's properties and
 * become bold unless the main format has item 1. The heading also gets a larger size. Body
 * paragraphs use default paragraph properties, and centered ones use alignment 1.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class ParagraphStyles {
    private FormattingProperties mainFormat;
    private FormattingProperties subFormat;
    private FormattingProperties headingFormat;
    private ParagraphProperties2 bodyParagraph;
    private ParagraphProperties2 centeredParagraph;

    ParagraphStyles(DrawingContext context) throws Exception {
        mainFormat = createRunFormat(context.getDocument().getStyleContainer(), context);
        headingFormat = deriveFormat(mainFormat);
        // The sub format keeps the main format's size; only the heading's size is changed below.
        subFormat = deriveFormat(mainFormat);

        // When item 17 is absent and the size is 1000, the heading gets 1800. Otherwise it gets
        // 1.2 times the main value, truncated by the int cast: for example, 1500 gives 1800 and
        // 1001 gives 1201.
        if (!mainFormat.hasItem(17) && mainFormat.getReflection().getHundredths() == 1000) {
            headingFormat.setReflection(new Hundredths(1800));
        } else {
            int adjustedScale = (int) (mainFormat.getReflection().getHundredths() * 1.2);
            headingFormat.setReflection(new Hundredths(adjustedScale));
        }

        bodyParagraph = new ParagraphProperties2();
        centeredParagraph = new ParagraphProperties2();
        centeredParagraph.setAlignment(1);
    }

    /**
     * The derived format is set to bold only when the source has no item 1, so an item 1 that the
     * source does set is left as it is.
     */
    private static FormattingProperties deriveFormat(FormattingProperties source) {
        FormattingProperties derived = new FormattingProperties();
        derived.shareProperties(source);
        if (!source.hasItem(1)) {
            derived.setBold(true);
        }

        return derived;
    }

    private static FormattingProperties createRunFormat(StyleContainer container, DrawingContext context) throws Exception {
        FormattingProperties runFormat = new FormattingProperties();
        runFormat.setReflection(new Hundredths(1000));
        runFormat.setAsciiFont(new RunProperties3());
        runFormat.getAsciiFont().setStyleName(context.getSettings().getThemeProvider().getFontName(131073));
        if (!StringUtils.isBlank(runFormat.getAsciiFont().getStyleName())) {
            runFormat.getAsciiFont().setStyleName("Calibri");
        }

        runFormat.setFill(createStyleSource(context));
        // Without a style container, a fresh FormattingProperties receives the run settings.
        // Otherwise shareProperties is applied to the object that getFirstEntryStyle returns.
        FormattingProperties result = container != null ? container.getFirstEntryStyle() : new FormattingProperties();
        result.shareProperties(runFormat);
        return result;
    }

    private static ShapeElement2 createStyleSource(DrawingContext context) throws Exception {
        // Always uses palette entry 0, wrapped in a ShadingReference for use as the run fill.
        ColorValue colorContainer = context.getMetrics().getPalette().getColor(0);
        return new ShadingReference(colorContainer);
    }

    final FormattingProperties getMainFormat() {
        return mainFormat;
    }

    final FormattingProperties getSubFormat() {
        return subFormat;
    }

    final FormattingProperties getHeadingFormat() {
        return headingFormat;
    }

    final ParagraphProperties2 getBodyParagraph() {
        return bodyParagraph;
    }

    final ParagraphProperties2 getCenteredParagraph() {
        return centeredParagraph;
    }
}
