/*
 * Wraps runs in sub tags when the run's direct attribute 210 holds 2.
 */
package com.belvovio.editor.internal.layout4;

final class SubscriptTagFormatter extends TextSpan2 {

    SubscriptTagFormatter(LevelBuilderStack stack, RunAttributeStore attributes)
    {
        super(stack);
        // The initial match state uses the same test as matches, so a null store starts out
        // unmatched.
        matched = isSubscript(attributes);
    }

    @Override
    protected final boolean matches(RunAttributeStore attributes) {
        return isSubscript(attributes);
    }

    private static boolean isSubscript(RunAttributeStore attributes) {
        if (attributes == null) return false;

        final Object value = attributes.getDirectRunAttr(210);
        // A missing attribute gives no match. A value that is not an Integer would fail this cast.
        return value != null && (int)value == 2;
    }

    @Override
    protected final String getText() {
        return "<sub>";
    }

    @Override
    protected final String getTerminator() {
        return "</sub>";
    }
}
