/*
 * Holds text animations in one internal list: add creates a TextAnimation and appends it,
 * get_Item(int) reads by position, and get_Item(IShape) scans every entry for those whose target
 * is the given shape. Size, iteration and copyTo delegate to the same list, and the collection
 * reports itself as unsynchronized with itself as the sync root.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class TextAnimationCollection implements ITextAnimationCollection
{
	private final List<ITextAnimation> animations = new List<ITextAnimation>();

	/**
	 * Returns the live list, not a copy, so package code that adds to it changes what size,
	 * get_Item and iteration see.
	 */
	final List<ITextAnimation> getAnimations()
	{
		return animations;
	}

	public final int size()
	{
		return animations.size();
	}

	/** 
	 Adds specified text animation.
	 
	 @param animation Animation.
	*/
	final void addAnimation(TextAnimation animation)
	{
		animations.addItem(animation);
	}

	/** 
	 Adds newly created text animation.
	 
	 @return Animation.
	*/
	public final TextAnimation add()
	{
		TextAnimation animation = new TextAnimation();
		// The animation is already stored when it is returned, so callers configure it in place
		// without adding it again.
		addAnimation(animation);
		return animation;
	}

	/** 
	 Gets animation at specified index.
	 
	 @param index Index.
	 @return Animation.
	*/
	public final ITextAnimation get_Item(int index)
	{
		return animations.get_Item(index);
	}

	/** 
	 Gets animations for specified shape.
	 
	 @param shape Shape.
	 @return Animations.
	*/
	public final ITextAnimation[] get_Item(IShape shape)
	{
		List<ITextAnimation> list = new List<ITextAnimation>();
		Iterator iterator = iterator();
		try {
            while (iterator.hasNext()) {
                ITextAnimation animation = (ITextAnimation) iterator.next();
                // Each element is cast to TextAnimation, which addAnimation ensures for entries
                // added through it; shapes match by reference only, so an equal but distinct shape
                // object finds nothing.
                if (((TextAnimation)animation).getTarget().getShape() == shape) {
                    list.addItem(animation);
                }
            }
		} finally {
			// Disposes the iterator when it is IDisposable, even if the scan threw.
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return list.toArray(new ITextAnimation[0]);
	}
	
	public final IGenericEnumerator<ITextAnimation> iteratorJava()
	{
		return animations.iteratorJava();
	}
 
	public final IGenericEnumerator<ITextAnimation> iterator()
	{
		return animations.iterator();
	}

	public final void copyTo(ArrayHelper2 array, int index)
	{
		animations.copyTo(array, index);
	}

	@Override
    public final boolean isSynchronized()
	{
		return false;
	}

	public final Object getSyncRoot()
	{
		return this;
	}
}
