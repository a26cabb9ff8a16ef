/*
 * Holds an ordered list of image transform operations, reports a combined version for change
 * tracking, and runs the operations over a bitmap or describes them as text. Operations can only
 * be added ready-made through addOperation or addItem, because each factory-style add...Effect
 * method throws. The version is this collection's own counter plus every operation's version, so a
 * change inside any operation also changes the collection's version. The Object-typed add, remove,
 * contains and copy methods cast their argument and forward to the typed ones.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ImageTransformOperationCollection implements IImageTransformOperationCollection, IPresentationNode
{
	/**
	 * Iteration order of this list is the order in which applyTo runs the operations and describe
	 * lists them.
	 */
	private final List<IImageTransformOperation> operations;
	private ParentProvider parent;
	/**
	 * The collection's own change counter; getVersion adds the operations' versions to it, and
	 * removals first fold that sum back into it.
	 */
	private long version;
	/**
	 * Lazily found ancestor component, cached by getParent_IPresentationComponent once a non-null
	 * one is found.
	 */
	private IPresentationComponent presentationComponent;
	/**
	 * Shared instance with an empty list and no parent.
	 */
	static final ImageTransformOperationCollection empty = new ImageTransformOperationCollection();


	/** 
	 Initializes a new instance of the ImageTransformOperationCollection class.
	 
	 @param parent The parent.
	 @param operations The operations.
	*/
	ImageTransformOperationCollection(ParentProvider parent, List<IImageTransformOperation> operations)
	{
		// The given list is stored directly, not copied, so changes made through either reference
		// are seen by both.
		this.parent = parent;
		this.operations = operations;
	}

	/** 
	 Initializes a new empty instance without a parent.
	 
	*/
	private ImageTransformOperationCollection()
	{
		this.operations = new List<IImageTransformOperation>();
	}

	@Override
	public final IImageTransformOperation get_Item(int index)
	{
		return this.operations.get_Item(index);
	}

	@Override
	public final void removeAt(int index)
	{
		// Folding the current combined version into the counter before removing keeps the removed
		// operation's contribution. With counter 3 and operation versions 5 and 7 the reported
		// version is 15; removing the 7 sets the counter to 16 and the reported version to 21
		// rather than 9.
		this.version = getVersion();
		this.incrementVersion();
		this.operations.removeAt(index);
	}

	@Override
	public final IAlphaBiLevel addAlphaBiLevelEffect(float theshold)
	{
		// This and every other add...Effect method here throw InvalidOperationException, whatever
		// the arguments.
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaCeiling addAlphaCeilingEffect()
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaFloor addAlphaFloorEffect()
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaInverse addAlphaInverseEffect()
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaModulate addAlphaModulateEffect()
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaModulateFixed addAlphaModulateFixedEffect(float amt)
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaReplace addAlphaReplaceEffect(float alpha)
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IBiLevel addBiLevelEffect(float theshold)
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IBlur addBlurEffect(double radius, boolean growBounds)
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IColorChange addColorChangeEffect()
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IColorReplace addColorReplaceEffect()
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IDuotone addDuotoneEffect()
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IFillOverlay addFillOverlayEffect()
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IGrayScale addGrayScaleEffect()
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IHSL addHSLEffect(float hue, float sat, float lum)
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final ILuminance addLuminanceEffect(float bright, float contrast)
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final ITint addTintEffect(float hue, float amt)
	{
		throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final int size()
	{
		return this.operations.size();
	}

	@Override
	public final boolean isReadOnly()
	{
		return this.operations.isReadOnly();
	}

	public void addOperation(IImageTransformOperation operation)
	{
		this.addOperationInternal(operation);
	}

	final void addOperationInternal(IImageTransformOperation operation)
	{
		this.operations.addItem(operation);
		// Adding only bumps the counter, because getVersion adds the new operation's version
		// anyway: with no operations a counter of 3 reports 3, and after adding an operation at
		// version 5 it reports 4 + 5 = 9.
		this.incrementVersion();
	}

	@Override
	public final void clear()
	{
		// As in removeAt, the combined version is folded in before the list is emptied. Clearing
		// operations at 5 and 7 with counter 3 therefore leaves a reported version of 16, not 4.
		this.version = getVersion();
		this.incrementVersion();
		this.operations.clear();
	}

	public boolean containsOperation(IImageTransformOperation operation)
	{
		return this.containsOperationInternal(operation);
	}

	final boolean containsOperationInternal(IImageTransformOperation operation)
	{
		return this.operations.containsItem(operation);
	}

	public void copyOperationsTo(IImageTransformOperation array[], int index)
	{
		this.operations.copyToTArray(array, index);
	}

	public boolean removeOperation(IImageTransformOperation operation)
	{
		this.version = getVersion();
		// The version advances even when the operation is not in the list and removeItem returns
		// false.
		this.incrementVersion();

		return this.operations.removeItem(operation);
	}

	final boolean removeOperationInternal(IImageTransformOperation operation)
	{
		this.version = getVersion();
		this.incrementVersion();

		return this.operations.removeItem(operation);
	}

	@Override
	public final IGenericEnumerator<IImageTransformOperation> iterator()
	{
		return this.operations.iterator();
	}

	final String describe(IBaseSlide slide, FloatColor fillColor)
	{
		TextBuilder2 result = new TextBuilder2();

		Iterator tempVar = operations.iterator();
		try
		{
			while (tempVar.hasNext())
			{
				// Each item is cast to ImageTransformOperation, so every element must be of that
				// type or the loop throws ClassCastException.
				ImageTransformOperation operation = (ImageTransformOperation) tempVar.next();

				result.append(operation.describe(slide, fillColor));
				// Every description, including the last, is followed by ';', and with no
				// operations nothing is appended.
				result.appendChar(';');
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class))
			{
				((IDisposable) tempVar).dispose();
			}
		}

		return result.toString();
	}

	final ImageBase applyTo(IBaseSlide slide, RasterBitmap image)
	{
		PixelBuffer pixels = PixelBuffer.fromImage(image);
		// The input bitmap is disposed right after conversion, so callers must not use it after
		// this call.
		image.dispose();

		Iterator tempVar = operations.iterator();
		try
		{
			while (tempVar.hasNext())
			{
				ImageTransformOperation operation = (ImageTransformOperation) tempVar.next();

				// Each operation receives the previous operation's output, so order matters; with
				// no operations the converted pixels are turned back into an image unchanged.
				pixels = operation.apply(pixels, slide);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class))
			{
				((IDisposable) tempVar).dispose();
			}
		}

		return pixels.toImage();
	}

	@Override
	public final long getVersion()
	{
		long result = this.version;

		Iterator tempVar = operations.iterator();
		try
		{
			while (tempVar.hasNext())
			{
				ImageTransformOperation operation = (ImageTransformOperation) tempVar.next();

				// Each step keeps only the low 32 bits, so the sum wraps at 2^32; with no
				// operations the counter is returned as stored, without masking.
				result = ((result & 0xffffffffL) + ((operation.getVersion() & 0xffffffffL)) & 0xffffffffL);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class))
			{
				((IDisposable) tempVar).dispose();
			}
		}

		return result;
	}

	private void incrementVersion()
	{
		this.version += 1;
	}

	@Override
	public final ParentProvider getParent_Immediate()
	{
		return this.parent;
	}

	@Override
	public final IPresentationComponent getParent_IPresentationComponent()
	{
		if (this.presentationComponent == null)
		{
			// The search fills result[0]; if it stays null, the field stays null and the search is
			// repeated on the next call.
			IPresentationComponent result[] = new IPresentationComponent[] { this.presentationComponent };
			AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, result);
			this.presentationComponent = result[0];
		}
		return this.presentationComponent;
	}

	@Override
	public boolean removeItem(Object item)
	{
		return removeOperation((IImageTransformOperation)item);
	}

	@Override
	public void copyToTArray(Object[] array,int x)
	{
		// The array itself is cast, so it must really be an IImageTransformOperation array; a
		// plain Object array throws ClassCastException.
		copyOperationsTo((IImageTransformOperation[])array,x);
	}

	@Override
	public boolean containsItem(Object item)
	{
		return containsOperation((IImageTransformOperation)item);
	}

	@Override
	public void addItem(Object item)
	{
		addOperation((IImageTransformOperation)item);
	}
	
}
