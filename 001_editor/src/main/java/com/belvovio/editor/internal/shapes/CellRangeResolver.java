/*
 * Turns formula bytes into worksheet references or ranges. Each entry point builds an Area2
 * evaluation context for one sheet and cell, with calculation forced on and caching allowed. It
 * parses the bytes with FormulaParser, resolves the token through ChunkFactory, and keeps only
 * cell references: a single one, or those found inside an array token. resolveRange and
 * resolveRanges then map those references to Range objects through toRange.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class CellRangeResolver {

    static Area2 createArea(int kind, Object value, WorksheetCollection book, int index, int row, int column) {
        Area2 area;
        CalculationOptions options = new CalculationOptions();
        options.calculateAll = true;
        options.ignoreCache = false;

        int num = 0;
        // An index of 0 or less, or one past the last sheet, falls back to sheet 0; for example,
        // index 5 in a three-sheet book uses sheet 0.
        if (index > 0 && index < book.getCount()) num = index;
        area = new Area2(book.get(num), 3, options);

        area.setParameter(kind, value);

        area.rowIndex = row;
        area.columnIndex = (short) column;

        return area;
    }

    /**
     * Returns null when parsing fails, when the result is neither a cell reference nor an array,
     * or when the array holds no cell references.
     */
    static FormulaPart2[] resolveReferences(int kind, Object value, boolean Q, byte[] array, int position, int length,
                                            int row, int column, WorksheetCollection book, int index) {
        FormulaPart2[] result = null;
        // The area is disposed on every return path below.
        Area2 area = createArea(kind, value, book, index, row, column);

        CellValue v = FormulaParser.parse(area, array, position, length);
        if (v == null) {
            area.dispose();
            return null;
        }
        v = ChunkFactory.resolveToken(v, area);

        if (v.isCellRef()) {
            area.dispose();
            return new FormulaPart2[]{((CellRefImpl) v).getRef().getReference()};
        } else if (v.isExpression() && ((AbstractExpressionToken) v).getTokenType() == 16) { // array
            CellValue[] e = ChunkFactory.getElements((ArrayToken) v);
            java.util.ArrayList t = new ArrayList<>(e.length);
            for (int i = 0; i < e.length; i++) {
                // Array elements that do not resolve to cell references are skipped, so the result
                // can be shorter than the array.
                v = ChunkFactory.resolveToken(e[i], area);
                if (!v.isCellRef())
                    continue;

                com.belvovio.editor.internal.shapes.system.collections.ListUtil.add(t, ((CellRefImpl) v).getRef().getReference());
            }

            if (t.size() > 0) {
                FormulaPart2[] parts = result = new FormulaPart2[t.size()];
                for (int i = 0; i < parts.length; i++) {
                    parts[i] = (FormulaPart2) t.get(i);
                }

                area.dispose();
                return result;
            }
        }

        area.dispose();
        return null;
    }

    static Range resolveRange(int kind, Object value, boolean Q, byte[] array, int position, int length, int row, int column, WorksheetCollection book, int index) {
        FormulaPart2[] parts = resolveReferences(kind, value, Q, array, position, length, row, column, book, index);
        if (parts == null)
            return null;

        // Only the first reference is used, and a null from toRange is passed through.
        return toRange(book, parts[0], index);
    }

    static Range[] resolveRanges(int kind, Object value, boolean Q, byte[] array, int position, int length, int row, int column, WorksheetCollection book, int index) {
        FormulaPart2[] parts;
        // References that toRange rejects are dropped; if all are rejected the result is null
        // rather than an empty array.
        if ((parts = resolveReferences(kind, value, Q, array, position, length, row, column, book, index)) == null || parts.length == 0) return null;

        java.util.ArrayList t = new ArrayList<>(parts.length);
        for (int i = 0; i < parts.length; i++) {
            Range rng = toRange(book, parts[i], index);
            if (rng != null) t.add(rng);
        }

        if (t.size() > 0) {
            Range[] r = new Range[t.size()];
            for (int i = 0; i < r.length; i++) {
                r[i] = (Range) t.get(i);
            }

            return r;
        }

        return null;
    }

    /**
     * Convert chunk formula part to range
     */
    static Range toRange(WorksheetCollection book, FormulaPart2 part, int index) {
        if (part.getSheetRef() != null) {
            // The masks read the sheet-reference fields as unsigned 16-bit values. A reference
            // into another book yields null.
            if ((part.getSheetRef().bookIndex & 0xFFFF) != book.getBookIndex()) return null;

            index = part.getSheetRef().firstSheet & 0xFFFF;

            // A reference spanning several sheets, for example sheets 1 to 3, yields null;
            // otherwise its sheet replaces the index argument.
            if (index != (part.getSheetRef().lastSheet & 0xFFFF)) return null;
        }

        // Without a sheet reference the caller's index is used, and it must name an existing
        // sheet.
        if (index < 0 || index >= book.getCount()) return null;

        return book.get(index).getCells().createRange(
                part.getFirstRow(),
                part.getFirstColumn(),
                part.getLastRow(),
                part.getLastColumn()
                                                     );
    }

    /**
     * Works on one given sheet. It returns the cell reference itself, or its value resolved in the
     * area when dereference is set, and null for any other result.
     */
    static Object evaluateFormula(Worksheet sheet, int kind, Object value, byte[] array, int position, int length, int row, int column, boolean dereference) {
        Object o = null;
        CalculationOptions options = new CalculationOptions();
        options.ignoreCache = false;
        options.calculateAll = true;

        Area2 area = new Area2(sheet, 3, options);
        area.rowIndex = row;
        area.columnIndex = (short) column;
        area.setParameter(kind, value);

        CellValue formula = FormulaParser.parse(area, array, position, length);
        if (formula == null) return null;

        formula = ChunkFactory.resolveValue(formula, area);
        if (formula.isCellRef()) {
            o = ((CellRefImpl) formula).getRef();
            if (dereference && o != null)
                o = ((FormulaPart2) o).resolveIn(area);
        }

        area.dispose();
        return o;
    }
}
