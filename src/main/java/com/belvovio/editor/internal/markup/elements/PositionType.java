/*
 * Converts between the names relative and fixed and byte codes with one name table;
 * parsePositionType casts the result of indexOf to byte and has no check for unknown names.
 */
package com.belvovio.editor.internal.markup.elements;

public class PositionType {
    private final static com.belvovio.editor.internal.imaging.util.NameIndexTable positionTypes = new com.belvovio.editor.internal.imaging.util.NameIndexTable(new String[] { "relative", "fixed" });
    
    public static byte parsePositionType(final String s) {
        return (byte)PositionType.positionTypes.indexOf(s);
    }
    
    public static String formatPositionType(final byte value) {
        return PositionType.positionTypes.nameAt(value);
    }

}
