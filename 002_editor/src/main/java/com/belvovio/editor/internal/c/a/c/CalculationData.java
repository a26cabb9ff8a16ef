/*
 * Evaluates one function call in the context of a single cell and caches the result, so a value is
 * computed at most once until it is replaced. getCalculatedValue first returns a value already
 * given through setCalculatedValue or computed earlier. Otherwise it evaluates the function and
 * falls back to ErrorValues.DEFAULT when evaluation throws or yields null. The parameter accessors
 * read the array taken from the function at construction and convert each parameter through the
 * same context.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.DebugLog;

public class CalculationData {
    final CellContext context;
    private final FunctionCall function;
    private final Value[] params;

    Object value;
    Value formulaToken;
    boolean valueSet;

    CalculationData(CellContext context, FunctionCall function) {
        this.context = context;
        this.function = function;
        this.params = function.getParams();
        this.valueSet = false;
    }

    /**
     * A value set through setCalculatedValue wins even when it is null, while a computed value is
     * reused only when it is non-null.
     */
    public Object getCalculatedValue() {
        if (this.valueSet) {
            return this.value;
        }

        if (this.value != null) {
            return this.value;
        }

        if (this.formulaToken != null) {
            this.value = this.formulaToken.getValue(this.context);
            return this.value;
        }

        // The engine is cleared during evaluation and restored in finally, so it is back in place
        // even when evaluate throws.
        AbstractCalculationEngine engineExternal = this.context.environment.calculation.engine;
        try {
            this.context.environment.calculation.engine = null;
            this.formulaToken = this.function.evaluate(this.context);
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            this.context.environment.calculation.engine = engineExternal;
        }

        // Reached with a null token when evaluate threw (the exception is only logged) or returned
        // null.
        if (this.formulaToken == null) {
            this.formulaToken = ErrorValues.DEFAULT;
        }

        this.value = this.formulaToken.getValue(this.context);
        return this.value;
    }

    /**
     * The cached token is dropped only when the new value is a different reference, so setting the
     * same object keeps the token.
     */
    public void setCalculatedValue(Object value) {
        this.valueSet = true;
        if (this.value != value) {
            this.value = value;
            this.formulaToken = null;
        }
    }

    public Workbook getWorkbook() {
        return this.context.environment.workbook;
    }

    public Worksheet getWorksheet() {
        return this.context.worksheet;
    }

    public int getCellRow() {
        return this.context.row;
    }

    public int getCellColumn() {
        return this.context.column;
    }

    public Cell getCell() {
        return this.context.cells.checkCell(this.context.row, this.context.column);
    }

    FunctionTable getFunction() {
        return this.function.getTable();
    }

    public String getFunctionName() {
        FunctionTable table = this.function.getTable();
        return table.getName();
    }

    public int getParamCount() {
        return this.function.getParamCount();
    }

    /**
     * The index must lie within the parameter array; there is no bounds check here.
     */
    public Object getParamValue(int index) {
        CellContext context = this.context;
        Value param = this.params[index];

        // Deferred type-32 parameters, or those of kind 15, are first resolved through the
        // context.
        if (param.getType() == 32 && (param.isDeferred() || param.getKind() == 15)) {
            param = context.resolve(param);
        }

        if (param.isArray() || param.isReference()) {
            return param.getValue(context);
        }

        if (param.getType() == 96) {
            // When evaluation gives a reference, only the cell at offset 0,0 is read, and null is
            // returned if it resolves to nothing.
            EvaluatedValue result = context.evaluate(param, ValueHelper.ofFlags(64));
            if (result.isReference()) {
                Value valueRefResult = context.resolveCell(result, 0, 0, true);
                return valueRefResult == null ? null : valueRefResult.getValue(context);
            }

            return ValueHelper.toObject(result, context, null, null);

        }

        return param.getValue(context);
    }

    public Object[][] getParamValueInArrayMode(int index, int numRow, int numCol) {
        CellContext context = this.context;
        EvaluatedValue value = ValueHelper.evaluate(this.params[index], context);

        // Type-11 results fill missing slots with ErrorValues.EMPTY; other types use null.
        Object[][] values = ValueHelper.toObjects(value, context, numRow, numCol, null, value.getType() == 11
                ? ErrorValues.EMPTY
                : null);
        // Released once converted, since only the type is needed afterwards.
        value.release(true);

        if (value.getType() != 11) {
            return values;
        }

        // For type 11, the parameter is rebuilt as an array and its values are filled over the
        // grid.
        Value newValue = ArrayBuilder.build(this.params[index], context);

        if (newValue.isArray()) {
            ArrayRef ref = (ArrayRef) newValue;
            ValueHelper.fill(ref.getValues(), values, ErrorValues.EMPTY, context);
        }

        return values;
    }

    public String getParamText(int index) {
        return this.params[index].getText(this.context.getSettings());
    }
}
