package com.belvovio.editor.internal.layout4;

/**
 *  Save handler that wraps an inner handler; when the context has a render context, a tracker is
 *  created from it before the inner save and updated after it.
 */
final class ShapeRestoringSaver implements SaveOutputHandler {
    private SaveOutputHandler inner;

    ShapeRestoringSaver(SaveOutputHandler saver) {
        inner = saver;
    }

    @Override
    public final SaveOutputParameters save(SaveContext context) throws Exception {
        // The tracker takes its start timestamp before the inner save so the recorded time covers
        // only that save. Without a render context, nothing is tracked.
        MemoryUsageTracker memoryTracker = context.renderContext != null ? new MemoryUsageTracker(context.renderContext.getTimestamp()) : null;

        SaveOutputParameters output = inner.save(context);

        if (memoryTracker != null) {
            memoryTracker.recordElapsed(context.renderContext.getTimestamp());
        }

        return output;
    }
}
