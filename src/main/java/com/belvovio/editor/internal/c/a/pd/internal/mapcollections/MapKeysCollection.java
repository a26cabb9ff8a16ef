/*
 * Live view of the keys of a MapWrapper's backing map: size, copyTo and iteration all read
 * owner.map directly, so changes to the map show through.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mapcollections;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Iterator;

class MapKeysCollection implements ICollectionView {
    final MapWrapper owner;
    /**
     * Created once in the constructor. Every ElementIterator returned by iterator() reads,
     * advances and resets this same field, so call reset to start a new pass.
     */
    private Iterator  keyIterator;

	MapKeysCollection(MapWrapper orig) {
        owner = orig;
        keyIterator = owner.map.keySet().iterator();
	}

	@Override
	public void copyTo(Array2 a, int arrayIndex) {
       for (Object o : owner.map.keySet())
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
	            return keyIterator.next();
	        }

	        @Override
			public boolean hasNext()
	        {
	            return keyIterator.hasNext();
	        }

	        @Override
			public void reset()
	        {
	            keyIterator = owner.map.keySet().iterator();
	        }

			@Override
			public void remove() {
				// Removes the mapping of the last returned key from the backing map through its
				// key set.
				keyIterator.remove();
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
