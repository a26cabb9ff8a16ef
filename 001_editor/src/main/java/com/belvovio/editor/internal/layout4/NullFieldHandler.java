package com.belvovio.editor.internal.layout4;

/**
 * Represents a no border empty span of border segments.
 */
final class NullFieldHandler extends ScalarLength {
    /**
     * Adds nothing, as this span has no border.
     *
     * @param parent            The line owning the segments.
     * @param currentColumn     The current line.
     * @param layoutContextSpan The layout context border would be attached to.
     */
    @Override
    public final void applyTo(BorderLine parent, BorderLine currentColumn, LayoutContext2 layoutContextSpan) {
    }

    /**
     * Returns a value indicating whether this segment is thin (and thus visually irrelevant).
     *
     * @return Always {@code false}.
     */
    @Override
    public final boolean isZero() {
        // Reports false even though nothing is drawn, so this span is never treated as a thin
        // segment.
        return false;
    }
}
