/*
 * Maps the elements of a read-only list to another type: the list's iterator is obtained through a
 * Lazy wrapper, hasNext tests source elements with the filter, and next passes the source's next
 * element through the selector. All methods share the one source iterator, so the expected order
 * is hasNext before each next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Lazy;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ValueGetter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

/**
 * Select Iterator
 */
public class SelectIterator<T, E> implements Enumerator<E> {
    private final ResultDelegate<T, E> selector;
    private final ResultDelegate<T, Boolean> filter;
    private Lazy<Enumerator<T>> source;

    public SelectIterator(final IReadOnlyList<T> iterable, final ResultDelegate<T, E> selector, final ResultDelegate<T, Boolean> filter) {
        this.source = new Lazy<>(new ValueGetter() {

            public Enumerator<T> createIterator() {
                return iterable.iterator();
            }

            @Override
            public Object invoke() {
                return createIterator();
            }
        });
        this.selector = selector;
        this.filter = filter;
    }

    public SelectIterator(IReadOnlyList<T> iterable, ResultDelegate<T, E> selector) {
        // The default filter accepts every element, but hasNext still reads one source element to
        // evaluate it.
        this(iterable, selector, new ResultDelegate<T,Boolean>() {

			@Override
			public Boolean invoke(T p1) {
				return true;
			}
        	
        });
    }

    
    @Override
    public void dispose() {
        source.getValue().dispose();
    }

    
    @Override
    public boolean hasNext() {
        boolean hasNext = source.getValue().hasNext();

        // When the source has an element, one is taken from it to test the filter, and a rejected
        // element makes hasNext recurse, one stack frame per rejected element, until one passes or
        // the source ends.
        return hasNext && !filter.invoke(source.getValue().next())
                ? hasNext()
                : hasNext;
    }

    
    @Override
    public void reset() {
        source.getValue().reset();
    }

    
    @Override
    public E next() {
        return selector.invoke(source.getValue().next());
    }

    
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
