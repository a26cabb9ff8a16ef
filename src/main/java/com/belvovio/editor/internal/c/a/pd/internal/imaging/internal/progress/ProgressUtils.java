/*
 * Null-tolerant helpers that widen a progress event's maximum or report a step on it, taking
 * either a ProgressSource or the ProgressEvent directly. Each returns false instead of throwing
 * when there is nothing to act on, and otherwise returns true or the event's own result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress;

import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEvent;

public final class ProgressUtils {
    private ProgressUtils() {
    }

    /**
     * Raises the maximum by delta, so a negative delta lowers it; the source is queried again for
     * each access, so all three reads see whatever event it returns at that moment.
     */
    public static boolean addProgress(ProgressSource recievedObj, int delta) {
        if (recievedObj == null || recievedObj.getProgressEventHandlerInfo() == null) {
            return false;
        }
        recievedObj.getProgressEventHandlerInfo().setMaximum(recievedObj.getProgressEventHandlerInfo().getMaximum() + delta);
        return true;
    }

    /**
     * Same widening as the ProgressSource overload, for callers that already hold the event.
     */
    public static boolean addProgress(ProgressEvent recievedObj, int delta) {
        if (recievedObj == null) {
            return false;
        }
        recievedObj.setMaximum(recievedObj.getMaximum() + delta);
        return true;
    }

    /**
     * Returns the addHandler result, so a false answer may mean either that nothing was there or
     * that the event itself declined.
     */
    public static boolean reportProgress(ProgressSource recievedObj, ProgressEventType eventType) {
        if (recievedObj == null || recievedObj.getProgressEventHandlerInfo() == null) {
            return false;
        }
        return recievedObj.getProgressEventHandlerInfo().addHandler(eventType);
    }

    public static boolean reportProgress(ProgressEvent recievedObj, ProgressEventType eventType) {
        if (recievedObj == null) {
            return false;
        }
        return recievedObj.addHandler(eventType);
    }

    // Advances the step only while it stays within the maximum.
    public static boolean reportProgressAt(ProgressSource recievedObj, ProgressEventType eventType, int delta) {
        if (recievedObj == null) {
            return false;
        }
        ProgressEvent progressEventHandlerInfo = recievedObj.getProgressEventHandlerInfo();
        // Example with step 3 and maximum 5: delta 2 gives 5, which is accepted, so the step
        // becomes 5 and update receives 5; delta 3 gives 6, so false is returned and the step
        // stays 3.
        if (progressEventHandlerInfo == null || progressEventHandlerInfo.getStep() + delta > progressEventHandlerInfo.getMaximum()) {
            return false;
        }
        int newStepValue = progressEventHandlerInfo.getStep() + delta;
        // The step is stored before update runs and stays stored even if update returns false.
        progressEventHandlerInfo.setStep(newStepValue);
        return progressEventHandlerInfo.update(eventType, newStepValue);
    }
}
