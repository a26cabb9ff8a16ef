/*
 * Compares two formula operands and wraps the sign-style ordering result in a new FormulaValue.
 * evaluate copies both operands and evaluateNodes dispatches on the pair of result types; each
 * mixed pair is written once, and the reversed pair reuses it by negating the result.
 * Cell-reference operands are resolved to an address through the context owner's options, then to
 * a cell, and the compare…WithValue methods dispatch on the cell kind. Failures travel through a
 * one-element String array; a non-empty entry makes evaluate throw LocalException instead of
 * returning the Integer.MIN_VALUE placeholder.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.markup.elements.CellType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Decimal;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FormulaEvaluator {
    /**
     * Reached only on the reference paths, for the owner's options and for workbook cell lookups.
     */
    private ShapeOwner context;

    public FormulaEvaluator(ShapeOwner context) {
        this.context = context;
    }

    /**
     * The one-element array acts as an out parameter that the nested comparison methods write
     * into.
     */
    public final FormulaValue evaluate(FormulaValue left, FormulaValue right) {
        String[] error = new String[] {null};
        int result = evaluateNodes(left.copy(), right.copy(), error);
        // An error string takes priority over the integer, so the Integer.MIN_VALUE placeholder
        // never reaches callers as a result.
        if (StringHelper.isNullOrEmpty(error[0])) {
            return new FormulaValue(result);
        } else {
            throw new LocalException(error[0]);
        }
    }

    // Result types: 0 = boolean, 1 = number, 2 = string, 3 = cell reference
    private int evaluateNodes(FormulaValue left, FormulaValue right, /*out*/ String[] error) {
        // Cleared first so that only a message set during this call can cause the throw in
        // evaluate.
        error[0] = null;
        String message = "Unknown node result type '{0}' is encountered.";
        // Outer branch picks the left type and inner branch the right type; type codes outside
        // 0..3 on either side throw CellUnsupportedDataException.
        if (left.getResultType() == 0) {
            if (right.getResultType() == 0) {
                return compareBooleans(TypeHelper.checkNotNull(left.getValue(), boolean.class).booleanValue(), TypeHelper.checkNotNull(right.getValue(), boolean.class).booleanValue());
            } else if (right.getResultType() == 1) {
                return compareBooleanWithNullable(TypeHelper.checkNotNull(left.getValue(), boolean.class).booleanValue(), toNullableDouble(right.getValue()).copy());
            } else if (right.getResultType() == 2) {
                return compareBooleanWithString(TypeHelper.checkNotNull(left.getValue(), boolean.class).booleanValue(), (String) right.getValue());
            } else if (right.getResultType() == 3) {
                return compareBooleanWithReference(TypeHelper.checkNotNull(left.getValue(), boolean.class).booleanValue(), (ChartTextProvider) right.getValue(), error);
            } else throw new CellUnsupportedDataException(StringHelper.format(message, new Object[] {EnumFormatter.format(TypeCodeTable.class, right.getResultType())}));
        } else if (left.getResultType() == 1) {
            if (right.getResultType() == 0) {
                // Reversed pair reuses the boolean-first comparison and negates it; for left 5.0
                // and right true, compareBooleanWithNullable(true, 5.0) gives 1, so this returns
                // -1. Negating Integer.MIN_VALUE overflows back to itself, so the sentinel still
                // comes out unchanged.
                return -compareBooleanWithNullable(TypeHelper.checkNotNull(right.getValue(), boolean.class).booleanValue(), toNullableDouble(left.getValue()).copy());
            } else if (right.getResultType() == 1) {
                return compareNullables(toNullableDouble(left.getValue()).copy(), toNullableDouble(right.getValue()).copy());
            } else if (right.getResultType() == 2) {
                return compareNullableWithString(toNullableDouble(left.getValue()).copy(), (String) right.getValue());
            } else if (right.getResultType() == 3) {
                return compareNullableWithReference(toNullableDouble(left.getValue()).copy(), (ChartTextProvider) right.getValue(), error);
            } else throw new CellUnsupportedDataException(StringHelper.format(message, new Object[] {EnumFormatter.format(TypeCodeTable.class, right.getResultType())}));
        } else if (left.getResultType() == 2) {
            if (right.getResultType() == 0) {
                return -compareBooleanWithString(TypeHelper.checkNotNull(right.getValue(), boolean.class).booleanValue(), (String) left.getValue());
            } else if (right.getResultType() == 1) {
                return -compareNullableWithString(toNullableDouble(right.getValue()).copy(), (String) left.getValue());
            } else if (right.getResultType() == 2) {
                return compareStrings((String) left.getValue(), (String) right.getValue());
            } else if (right.getResultType() == 3) {
                return compareStringWithReference((String) left.getValue(), (ChartTextProvider) right.getValue(), error);
            } else throw new CellUnsupportedDataException(StringHelper.format(message, new Object[] {EnumFormatter.format(TypeCodeTable.class, right.getResultType())}));
        } else if (left.getResultType() == 3) {
            if (right.getResultType() == 0) {
                return -compareBooleanWithReference(TypeHelper.checkNotNull(right.getValue(), boolean.class).booleanValue(), (ChartTextProvider) left.getValue(), error);
            } else if (right.getResultType() == 1) {
                return -compareNullableWithReference(toNullableDouble(right.getValue()).copy(), (ChartTextProvider) left.getValue(), error);
            } else if (right.getResultType() == 2) {
                return -compareStringWithReference((String) right.getValue(), (ChartTextProvider) left.getValue(), error);
            } else if (right.getResultType() == 3) {
                return compareReferences((ChartTextProvider) left.getValue(), (ChartTextProvider) right.getValue(), error);
            } else throw new CellUnsupportedDataException(StringHelper.format(message, new Object[] {EnumFormatter.format(TypeCodeTable.class, right.getResultType())}));
        } else throw new CellUnsupportedDataException(StringHelper.format(message, new Object[] {EnumFormatter.format(TypeCodeTable.class, left.getResultType())}));
    }

    /**
     * A Double is wrapped directly and a Decimal is converted; any other value yields an empty
     * Nullable, which the comparisons below treat as having no number.
     */
    private Nullable<Double> toNullableDouble(Object value) {
        if (TypeHelper.isInstance2(value, Double.class)) {
            return new Nullable<Double>((Double) value);
        } else if (TypeHelper.isInstance2(value, Decimal.class)) {
            return new Nullable<Double>(Decimal.fromDouble(TypeHelper.checkNotNull(value, Decimal.class).hasValue()));
        } else {
            return new Nullable<Double>();
        }
    }

    /**
     * false orders below true; for example (true, false) gives 1 and (false, true) gives -1.
     */
    private int compareBooleans(boolean left, boolean right) {
        if (left) {
            return right ? 0 : 1;
        } else {
            return right ? -1 : 0;
        }
    }

    /**
     * Any present number makes the boolean compare greater; with no number, true gives 1 and false
     * ties at 0.
     */
    private int compareBooleanWithNullable(boolean left, Nullable<Double> right) {
        if (right.hasValue()) {
            return 1;
        } else {
            return left ? 1 : 0;
        }
    }

    /**
     * A boolean always compares above a string, whatever either value holds.
     */
    private int compareBooleanWithString(boolean left, String right) {
        return 1;
    }

    /**
     * A reference that resolves to no address sets "#VALUE!" and returns the sentinel without
     * reading any cell.
     */
    private int compareBooleanWithReference(boolean left, ChartTextProvider reference, /*out*/ String[] error) {
        CellAddress cell = reference.resolveOptions(context.getOwner().getOptions());
        if (cell == null) {
            error[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }
        CellNode value = context.getOwner().getWorkbook().getCell(cell.getRowRef().getRow(), cell.getColumnRef().getColumn());
        return compareBooleanWithValue(left, value, error);
    }

    /**
     * Missing values count as 0.0, and differences under 1e-15 count as equal; 0.1+0.2 against 0.3
     * differs by about 5.6e-17, so it returns 0.
     */
    private int compareNullables(Nullable<Double> left, Nullable<Double> right) {
        double leftValue = left.hasValue() ? left.getValue().doubleValue() : 0.0;
        double rightValue = right.hasValue() ? right.getValue().doubleValue() : 0.0;
        return MathHelper.abs(leftValue - rightValue) < 0.000000000000001 ? 0 : leftValue < rightValue ? -1 : 1;
    }

    /**
     * A present number always orders below a string; an absent number ties only with the empty
     * string.
     */
    private int compareNullableWithString(Nullable<Double> left, String right) {
        if (left.hasValue()) {
            return -1;
        } else {
            return "".equals(right) ? 0 : -1;
        }
    }

    private int compareNullableWithReference(Nullable<Double> left, ChartTextProvider reference, /*out*/ String[] error) {
        CellAddress cell = reference.resolveOptions(context.getOwner().getOptions());
        if (cell == null) {
            error[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }
        // The sheet is looked up through cell.getName() before reading the cell, whereas the other
        // reference paths call getCell on the workbook.
        CellNode value = context.getOwner().getWorkbook().getWorksheets().getWorksheet(cell.getName()).getCell(cell.getRowRef().getRow(), cell.getColumnRef().getColumn());
        return compareNullableWithValue(left.copy(), value, error);
    }

    /**
     * Both sides are normalized before comparing, so the result depends on StringHelper's
     * normalized forms rather than on the raw text.
     */
    private int compareStrings(String left, String right) {
        return StringHelper.compare(StringHelper.normalize(left), StringHelper.normalize(right));
    }

    private int compareStringWithReference(String left, ChartTextProvider reference, /*out*/ String[] error) {
        CellAddress cell = reference.resolveOptions(context.getOwner().getOptions());
        if (cell == null) {
            error[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }
        CellNode value = context.getOwner().getWorkbook().getCell(cell.getRowRef().getRow(), cell.getColumnRef().getColumn());
        return compareStringWithValue(left, value, error);
    }

    /**
     * The left reference is resolved first, and a failure there returns before the right one is
     * touched.
     */
    private int compareReferences(ChartTextProvider left, ChartTextProvider right, /*out*/ String[] error) {
        CellAddress cell = left.resolveOptions(context.getOwner().getOptions());
        if (cell == null) {
            error[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }
        CellAddress cell2 = right.resolveOptions(context.getOwner().getOptions());
        if (cell2 == null) {
            error[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }
        CellNode leftValue = context.getOwner().getWorkbook().getCell(cell.getRowRef().getRow(), cell.getColumnRef().getColumn());
        CellNode rightValue = context.getOwner().getWorkbook().getCell(cell2.getRowRef().getRow(), cell2.getColumnRef().getColumn());
        return compareValues(leftValue, rightValue, error);
    }

    // Cell kinds: 0 = boolean, 1 = number, 2 = error, 3..5 = text values
    private int compareBooleanWithValue(boolean left, CellNode node, /*out*/ String[] error) {
        // A null cell value is handled before the kind switch, the same way as an absent number:
        // true gives 1 and false gives 0.
        error[0] = null;
        if (node.getValue() == null) {
            return left ? 1 : 0;
        } else {
            switch (node.getKind()) {
                case 0:
                    return compareBooleans(left, TypeHelper.checkNotNull(node.getValue(), boolean.class).booleanValue());
                case 1:
                    return compareBooleanWithNullable(left, toNullableDouble(node.getValue()).copy());
                case 2:
                    // An error cell's own text becomes the reported error.
                    error[0] = (String) node.getValue();
                    return Integer.MIN_VALUE;
                case 3:
                case 4:
                case 5:
                    return compareBooleanWithString(left, (String) node.getValue());
                default:
                    // An unrecognised cell kind throws ArgumentException rather than reporting
                    // through the error array.
                    throw new ArgumentException(StringHelper.concat(new String[] {"Unexpected cell type ", EnumFormatter.format(CellType.class, node.getKind()), " is encountered."}));
            }
        }
    }

    /**
     * Unlike the boolean and string variants, there is no null-value check here; dispatch goes
     * straight to the cell kind.
     */
    private int compareNullableWithValue(Nullable<Double> left, CellNode node, /*out*/ String[] error) {
        error[0] = null;
        switch (node.getKind()) {
            case 0:
                return -compareBooleanWithNullable(TypeHelper.checkNotNull(node.getValue(), boolean.class).booleanValue(), left.copy());
            case 1:
                return compareNullables(left.copy(), toNullableDouble(node.getValue()).copy());
            case 2:
                error[0] = (String) node.getValue();
                return Integer.MIN_VALUE;
            case 3:
            case 4:
            case 5:
                return compareNullableWithString(left.copy(), (String) node.getValue());
            default:
                throw new ArgumentException(StringHelper.concat(new String[] {"Unexpected cell type ", EnumFormatter.format(CellType.class, node.getKind()), " is encountered."}));
        }
    }

    private int compareStringWithValue(String left, CellNode node, /*out*/ String[] error) {
        error[0] = null;
        // An empty or null string equals an empty cell, checked before the kind so that kind is
        // never consulted in that case.
        if (StringHelper.isNullOrEmpty(left) && node.getValue() == null) {
            return 0;
        } else {
            switch (node.getKind()) {
                case 0:
                    return -compareBooleanWithString(TypeHelper.checkNotNull(node.getValue(), boolean.class).booleanValue(), left);
                case 1:
                    return -compareNullableWithString(toNullableDouble(node.getValue()).copy(), left);
                case 2:
                    error[0] = (String) node.getValue();
                    return Integer.MIN_VALUE;
                case 3:
                case 4:
                case 5:
                    return compareStrings(left, (String) node.getValue());
                default:
                    throw new ArgumentException(StringHelper.concat(new String[] {"Unexpected cell type ", EnumFormatter.format(CellType.class, node.getKind()), " is encountered."}));
            }
        }
    }

    /**
     * Dispatches on the left cell's kind and hands the right cell to the matching
     * compare…WithValue method; a left error cell wins before the right cell is examined.
     */
    private int compareValues(CellNode left, CellNode right, /*out*/ String[] error) {
        error[0] = null;
        switch (left.getKind()) {
            case 0:
                return compareBooleanWithValue(TypeHelper.checkNotNull(left.getValue(), boolean.class).booleanValue(), right, error);
            case 1:
                return compareNullableWithValue(toNullableDouble(left.getValue()).copy(), right, error);
            case 2:
                error[0] = (String) left.getValue();
                return Integer.MIN_VALUE;
            case 3:
            case 4:
            case 5:
                return compareStringWithValue((String) left.getValue(), right, error);
            default:
                throw new ArgumentException(StringHelper.concat(new String[] {"Unexpected cell type ", EnumFormatter.format(CellType.class, left.getKind()), " is encountered."}));
        }
    }
}
