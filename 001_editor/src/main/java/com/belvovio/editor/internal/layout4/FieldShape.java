package com.belvovio.editor.internal.layout4;

/**
 * The result is built entirely by FieldResultBuilder. Argument 0 holds the text.
 */
public class FieldShape extends Field {
    @Override
    final FieldResult buildResult() throws Exception {
        FieldResultBuilder builder = new FieldResultBuilder(this);
        return builder.buildResult();
    }

    public String getText() {
        return this.getFieldCodeInfo().getArgument(0);
    }

    public void setText(String value) throws Exception {
        this.getFieldCodeInfo().setArgument(0, value);
    }
}
