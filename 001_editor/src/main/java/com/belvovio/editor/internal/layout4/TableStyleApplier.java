/*
 * Filters attribute writes for one conditional table-style region. applyFlag looks up the
 * conditional style for a flag and ignores it if missing or disabled; otherwise it stores the flag
 * and registers this object as a listener on the target. onElement then uses the stored flag to
 * pass the id through applyRegion. Ids left unhandled are written to the target unchanged. Each
 * enabled applyFlag overwrites the stored flag, so the last one decides every later callback.
 */
package com.belvovio.editor.internal.layout4;

final class TableStyleApplier extends StyleApplier implements ElementCallback
{
    private int flag;
    @Override
    protected final void applyFlag(int flag)
    {
        ConditionalStyle picker;
        if ((picker = style.get(flag)) == null || !picker.isEnabled())
            return;
        this.flag = flag;
        picker.getListeners().register(target, this);
    }

    @Override
    public final void onElement(AttributeSet2 attrs, int id, Object obj)
    {
        boolean handled = false;
        switch (flag)
        {
            case 1:
            case 3:
                handled = applyFirstColumn(id, obj);
                if (handled)
                    return;
                break;

            case 2:
            case 4:
                handled = applyFirstRow(id, obj);
                if (handled)
                    return;
                break;

            case 5:
            case 7:
                // Flags 5 and 7 try the column pair first, then the 3200 pair with the outer
                // first/last flags when there is more than one outer item.
                handled = applyFirstColumn(id, obj);
                if (!handled && style.getOuterCount() > 1)
                    handled = applyRegion(id, obj, 3200, 3110, 3130, style.isOuterFirst(), style.isOuterLast());
                if (handled)
                    return;
                break;

            case 6:
            case 8:
                handled = applyFirstRow(id, obj);
                if (!handled && style.getInnerCount() > 1)
                    handled = applyRegion(id, obj, 3210, 3120, 3140, style.isInnerFirst(), style.isInnerLast());
                if (handled)
                    return;
                break;
        }

        target.set(id, obj);
    }
    private boolean applyFirstColumn(int id, Object obj)
    {
        return applyRegion(id, obj, 3210, 3120, 3140, style.isFirstColumn(), style.isLastColumn());
    }
    private boolean applyFirstRow(int id, Object obj)
    {
        return applyRegion(id, obj, 3200, 3110, 3130, style.isFirstRow(), style.isLastRow());
    }
    /**
     * A first or last id is written only when its flag is set; otherwise it is dropped but still
     * counts as handled. The outer id fills each side whose flag is off. Example: with hasFirst
     * true and hasLast false, the value goes only to last.
     */
    private boolean applyRegion(int id, Object obj, int outerId, int first, int last, boolean hasFirst, boolean hasLast)
    {
        boolean handled = true;
        if (id == first)
        {
            if (hasFirst)
                target.set(first, obj);
        }
        else if (id == last)
        {
            if (hasLast)
                target.set(last, obj);
        }
        else if (id == outerId)
        {
            // Tracks whether obj is already stored for the last side. When both flags are off the
            // value is cast to Border, so the outer value must then be a Border.
            boolean outerHandled = false;
            if (!hasLast)
            {
                target.set(last, obj);
                outerHandled = true;
            }

            // A border already stored for the last side is copied before reuse.
            if (!hasFirst)
                target.set(first, !outerHandled ? obj : ((Border)obj).copyStandalone());
        }
        else
            handled = false;

        return handled;
    }
}
