/*
 * Builds and runs one field update: run gets a FieldAction from createAction, lets it update the
 * field, then marks the field's update state. All constructors end in the TextSource2 one,
 * wrapping a label in a TitleValue or a ResultValue in a FieldValueHolder, and passing null
 * through unwrapped. createAction turns the source's field code into either a range updater or a
 * result updater, with an empty result when the source or its code is missing.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

final class FieldInstruction2 extends FieldTask {
    private TextSource2 source;
    /**
     * When false, createAction never calls tryApplyFormat, so labelApplied stays false.
     */
    private boolean convertible;
    /**
     * Stays 0 unless the int overload sets it to 1; handed to FieldResultUpdater3 only on the
     * evaluation path.
     */
    private int flags;

    FieldInstruction2(com.belvovio.editor.internal.layout4.Field field, String label) {
        this(field, label, true);
    }

    FieldInstruction2(com.belvovio.editor.internal.layout4.Field field, String label, boolean flag) {
        this(field, (label != null) ? new com.belvovio.editor.internal.layout4.FieldValueHolder(
                new com.belvovio.editor.internal.layout4.TitleValue(label)) : null, flag);
    }

    FieldInstruction2(com.belvovio.editor.internal.layout4.Field field, com.belvovio.editor.internal.layout4.ResultValue result) {
        this(field, result, true);
    }

    FieldInstruction2(com.belvovio.editor.internal.layout4.Field field, com.belvovio.editor.internal.layout4.ResultValue result, boolean flag) {
        this(field, (result != null) ? new com.belvovio.editor.internal.layout4.FieldValueHolder(
                        result) : null, flag);
    }

    FieldInstruction2(com.belvovio.editor.internal.layout4.Field field, com.belvovio.editor.internal.layout4.TextSource2 source) {
        this(field, source, true);
    }

    // The int argument is not used; this overload always sets flags to 1.
    FieldInstruction2(com.belvovio.editor.internal.layout4.Field field, String label, int flags) {
        this(field, label);
        this.flags = 1;
    }

    FieldInstruction2(com.belvovio.editor.internal.layout4.Field field, com.belvovio.editor.internal.layout4.TextSource2 source, boolean flag) {
        super(field);
        this.source = source;
        this.convertible = flag;
    }

    @Override
    final void run()
            throws Exception {
        com.belvovio.editor.internal.layout4.FieldAction action = createAction();
        action.update();
        // Runs after update, so an exception from createAction or update leaves the field not
        // marked as updated.
        getField().getUpdateState().markUpdated();
    }

    private com.belvovio.editor.internal.layout4.FieldAction createAction()
            throws Exception {
        if (source != null) {
            com.belvovio.editor.internal.layout4.ResultValue value = source.openReader();
            String fieldCode = value.asString();
            // A source whose value yields no string produces an empty result.
            if (fieldCode == null) {
                return new FieldResultUpdater3(getField(), "");
            }

            com.belvovio.editor.internal.layout4.ResourceRef2 evaluation = new com.belvovio.editor.internal.layout4.ResourceRef2(fieldCode);
            Ref<com.belvovio.editor.internal.layout4.ResourceRef2> evaluationRef = new Ref<com.belvovio.editor.internal.layout4.ResourceRef2>(evaluation);
            // Wrapped in a Ref so tryApplyFormat can substitute another evaluation, which the next
            // line reads back before it is used.
            boolean labelApplied = convertible && getField().getFormat().tryApplyFormat(value, evaluationRef);
            evaluation = evaluationRef.get();

            DocumentRange rangeCode = source.getTextCollection();
            // A text range from the source is used only when no format was applied; otherwise the
            // evaluation becomes the result.
            if (rangeCode != null && !labelApplied) {
                return new com.belvovio.editor.internal.layout4.FieldRangeUpdater(getField(), rangeCode);
            }

            return new FieldResultUpdater3(getField(), evaluation, flags);
        }

        return new FieldResultUpdater3(getField(), "");
    }
}
