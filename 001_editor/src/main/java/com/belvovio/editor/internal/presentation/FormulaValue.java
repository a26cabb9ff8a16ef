/*
 * Holds one intermediate formula result as a value plus a result-type code, and converts it on
 * demand to boolean, int, double or string for the calling calculation. A reference value (type 3)
 * is resolved through resolveReference: the reference yields a CellAddress, whose name selects a
 * defined name in the owning document's workbook and whose row and column pick the ChartNode to
 * read. Failed conversions throw LocalException carrying a spreadsheet error text, either
 * "#VALUE!" or, for a referenced node of kind 2, that node's own value. The copy, clone, equals
 * and hashCode members all work on the same two fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.markup.elements.CellType;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FormulaValue extends PropertyBase {
    private Object value;
    // 0 = boolean, 1 = number, 2 = string, 3 = reference
    private int resultType;

    /**
     * The default instance has a null value with type 0, while empty() gives a null value with
     * type 1. Both convert the same way because every asX method checks for null first, but equals
     * tells them apart because it also compares resultType.
     */
    public FormulaValue() {
        this.value = null;
        this.resultType = 0;
    }

    public final Object getValue()
    {
        return this.value;
    }
    public final int getResultType()
    {
        return this.resultType;
    }

    private FormulaValue(Object value, int resultType) {
        this.value = value;
        this.resultType = resultType;
    }

    public static FormulaValue empty() {
        return new FormulaValue(null, 1);
    }

    public FormulaValue(double value) {
        this.value = value;
        this.resultType = 1;
    }

    public FormulaValue(boolean value) {
        this.value = value;
        this.resultType = 0;
    }

    public FormulaValue(String value) {
        this.value = value;
        this.resultType = 2;
    }

    public FormulaValue(ChartTextProvider value) {
        this.value = value;
        this.resultType = 3;
    }

    /**
     * The node kind goes through cellTypeToResultType before the constructor runs, so a node of
     * kind 2 throws "#VALUE!" and an unknown kind throws CellUnsupportedDataException.
     */
    public static FormulaValue fromCell(ChartNode chartNode)
    {
        return new FormulaValue(
                chartNode.getValue(),
                cellTypeToResultType(chartNode.getKind())
        );
    }

    public final boolean asBoolean(ShapeOwner shapeOwner)
    {
        // A null value gives false whatever the type, so a null reference is never resolved.
        if (this.getValue() == null)
            return false;

        switch (this.getResultType())
        {
            case 0:
                return TypeHelper.unbox(this.getValue(), boolean.class).booleanValue();

            case 1:
                // Any non-zero number counts as true, for example -0.5 gives true and 0.0 gives
                // false.
                return TypeHelper.unbox(this.getValue(), double.class).doubleValue() != 0.0;

            case 2:
                // Upper-casing makes the match case-insensitive, so "true" and "True" both give
                // true, while any other text such as "1" throws "#VALUE!".
                final String value = StringHelper.toUpperInvariant((String)this.getValue());
                if ("FALSE".equals(value))
                    return false;
                else if ("TRUE".equals(value))
                    return true;
                else
                    throw new LocalException("#VALUE!");

            case 3:
                // The reference is resolved against the shape owner's owner node, and the result
                // comes from the node's flag. A null flag is reported as "#VALUE!" rather than
                // treated as false.
                final ChartNode r = resolveReference(shapeOwner.getOwner(), (ChartTextProvider)this.getValue());
                if (r == null)
                    throw new LocalException("#VALUE!");
                else if (r.getKind() == 2)
                    throw new LocalException(r.getValue().toString());
                else if (r.getFlag() == null)
                    throw new LocalException("#VALUE!");
                else
                    return r.getFlag();

            default:
                // Reached for any resultType outside 0 to 3; the message shows the code formatted
                // through TypeCodeTable.
                throw new CellUnsupportedDataException(
                        StringHelper.format(
                                "Unknown result type '{0}' is encountered in calculation.",
                                new Object[]{EnumFormatter.format(TypeCodeTable.class, this.getResultType())}
                        )
                );
        }
    }

    public final int asInt(ShapeOwner shapeOwner)
    {
        if (this.getValue() == null)
            return 0;

        // Goes through asDouble, so strings are parsed and references resolved exactly as there,
        // before the number is passed to TypeHelper.toInt with the argument 14.
        return TypeHelper.toInt(
                Double.valueOf(this.asDouble(shapeOwner)),
                14
        );
    }

    public final double asDouble(ShapeOwner shapeOwner)
    {
        if (this.getValue() == null)
            return 0.0;

        switch (this.getResultType())
        {
            case 0:
                // true becomes 1.0 and false becomes 0.0.
                return TypeHelper.unbox(this.getValue(), boolean.class).booleanValue() ? 1.0 : 0.0;

            case 1:
                return TypeHelper.unbox(this.getValue(), double.class).doubleValue();

            case 2:
                // The text is parsed with the workbook of the owner's document. A null from the
                // parser means the text is not a number and becomes "#VALUE!".
                final Double d = DoubleParser.parse((String)this.getValue(), shapeOwner.getOwner().getDocument().getWorkbook());
                if (d == null)
                    throw new LocalException("#VALUE!");
                else
                    return d;

            case 3:
                // Same resolution and error order as asBoolean, but the result is the node's
                // number, and a null number throws "#VALUE!".
                final ChartNode r = resolveReference(shapeOwner.getOwner(), (ChartTextProvider)this.getValue());
                if (r == null)
                    throw new LocalException("#VALUE!");
                else if (r.getKind() == 2)
                    throw new LocalException(r.getValue().toString());
                else if (r.getNumber() == null)
                    throw new LocalException("#VALUE!");
                else
                    return r.getNumber();

            default:
                throw new CellUnsupportedDataException(
                        StringHelper.format(
                                "Unknown result type '{0}' is encountered in calculation.",
                                new Object[]{EnumFormatter.format(TypeCodeTable.class, this.getResultType())}
                        )
                );
        }
    }

    public final String asString(ShapeOwner shapeOwner)
    {
        if (this.getValue() == null)
            return StringHelper.EMPTY;

        switch (this.getResultType())
        {
            case 0:
                // Booleans come out as "TRUE" or "FALSE", the same words asBoolean accepts, so a
                // boolean turned into a string converts back unchanged.
                return StringHelper.toUpperInvariant(this.getValue().toString());

            case 1:
                // The invariant format makes the text independent of the current locale.
                return DoubleUtils.toStringWithProvider(
                        TypeHelper.unbox(this.getValue(), double.class).doubleValue(),
                        BindingContext.getInvariant()
                );

            case 2:
                return (String)this.getValue();

            case 3:
                // After the same null and kind 2 checks as the other conversions, the node's name
                // is returned as the string.
                final ChartNode r = resolveReference(shapeOwner.getOwner(), (ChartTextProvider)this.getValue());
                if (r == null)
                    throw new LocalException("#VALUE!");
                else if (r.getKind() == 2)
                    throw new LocalException(r.getValue().toString());
                else
                    return r.getName();

            default:
                throw new CellUnsupportedDataException(
                        StringHelper.format(
                                "Unknown result type '{0}' is encountered in calculation.",
                                new Object[]{EnumFormatter.format(TypeCodeTable.class, this.getResultType())}
                        )
                );
        }
    }

    public final FormulaValue dereference(ChartNode chartNode)
    {
        // Non-reference values return this same instance, not a copy.
        if (this.getResultType() != 3)
            return this;

        // Unlike the asX methods, this resolves against the given node itself, not against a shape
        // owner's owner.
        final ChartNode r = resolveReference(chartNode, (ChartTextProvider)this.getValue());
        if (r == null)
            throw new LocalException("#VALUE!");

        // An empty kind 1 node becomes 0.0, so a number result never carries null. Other empty
        // kinds keep null; for example, an empty kind 3 node gives a null string value, which
        // asString later turns into an empty string.
        final Object o = (r.getValue() == null && r.getKind() == 1)
                ? Double.valueOf(0.0)
                : r.getValue();

        return new FormulaValue(
                o,
                cellTypeToResultType(r.getKind())
        );
    }

    public final NumberIterator toOperand(ShapeOwner shapeOwner)
    {
        // The iterator gets a copy, so it does not share this instance's fields.
        if (this.getResultType() != 3)
            return new NumberIterator2(this.copy(), shapeOwner);

        // A reference is instead laid out over the owner's document and walked as a numeric
        // iterator.
        final PathTransformResolver tr = new PathTransformResolver(shapeOwner.getOwner().getDocument());
        final ShapePathList l = ((ChartTextProvider)this.getValue()).createLayout(tr);

        return new NumericIterator(l, shapeOwner);
    }

    /**
     * Maps node kinds to result types: 0 to boolean, 1 to number, and 3, 4 and 5 all to string
     * (kind 4 gives type 2, for example). Kind 2 throws "#VALUE!" here, not the node's own value
     * as the asX methods do.
     */
    public static int cellTypeToResultType(byte t)
    {
        switch (t)
        {
            case 0: return 0;
            case 1: return 1;
            case 2: throw new LocalException("#VALUE!");
            case 3:
            case 4:
            case 5: return 2;

            default:
                throw new CellUnsupportedDataException(
                        StringHelper.format(
                                "Unknown cell type '{0}' is encountered in calculation.",
                                new Object[]{EnumFormatter.format(CellType.class, t)}
                        )
                );
        }
    }

    private ChartNode resolveReference(ChartNode chartNode, ChartTextProvider reference)
    {
        // A null address yields null, which every caller reports as "#VALUE!".
        final CellAddress a = reference.resolveOptions(chartNode.getChildren());
        if (a == null)
            return null;

        // Looks up the address's name as a defined name in the workbook, then takes the range at
        // the row and column values.
        return chartNode
                .getDocument()
                .getWorkbook()
                .getDefinedName(a.getName())
                .getRange(a.getRowRef().getValue(), a.getColumnRef().getValue());
    }

    ///<summary>
    ///  Copies the property to the specified destination.
    ///</summary>
    ///<param name='dest'>The destination to copy to.</param>
    public void copyTo(FormulaValue dest) {
        // Only the reference to the value object is copied, so a copied reference value shares the
        // same ChartTextProvider.
        dest.value = this.value;
        dest.resultType = this.resultType;
    }

    ///<summary>
    ///  Creates new instance and copies this property contents to the new instance.
    ///</summary>
    ///<return>The copy of this property. </return>
    public FormulaValue copy() {
        FormulaValue property = new FormulaValue();
        this.copyTo(property);
        return property;
    }

    @Override
    public Object clone() {
        return copy();
    }

    ///<summary>
    ///  Checks that values of this instance and the specified comparand are equal.
    ///</summary>
    ///<param name='comparand'>The comparand to check with.</param>
    ///<return>A value indicating whether the values of the properties are equal. </return>
    private boolean valueEquals(FormulaValue comparand) {
        // Both fields must match, so a number 1.0 and a string "1" are not equal.
        return
                ObjectHelper.areEqual(comparand.value, this.value) &&
                        comparand.resultType == this.resultType;
    }

    ///<summary>
    ///  Computes hash code for this instance.
    ///</summary>
    ///<return>The hash code of this property. </return>
    @Override
    public int hashCode() {
        // Combines the same two fields that valueEquals compares, so equal instances produce equal
        // hash codes.
        return HashUtil.combine(this.value, this.resultType);
    }

    ///<summary>
    ///  Checks for equality against the specified object.
    ///</summary>
    ///<param name='obj'>The object to check for equality.</param>
    ///<return>A value indicating whether this instance and the object are equal. </return>
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof FormulaValue)) {
            return false;
        }
        return this.valueEquals((FormulaValue)obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object dest) {
        // The cast throws ClassCastException if dest is not a FormulaValue.
        this.copyTo((FormulaValue)dest);
    }
}
