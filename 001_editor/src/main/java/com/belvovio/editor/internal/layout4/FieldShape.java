/*
 * Hands result creation to a FieldResultBuilder built around this field; the text is positional
 * argument 0.
 */
package com.belvovio.editor.internal.layout4;

public class FieldShape extends Field {
    @Override
    final FieldTask createResult() throws Exception {
        FieldResultBuilder builder = new FieldResultBuilder(this);
        return builder.buildResult();
    }

    public String getText() {
        return this.getSwitches().getNameAt(0);
    }

    public void setText(String value) throws Exception {
        this.getSwitches().setArgument(0, value);
    }
}
