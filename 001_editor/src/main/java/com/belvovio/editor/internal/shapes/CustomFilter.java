/*
 * Holds one comparison criterion of an auto-filter column and tests values against it. Public
 * operator codes 0 to 5 (6 for none) are translated to internal codes 9 to 14 and back, and
 * OperatorMapping may rewrite an operator/criteria pair on the way in and on the way out. Setters
 * funnel through setCriteria(int, Object) into applyCriteria, which turns dates and type-6 values
 * into numbers before createCriterion picks a criterion class by value type. matchesCells and
 * matchesValue then evaluate worksheet cells or raw values against the stored criterion, and a
 * null criterion matches everything.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// Represents a custom filter. Returned by indexer in the CustomFilterCollection.
public class CustomFilter{
    /**
     * Owning column; createCriterion walks from it up to the workbook settings to build text
     * criteria, so by then it must be attached to an auto-filter and a worksheet.
     */
    private final FilterColumn column;
    /**
     * Null means no operator: the getters report type 6 and both match methods accept every value.
     */
    ComparisonOperator criterion;

    CustomFilter(FilterColumn column) {
        this.column = column;
    }

    void copyFrom(CustomFilter source) {
        // Shares the source's criterion object rather than building a new one.
        criterion = source.criterion;
    }

    // Defines the operation type for custom filter.
    public int getFilterOperatorType() {
        if (criterion == null) {
            return 6;
        }
        // When OperatorMapping recognizes the stored code and value, its operator type is reported
        // instead of the plain code; getCriteria uses the same lookup, so the two getters stay
        // paired.
        OperatorMapping mapping = OperatorMapping.find(getOperatorCode(), getCriteriaValue());
        return mapping == null ? getOperatorCode() : mapping.operatorType;
    }

    // Sets the operation type for auto-filter.
    public void setFilterOperatorType(int value) {
        // Keeps the current criteria and swaps only the operator.
        setCriteria(value, getCriteria());
    }

    // Maps the internal comparison code to the public operator type; 6 means no operator.
    int getOperatorCode() {
        if (criterion == null) {
            return 6;
        }

        // Internal codes 9 to 14 map to public 1, 0, 2, 5, 3 and 4; toInternalOperator is the
        // exact inverse, e.g. internal 12 and public 5.
        switch (criterion.getCode()) {
            case 9:
                return 1;

            case 10:
                return 0;

            case 11:
                return 2;

            case 12:
                return 5;

            case 13:
                return 3;

            case 14:
                return 4;

            default:
                return 6;
        }
    }

    // Gets the criteria string for the custom filter.
    public Object getCriteria() {
        if (criterion == null) {
            return null;
        }

        OperatorMapping mapping = OperatorMapping.find(getOperatorCode(), getCriteriaValue());
        return mapping == null ? getCriteriaValue() : mapping.criteria;
    }

    // Sets the criteria string for the custom filter.
    public void setCriteria(Object value) {
        // Keeps the current operator type; with no criterion this passes 6, which applyOperator
        // treats as clearing unless OperatorMapping.create rewrites the pair.
        setCriteria(getFilterOperatorType(), value);
    }

    Object getCriteriaValue() {
        // Raw value held by the criterion, before any OperatorMapping translation.
        return criterion == null ? null : criterion.getValue().toObject();
    }

    private byte toInternalOperator(int publicOperator) {
        switch (publicOperator) {
            case 1:
                return 9;

            case 0:
                return 10;

            case 5:
                return 12;

            case 2:
                return 11;

            case 3:
                return 13;

            case 4:
                return 14;

            default:
                // Any code outside 0 to 5, including 6, yields -1; applyOperator and
                // applyCriteriaType handle 6 before calling here.
                return -1;
        }
    }

    // Sets the criteria string for the custom filter.
    public void setCriteria(int operatorType, Object criteria) {
        // OperatorMapping.create may translate the pair into another operator and criteria to
        // store; null means they are stored unchanged.
        OperatorMapping mapping = OperatorMapping.create(operatorType, criteria);
        if (mapping == null) {
            applyOperator(operatorType, criteria);
        }
        else {
            applyOperator(mapping.operatorType, mapping.criteria);
        }
    }

    void applyOperator(int operatorType, Object operand) {
        // Operator 6 removes the criterion, so the filter no longer restricts anything.
        if (operatorType == 6) {
            criterion = null;
        }
        else {
            applyCriteria(toInternalOperator(operatorType), operand);
        }
    }

    void applyCriteria(byte internalOperator, Object operand) {
        CellValue value = new CellValue();
        // A DateTime operand (assign returns false with type 1) becomes a serial number, passing
        // false for the flag that matchesValue passes as date1904, so dates are compared as
        // numbers.
        if (!value.assign(operand, false) && value.type == 1)
            value.value = DateSerialConverter.toExcelSerial((DateTime)value.value, false);
        else if (value.type == 6) {
            value.type = 1;
            value.value = DecimalCodec.decodeDouble(((Integer)value.value).intValue());
        }

        createCriterion(internalOperator, value.type, value.value);
    }

    void applyTypedCriteria(int typeCode, Object value) {
        // Keeps the current operator code (low 8 bits), or 11 when there is no criterion, and
        // replaces only the value type and value.
        applyCriteriaType(criterion == null ? 11 : this.criterion.getCode() & 255, typeCode, value);
    }

    void applyCriteriaType(int operatorCode, int typeCode, Object value) {
        if (operatorCode == 6) {
            criterion = null;
        }
        else {
            createCriterion(toInternalOperator(operatorCode), typeCode, value);
        }
    }

    void createCriterion(byte operatorCode, int typeCode, Object value) {
        // Chooses the criterion class from the value type code; a type code outside 0 to 4 leaves
        // the previous criterion unchanged.
        switch (typeCode) {
            case 0:
                criterion = new EmptyCriterion(operatorCode);
                break;

            case 1:
                // Internal operators 11 and 14 compare numbers as text: the number's string form
                // goes into a TextCriterion with options 0.
                if (operatorCode != 11 && operatorCode != 14) {
                    criterion = new NumberValue(operatorCode, ((Double)value).doubleValue());
                }
                else {
                    criterion = new TextCriterion(operatorCode, HexParser.asString(value), 0, column.getAutoFilter().getWorksheet().getWorksheets().getWorkbook().getSettings().getGlobalizationSettings());
                }
                break;

            case 2:
                if (operatorCode != 11 && operatorCode != 14) {
                    criterion = new BooleanOperand(operatorCode, ((Boolean)value).booleanValue());
                }
                else {
                    // Same text fallback for booleans, using the literal strings TRUE and FALSE.
                    criterion = new TextCriterion(operatorCode, ((Boolean)value).booleanValue() ? "TRUE" : "FALSE", 0, column.getAutoFilter().getWorksheet().getWorksheets().getWorkbook().getSettings().getGlobalizationSettings());
                }
                break;

            case 3:
                criterion = new ErrorCriterion(operatorCode, ErrorValue.forCode(((Byte)value).byteValue()));
                break;

            case 4:
                // An empty string is stored as an EmptyCriterion, so it behaves like a blank-value
                // test; non-empty text uses options 1.
                if (((String)value).length() < 1)
                    criterion = new EmptyCriterion(operatorCode);
                else
                    criterion = new TextCriterion(operatorCode, (String)value, 1, column.getAutoFilter().getWorksheet().getWorksheets().getWorkbook().getSettings().getGlobalizationSettings());
                break;
        }
    }

    boolean matchesCells(Cells cells, ValueEvaluator evaluator, int index, CellValue row) {
        // Order of checks: no criterion accepts; a negative index or blank cell is tested as empty
        // (type 0); equal/not-equal compares evaluated text (type 4); other operators get the
        // normalized type and value.
        if (criterion == null)
            return true;

        if (index < 0)
            return criterion.matches(0, null);

        CellValue cell = evaluator.getOrCreate(index, row, 7);
        if (cell.type == 0)
            return criterion.matches(0, null);

        // For the equality pair the cell is compared through the text produced by
        // Cell.evaluateCell rather than its typed value.
        if (criterion.isEqualityOrNot())
            return criterion.matches(4, Cell.evaluateCell(cells, evaluator, cell));

        CellValue normalized = cell.normalize();
        return criterion.matches(normalized.type, normalized.value);
    }

    boolean matchesValue(Object value, boolean date1904) {
        if (criterion == null)
            return true;

        if (value == null)
            return criterion.matches(0, null);

        // Equal and not-equal compare the value's string form from HexParser.asString.
        if (criterion.isEqualityOrNot())
            return criterion.matches(4, HexParser.asString(value));

        // Same conversion as applyCriteria, but the caller's date1904 flag is passed to
        // toExcelSerial.
        CellValue cell = new CellValue();
        if (!cell.assign(value, false) && cell.type == 1)
            cell.value = DateSerialConverter.toExcelSerial((DateTime)cell.value, date1904);
        else if (cell.type == 6) {
            cell.type = 1;
            cell.value = DecimalCodec.decodeDouble(((Integer)cell.value).intValue());
        }

        return criterion.matches(cell.type, cell.value);
    }

    /**
     * Criterion for blank values: only equal and not-equal can match; every other operator returns
     * false.
     */
    private class EmptyCriterion extends CriterionBase {

        EmptyCriterion(byte code) {
            super(code);
        }

        @Override
        public boolean matches(int valueType, Object value) {
            // Null type (0) or a null/empty string counts as blank; not-equal is its exact
            // complement.
            if (isEqualOperator())
                return valueType == 0 || valueType == 4 && StringHelper.isNullOrEmpty((String)value);
            if (isNotEqualOperator()) {
                return valueType != 0 && (valueType != 4 || !StringHelper.isNullOrEmpty((String)value));
            }
            else {
                return false;
            }
        }

        @Override
        public boolean matchesCell(Operand cell) {
            // For operands, blank means isReference() is true or an array operand whose CellRef
            // reports empty.
            if (isEqualOperator())
                return cell.isReference() || cell.isArray() && ((CellRef)cell).isEmpty();

            if (isNotEqualOperator()) {
                return !cell.isReference() && (!cell.isArray() || !((CellRef)cell).isEmpty());
            }
            else {
                return false;
            }
        }
    }

    /**
     * Text criterion built on the inherited comparer, matchesText and matchesRef.
     */
    private class TextCriterion extends StringCriterionBase {

        TextCriterion(
                byte code,
                String value,
                int options,
                GlobalizationSettings settings) {
            super(code, value, options, settings);
        }

        @Override
        public boolean matches(int valueType, Object value) {
            switch (valueType)
            {
            // A blank value (type 0) is compared as the empty string: equal succeeds only when the
            // criterion text is empty.
            case 0:
                if (isEqualOperator())
                    return comparer.equalsText("");
                if (isNotEqualOperator())
                    return !comparer.equalsText("");
                else
                    return false;

            case 2:
                // Booleans are compared through CellRef TRUE_VALUE/FALSE_VALUE rather than as
                // strings.
                return matchesRef(((Boolean)value).booleanValue() ? CellRef.TRUE_VALUE : CellRef.FALSE_VALUE);

            case 4:
                return matchesText((String)value);
            }
            // Any other value type, such as a number, cannot equal text, so only not-equal
            // matches.
            return isNotEqualOperator();
        }

        @Override
        public boolean matchesCell(Operand cell) {
            switch (cell.getType())
            {
            // Operand type 5 is handled like a blank value, type 2 goes straight to matchesRef,
            // type 3 is a boolean array item; all other types match only under not-equal.
            case 5:
                if (isEqualOperator())
                    return comparer.equalsText("");
                if (isNotEqualOperator())
                    return !comparer.equalsText("");
                else
                    return false;

            case 2:
                return matchesRef(cell);

            case 3:
                return matchesRef(((BoolArrayItem)cell).isTrue() ? CellRef.TRUE_VALUE : CellRef.FALSE_VALUE);
            }
            return isNotEqualOperator();
        }
    }

}
