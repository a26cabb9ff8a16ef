package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.CellArea;
import com.belvovio.editor.internal.util.DebugLog;
import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.util.EmptyPrefix;
import com.belvovio.editor.internal.embedded.office.cells.system.core.DateConverter;
import com.belvovio.editor.internal.embedded.office.cells.system.core.ReferenceHolder;

/**
 * Base class for formula references (cell, name, chart, shape, etc.).
 * Builds descriptions of the referenced object for error reporting.
 */
abstract class ReferenceBase implements ReferenceHolder {
    /** The worksheet containing this reference. */
    Worksheet worksheet;

    /** Reference kind code. */
    int kind = 0;

    /** Target object dependent on reference kind. */
    Object target;

    /** Whether errors are thrown instead of being logged. */
    boolean strict = true;

    /**
     * Returns whether this reference is absolute.
     */
    boolean isAbsolute() {
        return absolute;
    }

    /** Row index. */
    int row = 0;

    /** Column index. */
    short column = 0;

    /**
     * Sets whether this reference should be absolute.
     *
     * @param value true to make the reference absolute, false for relative.
     */
    void setAbsolute(boolean value) {
        absolute = value;
    }

    /** Whether this reference is absolute. */
    boolean absolute = false;

    /**
     * Returns the Workbook containing this reference.
     *
     * @return the workbook.
     */
    public abstract Workbook getWorkbook();

    /**
     * Returns the collection of worksheets containing this reference.
     *
     * @return the worksheet collection.
     */
    public abstract WorksheetCollection getWorksheets();

    /**
     * Returns the type code of this reference.
     *
     * @return the type code.
     */
    public abstract int getType();

    /**
     * Indicates whether this reference is valid.
     *
     * @return true if valid.
     */
    public abstract boolean isValid();

    /**
     * Disposes of resources used by this reference.
     */
    @Override
    public void dispose() {
        target = null;
        worksheet = null;
    }

    /**
     * Sets the worksheet this reference belongs to.
     *
     * @param worksheet the worksheet.
     */
    public void setWorksheet(Worksheet worksheet) {
        this.worksheet = worksheet;
    }

    /**
     * Resets this reference to its default state and clears target.
     */
    public void reset() {
        kind = 0;
        target = null;
        setAbsolute(false);
    }

    /**
     * Makes this a simple cell range reference.
     */
    public void useCellRange() {
        reset();
        kind = 1;
    }

    /**
     * Makes this a simple row range reference.
     */
    public void useRowRange() {
        reset();
        kind = 2;
        setAbsolute(true);
        row = 0;
        column = 0;
    }

    /**
     * Makes this a format condition reference.
     */
    public void useFormatCondition() {
        reset();
        kind = 8;
        setAbsolute(true);
    }

    /**
     * Makes this a validation reference.
     */
    public void useValidation() {
        reset();
        kind = 9;
        setAbsolute(true);
    }

    /**
     * Makes this a chart reference.
     */
    public void useChartRef() {
        reset();
        kind = 3;
        row = 0;
        column = 0;
    }

    /**
     * Makes this a sparkline reference.
     */
    public void useSparkline() {
        reset();
        kind = 4;
        row = 0;
        column = 0;
    }

    /**
     * Makes this a sparkline group reference.
     */
    public void useSparklineGroup() {
        reset();
        kind = 5;
        row = 0;
        column = 0;
    }

    /**
     * Makes this an external reference.
     */
    public void useExternalRef() {
        reset();
        kind = 10;
        row = 0;
        column = 0;
    }

    /**
     * Makes this an array reference.
     */
    public void useArrayRef() {
        reset();
        kind = 12;
        row = 0;
        column = 0;
    }

    /**
     * Makes this a name reference.
     */
    public void useNameRef() {
        reset();
        kind = 11;
        row = 0;
        column = 0;
    }

    /**
     * Makes this a shape reference.
     */
    public void useShape() {
        reset();
        kind = 6;
        row = 0;
        column = 0;
    }

    /**
     * Makes this a list column reference.
     */
    public void useListColumn() {
        reset();
        kind = 13;
    }

    /**
     * Makes this a structured reference.
     */
    public void useStructRef() {
        reset();
        kind = 14;
        row = 0;
        column = 0;
    }

    /**
     * Sets the target to a WrappedValue representing a simple cell reference.
     *
     * @param target the WrappedValue target.
     */
    public void setWrapped(WrappedValue target) {
        useCellRange();
        this.target = target;

        row = target.row;
        column = target.column;
    }

    /**
     * Sets the target to a ValueSource representing a row range.
     *
     * @param target the ValueSource target.
     */
    public void setValueSource(ValueSource target) {
        useRowRange();
        this.target = target;
    }

    /**
     * Sets the target to a FormatCondition.
     *
     * @param target the FormatCondition target.
     */
    public void setFormatCondition(FormatCondition target) {
        if (kind != 8) {
            useFormatCondition();
        }

        this.target = target;
    }

    /**
     * Sets the target to a Validation.
     *
     * @param target the Validation target.
     */
    public void setValidation(Validation target) {
        if (kind != 9) {
            useValidation();
        }

        this.target = target;
    }

    /**
     * Sets the target to a chart reference.
     *
     * @param target the chart reference target.
     */
    public void setChartRef(ChartReference target) {
        useChartRef();
        this.target = target;
    }

    /**
     * Sets the target to an external reference.
     *
     * @param target the external reference target.
     */
    public void setExternalRef(ExternalReference target) {
        useExternalRef();
        this.target = target;
    }

    /**
     * Sets the target to an array reference.
     *
     * @param target the array reference target.
     */
    public void setArrayRef(ArrayReference target) {
        useArrayRef();
        this.target = target;
    }

    /**
     * Sets the target to a name reference.
     *
     * @param target the name reference target.
     */
    public void setNameRef(NameReference target) {
        useNameRef();
        this.target = target;
    }

    /**
     * Sets the target to a shape reference.
     *
     * @param target the shape reference target.
     */
    public void setShape(Shape target) {
        useShape();
        this.target = target;
    }

    /**
     * Sets the target to a list column reference.
     *
     * @param target the list column reference target.
     */
    public void setListColumn(ListColumn target) {
        useListColumn();
        this.target = target;
    }

    /**
     * Sets the target to a sparkline reference.
     *
     * @param target the sparkline reference target.
     */
    public void setSparkline(Sparkline target) {
        useSparkline();
        this.target = target;
    }

    /**
     * Sets the target to a sparkline group reference.
     *
     * @param target the sparkline group reference target.
     */
    public void setSparklineGroup(SparklineGroup target) {
        useSparklineGroup();
        this.target = target;
    }

    /**
     * Reset the instance and set the reference kind specified.
     *
     * @param refkind the reference kind.
     * @return true if the reference kind was set, otherwise false.
     */
    public boolean setKind(int refkind) {
        switch (refkind) {
            case 1:
                useCellRange();
                return true;
            case 2:
                useRowRange();
                return true;
            case 3:
                useChartRef();
                return true;
            case 4:
                useSparkline();
                return true;
            case 5:
                useSparklineGroup();
                return true;
            case 6:
                useShape();
                return true;
            case 8:
                useFormatCondition();
                return true;
            case 9:
                useValidation();
                return true;
            case 10:
                useExternalRef();
                return true;
            case 11:
                useNameRef();
                return true;
            case 12:
                useArrayRef();
                return true;
            case 13:
                useListColumn();
                return true;
            case 14:
                useStructRef();
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets the target for the reference specified.
     *
     * @param refkind the reference kind.
     * @param target  the new target for the reference.
     * @return true if the reference target was set, otherwise false.
     */
    public boolean setTarget(int refkind, Object target) {
        switch (refkind) {
            case 1:
                setWrapped((WrappedValue) target);
                return true;
            case 2:
                setValueSource((ValueSource) target);
                return true;
            case 3:
                setChartRef((ChartReference) target);
                return true;
            case 4:
                setSparkline((Sparkline) target);
                return true;
            case 5:
                setSparklineGroup((SparklineGroup) target);
                return true;
            case 6:
                setShape((Shape) target);
                return true;
            case 8:
                setFormatCondition((FormatCondition) target);
                return true;
            case 9:
                setValidation((Validation) target);
                return true;
            case 10:
                setExternalRef((ExternalReference) target);
                return true;
            case 11:
                setNameRef((NameReference) target);
                return true;
            case 12:
                setArrayRef((ArrayReference) target);
                return true;
            case 13:
                setListColumn((ListColumn) target);
                return true;
            default:
                reset();
                kind = refkind;
                this.target = target;
                return true;
        }
    }

    /**
     * Copies the reference kind and target from the reference specified.
     *
     * @param copyfrom the source reference from which the reference kind and target are being copied.
     */
    public void copyFrom(ReferenceBase copyfrom) {
        worksheet = copyfrom.worksheet;
        kind = copyfrom.kind;
        target = copyfrom.target;
        row = copyfrom.row;
        column = copyfrom.column;
        setAbsolute(copyfrom.isAbsolute());
        strict = copyfrom.strict;
    }

    /**
     * Reports an error whose message starts with the text specified.
     *
     * @param head the head string to append first, followed by the body text.
     */
    void appendQuoted(String head) {
        StringBuilder sb = new StringBuilder(head);
        report(sb);
    }

    /**
     * Appends the description of this reference to the string builder and
     * throws a CellsException in strict mode, or logs the message when debug logging is enabled.
     *
     * @param sb the string builder to update.
     */
    void report(StringBuilder sb) {
        if (strict) {
            appendPrefixedBody(sb);
            throw new CellsException(5, DateConverter.asString(sb));
        } else if (DebugLog.isEnabled()) {
            appendPrefixedBody(sb);
            DebugLog.log(DateConverter.asString(sb));
        }
    }

    /**
     * Internal utility to append a prefixed body closed by a parenthesis to the string builder.
     *
     * @param sb the string builder to update.
     */
    void appendPrefixedBody(StringBuilder sb) {
        sb.append(EmptyPrefix.decode(new byte[]{}));
        appendBody(sb);
        sb.append(')');
    }

    /**
     * Returns an error message parenthesized and prefixed by the message specified.
     *
     * @param head the head message to prefix in front of the body text.
     * @return a descriptive text of the exception error.
     */
    String formatText(String head) {
        StringBuilder sb = new StringBuilder(head);
        appendPrefixedBody(sb);
        return DateConverter.asString(sb);
    }

    /**
     * Utility that appends the parenthesized body text to the string builder, and
     * throws an exception if strict mode, or logs it when debug logging is enabled
     * and the reference type is unexpected.
     *
     * @param sb the string builder to update.
     */
    void checkFormat(StringBuilder sb) {
      if (strict) {
            sb.append('(');
            appendBody(sb);
            sb.append(')');
            throw new CellsException(5, DateConverter.asString(sb));
        } else if (DebugLog.isEnabled() && getType() == 3 && ((FormulaParser2) this).contextKind != 3) {
            sb.append('(');
            appendBody(sb);
            sb.append(')');
            DebugLog.log(DateConverter.asString(sb));
        }
    }

    /**
     * Reports an error with a parenthesized body, starting with the message specified.
     *
     * @param head the head message to prefix in front of the body text.
     */
    void appendBracketed(String head) {
        StringBuilder sb = new StringBuilder(head);
        checkFormat(sb);
    }

    /**
     * Throws an error in strict mode or logs it when debug logging is enabled,
     * with a formatted body text prefixed by the message specified.
     *
     * @param head the head message to prefix in front of the body text.
     */
    void formatPrefixed(String head) {
        StringBuilder sb = new StringBuilder();
        sb.append(EmptyPrefix.decode(new byte[]{}));
        sb.append(head);
        checkFormat(sb);
    }

    /**
     * Appends a parenthesized body string to the string builder.
     *
     * @param sb the string builder to update.
     */
    void appendParenthesizedBody(StringBuilder sb) {
        sb.append('(');
        appendBody(sb);
        sb.append(')');
    }

    /**
     * Returns a parenthesized body string prefixed by the string specified.
     *
     * @param head the head string to be prefixed.
     * @return the formatted string.
     */
    String formatParenthesized(String head) {
        StringBuilder sb = new StringBuilder(head);
        appendParenthesizedBody(sb);
        return DateConverter.asString(sb);
    }

    void appendBody(StringBuilder sb) {
        ValueSource vs;
        switch (kind) {
            case 1: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                if (worksheet != null) {
                    sb.append(worksheet.getName());
                    sb.append('!');
                }

                CellsHelper.a(sb, row, column);
                break;
            }

            case 2: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                vs = (ValueSource) target;
                if (vs.sheetIndex > 0) {
                    if (vs.isExternal()) {
                        sb.append('[');
                        sb.append(DoubleFormatter.format(vs.sheetIndex - 1));
                        sb.append(']');
                    } else {
                    	sb.append(getWorksheets().get(vs.sheetIndex - 1).getName());
                    }

                    sb.append('!');
                    sb.append(vs.name);
                } else if (worksheet != null) {
                    sb.append(vs.name);
                    sb.append(EmptyPrefix.decode(new byte[]{}));
                    sb.append(worksheet.getName());
                } else {
                    sb.append(vs.name);
                }

                break;
            }

            case 3: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                if (target == null) {
                    if (worksheet != null) {
                        sb.append(EmptyPrefix.decode(new byte[]{}));
                        sb.append(worksheet.getName());
                    }

                    break;
                }

                Chart chart = ((ChartReference) target).chart;
                if (chart == null) {
                    if (worksheet != null) {
                        sb.append(EmptyPrefix.decode(new byte[]{}));
                        sb.append(worksheet.getName());
                    }

                    break;
                }

                sb.append(EmptyPrefix.decode(new byte[]{}));
                sb.append(chart.getWorksheet().getName());
                sb.append('!');
                CellsHelper.a(sb, chart.getChartObject().getUpperLeftRow(), chart.getChartObject().getUpperLeftColumn());
                break;
            }

            case 6: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                Shape shape = (Shape) target;
                sb.append(shape.W().k().getName());
                sb.append('!');
                CellsHelper.a(sb, shape.getUpperLeftRow(), shape.getUpperLeftColumn());
                break;
            }

            case 8: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                if (target == null) {
                    if (worksheet != null) {
                        sb.append(EmptyPrefix.decode(new byte[]{}));
                        sb.append(worksheet.getName());
                    }

                    break;
                }

                FormatCondition fc = (FormatCondition) target;
                sb.append(EmptyPrefix.decode(new byte[]{}));
                sb.append(fc.a.e.getName());
                if (fc.a.b.h() > 0) {
                    sb.append('!');
                    CellArea area = fc.a.b.b(0);
                    CellsHelper.a(sb, area.StartRow, area.StartColumn);
                    if (!area.c()) {
                        sb.append(':');
                        CellsHelper.a(sb, area.EndRow, area.EndColumn);
                    }
                }

                break;
            }

            case 9: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                if (target == null) {
                    if (worksheet != null) {
                        sb.append(EmptyPrefix.decode(new byte[]{}));
                        sb.append(worksheet.getName());
                    }

                    break;
                }

                Validation validation = (Validation) target;
                sb.append(EmptyPrefix.decode(new byte[]{}));
                sb.append(validation.f.a().getName());
                if (validation.c.h() > 0) {
                    CellArea area = validation.c.b(0);
                    sb.append('!');
                    CellsHelper.a(sb, area.StartRow, area.StartColumn);
                    if (!area.c()) {
                        sb.append(':');
                        CellsHelper.a(sb, area.EndRow, area.EndColumn);
                    }
                }

                break;
            }

            case 10: {
                ExternalReference eref = (ExternalReference) target;
                sb.append(EmptyPrefix.decode(new byte[]{}));
                sb.append(eref.getText());
                if (eref.name != null) {
                    sb.append(EmptyPrefix.decode(new byte[]{}));
                    sb.append(eref.name);
                    sb.append(']');
                }

                if (eref.reference != null) {
                    sb.append(EmptyPrefix.decode(new byte[]{}));
                    appendArrayRef(eref.reference, sb);
                    sb.append(']');
                }

                sb.append(']');
                if (worksheet != null) {
                    sb.append(EmptyPrefix.decode(new byte[]{}));
                    sb.append(worksheet.getName());
                }

                break;
            }

            case 11: {
                NameReference nameRef = (NameReference) target;
                sb.append(EmptyPrefix.decode(new byte[]{}));
                sb.append(nameRef.name);
                sb.append(']');
                if (worksheet != null) {
                    sb.append(EmptyPrefix.decode(new byte[]{}));
                    sb.append(worksheet.getName());
                }

                break;
            }

            case 12: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                appendArrayRef((ArrayReference) target, sb);
                sb.append(']');
                if (worksheet != null) {
                    sb.append(EmptyPrefix.decode(new byte[]{}));
                    sb.append(worksheet.getName());
                }

                break;
            }

            default:
                sb.append(EmptyPrefix.decode(new byte[]{}));
                if (worksheet != null) {
                    sb.append(worksheet.getName());
                    sb.append('!');
                }

                CellsHelper.a(sb, row, column);
                break;
        }
    }

    private void appendArrayRef(ArrayReference wrapped, StringBuilder sb) {
        switch (wrapped.getKind()) {
            case 1: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                appendCellItem((CellItem) wrapped, sb);
                break;
            }

            case 2: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                break;
            }

            case 4: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                ArrayEntry[] elist = ((ArrayItem) wrapped).entries;
                sb.append(EmptyPrefix.decode(new byte[]{}));
                sb.append(DoubleFormatter.format(elist.length));
                sb.append(EmptyPrefix.decode(new byte[]{}));
                for (int i = 0; i < elist.length; i++) {
                    sb.append(DoubleFormatter.format(i));
                    sb.append(EmptyPrefix.decode(new byte[]{}));
                    appendArrayRef(elist[i].value, sb);
                    sb.append(EmptyPrefix.decode(new byte[]{}));
                }

                sb.append('}');
                break;
            }

            case 8: {
                sb.append(EmptyPrefix.decode(new byte[]{}));
                break;
            }

            default:
                sb.append(EmptyPrefix.decode(new byte[]{}));
                break;
        }
    }

    private void appendCellItem(CellItem item, StringBuilder sb) {
        if (item.primary != null) {
            sb.append(EmptyPrefix.decode(new byte[]{}));
            item.primary.appendTo(sb);
        } else if (item.secondary != null) {
            sb.append(EmptyPrefix.decode(new byte[]{}));
            item.secondary.appendTo(sb);
        }
    }
}
