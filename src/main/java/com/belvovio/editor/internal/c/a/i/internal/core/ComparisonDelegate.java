package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Represents the method that compares two objects of the same type
 * to determine their relative ordering.
 */
public abstract class ComparisonDelegate<T> extends MulticastDelegate implements java.util.Comparator<T> {
    
    /**
     * Compares two objects and returns a value indicating whether one is
     * greater than, equal to, or less than the other.
     * 
     * @param o1
     *            The first object to compare.
     * @param o2
     *            The second object to compare
     */
    public abstract int compare(T o1, T o2);
    
    /**
     * Initiates an asynchronous invocation of this delegate.
     * 
     * @param x
     *            The first object to compare.
     * @param y
     *            The second object to compare.
     * @param callback
     *            AsyncCallback object that contains method to invoke when the
     *            operation is complete.
     * @param object
     *            User-defined object that qualifies or contains information about
     *            an asynchronous operation.
     * @return IAsyncResult object that represents the status of the
     *         asynchronous operation.
     */
    public final IAsyncResult beginCompare(final T x, final T y, AsyncCallback callback, Object object) {
        // Runs compare on the given pair through AsyncHelper. The anonymous operation captures x
        // and y, which is why they are final, and stores the boxed int result with pushResult for
        // endCompare.
        return AsyncHelper.begin(new AsyncOperation(this, callback, object) {
            @Override
            public void execute() {
                ComparisonDelegate.this.pushResult(ComparisonDelegate.this.compare(x, y));
            }
        });
    }
    
    /**
     * Retrieves the result of comparing two objects by an asynchronous delegate
     * invocation.
     */
    public final int endCompare(IAsyncResult asyncResult) {
        // Completes the operation through AsyncHelper first, then reads the stored result with
        // peekResult and unboxes it to int.
        AsyncHelper.end(this, asyncResult);
        return TypeHelper.cast(peekResult(), int.class).intValue();
    }
    
}
