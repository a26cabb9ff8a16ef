/*
 * Turns one presentation paragraph into an HTML paragraph element and a CSS rule. convertParagraph
 * appends the element, gives it two class names (its generated id and that id with an "_effective"
 * suffix), and stops there for paragraphs without portions. Otherwise it asks buildParagraphStyle
 * for a declaration block built from the effective paragraph format and a portion format,
 * registers that block under the "_effective" class, and then hands the portions to
 * PresentationBodyConverter. buildParagraphStyle only builds and returns a new block; it does not
 * touch the document or the stylesheet.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.presentation.html.PresentationBodyConverter;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextIndent;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.elements.ParagraphElement2;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.IBasePortionFormat;
import com.belvovio.editor.internal.presentation.IParagraph;
import com.belvovio.editor.internal.presentation.IParagraphFormatEffectiveData;

/**
 * HTML exporter for paragraphs.
 */
public class ParagraphExporter {
    /**
     * Converts paragraph from PowerPoint file.
     *
     * @param paragraphToExport Input paragraph to convert to HTML.
     * @param htmlParagraph     HTML element that receives the new paragraph.
     * @param documentStyles    New styles from paragraph in HTML markup.
     */
    public static void convertParagraph(
            final IParagraph paragraphToExport,
            final ContainerElement htmlParagraph,
            final CssStylesheet documentStyles) {
        // All three arguments are checked before anything is appended, so a null argument leaves
        // the target element and the stylesheet unchanged.
        if (paragraphToExport == null) {
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        }

        if (htmlParagraph == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }

        if (documentStyles == null) {
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");
        }

        // The element is appended before the empty-paragraph check, so even an empty paragraph
        // leaves a paragraph element in the output.
        ParagraphElement2 htmlElementParagraph = htmlParagraph.appendElement(new ParagraphElement2());

        String htmlParagraphId = ElementIdGenerator.getIdFor(htmlElementParagraph);
        // If the generated id is X, the class attribute becomes "X X_effective", and only the
        // second class gets the rule added below.
        String htmlParagraphEffectiveId = StringExtensions.format("{0}_{1}", htmlParagraphId, "effective");
        htmlElementParagraph.getAttributes().addItem(new ClassAttribute(
                StringExtensions.format("{0} {1}", htmlParagraphId, htmlParagraphEffectiveId), false));

        // There exist "empty" paragraphs (which do not contain any portions)
        if (paragraphToExport.getEndParagraphPortionFormat() == null
                && paragraphToExport.getPortions().getCount() == 0) {
            // Returning here adds no rule and no portions, so the paragraph keeps both class names
            // but no rule matches "_effective".
            return;
        }

        IParagraphFormatEffectiveData paragraphFormatEffectiveData
                = paragraphToExport.getParagraphFormat().getEffective();
        // The end-paragraph format is preferred. Otherwise the first portion is used, which exists
        // because the empty case has already returned.
        CssDeclarationBlock cssParagraphStyle = buildParagraphStyle(
                paragraphFormatEffectiveData,
                paragraphToExport.getEndParagraphPortionFormat() != null
                        ? paragraphToExport.getEndParagraphPortionFormat()
                        : paragraphToExport.getPortions().get_Item(0).getPortionFormat());

        // A right-to-left paragraph gets a direction attribute that replaces any existing one.
        // Left-to-right adds nothing.
        if (paragraphFormatEffectiveData.getRightToLeft()) {
            htmlElementParagraph.getAttributes().addOrReplace(TextDirection.RTL.copy());
        }

        // The rule is registered only after the style is fully built.
        documentStyles.addRule(new Ruleset(new ClassSelector(htmlParagraphEffectiveId), cssParagraphStyle));

        // Portions are converted last, as children of the paragraph element, and may add their own
        // rules to the same stylesheet.
        PresentationBodyConverter.convertPortions(paragraphToExport.getPortions(), htmlElementParagraph, documentStyles);
    }

    /**
     * Build CSS style of converted paragraph.
     *
     * @param paragraphEffectiveData Effective data of paragraph to convert.
     * @param endParagraphPortion    Portion format whose font height is used for paragraph spacing.
     * @return Built CSS style for created paragraph.
     */
    public static CssDeclarationBlock buildParagraphStyle(
            final IParagraphFormatEffectiveData paragraphEffectiveData,
            final IBasePortionFormat endParagraphPortion) {
        CssDeclarationBlock cssParagraphStyle = new CssDeclarationBlock();

        // Alignment codes map as 0 left, 1 center, 2 right and 3 justify. The codes -1, 4 and 5
        // leave text-align unset, and any other code throws.
        switch (paragraphEffectiveData.getAlignment()) {
            case 1:
                cssParagraphStyle.setDeclaration(TextAlign.CENTER.copy());
                break;

            case 2:
                cssParagraphStyle.setDeclaration(TextAlign.RIGHT.copy());
                break;

            case 0:
                cssParagraphStyle.setDeclaration(TextAlign.LEFT.copy());
                break;

            case 3:
                cssParagraphStyle.setDeclaration(TextAlign.JUSTIFY.copy());
                break;

            case -1:
            case 4:
            case 5:
                break;

            default:
                throw new IllegalArgumentException("Internal error - Element has unknown type");
        }

        // A positive SpaceBefore is taken as a percentage of the font height. With 50 and a font
        // height of 20, margin-top is 10. A NaN font height on the portion falls back to the
        // default portion format. font-size is set to that height as well.
        if (paragraphEffectiveData.getSpaceBefore() > 0) {
            float fontHeight = endParagraphPortion != null && !Float.isNaN(endParagraphPortion.getFontHeight())
                    ? endParagraphPortion.getFontHeight()
                    : paragraphEffectiveData.getDefaultPortionFormat().getFontHeight();

            cssParagraphStyle.setDeclaration(FontSizeDecl.fromSize(
                    FontSize.fromLength(Length.fromValueWithUnit(fontHeight, (byte) 7))));

            cssParagraphStyle.setDeclaration(MarginTop.fromLength(
                    Length.fromValueWithUnit(
                            (paragraphEffectiveData.getSpaceBefore() * fontHeight) / 100f,
                            (byte) 7)));
        } else if (!Float.isNaN(paragraphEffectiveData.getSpaceBefore())) {
            // Zero or negative values are negated, so -12 becomes 12 and 0 stays 0. NaN fails both
            // the "> 0" test and this one, so no margin is written.
            cssParagraphStyle.setDeclaration(MarginTop.fromLength(
                    Length.fromValueWithUnit(paragraphEffectiveData.getSpaceBefore() * -1, (byte) 7)));
        }

        // The font height is chosen the same way as above, and font-size is set again with that
        // value.
        if (paragraphEffectiveData.getSpaceAfter() > 0) {
            float fontHeight = endParagraphPortion != null && !Float.isNaN(endParagraphPortion.getFontHeight())
                    ? endParagraphPortion.getFontHeight()
                    : paragraphEffectiveData.getDefaultPortionFormat().getFontHeight();

            cssParagraphStyle.setDeclaration(FontSizeDecl.fromSize(
                    FontSize.fromLength(Length.fromValueWithUnit(
                    fontHeight, (byte) 7))));

            cssParagraphStyle.setDeclaration(MarginBottom.fromLength(
                    Length.fromValueWithUnit(
                            (paragraphEffectiveData.getSpaceAfter() * fontHeight) / 100f,
                            (byte) 7)));
        } else if (!Float.isNaN(paragraphEffectiveData.getSpaceAfter())) {
            // As above, a non-positive SpaceAfter is negated into a plain bottom margin.
            cssParagraphStyle.setDeclaration(MarginBottom.fromLength(
                    Length.fromValueWithUnit(
                            paragraphEffectiveData.getSpaceAfter() * -1, (byte) 7)));
        }

        // NaN marks an unset value here and in the two checks below, and produces no declaration.
        if (!Float.isNaN(paragraphEffectiveData.getMarginRight())) {
            cssParagraphStyle.setDeclaration(MarginRight.fromLength(
                    Length.fromValueWithUnit(
                            paragraphEffectiveData.getMarginRight(), (byte) 7)));
        }

        if (!Float.isNaN(paragraphEffectiveData.getMarginLeft())) {
            cssParagraphStyle.setDeclaration(MarginLeft.fromLength(
                    Length.fromValueWithUnit(
                            paragraphEffectiveData.getMarginLeft(), (byte) 7)));
        }

        if (!Float.isNaN(paragraphEffectiveData.getIndent())) {
            cssParagraphStyle.setDeclaration(TextIndent.of(
                    Length.fromValueWithUnit(paragraphEffectiveData.getIndent(), (byte) 7)));
        }

        if (!Float.isNaN(paragraphEffectiveData.getSpaceWithin())) {
            // A negative value is an absolute height, so -18 gives 18 with unit 7. A non-negative
            // value is a percentage turned into a unit-0 ratio, so 120 gives 1.2.
            cssParagraphStyle.setDeclaration(paragraphEffectiveData.getSpaceWithin() < 0
                    ? LineHeight.fromLength(Length.fromValueWithUnit(-paragraphEffectiveData.getSpaceWithin(), (byte) 7))
                    : LineHeight.fromLength(Length.fromValueWithUnit(paragraphEffectiveData.getSpaceWithin() / 100, (byte) 0)));
        }

        // The block is new on each call, so callers can add to it without affecting other
        // paragraphs.
        return cssParagraphStyle;
    }

}
