/*
 * Moves sixteen cell-format properties between a DefaultStyleList and a CellFormat2 through
 * matching getter and setter pairs: six apply flags, four ids plus the xf id, the pivot-button and
 * quote-prefix flags, and the alignment, protection and extension-list values. Both methods list
 * the same properties in the same order, so a new property has to be added to both.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.CellFormat2;

/**
 * Copies cell format properties between a {@link DefaultStyleList} and a {@link CellFormat2}.
 */
class GradientFormatCopy {
    /**
     * Data flows from xf into defaultStyleList; a null xf makes the call a no-op, while
     * defaultStyleList gets no null check.
     */
    public static void writeProperties(DefaultStyleList defaultStyleList, CellFormat2 xf) {
        if (xf == null) {
            return;
        }
        defaultStyleList.setApplyAlignment(xf.getApplyAlignment());
        defaultStyleList.setApplyBorder(xf.getApplyBorder());
        defaultStyleList.setApplyFill(xf.getApplyFill());
        defaultStyleList.setApplyFont(xf.getApplyFont());
        defaultStyleList.setApplyNumberFormat(xf.getApplyNumberFormat());
        defaultStyleList.setApplyProtection(xf.getApplyProtection());
        defaultStyleList.setBorderId(xf.getBorderId());
        defaultStyleList.setFillId(xf.getFillId());
        defaultStyleList.setFontId(xf.getFontId());
        defaultStyleList.setNumFmtId(xf.getNumFmtId());
        defaultStyleList.setPivotButton(xf.getPivotButton());
        defaultStyleList.setQuotePrefix(xf.getQuotePrefix());
        defaultStyleList.setXfId(xf.getXfId());
        // The alignment, protection and extension-list values are passed straight through from one
        // object's getter to the other's setter.
        defaultStyleList.setAlignment(xf.getAlignment());
        defaultStyleList.setProtection(xf.getProtection());
        defaultStyleList.setExtLst(xf.getExtLst());
    }

    /**
     * The opposite direction, from defaultStyleList into xf; here only defaultStyleList is checked
     * for null and xf is used as given.
     */
    public static void readProperties(DefaultStyleList defaultStyleList, CellFormat2 xf) {
        if (defaultStyleList == null) {
            return;
        }
        xf.setApplyAlignment(defaultStyleList.getApplyAlignment());
        xf.setApplyBorder(defaultStyleList.getApplyBorder());
        xf.setApplyFill(defaultStyleList.getApplyFill());
        xf.setApplyFont(defaultStyleList.getApplyFont());
        xf.setApplyNumberFormat(defaultStyleList.getApplyNumberFormat());
        xf.setApplyProtection(defaultStyleList.getApplyProtection());
        xf.setBorderId(defaultStyleList.getBorderId());
        xf.setFillId(defaultStyleList.getFillId());
        xf.setFontId(defaultStyleList.getFontId());
        xf.setNumFmtId(defaultStyleList.getNumFmtId());
        xf.setPivotButton(defaultStyleList.getPivotButton());
        xf.setQuotePrefix(defaultStyleList.getQuotePrefix());
        xf.setXfId(defaultStyleList.getXfId());
        // These last three values, like the scalar ones above, are handed from the getter to the
        // setter without any further processing.
        xf.setAlignment(defaultStyleList.getAlignment());
        xf.setProtection(defaultStyleList.getProtection());
        xf.setExtLst(defaultStyleList.getExtLst());
    }
}
