/*
 * Converts cell type names to byte codes and back through one shared static name table, so both
 * directions use the same list.
 */
package com.belvovio.editor.internal.markup.elements;

public class CellTypeMapper {
    private final static com.belvovio.editor.internal.imaging.util.NameIndexTable typeMapper = new com.belvovio.editor.internal.imaging.util.NameIndexTable(0, new String[]{"b", "n", "e", "s", "str", "inlineStr", "d"});

    public static byte parseCellType(String name) {
        return (byte)(typeMapper.indexOf(name));
    }

    public static String formatCellType(byte mode) {
        return typeMapper.nameAt(mode);
    }
}
