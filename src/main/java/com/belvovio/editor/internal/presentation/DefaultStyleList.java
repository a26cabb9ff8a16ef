/*
 * Holds a cell format's apply flags, ids, two boolean switches and three object references as
 * plain fields. Each field is read and written through a package-private final getter and setter,
 * with no checks, conversion or rules linking one field to another. Nothing is set at
 * construction, so a new instance reads 0 for the bytes and ids, false for the booleans and null
 * for the objects until callers fill it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.CellAlignment;
import com.belvovio.editor.internal.markup.elements.ExtensionList;
import com.belvovio.editor.internal.markup.elements.TextStyleWriter;

/**
 * One cell format (xf) entry of the chart workbook style sheet; GradientFormatCopy copies it from and to the markup CellFormat2.
 */
class DefaultStyleList {
    /**
     * Each apply flag is a signed byte, so it holds -128 to 127, and the setter stores whatever it
     * is given.
     */
    private byte applyAlignment;

    final byte getApplyAlignment() {
        return this.applyAlignment;
    }

    final void setApplyAlignment(byte value) {
        this.applyAlignment = value;
    }

    private byte applyBorder;

    final byte getApplyBorder() {
        return this.applyBorder;
    }

    final void setApplyBorder(byte value) {
        this.applyBorder = value;
    }

    private byte applyFill;

    final byte getApplyFill() {
        return this.applyFill;
    }

    final void setApplyFill(byte value) {
        this.applyFill = value;
    }

    private byte applyFont;

    final byte getApplyFont() {
        return this.applyFont;
    }

    final void setApplyFont(byte value) {
        this.applyFont = value;
    }

    private byte applyNumberFormat;

    final byte getApplyNumberFormat() {
        return this.applyNumberFormat;
    }

    final void setApplyNumberFormat(byte value) {
        this.applyNumberFormat = value;
    }

    private byte applyProtection;

    final byte getApplyProtection() {
        return this.applyProtection;
    }

    final void setApplyProtection(byte value) {
        this.applyProtection = value;
    }

    /**
     * The ids are signed 64-bit longs, and a setter keeps any value, including negatives, without
     * range checks.
     */
    private long borderId;

    final long getBorderId() {
        return this.borderId;
    }

    final void setBorderId(long value) {
        this.borderId = value;
    }

    private long fillId;

    final long getFillId() {
        return this.fillId;
    }

    final void setFillId(long value) {
        this.fillId = value;
    }

    private long fontId;

    final long getFontId() {
        return this.fontId;
    }

    final void setFontId(long value) {
        this.fontId = value;
    }

    private long numFmtId;

    final long getNumFmtId() {
        return this.numFmtId;
    }

    final void setNumFmtId(long value) {
        this.numFmtId = value;
    }

    private boolean pivotButton;

    final boolean getPivotButton() {
        return this.pivotButton;
    }

    final void setPivotButton(boolean value) {
        this.pivotButton = value;
    }

    private boolean quotePrefix;

    final boolean getQuotePrefix() {
        return this.quotePrefix;
    }

    final void setQuotePrefix(boolean value) {
        this.quotePrefix = value;
    }

    private long xfId;

    final long getXfId() {
        return this.xfId;
    }

    final void setXfId(long value) {
        this.xfId = value;
    }

    /**
     * The setter keeps the reference it is given rather than a copy, and the getter hands back
     * that same object, so edits made through either side change this entry. Null is accepted and
     * returned as it is.
     */
    private CellAlignment alignment;

    final CellAlignment getAlignment() {
        return this.alignment;
    }

    final void setAlignment(CellAlignment value) {
        this.alignment = value;
    }

    private TextStyleWriter protection;

    final TextStyleWriter getProtection() {
        return this.protection;
    }

    final void setProtection(TextStyleWriter value) {
        this.protection = value;
    }

    /**
     * Like alignment and protection, the extension list is stored and returned by reference and
     * may be null.
     */
    private ExtensionList extLst;

    final ExtensionList getExtLst() {
        return this.extLst;
    }

    final void setExtLst(ExtensionList value) {
        this.extLst = value;
    }
}
