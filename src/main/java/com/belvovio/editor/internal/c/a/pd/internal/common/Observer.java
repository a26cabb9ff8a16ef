package com.belvovio.editor.internal.c.a.pd.internal.common;

/**
 * The receiver of push-based notifications (.NET IObserver&lt;T&gt;): an Observable calls onNext for each
 * value, then at most one of onError or onCompleted, after which it sends nothing more.
 */
public interface Observer<T> {
    /**
     * Receives the next value.
     */
    void onNext(T value);

    /**
     * Receives the error that ended the sequence.
     */
    void onError(Exception error);

    /**
     * Receives the end of the sequence.
     */
    void onCompleted();
}
