/*
 * Keeps an ordered list of effective image-effect data. Entries are appended through addEffect;
 * applyEffects runs them in list order over a pixel buffer built from a bitmap, and buildLabel
 * joins their labels. Both of these cast every entry to SlideTransformer, so only entries of that
 * type can be processed. Equality compares entries pairwise in order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class ImageTransformOCollectionEffectiveData
	implements IImageTransformOCollectionEffectiveData, ILayoutMarker
{
	private List<IEffectEffectiveData> items;

	@Override
	public final int size()
	{
		return items.size();
	}

	@Override
	public final IEffectEffectiveData get_Item(int i)
	{
		return items.get_Item(i);
	}

	/**
	 * The operation must be an EffectiveDataProvider; its effective data is stored and that same
	 * object is returned.
	 */
	final IEffectEffectiveData addEffect(ImageTransformOperation effect)
	{
		IEffectEffectiveData data = ((EffectiveDataProvider)effect).getEffective();
		items.addItem(data);
		return data;
	}

	final IEffectEffectiveData addEffect(IEffectEffectiveData effect)
	{
		items.addItem(effect);
		return effect;
	}

	final void clearItems()
	{
		items.clear();
	}

	/**
	 * Each label is followed by a semicolon, so entries labelled A and B give "A;B;", and an empty
	 * list gives an empty string.
	 */
	final String buildLabel()
	{
		TextBuilder2 builder = new TextBuilder2();
		Iterator iterator = iterator();
		try
		{
			while (iterator.hasNext())
			{
				builder.append(((SlideTransformer)(IEffectEffectiveData)iterator.next()).getLabel());
				builder.append(';');
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return builder.toString();
	}

	/**
	 * Returns the input bitmap untouched when there are no entries and no rasterization is
	 * requested. Otherwise the bitmap is copied into a PixelBuffer and then disposed, each entry
	 * transforms the buffer in turn, and a new image is returned, so the caller must not reuse the
	 * bitmap it passed in.
	 */
	final ImageBase applyEffects(RasterBitmap image, boolean toRasterize)
	{
		if (size() > 0 || toRasterize)
		{
			PixelBuffer buffer = PixelBuffer.fromImage(image);
			image.dispose();
			Iterator iterator = iterator();
			try
			{
				while (iterator.hasNext())
				{
					buffer = ((SlideTransformer)(IEffectEffectiveData)iterator.next()).transform(buffer);
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}

			image = buffer.toImage();
		}

		return image;
	}

	@Override
	public boolean equals(Object obj)
	{
		ImageTransformOCollectionEffectiveData other = TypeHelper.asType(obj, ImageTransformOCollectionEffectiveData.class);
		return other != null && equalsItems(other);
	}

	/**
	 * Lists of different length differ at once. Equal lengths are compared element by element, so
	 * the same entries in another order are unequal.
	 */
	final boolean equalsItems(ImageTransformOCollectionEffectiveData other)
	{
		if (other == null)
		{
			return false;
		}

		if (this.items.size() != other.items.size())
		{
			return false;
		}

		for (int i = 0; i < this.items.size(); i++)
		{
			if (!this.items.get_Item(i).equals(other.items.get_Item(i)))
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// Every instance returns the same hash, which keeps equal collections on equal hashes
		// whatever their entries.
		return 23454;
	}

	@Override
	public final IGenericEnumerator<IEffectEffectiveData> iterator()
	{
		return items.iterator();
	}

	@Override
	public final IGenericEnumerator<IEffectEffectiveData> iteratorJava()
	{
		return items.iteratorJava();
	}

	@Override
	public final void copyTo(ArrayHelper2 arr, int index)
	{
		items.copyTo(arr, index);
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

	public ImageTransformOCollectionEffectiveData()
	{
		items = new List<IEffectEffectiveData>();
	}
}
