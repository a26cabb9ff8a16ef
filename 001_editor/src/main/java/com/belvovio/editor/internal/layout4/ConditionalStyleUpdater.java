/*
 * Applies the formatting of the conditional style at the flag index to the target, skipping
 * missing or unformatted entries.
 */
package com.belvovio.editor.internal.layout4;

final class ConditionalStyleUpdater extends StyleApplier {

    @Override
    protected final void applyFlag(int flag) {
        ConditionalStyle cs = this.style.getByIndex(flag);
        if (cs == null)
            return;

        if (cs.hasFormatting())
            cs.getFormatting().applyTo(this.target);
    }
}
