/*
 * Task that, when executed, takes the owner's current value and keeps it; getResult returns null
 * before execute.
 */
package com.belvovio.editor.internal.support.internal;

final class ResultTask extends ShapeRecord3 {

    private ResultValue result;

    @Override
    protected final void execute() throws Exception {
        ResultValue value = getOwner().getValue();
        result = value;
    }

    public final ResultValue getResult() {
        return result;
    }
}
