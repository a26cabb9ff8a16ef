/*
 * Live view of the values of a MapWrapper's backing map: size, copyTo and iteration all read
 * owner.map directly, so changes to the map show through.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mapcollections;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Iterator;

class MapValuesCollection implements ICollectionView {
    final MapWrapper owner;
    /**
     * Created once in the constructor. Every ElementIterator returned by iterator() reads,
     * advances and resets this same field, so call reset to start a new pass.
     */
    private Iterator  valueIterator;

	MapValuesCollection(MapWrapper orig) {
		owner = orig;
		valueIterator = owner.map.values().iterator();
	}

	@Override
	public void copyTo(Array2 a, int arrayIndex) {
       for (Object o : owner.map.values())
           a.setValue(o, arrayIndex++);
	}

	@Override
	public int size() {
        return owner.size();
	}

	@Override
	public ElementIterator iterator() {

		return new ElementIterator() { 
	    	@Override
			public Object next()
	        {
	            return valueIterator.next();
	        }

	        @Override
			public boolean hasNext()
	        {
	            return valueIterator.hasNext();
	        }

	        @Override
			public void reset()
	        {
	            valueIterator = owner.map.values().iterator();
	        }

			@Override
			public void remove() {
				// Removes the mapping of the last returned value from the backing map through its
				// values collection.
				valueIterator.remove();				
			}
	    };
	}

	@Override
	public boolean isSynchronized() {
		return false;
	}

	@Override
	public Object getSyncRoot() {
		return this;
	}

}
