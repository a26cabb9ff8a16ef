/*
 * Declares what every formula node offers: kind checks, comparison with another node under a
 * FormulaContext, appending to text, parsing from character arrays (optionally with a
 * RecordWriter3), and visitor traversal.
 */
package com.belvovio.editor.internal.shapes;

interface FormulaNode extends RecordPart {

    boolean isNumeric();

    boolean isError();

    boolean isArray();

    boolean equalsNode(FormulaNode obj, FormulaContext ctx);

    void appendTo(StringBuilder builder);

    void appendTo(char[] data, FormulaContext ctx, StringBuilder sb);

    FormulaNode parseOperand(char[] chars, FormulaContext ctx);

    FormulaNode parseWith(char[] chars, FormulaContext ctx, RecordWriter3 writer);

    FormulaNode parseWithContext(char[] chars, FormulaContext ctx, RecordWriter3 writer);

    CellValue parseToken(char[] chars, FormulaContext ctx);

    void accept(ElementVisitor visitor);
}
