/*
 * Holds the load options, one presentation holder and the slide holders created through
 * createSlide, each built with this context. applyMaster clones the first master of the held
 * presentation into the presentation that owns the given master. It then moves that master's
 * depending slides onto the clone and copies over the given master's copyable non-placeholder
 * shapes and those of its layouts.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class PresentationContext2
{
	private LoadOptions loadOptions;
	final LoadOptions getLoadOptions()
	{
		return loadOptions;
	}
	final void setLoadOptions(LoadOptions value)
	{
		loadOptions = value;
	}

	/**
	 * Filled only by createSlide.
	 */
	private List<PresentationHolder> slides;
	private List<PresentationHolder> getSlides()
	{
		return slides;
	}

	private PresentationHolder presentation;

	/**
	 * Uses fresh default load options and a holder with no source path.
	 */
	public PresentationContext2()
	{
		slides = new List<PresentationHolder>();
		this.setLoadOptions(new LoadOptions());
		this.presentation = new PresentationHolder(this);
	}

	public PresentationContext2(String path, LoadOptions loadOptions)
	{
		slides = new List<PresentationHolder>();
		this.setLoadOptions(loadOptions);
		this.presentation = new PresentationHolder(path, loadOptions, this);
	}

	public final PresentationHolder createSlide()
	{
		PresentationHolder slide = new PresentationHolder(this);
		this.getSlides().addItem(slide);
		return slide;
	}

	/**
	  Clones the first loaded master into the presentation of the given master, relinks the depending
	  slides and copies the non-placeholder shapes of the given master and its layouts.
	*/
	public final IMasterSlide applyMaster(IMasterSlide master)
	{
		// With no loaded master, it returns null and leaves the given master untouched.
		if (this.presentation.getMasters().size() == 0)
		{
			return null;
		}
		// The clone is added to the given master's presentation, not to the held one.
		IMasterSlide resultMaster = master.getPresentation().getMasters().addClone(this.presentation.getMasters().get_Item(0));
		// Each depending slide moves to the clone's layout of the same type. If the clone has no
		// such layout, the slide's current layout is reparented to the clone instead.
		for (ISlide s : master.getDependingSlides())
		{
			byte layoutType = s.getLayoutSlide().getLayoutType();
			ILayoutSlide temp1 = resultMaster.getLayoutSlides().getByType(layoutType);
			if (temp1 != null)
			{
				s.setLayoutSlide(temp1);
			}
			else
			{
				s.getLayoutSlide().setMasterSlide(resultMaster);
			}
		}

		{
			Iterator tempVar2 = master.getShapes().iterator();
			try
			{
				while (tempVar2.hasNext())
				{
					Shape shape = (Shape)tempVar2.next();
					{
						// Placeholders and non-copyable shapes stay behind.
						if (shape.getPlaceholder() == null && shape.getOptions().isCopyable())
						{
							resultMaster.getShapes().addClone(shape);
						}
					}
				}
			}
			finally
			{
				// Iterators are disposed in finally only when they implement IDisposable.
				if (TypeHelper.isDisposableIterator(tempVar2, IDisposable.class))
				{
					((IDisposable)tempVar2).dispose();
				}
			}
		}

		{
			// Each layout of the clone is matched by layout type against the given master's
			// layouts. Layouts without a match receive no extra shapes.
			Iterator tempVar4 = resultMaster.getLayoutSlides().iterator();
			try
			{
				while (tempVar4.hasNext())
				{
					ILayoutSlide layoutSlide = (ILayoutSlide)tempVar4.next();
					{
						byte layoutType = layoutSlide.getLayoutType();
						ILayoutSlide temp6 = master.getLayoutSlides().getByType(layoutType);
						if (temp6 != null)
						{
							Iterator tempVar7 = temp6.getShapes().iterator();
							try
							{
								while (tempVar7.hasNext())
								{
									Shape shape2 = (Shape)tempVar7.next();
									{
										if (shape2.getPlaceholder() == null && shape2.getOptions().isCopyable())
										{
											layoutSlide.getShapes().addClone(shape2);
										}
									}
								}
							}
							finally
							{
								if (TypeHelper.isDisposableIterator(tempVar7, IDisposable.class))
								{
									((IDisposable)tempVar7).dispose();
								}
							}
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(tempVar4, IDisposable.class))
				{
					((IDisposable)tempVar4).dispose();
				}
			}
		}
		return resultMaster;
	}
}
