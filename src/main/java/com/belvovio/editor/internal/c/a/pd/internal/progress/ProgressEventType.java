/*
 * Lists the kinds of progress event, with helpers that copy all values or find one by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.progress;

public enum ProgressEventType {

    RelativeProgress, StageChange, Initialization, PreProcessing, Processing, Finalization;

    public static ProgressEventType[] copyValues() {
        return (ProgressEventType[]) ProgressEventType.values().clone();
    }

    /**
     * The name must match a constant exactly, case included, or Enum.valueOf throws
     * IllegalArgumentException.
     */
    public static ProgressEventType fromName(String name) {
        return Enum.valueOf(ProgressEventType.class, name);
    }
}
