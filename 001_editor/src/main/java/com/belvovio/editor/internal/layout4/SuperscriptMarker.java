/*
 * Marks spans of runs whose direct attribute 210 equals 1, wrapping them in <sup> and </sup>. The
 * constructor records whether the given store matches, and later stores are tested through
 * matches.
 */
package com.belvovio.editor.internal.layout4;

final class SuperscriptMarker extends TextSpan2 {

    SuperscriptMarker(LevelBuilderStack builder, RunAttributeStore paragraph)
    {
        super(builder);
        this.matched = isSuperscript(paragraph);
    }

    @Override
    protected final boolean matches(RunAttributeStore paragraph)
    {
        return isSuperscript(paragraph);
    }

    private static boolean isSuperscript(RunAttributeStore run)
    {
        // A null store or a missing attribute counts as no match.
        if (run == null) {
            return false;
        }
        Object propertyValue;
        return (propertyValue = run.getDirectRunAttr(210)) != null
                && (Integer) propertyValue == 1;
    }

    @Override
    protected final String getText()
    {
        return "<sup>";
    }

    @Override
    protected final String getTerminator()
    {
        return "</sup>";
    }
}
