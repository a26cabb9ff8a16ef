/*
 * Plain holder of section-level paragraph settings: flags, integer measures, and objects for
 * spacing, margins, layout mode, shading and borders. The constructor sets the non-zero defaults,
 * and everything else starts at the Java defaults of false, 0 and null. Spacing, layout mode and
 * margins are created on first read, while border style and both border rules stay null until set.
 * Only setColumns checks its input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.borders.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.values.Angle;

public class ParagraphProperties2 {
    /**
     * Opaque integer, stored and returned with no checks.
     */
    private int state;

    private boolean keepLines;
    private boolean keepNext;
    private LayoutMode layoutMode;

    private int columns;
    private int leftIndent;
    private BorderStyle borderStyle;
    private boolean widowControl;
    private boolean pageBreakBefore;
    private Margins2 margins;
    private boolean suppressLineNumbers;
    private ParagraphSpacing spacing;
    private Angle shading;
    /**
     * Inner and outer borders use different types, BorderRule and MarkupRule, both from the
     * borders package.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.borders.BorderRule innerBorders;
    private com.belvovio.editor.internal.c.a.pd.internal.borders.MarkupRule outerBorders;
    private int spaceBefore;
    private int lineSpacing;
    private int outlineLevel;
    private int firstLine;
    private int listLevel;
    private boolean hidden;


    /**
     * Columns starts at 1 to match the floor that setColumns keeps; listLevel starts at 1 while
     * outlineLevel starts at 0.
     */
    public ParagraphProperties2() {
        columns = 1;
        // Shading is non-null from the start, though setShading accepts null.
        shading = new Angle();
        outlineLevel = 0;
        listLevel = 1;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(BorderStyle value) {
        borderStyle = value;
    }

    /**
     * Because of lazy creation, a getSpacing call after setSpacing(null) returns a fresh
     * ParagraphSpacing, not null. The same holds for layout mode and margins.
     */
    public ParagraphSpacing getSpacing() {
        if (spacing == null) {
            spacing = new ParagraphSpacing();
        }
        return spacing;
    }

    public void setSpacing(ParagraphSpacing value) {
        spacing = value;
    }

    public LayoutMode getLayoutMode() {
        if (layoutMode == null) {
            // A new DefaultLayoutMode per instance, created only when no mode was set.
            layoutMode = new DefaultLayoutMode();
        }
        return layoutMode;
    }

    public void setLayoutMode(LayoutMode value) {
        layoutMode = value;
    }

    /**
     * May return null, since no default is created for borders.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.borders.BorderRule getInnerBorders() {
        return innerBorders;
    }

    public void setInnerBorders(com.belvovio.editor.internal.c.a.pd.internal.borders.BorderRule value) {
        innerBorders = value;
    }

    public MarkupRule getOuterBorders() {
        return outerBorders;
    }

    public void setOuterBorders(MarkupRule value) {
        outerBorders = value;
    }

    public int getState() {
        return state;
    }

    public void setState(int value) {
        state = value;
    }

    public boolean getKeepLines() {
        return keepLines;
    }

    public void setKeepLines(boolean value) {
        keepLines = value;
    }

    public Margins2 getMargins() {
        if (margins == null) {
            // A default Margins2 has top and bottom 45720 and left and right 91440.
            margins = new Margins2();
        }
        return margins;
    }

    public void setMargins(Margins2 value) {
        margins = value;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean value) {
        hidden = value;
    }

    public boolean getWidowControl() {
        return widowControl;
    }

    public void setWidowControl(boolean value) {
        widowControl = value;
    }

    public boolean getPageBreakBefore() {
        return pageBreakBefore;
    }

    public void setPageBreakBefore(boolean value) {
        pageBreakBefore = value;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int value) {
        lineSpacing = value;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int value) {
        // Clamps to at least one column: setColumns(0) and setColumns(-3) both store 1, while
        // setColumns(3) stores 3.
        if (value < 1) {
            columns = 1;
        } else {
            columns = value;
        }
    }

    public Angle getShading() {
        return shading;
    }

    public void setShading(Angle value) {
        shading = value;
    }

    /**
     * These accessors carry a Value suffix but read and write the leftIndent field directly.
     */
    public int getLeftIndentValue() {
        return leftIndent;
    }

    public void setLeftIndentValue(int value) {
        leftIndent = value;
    }

    public int getSpaceBefore() {
        return spaceBefore;
    }

    public void setSpaceBefore(int value) {
        spaceBefore = value;
    }

    public boolean getKeepNext() {
        return keepNext;
    }

    public void setKeepNext(boolean value) {
        keepNext = value;
    }

    public boolean getSuppressLineNumbers() {
        return suppressLineNumbers;
    }

    public void setSuppressLineNumbers(boolean value) {
        suppressLineNumbers = value;
    }

    public int getFirstLine() {
        return firstLine;
    }

    public void setFirstLine(int value) {
        firstLine = value;
    }

    public int getOutlineLevel() {
        return outlineLevel;
    }

    public void setOutlineLevel(int value) {
        outlineLevel = value;
    }

    public int getListLevel() {
        return listLevel;
    }

    public void setListLevel(int value) {
        // No range check: any int is stored, including 0 or negatives.
        listLevel = value;
    }
}
