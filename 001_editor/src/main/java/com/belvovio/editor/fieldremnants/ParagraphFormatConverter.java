package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.bordercss.BorderConverter;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextIndent;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.css.specificdeclarations.pagings.PageBreakAfter;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.ParagraphFormat;

/**
 * Paragraph format converter.
 *
 * @see ParagraphFormat
 */
class ParagraphFormatConverter
{
    /**
     * Applies the paragraph format to CSS declarations.
     *
     * @param paragraphFormat       The Aspose.Words-based paragraph format being converted.
     * @param declarationBlock      The output CSS block where the declarations are added.
     * @param includeBorders        Indicates if paragraph borders are included into conversion.
     * @param isKeepIndent          Indicates if a non-positive left indent is written too.
     */
    static void applyParagraphFormat(ParagraphFormat paragraphFormat, CssDeclarationBlock declarationBlock, boolean includeBorders, boolean isKeepIndent)
    {
        if (includeBorders)
        {
            // Borders are built in a separate block and merged without overriding, so declarations
            // already in the target block are kept.
            CssDeclarationBlock borderDeclarations = new CssDeclarationBlock();
            BorderConverter.writeBorderCollection(paragraphFormat.getBorders(), borderDeclarations);
            declarationBlock.merge(borderDeclarations, false);
        }

        // Text alignment (mirrored for right-to-left paragraphs)
        int alignment = paragraphFormat.getAlignment();
        // Cases 0 and 2 replace this instance with a shared constant, while the others copy into
        // it. Line 76 adds a copy so the block never holds the shared constants.
        TextAlign align = new TextAlign();
        switch (alignment)
        {
            case 0: // left
                // For right-to-left paragraphs, left and right swap, so the rendered alignment
                // matches the source.
                align = paragraphFormat.getBidi() ? TextAlign.RIGHT : TextAlign.LEFT;
                break;

            case 1: // center
                TextAlign.CENTER.copyTo(align);
                break;

            case 2: // right
                align = paragraphFormat.getBidi() ? TextAlign.LEFT : TextAlign.RIGHT;
                break;

            case 3: // justify
                TextAlign.JUSTIFY.copyTo(align);
                break;

            default:
                TextAlign.START.copyTo(align);
                break;
        }

        // A default alignment is not written.
        if (!(align.isDefault()))
        {
            declarationBlock.addItem(align.copy());
        }

        // Vertical spacing
        declarationBlock.addItem(spaceBefore(paragraphFormat));
        // Both vertical margins are always written, zero included.
        declarationBlock.addItem(spaceAfter(paragraphFormat));

        // Left margin/indentation
        if (FloatUtil.isNotNearZero(paragraphFormat.getLeftIndent()))
        {
            // A near-zero indent is never written. A negative one is written only when
            // isKeepIndent is set.
            if (paragraphFormat.getLeftIndent() > 0 || isKeepIndent)
            {
                declarationBlock.addItem(MarginLeft.fromLength((Length.fromValueWithUnit(paragraphFormat.getLeftIndent(), (byte)7))));
            }
        }

        // Right margin/indentation
        if (FloatUtil.isNotNearZero(paragraphFormat.getRightIndent()))
        {
            // Unlike the left indent, a negative right indent is always written.
            declarationBlock.addItem(MarginRight.fromLength((Length.fromValueWithUnit(paragraphFormat.getRightIndent(), (byte)7))));
        }

        // Line spacing
        double lineSpacing = paragraphFormat.getLineSpacing();
        float multiplyF = 12.0f;

        switch (paragraphFormat.getLineSpacingRule())
        {
            case 0:  // at least: 'lineSpacing' is expressed in points (pt)
            case 1:  // exactly: 'lineSpacing' is expressed in points (pt)
                declarationBlock.addItem(LineHeight.fromLength((Length.fromValueWithUnit(lineSpacing, (byte)7).Clone())).copy());
                break;

            case 2:  // multiple: 12 points is a single line
                // Exactly 12 counts as single spacing and is written as the normal line height
                // rather than a percentage.
                if (FloatUtil.isDoubleEqual(lineSpacing, multiplyF))
                {
                    declarationBlock.addItem(LineHeight.Normal.copy());
                }
                else
                {
                    // Multiple spacing becomes a percentage line height. For example, 18 gives (18
                    // + 18 / 12 * 2) / 12 * 100 = 175 and 24 gives (24 + 4) / 12 * 100 ≈ 233.3.
                    declarationBlock.addItem(LineHeight.fromLength((Length.fromValueWithUnit((lineSpacing + lineSpacing / multiplyF * 2.0) / multiplyF * 100.0, (byte)15)).Clone()).copy());
                }

                break;

            default:
                // Any rule other than 0, 1 or 2 stops the whole conversion instead of skipping the
                // line height.
                throw new NotSupportedException(StringExtensions.format("Internal error - Aspose.Words-based enumeration 'LineSpacingRule' should not contain the value '{0}' ('{1}')", paragraphFormat.getLineSpacingRule(), paragraphFormat.getLineSpacingRule()));
        }

        // First line indent
        double firstLineIndent = paragraphFormat.getFirstLineIndent();

        // A non-zero first-line indent is written with its sign kept.
        if (FloatUtil.isNotNearZero(firstLineIndent))
        {
            declarationBlock.addItem(TextIndent.of(Length.fromValueWithUnit(firstLineIndent, (byte)7).Clone()).copy());
        }

        // Dropped cap: force the floating and avoid any page breaks right after this paragraph.
        if (paragraphFormat.getDropCapPosition() != 0)
        {
            declarationBlock.addItem(Float.LEFT);
            declarationBlock.addItem(PageBreakAfter.Avoid.Duplicate());
        }

        // Shading (just using background-color)
        BackgroundColorProperty declaration = BackgroundColorProperty.COLOR.copy();
        // The foreground pattern colour takes precedence. The background colour is used only when
        // the foreground is empty.
        if (!(Color.fromJava(paragraphFormat.getShading().getForegroundPatternColor()).isEmpty()))
        {
            declaration = BackgroundColorProperty.fromColor(ArgbColor.fromColor(paragraphFormat.getShading().getForegroundPatternColor()));
        }
        else if (!(Color.fromJava(paragraphFormat.getShading().getBackgroundPatternColor()).isEmpty()))
        {
            declaration = BackgroundColorProperty.fromColor(ArgbColor.fromColor(paragraphFormat.getShading().getBackgroundPatternColor()));
        }

        // If both colours are empty, the default stays in place and nothing is written.
        if (!(declaration.isDefault()))
        {
            declarationBlock.setDeclaration(declaration.copy());
        }
    }

    /**
     * Specifies spacing before the paragraph.
     *
     * @param paragraphFormat       The Aspose.Words paragraph properties.
     *
     * @return The CSS margin top value.
     */
    static MarginTop spaceBefore(ParagraphFormat paragraphFormat)
    {
        if (paragraphFormat.getSpaceBeforeAuto())
        {
            // Auto spacing ignores the stored value and always uses a fixed 14.
            return MarginTop.fromLength((Length.fromValueWithUnit(14.0f, (byte)7)).Clone().Clone());
        }
        else
        {
            return MarginTop.fromLength((Length.fromValueWithUnit(paragraphFormat.getSpaceBefore(), (byte)7)));
        }
    }

    /**
     * Specifies spacing after the paragraph.
     *
     * @param paragraphFormat       The Aspose.Words paragraph properties.
     *
     * @return The CSS margin bottom value.
     */
    static MarginBottom spaceAfter(ParagraphFormat paragraphFormat)
    {
        if (paragraphFormat.getSpaceAfterAuto())
        {
            // Auto spacing ignores the stored value and always uses a fixed 14.
            return MarginBottom.fromLength((Length.fromValueWithUnit(14.0f, (byte)7)).Clone().Clone());
        }
        else
        {
            return MarginBottom.fromLength((Length.fromValueWithUnit(paragraphFormat.getSpaceAfter(), (byte)7)));
        }
    }
}
