/*
 * Writes the cells of a range as a JSON array with one object per row, keyed by property names.
 * writeJson optionally takes those names from the first row, then walks the remaining rows and
 * columns of the range's area. The JsonSaveOptions control indentation, skipping of blank rows,
 * output of empty cells, string-only values and how hyperlinks are rendered. An area that holds
 * only a header row produces a single bracketed list of null-valued names and returns early.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.platform.system.io.ScriptWriter;

/**
 * JSON exporter for range
 */
class RangeJsonExporter {
    private Range range;
    private JsonSaveOptions options;

    /**
     * Constructs JsonExporter
     *
     * @param range   Range to be exported
     * @param options Save options
     */
    RangeJsonExporter(Range range, JsonSaveOptions options) {
        this.range = range;
        this.options = options;
    }

    /**
     * Writes json from range to writer
     *
     * @param writer Writer to output
     */
    void writeJson(ScriptWriter writer) throws Exception {
        CellArea area = range.getArea();
        // Holds one slot per column of the area; column c is stored at index c - startCol.
        String[] propertyNames = new String[area.EndColumn - area.StartColumn + 1];

        int startRow = area.StartRow;
        int endRow = area.EndRow;
        int startCol = area.StartColumn;
        int endCol = area.EndColumn;
        Cells cells = range.cells;
        String propertyName = null;
        String indent = options.indent;
        // When there is no indent, indent becomes "", so nullValue and indent2 below can be built
        // the same way in both cases.
        boolean hasIndent = !StringHelper.isNullOrEmpty(indent);
        if (!hasIndent) {
            indent = "";
        }

        String nullValue = indent + "null";
        // Property lines sit one level deeper than the braces of their row object, so they use a
        // doubled indent.
        String indent2 = indent + indent;

        // A non-empty header cell supplies its escaped text as the name. An empty one gets a
        // generated name, Column followed by the index plus one, so column index 2 becomes
        // "Column3". startRow is advanced afterwards, so the header row is never written as data.
        if (options.headerRow) {
            Row row = cells.getRows().getRow(startRow, true, false, false);
            if (row != null) {
                propertyNames = new String[area.EndColumn - area.StartColumn + 1];
                for (int i = startCol; i <= endCol; i++) {
                    Cell cell = row.getCellOrNull(i);
                    if (cell != null && !cell.isEmpty()) {
                        propertyName = indent2 + JsonWriter.escapeJson(cell.getStringValue()) + ": ";
                    } else {
                        propertyName = indent2 + "\"Column" + (i + 1) + "\": ";
                    }

                    propertyNames[i - startCol] = propertyName;
                }
            }

            startRow++;

            // With only the header row in the area, the name: null pairs are written directly
            // between the brackets, without braces, and the method returns.
            if (startRow > endRow) {
                writer.writeChar('[');
                if (hasIndent) {
                    writer.newLine();
                }

                for (int i = startCol; i <= endCol; i++) {
                    writer.write(propertyNames[i - startCol]);
                    writer.write("null");
                    if (i != endCol) {
                        writer.write(",");
                    }

                    if (hasIndent) {
                        writer.newLine();
                    }
                }

                writer.writeChar(']');
                writer.writeLine();
                return;
            }
        }

        if (propertyNames == null) {
            propertyNames = new String[area.EndColumn - area.StartColumn + 1];
            for (int i = startCol; i <= endCol; i++) {
                propertyNames[i - startCol] = indent2 + "\"Column" + (i + 1) + "\": ";
            }
        }

        writer.writeChar('[');
        if (hasIndent) {
            writer.newLine();
        }

        for (int r = startRow; r <= endRow; r++) {
            Row row = cells.getRows().getRow(r, true, false, false);
            // A missing or blank row is written as null followed by a comma, or left out entirely
            // when getSkipEmptyRows is set.
            if (row == null || row.isBlank()) {
                if (!options.getSkipEmptyRows()) {
                    writer.write(nullValue);
                    writer.writeChar(',');
                    if (hasIndent) {
                        writer.newLine();
                    }
                }
                continue;
            } else {
                writer.write(indent + "{");
                if (hasIndent) {
                    writer.newLine();
                }
            }

            // Tracks whether this object already holds a property, so that a comma is written only
            // between properties and never before the first one.
            boolean hasData = false;
            for (int c = startCol; c <= endCol; c++) {
                Cell cell = row.getCellOrNull(c);
                if (cell == null || cell.isEmpty()) {
                    // Empty cells appear as name: null only when getExportEmptyCells is set;
                    // otherwise they are dropped from the object.
                    if (options.getExportEmptyCells()) {
                        if (hasData) {
                            if (hasIndent) {
                                writer.writeLine(",");
                            } else {
                                writer.write(",");
                            }
                        }

                        hasData = true;
                        writer.write(propertyNames[c - startCol]);
                        writer.write("null");
                    }

                    continue;
                }

                // With stringValues set, every cell is written as its escaped string value, so
                // numbers and booleans come out as JSON strings.
                if (options.stringValues) {
                    if (hasData) {
                        if (hasIndent) {
                            writer.writeLine(",");
                        } else {
                            writer.write(",");
                        }
                    }

                    hasData = true;
                    writer.write(propertyNames[c - startCol]);
                    writer.write(JsonWriter.escapeJson(cell.getStringValue()));
                } else {
                    if (hasData) {
                        if (hasIndent) {
                            writer.writeLine(",");
                        } else {
                            writer.write(",");
                        }
                    }

                    hasData = true;
                    writer.write(propertyNames[c - startCol]);

                    // Type 0 is written as a bare true or false literal and type 4 as a number
                    // through NumberFormatter. Every other type is written as an escaped string.
                    switch (cell.getType()) {
                        case 0:
                            writer.write(cell.getBoolValue() ? "true" : "false");
                            break;

                        case 4:
                            writer.write(NumberFormatter.format(cell.getDoubleValue()));
                            break;

                        default:
                            String value = cell.getStringValue();
                            // With hyperlinkMode 0 the cell text is kept. For any other mode, a
                            // cell that has a hyperlink uses the link's text instead, and mode 2
                            // then replaces that with the URL.
                            if (options.hyperlinkMode != 0) {
                                Hyperlink hl = cell.getHyperlink();
                                if (hl != null) {
                                    value = hl.text;
                                    if (options.hyperlinkMode == 2) {
                                        value = hl.getUrl();
                                    }
                                }
                            }

                            writer.write(JsonWriter.escapeJson(value));
                            break;
                    }
                }
            }

            if (hasIndent) {
                writer.newLine();
            }

            // Each row object closes with "}," except on the area's last row, which closes with
            // "}".
            writer.writeLine(indent + (r == endRow ? "}" : "},"));
        }

        writer.writeChar(']');
        writer.writeLine();
    }
}
