/*
 * Static predicates over Selectable and ApsGroup; isRenderable is true when either isPending or
 * hasActiveLink holds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

/**
 * Implements common element checks.
 */
public class ElementChecks
{
    public static boolean isRenderable(Selectable selectable)
    {
        return isPending(selectable) || hasActiveLink(selectable);
    }

    public static boolean isPending(Selectable selectable)
    {
        // A null pending action counts as not pending, as does one already completed.
        return selectable.getPendingAction() != null && !selectable.getPendingAction().isCompleted();
    }

    public static boolean hasActiveLink(Selectable selectable)
    {
        // A link whose count is zero counts the same as no link.
        return selectable.getLink() != null && selectable.getLink().getCount() != 0;
    }

    public static boolean hasAnyRef(ApsGroup group)
    {
        return group.getFirstRef() != null || group.getSecondRef() != null;
    }
}
