/*
 * Turns an Enumerable into a filtering, mapping Enumerator. The source enumerator is created
 * lazily, then shared by every later call. hasNext tests source elements against the condition,
 * and next passes the source's next element through action. The two-argument constructor uses the
 * shared always-true condition. dispose and reset forward to the source enumerator, while remove
 * always throws UnsupportedOperationException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Lazy;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Alias;

@ApiMember
@DocReference(value = "T:System.Collections.EnumeratorAdapter`2")
public class EnumeratorAdapter<T, E> implements Enumerator<E>
{
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:System.Collections.EnumeratorAdapter`2.True")
    private static final AsyncFunc1<Object, Boolean> TRUE_CONDITION = new AsyncFunc1<Object, Boolean>()
    {
        public Boolean alwaysTrue(Object element)
        {
            return true;
        }

        @Override
        public Boolean invoke(Object param1)
        {
            return alwaysTrue(param1);
        }
    };
    @ApiField
    @DocReference(value = "F:System.Collections.EnumeratorAdapter`2._enumerator")
    private Lazy<Enumerator<T>> enumerator;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:System.Collections.EnumeratorAdapter`2._action")
    private final AsyncFunc1<T, E> action;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:System.Collections.EnumeratorAdapter`2._condition")
    private final AsyncFunc1<T, Boolean> condition;

    @ApiMember
    @DocReference(value = "M:System.Collections.EnumeratorAdapter`2.#ctor(IEnumerable<T>,Func<T, E>)")
    public EnumeratorAdapter(final Enumerable<T> enumerable, AsyncFunc1<T, E> action)
    {
        // The raw cast to AsyncFunc1<T, Boolean> is unchecked, but it succeeds because generics
        // are erased and the shared condition ignores its argument.
        this(enumerable, action, (AsyncFunc1<T, Boolean>) TRUE_CONDITION);
    }

    @ApiMember
    @DocReference(value = "M:System.Collections.EnumeratorAdapter`2.#ctor(IEnumerable<T>,Func<T, E>,Func<T, bool>)")
    public EnumeratorAdapter(final Enumerable<T> enumerable, AsyncFunc1<T, E> action, AsyncFunc1<T, Boolean> condition)
    {
        // The enumerable parameter is final so this anonymous Function0 can capture it; invoke
        // forwards to getIterator.
        this.enumerator = new Lazy<Enumerator<T>>(new Function0()
        {
            public Enumerator<T> getIterator()
            {
                return enumerable.iterator();
            }

            @Override
            public Object invoke()
            {
                return getIterator();
            }
        });

        this.action = action;
        this.condition = condition;
    }


    @Override
    @ApiMember
    @DocReference(value = "M:System.Collections.EnumeratorAdapter`2.Dispose()")
    public final void dispose()
    {
        this.enumerator.getValue().dispose();
    }

    // Advances past elements that do not satisfy the condition.
    @Override
    @ApiMember
    @DocReference(value = "M:System.Collections.EnumeratorAdapter`2.MoveNext()")
    public final boolean hasNext()
    {
        // Each call reads the source's next element to test it. When the condition rejects that
        // element, the method calls itself again, so the call depth grows by one for each rejected
        // element in a row. With the always-true condition, the first element read ends the call.
        boolean moved = this.enumerator.getValue().hasNext();
        if ((moved) && (!this.condition.invoke(this.enumerator.getValue().next()).booleanValue()))
        {
            return hasNext();
        }
        return moved;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:System.Collections.EnumeratorAdapter`2.Reset()")
    public final void reset()
    {
        this.enumerator.getValue().reset();
    }

    @Override
    @Alias(name = "Current")
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:System.Collections.EnumeratorAdapter`2.Current")
    public final E next()
    {
        // The condition is not consulted here: action is applied to whatever element the source
        // returns next.
        return this.action.invoke(this.enumerator.getValue().next());
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
