/*
 * Gives single-character codes for marks inside the text of a WordML or OpenXml document, as plain
 * char constants with no EnumBase registration. Because each is a compile-time constant, it can
 * serve as a case label in a switch over characters. Several names join two meanings with Or, so
 * one code stands for both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Mark characters of markup documents (WordML or OpenXml).
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.MarkConstants")
public class MarkConstants
{
    // / <summary>
    // / Auto-numbered footnote reference.
    // / </summary>
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.AutoNumberedFootnoteReference")
    public static final char AUTO_NUMBERED_FOOTNOTE_REFERENCE = (char) 2;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.FootnoteSeparator")
    public static final char FOOTNOTE_SEPARATOR = (char) 3;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.FootnoteContinuationOrBreakingHyphen")
    public static final char FOOTNOTE_CONTINUATION_OR_BREAKING_HYPHEN = (char) 4;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.AnnotationReference")
    public static final char ANNOTATION_REFERENCE = (char) 5;

    /**
     * Code 7 is shared by cell marks, row marks and annotation pictures; the character alone does
     * not tell them apart.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.CellOrRowMarkOrAnnotationPicture")
    public static final char CELL_OR_ROW_MARK_OR_ANNOTATION_PICTURE = (char) 7;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.DrawnObject")
    public static final char DRAWN_OBJECT = (char) 8;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.PageBreakOrSection")
    public static final char PAGE_BREAK_OR_SECTION = (char) 12;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.ColumnBreak")
    public static final char COLUMN_BREAK = (char) 14;

    /**
     * Written as the escape '\r', which is code 13, so it sits among the other control codes below
     * 32.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.ParagraphEnd")
    public static final char PARAGRAPH_END = '\r';

    /**
     * Declared with a bare int literal; Java accepts 40 here without a cast because it is a
     * constant expression that fits in char.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.Symbol")
    public static final char SYMBOL = 40;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.Tab")
    public static final char TAB = '\t';

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.HardLineBreak")
    public static final char HARD_LINE_BREAK = (char) 11;

    // / <summary>
    // / Word complex fields marks
    // / </summary>
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.FieldBegin")
    public static final char FIELD_BEGIN = (char) 19;

    /**
     * FIELD_BEGIN, FIELD_SEPARATOR and FIELD_END use the consecutive codes 19, 20 and 21.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.FieldSeperator")
    public static final char FIELD_SEPARATOR = (char) 20;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.FieldEnd")
    public static final char FIELD_END = (char) 21;

    /**
     * Code 0 is also the default value of a char, so an unassigned char field or a fresh char
     * array element reads as CURRENT_PAGE_NUMBER.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.CurrentPageNumber")
    public static final char CURRENT_PAGE_NUMBER = (char) 0;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.LineNumber")
    public static final char LINE_NUMBER = (char) 6;

    /**
     * PICTURE takes code 1; together with CURRENT_PAGE_NUMBER and LINE_NUMBER it fills every gap
     * among the footnote and annotation codes, so 0 through 8 are all used.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.Picture")
    public static final char PICTURE = (char) 1;

    /**
     * 160 is the Unicode no-break space, U+00A0, unlike SPACE at 32, the ordinary ASCII space.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.NonBreakingSpace")
    public static final char NON_BREAKING_SPACE = (char) 160;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.Space")
    public static final char SPACE = (char) 32;

    /**
     * The two hyphen marks use 30 and 31, the last codes below SPACE.
     */
    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.NonBreakingHyphen")
    public static final char NON_BREAKING_HYPHEN = (char) 30;

    @ConstantField
    @ApiType
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.MarkConstants.NonRequiredHyphen")
    public static final char NON_REQUIRED_HYPHEN = (char) 31;
}
