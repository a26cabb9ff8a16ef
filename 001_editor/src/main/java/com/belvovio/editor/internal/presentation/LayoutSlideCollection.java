/*
 * An ordered list of layout slides owned by a parent node. It supports lookup by index or layout
 * type, removal of single or unused layouts, and a presentation component resolved lazily by
 * walking up from the parent.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class LayoutSlideCollection
	implements ILayoutSlideCollection, ParentProvider
{
	List<ILayoutSlide> slides;
	ParentProvider parent;
	private IPresentationComponent presentationComponent;

	LayoutSlideCollection(ParentProvider parent)
	{
		this.parent = parent;
		slides = new List<ILayoutSlide>();
	}

	@Override
	public final int size()
	{
		return slides.size();
	}

	@Override
	public final ILayoutSlide get_Item(int index)
	{
		return slides.get_Item(index);
	}

	/**
	 * A linear scan that returns the first layout whose type matches, or null when none does.
	 */
	@Override
	public final ILayoutSlide getByType(byte type)
	{
		for (int i = 0, ns = slides.size(); i < ns; i++)
		{
			if (get_Item(i).getLayoutType() == type)
			{
				return get_Item(i);
			}
		}

		return null;
	}

	final Presentation getPresentation()
	{
		return (Presentation)getPresentationComponent().getPresentation();
	}

	void addSlide(ILayoutSlide layoutSlide)
	{
		slides.addItem(layoutSlide);
	}

	/**
	 * Layouts not in this collection are ignored; otherwise removal is delegated to the layout's
	 * own remove().
	 */
	@Override
	public final void remove(ILayoutSlide layoutSlide)
	{
		if (slides.containsItem(layoutSlide))
		{
			layoutSlide.remove();
		}
	}

	@Override
	public final void removeUnused()
	{
		synchronized (slides.getSyncRoot())
		{
			// The index advances only past layouts that still have depending slides. After a
			// removal the same index is read again, so the loop ends only if remove() takes the
			// layout out of this list.
			int i = 0;
			while (i < slides.size())
			{
				ILayoutSlide slide = slides.get_Item(i);
				if (slide.hasDependingSlides())
				{
					i++;
				}
				else
				{
					slide.remove();
				}
			}
		}
	}

	@Override
	public final IGenericEnumerator<ILayoutSlide> iterator()
	{
		return slides.iterator();
	}

	@Override
	public final IGenericEnumerator<ILayoutSlide> iteratorJava()
	{
		return slides.iteratorJava();
	}

	void clearSlides()
	{
		slides.clear();
	}

	@Override
	public final void copyTo(ArrayHelper2 array, int index)
	{
		slides.copyTo(array, index);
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

	@Override
	public final ParentProvider getParent_Immediate()
	{
		return parent;
	}

	/**
	 * Resolved on the first call by searching the parent chain, with the one-element array serving
	 * as the out-parameter. A non-null result is cached for later calls.
	 */
	final IPresentationComponent getPresentationComponent()
	{
		if (presentationComponent == null)
		{
			IPresentationComponent[] obj = new IPresentationComponent[] { presentationComponent };
			AncestorFinder.findAncestor(
				IPresentationComponent.class,
				parent,
				obj);
			presentationComponent = obj[0];
		}

		return presentationComponent;
	}
}
