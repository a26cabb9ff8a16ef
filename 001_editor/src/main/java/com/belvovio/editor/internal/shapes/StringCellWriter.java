/*
 * Joins cell texts into one string, with each entry followed by the separator, and build returns
 * the result as a CellRef. appendCell and appendCells resolve a value against an area. A value
 * that does not resolve either adds only separators or, when skipBlank and the test flag are both
 * set, returns BoolArrayItem.EMPTY and leaves the buffer unchanged. build caches its text on its
 * first call, so later appends do not change what it returns.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

class StringCellWriter implements FormulaVisitor2 {
    private final boolean skipBlank;
    private final String separator;
    private final StringBuilder buffer;
    private String cachedText;

    StringCellWriter(boolean skip, String sep) {
        skipBlank = skip;
        separator = sep;
        buffer = new StringBuilder();
    }

    @Override
    public CellValue build() {
        // The trailing separator is dropped: "a,b," with separator "," yields "a,b". A buffer no
        // longer than the separator, such as a single separator, goes through HexParser.toText
        // instead.
        if (cachedText == null) {
            if (buffer.length() > separator.length())
                cachedText = buffer.substring(0, 0 + (buffer.length() - separator.length()));
            else
                cachedText = HexParser.toText(buffer);
        }

        return new CellRef(cachedText);
    }

    @Override
    public boolean shouldSkip(CellValue value, boolean test) {
        return skipBlank && test && value.isReference();
    }

    @Override
    public CellValue appendCell(CellValue value, Area2 area, boolean test) {
        boolean resolved;
        if (value == null) {
            resolved = false;
        } else {
            value = value.resolve(area);
            if (value == null) {
                resolved = false;
            } else if (value.isFormula()) {
                return value;
            } else {
                CellRef cell = value.getRangeIn(area);
                // A blank cell counts as unresolved, so it gets only a separator or the EMPTY
                // result.
                if (cell == null || cell.isBlank()) {
                    resolved = false;
                } else {
                    buffer.append(cell.getText());
                    buffer.append(separator);
                    resolved = true;
                }
            }
        }

        if (!resolved) {
            if (skipBlank && test)
                return BoolArrayItem.EMPTY;
            else
                buffer.append(separator);
        }

        // Returning null tells the caller the value was consumed into the buffer.
        return null;
    }

    @Override
    public CellValue appendCells(CellValue value, Area2 area, boolean test, int count) {
        boolean resolved;
        if (value == null) {
            resolved = false;
        } else {
            value = value.resolve(area);
            if (value == null) {
                resolved = false;
            } else {
                // Unlike appendCell, there is no formula or blank check, and the text is repeated
                // count times. With count 0, nothing is appended but the value still counts as
                // resolved.
                CellRef cell = value.getRangeIn(area);
                if (cell == null) {
                    resolved = false;
                } else {
                    int i = 0;
                    while (i < count) {
                        buffer.append(cell.getText());
                        buffer.append(separator);
                        i++;
                    }
                    resolved = true;
                }
            }
        }

        if (!resolved) {
            if (skipBlank && test)
                return BoolArrayItem.EMPTY;
            else {
                // One separator per expected cell keeps later entries in their positions.
                for (int i = 0; i < count; i++) {
                    buffer.append(separator);
                }
            }
        }

        return null;
    }
}
