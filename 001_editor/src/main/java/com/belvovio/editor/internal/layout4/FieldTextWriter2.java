package com.belvovio.editor.internal.layout4;

/**
 * Appends the given text in bold right after the field's end, holding the field's lock for the
 * whole edit.
 */
final class FieldTextWriter2 extends FieldTask {
    private String boldText;

    FieldTextWriter2(Field field, String boldText) {
        super(field);
        this.boldText = boldText;
    }

    @Override
    final void run() throws Exception {
        com.belvovio.editor.internal.support.internal.Releasable f =
                this.getField().getLock().acquire();

        try {
            DocumentBuilder builder = new DocumentBuilder(this.getDocument());
            builder.moveTo(this.getField().getEnd());
            builder.setBold(true);
            builder.write(boldText);
        } finally {
            // Runs in finally, so the lock is released even when moving or writing throws.
            f.dispose();
        }

    }
}
