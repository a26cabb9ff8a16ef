package com.belvovio.editor.internal.progress;

import com.belvovio.editor.internal.common.api.drawing.progressmanagement.EventType;
import com.belvovio.editor.internal.common.api.drawing.progressmanagement.ProgressEventHandlerInfo;

/**
 * Helper functions.
 */
public final class ProgressUtils {
    /**
     * Only static helpers are offered, so the class is never instantiated.
     */
    private ProgressUtils() {
    }

    /**
     * Increase max value in progress data to notify progress manager about new events.
     *
     * @param obj    object that provides access to {@link ProgressEventHandlerInfo}.
     * @param maxValue additional value for maximum (inc to 1 to add 1 to maximum)
     * @return True when value is successfully updated.
     */
    public static boolean addMaxValue(ProgressInfoProvider obj, int maxValue) {
        // A null provider and a provider without handler info both give false, so callers may pass
        // an absent provider unchecked.
        if (obj == null || obj.getProgressEventHandlerInfo() == null)
            return false;
        // The amount is added to the current maximum, not assigned: maximum 10 with maxValue 3
        // becomes 13. A negative amount lowers it.
        obj.getProgressEventHandlerInfo().setMaxValue(obj.getProgressEventHandlerInfo().getMaxValue() + maxValue);
        return true;
    }

    /**
     * Increase max value in progress data to notify progress manager about new events.
     *
     * @param handlerInfo    the progress data to update.
     * @param maxValue additional value for maximum (inc to 1 to add 1 to maximum)
     * @return True when value is successfully updated.
     */
    public static boolean addMaxValue(ProgressEventHandlerInfo handlerInfo, int maxValue) {
        // Returns false without touching anything when there is no progress data.
        if (handlerInfo == null)
            return false;

        // Adds to the existing maximum, for example 5 plus 1 gives 6.
        handlerInfo.setMaxValue(handlerInfo.getMaxValue() + maxValue);
        return true;
    }

    /**
     * Raises the progress changed event without a progress value.
     *
     * @param obj   object that provides access to {@link ProgressEventHandlerInfo}.
     * @param type event type.
     * @return The result of raising the event.
     */
    public static boolean raiseEvent(ProgressInfoProvider obj, EventType type) {
        if (obj == null || obj.getProgressEventHandlerInfo() == null)
            return false;
        // Nothing is raised when handler info is missing, and false is returned.
        return obj.getProgressEventHandlerInfo().raiseProgressChanged(type);
    }

    /**
     * Raises the progress changed event without a progress value.
     *
     * @param handlerInfo   the progress data to raise the event on.
     * @param type event type.
     * @return The result of raising the event.
     */
    public static boolean raiseEvent(ProgressEventHandlerInfo handlerInfo, EventType type) {
        if (handlerInfo == null)
            return false;
        return handlerInfo.raiseProgressChanged(type);
    }

    /**
     * Advances the current progress value and reports it.
     *
     * @param obj      object that provides access to {@link ProgressEventHandlerInfo}.
     * @param type   event type
     * @param advance the offset for advancing current position
     * @return The result of reporting the progress, or false when the advanced value would exceed the maximum.
     */
    public static boolean advanceProgress(ProgressInfoProvider obj, EventType type, int advance) {
        if (obj == null) {
            return false;
        }

        ProgressEventHandlerInfo info = obj.getProgressEventHandlerInfo();

        // Moving past the maximum is refused and the value is left unchanged. Reaching it exactly
        // is allowed: value 8, advance 2 and maximum 10 gives 10.
        if (info == null || info.getValue() + advance > info.getMaxValue()) {
            return false;
        }

        int actualValue = info.getValue() + advance;
        // The value is stored before the event is raised, so the info already holds the new
        // position when it is reported.
        info.setValue(actualValue);

        return info.raiseProgressChangedWithValue(type, actualValue);
    }

}
