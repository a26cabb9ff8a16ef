/*
 * Joins an optional left and right resolver around a fixed literal, both when evaluating a formula
 * and when rendering it back to text. resolveStyle resolves each present side against the context,
 * turns it into a string and concatenates left, literal and right. toString rebuilds the source
 * form instead, and resolveText returns that same form whatever the address.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ConcatExpression implements TextResolver {

    private final TextResolver left;

    private final TextResolver right;

    public ConcatExpression(TextResolver left, TextResolver right, String text) {
        this.right = right;
        this.left = left;
        this.text = text;
    }

    @Override
    public final FormulaValue resolveStyle(EvaluationContext style) {
        TextBuilder2 builder = new TextBuilder2();
        // Either side may be null, and then only the literal and the other side appear; with both
        // null the value is just the text.
        if (this.left != null) {
            builder.append(this.left.resolveStyle(style).asString(style));
        }

        builder.append(this.text);
        if (this.right != null) {
            builder.append(this.right.resolveStyle(style).asString(style));
        }

        return new FormulaValue(builder.toString());
    }

    private final String text;

    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        if (this.left != null) {
            builder.append(this.left);
        }

        // With sides A and B and text x this produces A&"x"&B, so the literal is shown quoted and
        // joined by ampersands.
        builder.append(StringHelper.concat(new String[]{"&\"", this.text, "\"&"}));
        if (this.right != null) {
            builder.append(this.right);
        }

        return builder.toString();
    }

    @Override
    public final String resolveText(CellAddress address) {
        return this.toString();
    }
}
