/*
 * Holds paragraph style settings on top of BorderSides as package-visible fields, with
 * hasBookmarkName as the only method.
 */
package com.belvovio.editor.internal.layout4;

final class ParagraphStyleData extends BorderSides
{
    String fontName;
    boolean keepNext;
    int leftIndentLevel;
    int rightIndentLevel;
    int spacingBefore;
    int spacingAfter;
    boolean keepLines;
    CoreProperties coreProperties;
    StyleAttributes styleAttributes;
    int numberingLevel;
    String alignment;
    String listId;
    String listLevelText;
    String tabStops;
    String styleType;
    String basedOn;
    String nextStyleName;
    double marginTop;
    double marginBottom;
    double marginLeft;
    double marginRight;
    String lineSpacing;
    String lineRule;
    String color;
    String shading;
    String borderStyle;
    int firstLineIndent;
    int outlineDepth;
    String bookmarkName;
    String fontSize;
    String fontColor;
    String highlight;
    String caps;
    String vertAlign;
    String fontFamily;
    String language;
    String frameProperties;
    String framePosition;
    String textDirection;
    String widowControl;
    String pageBreakBefore;
    String suppressLineNumbers;
    String keyword;
    String description;
    boolean visible;
    String subject;
    String author;
    String comment;
    String title;
    boolean hidden;
    
    ParagraphStyleData() {
        // Besides a new StyleAttributes, the non-default starts are style type and next style name
        // both "paragraph", visible true and both indent levels 1; all other fields hold null,
        // zero or false.
        this.styleAttributes = new StyleAttributes();
        this.coreProperties = null;
        this.nextStyleName = "paragraph";
        this.styleType = "paragraph";
        this.visible = true;
        this.fontName = null;
        this.keepNext = false;
        this.leftIndentLevel = 1;
        this.rightIndentLevel = 1;
        this.spacingBefore = 0;
        this.spacingAfter = 0;
        this.keepLines = false;
    }
    
    final boolean hasBookmarkName() {
        // Tests only for null, so the result flips as soon as any name is assigned.
        return this.bookmarkName != null;
    }
}
