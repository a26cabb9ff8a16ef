/*
 * Counts block and nested field updates and reports the running totals to an optional progress
 * callback. The mark methods only count and set a dirty flag; finishUpdate reports progress only
 * if something was marked since the last report, and notifyCompleted always reports completion.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Helper class that notifies the progress callback about field updating progress.
 */
final class FieldUpdateNotifier
{
    private Object target;
    private int blockCount;
    private int nestedCount;
    private boolean dirty;
    private IFieldUpdatingProgressCallback progressCallback;

    FieldUpdateNotifier(IFieldUpdatingProgressCallback progressCallback, Object target)
    {
        this.target = target;
        this.progressCallback = progressCallback;
    }

    final Object getTarget()
    {
        return target;
    }

    final void finishUpdate()
    {
        if (!dirty)
        {
            return;
        }

        dirty = false;
        notifyProgressCallback(false);
    }

    final void markBlockUpdate()
    {
        // Totals are never reset, so every report is cumulative.
        blockCount += 1;
        dirty = true;
    }

    final void markNestedUpdate()
    {
        nestedCount += 1;
        dirty = true;
    }

    /**
     * Leaves dirty unchanged, so a later finishUpdate may still send one more in-progress report.
     */
    final void notifyCompleted()
    {
        notifyProgressCallback(true);
    }

    private void notifyProgressCallback(boolean completed)
    {
        if (progressCallback == null)
        {
            return;
        }

        progressCallback.notify(
            new FieldUpdatingProgressArgs(blockCount, nestedCount, completed));
    }
}
