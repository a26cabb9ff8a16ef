/*
 * A formula value that points at one cell location on a fixed sheet index. Every value query
 * resolves through evaluate. When the calculation settings are enabled and the location matches,
 * evaluate refreshes the location against an area switched to the target sheet, then returns the
 * location's value. appendTo renders the value as sheet, "!" and cell. withCount yields a copy
 * that differs only in the reported bit count.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.NumberFormatter;

class SheetReference2 extends AbstractCalcValue {
    private final CellLocation ref;
    private final int sheetIndex;

    public SheetReference2(int sheetIndex, CellLocation ref) {
        this.ref = ref;
        this.sheetIndex = sheetIndex;
    }

    public SheetReference2 withCount(int count) {
        // For a count of 32, which matches getBitCount, the same object is returned; any other
        // count builds a SizedSheetReference sharing the sheet index and location.
        return (count == 32) ? this : new SizedSheetReference(this.sheetIndex, this.ref, count);
    }

    public CellLocation getArea() {
        return this.ref;
    }

    @Override
    public boolean isString() {
        return true;
    }

    @Override
    public int size() {
        return 22;
    }

    @Override
    public Object getValue() {
        return this.ref;
    }

    @Override
    public int getBitCount() {
        return 32;
    }

    @Override
    public byte kind() {
        return (byte) -1;
    }

    @Override
    public Object valueIn(Area2 context) {
        return evaluate(context).valueIn(context);
    }

    @Override
    public NumberValue2 getTypeFor(Area2 targetArea, int lifetimeFlags) {
        return evaluate(targetArea).getTypeFor(targetArea, lifetimeFlags);
    }

    @Override
    public CellRef getRangeIn(Area2 context) {
        return evaluate(context).getRangeIn(context);
    }

    @Override
    public BoolArrayItem getOperandIn(Area2 context) {
        return evaluate(context).getOperandIn(context);
    }

    @Override
    public CellValue evaluate(Area2 source) {
        if (source.context.settings.enabled && this.ref.matches(source, this.sheetIndex)) {
            // The area is copied before switching sheets, so the caller's source area keeps its
            // own sheet.
            Area2 area = new Area2(source);
            if (area.sheetIndex != this.sheetIndex) {
                area.setSheet(source.context.sheets.get(this.sheetIndex));
            }
            this.ref.update(area);
        }
        // When the guard fails, ref.update is skipped and ref.getValue() is returned as it stands.
        return this.ref.getValue();
    }

    @Override
    public CellValue simplify(Area2 destination) {
        return evaluate(destination);
    }

    @Override
    public boolean isEmptyIn(Area2 targetArea, boolean skipHidden) {
        return this.ref.refersTo(targetArea, this.sheetIndex);
    }

    @Override
    public boolean isPlain() {
        return false;
    }

    @Override
    public boolean isArrayLike() {
        return true;
    }

    @Override
    public CellValue fillDims(int[] dimensions, Area2 source, boolean appendFormatting) {
        // Always reports 1 by 1 dimensions, so the caller's array must hold at least two entries.
        dimensions[0] = 1;
        dimensions[1] = 1;
        return evaluate(source);
    }

    @Override
    public CellIterator wrapAsReference(Area2 context, int result) {
        return new EmptyShapeNode(evaluate(context));
    }

    @Override
    public void appendTo(StringBuilder builder, FormulaStringBuilder context) {
        // With a builder context the sheet's name is used. Without one, the index is printed
        // instead: for example, sheet 2 gives "Sheet[2]!" before the cell text.
        if (context != null) {
            builder.append(context.sheets.get(this.sheetIndex).getName());
            builder.append("!");
            CellsHelper.a(builder, ref.row, ref.column);
        } else {
            builder.append("Sheet[");
            builder.append(NumberFormatter.format(this.sheetIndex));
            builder.append("]!");
            CellsHelper.a(builder, ref.row, ref.column);
        }
    }

    /**
     * Created only by withCount; it overrides nothing but getBitCount.
     */
    private class SizedSheetReference extends SheetReference2 {
        private final int count;

        SizedSheetReference(int sheetIndex, CellLocation ref, int count) {
            super(sheetIndex, ref);
            this.count = count;
        }

        @Override
        public int getBitCount() {
            return this.count;
        }
    }
}
