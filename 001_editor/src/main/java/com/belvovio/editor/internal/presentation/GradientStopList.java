/*
 * Wraps a list of gradient stops, passing reads, enumeration and removal through to it, and
 * exposes a version that callers can compare to detect changes. The public add and insert
 * overloads all throw InvalidOperationException, so stops enter only through addItemInternal and
 * insertItemInternal. getVersion sums the list's own counter with every stop's version, so edits
 * inside a stop also change the result. Each mutating method adjusts the counter so that the sum
 * keeps moving. The presentation component is looked up through the parent chain and cached.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.Color;
import java.util.Iterator;

class GradientStopList implements IGradientStopCollection, Versioned
{
	private final List<IGradientStop> items;
	private ParentProvider parent;
	private IPresentationComponent presentationComponent;
	  
	/**
	 * Keeps the passed list itself, not a copy, so changes made through either reference are seen
	 * by both.
	 */
	GradientStopList(ParentProvider parent, List<IGradientStop> items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public final int size()
    
    {
        return this.items.size();
    }
    
           
    @Override
    public final IGradientStop get_Item(int index)
    
    {
        return items.get_Item(index);
    }
    
    @Override
    public final IGradientStop add(float position, Color color)
    
    {
    	return addUnsupported(position, Color2.fromColor(color));
    }
    
    IGradientStop addUnsupported(float position, Color2 color)
    {
    	throw new InvalidOperationException("Insetad of calling this method, use internal void Add(GradientStop stop)");
    }
    
    @Override
    public final IGradientStop addPresetColor(float position, int presetColor)
    
    {
    	throw new InvalidOperationException("Insetad of calling this method, use internal void Add(GradientStop stop)");
    }
    
    @Override
    public final IGradientStop addSchemeColor(float position, int schemeColor)
    
    {
    	throw new InvalidOperationException("Insetad of calling this method, use internal void Add(GradientStop stop)");
    }
    
    @Override
    public final void insert(int index, float position, Color color)
    
    {
    	insertUnsupported(index, position, Color2.fromColor(color));
    }
    
    void insertUnsupported(int index, float position, Color2 color)
    {
    	throw new InvalidOperationException("Insetad of calling this method, use internal void Insert(int index, GradientStop stop)");
    }
    
    @Override
    public final void insertPresetColor(int index, float position, int presetColor)
    
    {
    	throw new InvalidOperationException("Insetad of calling this method, use internal void Insert(int index, GradientStop stop)");
    }
    
    @Override
    public final void insertSchemeColor(int index, float position, int schemeColor)
    
    {
    	throw new InvalidOperationException("Insetad of calling this method, use internal void Insert(int index, GradientStop stop)");
    }
    
    @Override
    public final void removeAt(int index)
    {
        // Folding the stops' versions into the own counter before removing a stop keeps the sum
        // from dropping. With an own counter of 3 and stops at 2 and 4, getVersion gives 9 and the
        // counter becomes 10, so after the removal getVersion still reports at least 10.
        version = getVersion();
        incrementVersion();
        items.removeAt(index);
    }
    
    @Override
    public final void clear()
    {
        version = getVersion();
        incrementVersion();
        items.clear();
    }
    
    @Override
    public final IGenericEnumerator<IGradientStop> iterator()

    {
        return items.iterator();
    }
    
    @Override
	public final IGenericEnumerator<IGradientStop> iteratorJava() {
		return items.iteratorJava();
	}

    @Override
	public final void copyTo(ArrayHelper2 array, int index)
    {
        items.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized()
    {
        return false;
    }

    @Override
    public final Object getSyncRoot()
    
    {
        return this;
    }

    final void addItemInternal(GradientStop item)
    {
        this.items.addItem(item);
        // The result rises by one plus whatever the new stop's version adds to the sum.
        incrementVersion();
    }

    final void insertItemInternal(int index, GradientStop item)
    {
        this.items.insertItem(index, item);
        incrementVersion();
    }

    final void clearItems()
    {
        // The stops' versions are folded in but the counter is not incremented, so the value
        // reported after clearing equals the one before.
        this.version = getVersion();
        this.items.clear();
    }

    private long version;
    
    @Override
    public final long getVersion()
    
    {
    	long _Version = this.version;
        Iterator localListTraverser = this.items.iterator();
        try
        {
            while (localListTraverser.hasNext())
            {
                // Every element must be a GradientStop, not just an IGradientStop, or this cast
                // throws ClassCastException.
                GradientStop item = (GradientStop)localListTraverser.next();
                // unsigned 32-bit sum of the own version and the stop versions
                _Version = (_Version & 0xFFFFFFFFL) + (item.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            }
        }
        finally
        {
            // Runs in finally so that a disposable iterator is released even when the cast above
            // throws.
            if (TypeHelper.isInstance(localListTraverser, IDisposable.class))
            {
                ((IDisposable)localListTraverser).dispose();
            }
        }
        // The sum wraps at 2^32: an own counter of 0xFFFFFFFF plus a stop version of 2 returns 1.
        return _Version;
    }

    private void incrementVersion()
    
    {
        this.version += 1L;
    }

    @Override
    public final ParentProvider getParent_Immediate()
    
    {
        return this.parent;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent()
    
    {
    	// Null means the component has not been found yet. The search fills a one-element array in
    	// place of an out parameter, and a failed search leaves the field null, so the next call
    	// searches again.
    	if (presentationComponent == null)
    	{
    		IPresentationComponent[] component = new IPresentationComponent[] { presentationComponent }; 
    		AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, component);
    		presentationComponent = component[0];
    	}
        return presentationComponent;
    }

}
