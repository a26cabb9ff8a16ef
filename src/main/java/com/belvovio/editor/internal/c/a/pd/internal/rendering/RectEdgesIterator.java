/*
 * Yields four values, one for each rectangle edge, in the order top, right, bottom, left, and acts
 * as both the iterable and its enumerator. An integer state field drives the sequence: iterator()
 * puts an instance into the initial state, hasNext() advances one state per call and stores the
 * edge in current, and next() only reads current. The caller fills the edge values into public
 * fields before iterating, and iterator() copies them onto whichever instance it returns.
 * Enumeration cannot be restarted, and both reset and remove throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

@ApiType
@Constructed
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1")
/*package-private*/ class RectEdgesIterator<T>
            implements Enumerable<T>, Enumerator<T>, Disposable
{        
    /**
     * Integer states for the enumerator; each edge state names the edge that the next hasNext call
     * will yield.
     */
    @ApiClass
    @ApiType
    @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.State")
    /*package-private*/ static final class State extends EnumBase
    {
        static { register(new EnumRegistration(State.class, Integer.class) {{ add("Initial", (long)0); add("NonInitialized", (long)1); add("Top", (long)2); add("Right", (long)3); add("Bottom", (long)4); add("Left", (long)5); add("Empty", (long)6); }}); }
        private State() { }

        public static final int initial = 0;
        public static final int nonInitialized = 1;
        public static final int top = 2;
        public static final int right = 3;
        public static final int bottom = 4;
        public static final int left = 5;
        public static final int empty = 6;
    }

    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.Top")
    public T top;
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.Bottom")
    public T bottom;
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.Right")
    public T right;
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.Left")
    public T left;
    /**
     * Id of the thread that built this instance; iterator() reuses the instance only on that same
     * thread.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.initialThreadId")
    private long initialThreadId;
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.state")
    private int state;

    /**
     * Returns the value stored by the last successful hasNext call without advancing; it is null
     * before the first call, and repeated calls return the same edge.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.Current")
    public final T next()
    {
        return current;
    }

    private T current;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.Current")
    private void setCurrent(T value)
    {
        current = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.#ctor()")
    public  RectEdgesIterator()
    {
        // Starts in the non-initialized state so that the first iterator() call on this thread can
        // hand back this same object.
        this(State.nonInitialized);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.#ctor(State)")
    public  RectEdgesIterator(int state)
    {
        this.state = state;
        initialThreadId = Thread.currentThread().getId();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.Dispose()")
    public final void dispose()
    {
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.GetEnumerator()")
    public final Enumerator<T> iterator()
    {
        RectEdgesIterator<T> result;
        // Only a never-iterated instance on its creating thread is reused; any later call, or a
        // call from another thread, gets a new enumerator, so two loops over the same instance do
        // not share state.
        if (state == State.nonInitialized && initialThreadId == Thread.currentThread().getId())
        {
            state = State.initial;
            result = this;
        }
        else
        {
            result = new RectEdgesIterator<T>(State.initial);
        }

        // The edges are read at this moment; assigning the source's fields later does not change a
        // new enumerator that has already been returned.
        result.top = top;
        result.right = right;
        result.bottom = bottom;
        result.left = left;
        return result;
    }

    /**
     * Advances and reports whether an edge was produced, unlike a plain Java hasNext: each call
     * consumes one edge, so calling it twice before next skips an edge. Traced from initial, the
     * calls return true with top, right, bottom and left in turn, then false for every later call.
     * On an instance still non-initialized, because iterator() was never called, the first call
     * drops straight to empty and returns false.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.MoveNext()")
    public final boolean hasNext()
    {
        if (state == State.initial)
        {
            // Initial falls through to the top branch within the same call, so the first call
            // already yields top.
            state = State.top;
        }

        if (state == State.top)
        {
            state = State.right;
            setCurrent(top);
            return true;
        }

        if (state == State.right)
        {
            state = State.bottom;
            setCurrent(right);
            return true;
        }

        if (state == State.bottom)
        {
            state = State.left;
            setCurrent(bottom);
            return true;
        }

        if (state == State.left)
        {
            state = State.empty;
            setCurrent(left);
            return true;
        }

        // Reached from empty or from any unlisted state; staying in empty keeps every later call
        // returning false.
        state = State.empty;
        return false;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RectEdgesIterator`1.Reset()")
    public final void reset()
    {
        // The sequence cannot be rewound; calling iterator() on a used instance returns a fresh
        // enumerator for a new pass.
        throw new NotSupportedException2();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
