package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

public class MarkConstants
{
    public static final char CurrentPageNumber = '\u0000';
    public static final char Picture = '\u0001';
    public static final char AutoNumberedFootnoteReference = '\u0002';
    public static final char FootnoteSeparator = '\u0003';
    public static final char FootnoteContinuationOrBreakingHyphen = '\u0004';
    public static final char AnnotationReference = '\u0005';
    public static final char LineNumber = '\u0006';
    public static final char CellOrRowMarkOrAnnotationPicture = '\u0007';
    public static final char DrawnObject = '\u0008';
    public static final char Tab = '\t';
    public static final char PageBreakOrSection = '\f';
    public static final char HardLineBreak = (char)0x000B;
    public static final char ParagraphEnd = '\r';
    public static final char ColumnBreak = '\u000E';
    public static final char FieldBegin = '\u0013';
    public static final char FieldSeparator = '\u0014';
    public static final char FieldEnd = '\u0015';
    public static final char NonBreakingHyphen = '\u001E';
    public static final char NonRequiredHyphen = '\u001F';
    public static final char Space = ' ';
    public static final char Symbol = '(';
    public static final char NonBreakingSpace = (char)0xA0;
}
