/*
 * Holds the character code and font name of a symbol field, both taken from the field at the start
 * of a field code group; getChar returns the code as a char.
 */
package com.belvovio.editor.internal.layout4;

final class FieldSymbolInfo {
    private int charCode;
    private String fontName;

    FieldSymbolInfo() {
        this.fontName = "";
    }

    static FieldSymbolInfo fromFieldCode(FieldCodeGroup fieldCode) {
        FieldSymbol symbol = (FieldSymbol) fieldCode.getStart().getField();
        FieldSymbolInfo code = new FieldSymbolInfo();
        int c;
        // A result of Integer.MIN_VALUE means the code could not be parsed, and charCode then
        // keeps its default of 0.
        if ((c = com.belvovio.editor.internal.support.internal.NumberFormatter.parseCharCode(symbol.getCharacterCode())) != Integer.MIN_VALUE) {
            code.charCode = c;
        }
        code.fontName = symbol.getFontName();
        com.belvovio.editor.internal.support.internal.NumberFormatter.formatSize(symbol.getFontSize());
        return code;
    }

    final char getChar() {
        return (char) this.charCode;
    }

    final String getFontName() {
        return this.fontName;
    }
}
