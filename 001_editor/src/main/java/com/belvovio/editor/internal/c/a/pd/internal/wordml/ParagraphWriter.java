/*
 * Turns a laid-out paragraph into a WordprocessingML w:pPr block and returns it as a string.
 * buildParagraphProperties appends elements to one XmlBuffer in a fixed order: text direction,
 * borders, justification, indents, spacing, an optional default run-property block, then the
 * closing tag. The static defaultLineSpacing is shared by all calls and decides whether an
 * explicit line height is written. The method reads the paragraph, its parent cell and the page.
 * For right-to-left paragraphs it also swaps the paragraph's left and right indents on the object
 * itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderColor;
import com.belvovio.editor.internal.c.a.pd.internal.core.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.core.Context;
import com.belvovio.editor.internal.c.a.pd.internal.core.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Page;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Paragraph;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.c.a.pd.internal.util.XmlBuffer;

/**
 * Provides methods for writing elements contained within a paragraph
 */
public class ParagraphWriter extends BaseObject
{

    /**
     * Compared by exact double equality with the lineSpacing argument, and only a different value
     * produces a w:line attribute. Because this is a public static non-final field, changing it
     * affects every later call.
     */
    public static double defaultLineSpacing = 1.080000;

    public ParagraphWriter(Context ctx)
    {
    }

    public ParagraphWriter()
    {
        initialize(this);
    }

    protected static void initialize(ParagraphWriter obj)
    {
    }

    /**
     * Builds paragraph properties
     */
    public static String buildParagraphProperties
        (
            Paragraph paragraph,
            double defaultFontSize,
            String defaultFontFamily,
            boolean pageBreakBefore,
            Page page,
            double lineSpacing
        )
    {
        //Add prorerties
        XmlBuffer props = new XmlBuffer();
        props.append(ValueConverter.toXml("<w:pPr>"));

        //Text direction
        if (paragraph.hasRtl)
        {
            props.append(ValueConverter.toXml("<w:bidi/>"));
        }

        //Borders
        if ((paragraph.hasTopBorder() || paragraph.hasBottomBorder()) && paragraph.parentCell.isPartOfParagraph())
        {
            // Borders are written only when the paragraph has a top or bottom border and its
            // parent cell reports isPartOfParagraph. parentCell must therefore be non-null
            // whenever either border exists.
            props.append(ValueConverter.toXml("<w:pBdr>"));
            if (paragraph.hasTopBorder())
            {
                // Both edges use a fixed single line of size 4 with spacing 1, and only the colour
                // varies, formatted by BorderColor.format.
                props.append(ValueConverter.toXml("<w:top w:val=\"single\" w:sz=\"4\" w:space=\"1\" w:color=\"" + BorderColor.format(paragraph.borderTop) + "\"/>"));
            }
            if (paragraph.hasBottomBorder())
            {
                props.append(ValueConverter.toXml("<w:bottom w:val=\"single\" w:sz=\"4\" w:space=\"1\" w:color=\"" + BorderColor.format(paragraph.borderBottom) + "\"/>"));
            }
            props.append(ValueConverter.toXml("</w:pBdr>"));
        }

        //Horisontal alignment
        if (paragraph.horizontalAlignment == HorizontalAlignment2.Center)
        {
            props.append(ValueConverter.toXml("<w:jc w:val=\"center\"/>"));
        }
        else if (paragraph.horizontalAlignment == HorizontalAlignment2.Right)
        {
            // Right alignment in a right-to-left paragraph emits no w:jc element at all.
            if (!paragraph.hasRtl)
            {
                props.append(ValueConverter.toXml("<w:jc w:val=\"right\"/>"));
            }
        }
        else if (paragraph.horizontalAlignment == HorizontalAlignment2.Justify)
        {
            props.append(ValueConverter.toXml("<w:jc w:val=\"both\"/>"));
        }

        //Indents
        if (paragraph.hasRtl)
        {
            //Swap indents
            double t = paragraph.leftIndent;
            // The swap writes back to the paragraph object, so the exchanged values remain after
            // this method returns, and the indent checks below already see the swapped sides.
            paragraph.leftIndent = paragraph.rightIndent;
            paragraph.rightIndent = t;
        }
        // Each attribute string stays empty unless its condition holds, and w:ind is written only
        // if at least one of them is non-empty.
        String firstLine = "";
        String right = "";
        String left = "";
        //First strting line offset
        if (paragraph.firstLineIndent > 3 && !paragraph.hasRtl)
        {
            // Indents of 3 or less count as none. The first-line value is relative to the left
            // indent: firstLineIndent 36 with leftIndent 18 passes 18 to toTwips.
            firstLine = " w:firstLine=\"" + NumberUtils.toTwips(paragraph.firstLineIndent - paragraph.leftIndent) + "\"";
        }
        //Right side
        if (paragraph.rightIndent > 3)
        {
            // An explicit right indent is kept only on the side the text aligns to: justified
            // text, right-aligned left-to-right text, or left-aligned right-to-left text.
            if (paragraph.horizontalAlignment == HorizontalAlignment2.Justify ||
                (paragraph.horizontalAlignment == HorizontalAlignment2.Right && !paragraph.hasRtl) ||
                (paragraph.horizontalAlignment == HorizontalAlignment2.Left && paragraph.hasRtl))
            {
                right = " w:right=\"" + NumberUtils.toTwips(paragraph.rightIndent) + "\"";
            }
            else if (paragraph.parentCell != null && !paragraph.parentCell.hasRightBorder() &&
                paragraph.horizontalAlignment == HorizontalAlignment2.Left &&
                !paragraph.hasRtl && page.getWidth() - page.getWidth() > 0)
            {
                right = " w:right=\"" + NumberUtils.toTwips(page.getWidth() - page.getWidth()) + "\"";
            }
        }
        //Left side
        if (paragraph.leftIndent > 3 &&
            (paragraph.horizontalAlignment == HorizontalAlignment2.Justify ||
            (paragraph.horizontalAlignment == HorizontalAlignment2.Left && !paragraph.hasRtl) ||
            (paragraph.horizontalAlignment == HorizontalAlignment2.Right && paragraph.hasRtl)))
        {
            // This mirrors the right side: a left indent above 3 is kept for justified text,
            // left-aligned left-to-right text, or right-aligned right-to-left text.
            left = " w:left=\"" + NumberUtils.toTwips(paragraph.leftIndent) + "\"";
        }
        if (!ValueConverter.isEqual(left, "") || !ValueConverter.isEqual(right,"") || !ValueConverter.isEqual(firstLine,""))
        {
            props.append(ValueConverter.toXml("<w:ind" + firstLine + left + right + "/>"));
        }

        //Spacing
        props.append(ValueConverter.toXml("<w:spacing w:before=\"" + NumberUtils.toTwips(paragraph.spacingBefore) + "\"" +
            " w:after=\"" + NumberUtils.toTwips(paragraph.spacingAfter) + "\""));
        // With the default 1.08, no w:line attribute is written. Any other value, for example 1.5,
        // goes through toTwips and is written with lineRule exact.
        if (lineSpacing != defaultLineSpacing)
        {
            props.append(ValueConverter.toXml(" w:line=\"" + NumberUtils.toTwips(lineSpacing) + "\" w:lineRule=\"exact\""));
        }
        props.append(ValueConverter.toXml("/>"));


        //Add default formatting
        if (defaultFontSize > 0)
        {
            props.append(ValueConverter.toXml("<w:rPr>"));
            // w:sz counts half-points, so the size is doubled and rounded: 10.5 gives 21, and 11.3
            // gives round(22.6) = 23.
            props.append(ValueConverter.toXml("<w:sz w:val =\"" + (int)(Math.round(defaultFontSize * 2)) + "\"/>"));
            props.append(ValueConverter.toXml("<w:szCs w:val =\"" + (int)(Math.round(defaultFontSize * 2)) + "\"/>"));
            // The same family fills the ascii, hAnsi and cs font slots, and an empty family leaves
            // w:rFonts out.
            if (!ValueConverter.isEqual(defaultFontFamily,""))
            {
                props.append(ValueConverter.toXml("<w:rFonts w:ascii=\""));
                props.append(ValueConverter.toXml(defaultFontFamily));
                props.append(ValueConverter.toXml("\" w:hAnsi=\""));
                props.append(ValueConverter.toXml(defaultFontFamily));
                props.append(ValueConverter.toXml("\" w:cs=\""));
                props.append(ValueConverter.toXml(defaultFontFamily));
                props.append(ValueConverter.toXml("\"/>"));
            }
            props.append(ValueConverter.toXml("</w:rPr>"));
            // This check sits inside the font-size block, so the page break is written only when
            // defaultFontSize is greater than zero.
            if (pageBreakBefore)
            {
                props.append(ValueConverter.toXml("<w:pageBreakBefore/>"));
            }
        }

        //Ending paragraph properties
        props.append(ValueConverter.toXml("</w:pPr>"));

        return props.toString();
    }

}
