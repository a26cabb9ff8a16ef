/*
 * Applies a list of effects to a raster image and writes the result back through a pixel drawer.
 * draw picks a DirectPixelDrawer or FallbackPixelDrawer, then drives an EffectPass either once on
 * a 1x1 probe rectangle or through RasterLoadCoordinator, which calls process for each loaded
 * region. process copies the region's pixels onto a fresh bitmap, applies each effect through a
 * Rasterizer whose base transform is shifted by the region origin, records the resulting matrix
 * and hands the pixels to the drawer. The EffectResult is shared: the pass reads its transforms
 * and writes matrices into it.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.util.MatrixConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing.Effect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.TransformEffect;
import com.belvovio.editor.internal.c.a.i.internal.drawing.TransformMode;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.RasterPixels;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Renderer for effect chains.
 * 
 */
public class EffectChainRenderer implements IPaintable
{

	private final RasterImage image;
	private final IGenericList<IEffect> effects;
	/**
	 * Read by EffectPass for the offset transform and base transform; both the pass and draw store
	 * matrices into it.
	 */
	private EffectResult result;

	public final EffectResult getResult()
	{
		return result;
	}

	public final void setResult(EffectResult value)
	{
		result = value;
	}

	/**
	 * Creates a new renderer for the specified effect chain
	 * 
	 * @param image
	 *            Image containing the effect chain
	 * @param effects
	 *            Effects to apply
	 * @param result
	 *            Result object to update after rendering
	 */
	public EffectChainRenderer(RasterImage image, IGenericList<IEffect> effects, EffectResult result)
	{
		if (image == null)
		{
			throw new ArgumentNullException("image");
		}
		if (effects == null)
		{
			throw new ArgumentNullException("effects");
		}
		this.image = image;
		this.effects = effects;
		setResult(result);
	}

	/**
	 * Renders the effect chain to the specified rectangle
	 * 
	 * @param rect
	 *            Rectangle to paint
	 */
	@Override
	public void draw(Rectangle rect)
	{
		int fileType = EncodedDataReader.getImageValue(image);
		// The direct drawer needs the image value to be 1, or 0 outside the licensed session, and
		// image.i() to differ from 1.
		boolean useDirectDrawer = (((fileType == 0) && ResourceProvider.getCurrentSession() != LicenseMode.Licensed) || fileType == 1)
				&& image.i() != 1;
		BufferedPixelDrawer drawer = useDirectDrawer ? new DirectPixelDrawer(image) : new FallbackPixelDrawer(image);
		// True also for an empty list, since the loop then never finds a non-Effect entry.
		boolean drawAll = allEffectsSupported();
		EffectPass pass = new EffectPass(image, effects, drawer, this);

		try
		{
			if (drawAll)
			{
				// With null pixels process takes its direct path: nothing is copied in or out, so
				// this probe only runs the effects to compute the matrix.
				pass.process(new Rectangle(0, 0, 1, 1), null, new Point(0, 0), new Point(1, 1));
			}
			else
			{
				RasterLoadCoordinator coordinator = RasterLoadCoordinator.getInstance();
				// The reference is registered under the coordinator's hash XOR the image's hash
				// before the partial load starts.
				coordinator.addReference(image, coordinator.hashCode() ^ image.hashCode());
				coordinator.loadPartial(image, rect, pass);
			}
		}
		finally
		{
			// Releases the bitmap even when loading throws; the matrix read afterwards lives in a
			// field of the pass, not in the bitmap.
			pass.dispose();
		}

		result.setMatrix(pass.getMatrix());
	}

	private boolean allEffectsSupported()
	{
		for (IEffect e : effects)
		{
			if (!(e instanceof Effect))
			{
				return false;
			}
		}
		return true;
	}

	private static class EffectPass implements IPartialArgb32PixelLoader, IDisposable
	{
		private static final int MAX_BUFFER_BYTES = 100 * 1024 * 1024;

		private final RasterImage image;
		private final IGenericCollection<IEffect> effects;
		private final BufferedPixelDrawer drawer;
		private final EffectChainRenderer owner;
		private Matrix matrix;
		private Bitmap2 bitmap;

		public final Matrix getMatrix()
		{
			return matrix;
		}

		public EffectPass(RasterImage image, IGenericCollection<IEffect> effects, BufferedPixelDrawer drawer,
				EffectChainRenderer owner)
		{
			this.image = image;
			this.effects = effects;
			this.drawer = drawer;
			this.owner = owner;
		}

		/**
		 * Releases the pixels buffer.
		 */
		@Override
		public void dispose()
		{
			if (bitmap != null)
			{
				bitmap.getSupportedFormats().flush();

				bitmap.dispose();
				bitmap = null;
			}
		}

		/**
		 * Any previous bitmap is disposed first. An ArgumentException for positive dimensions
		 * becomes OutOfMemoryError, while zero or negative dimensions rethrow the original
		 * exception.
		 */
		private void allocateBitmap(int width, int height)
		{
			if (bitmap != null)
			{
				dispose();
			}

			try
			{
				bitmap = new Bitmap2(width, height);
				bitmap.setResolution(96.0F, 96.0F);
			}
			catch (ArgumentException ex)
			{
				if (width > 0 && height > 0)
				{
					throw new java.lang.OutOfMemoryError();
				}

				// Otherwise it's an error. Let it propagate.
				throw ex;
			}
		}

		/**
		 * Processes a rectangle from the source image.
		 * 
		 * @param rect
		 *            Rectangle to process
		 * @param pixels
		 *            Pixels to process
		 */
		@Override
		public void process(Rectangle rect, int[] pixels, Point dpi, Point size)
		{
			boolean direct = pixels == null;
			float dx = rect.getX();
			float dy = rect.getY();
			// True when the region is only part of the image; each effect receives it as its dirty
			// flag.
			boolean usePartial = Rectangle.op_Inequality(rect, image.getBounds());
			// check buffer size
			int width = rect.getWidth();
			int height = rect.getHeight();
			MemoryManager memoryManager = image.h();
			// Skipped for single-row regions such as the 1x1 probe. A 100x50 region needs 100*50*4
			// = 20000 bytes, and reservation must cover that.
			if (memoryManager.getLimit() > 0 && rect.getHeight() > 1)
			{
				int requiredBytes = rect.getWidth() * rect.getHeight() * 4;
				if (memoryManager.reserveMemory(memoryManager) < requiredBytes)
				{
					throw new OutOfMemoryException();
				}
			}

			// create a "canvas"
			allocateBitmap(width, height);

			Bitmap2 result = bitmap;
			try
			{
				// Copy the pixels to the canvas if needed
				if (!direct)
				{
					RasterPixels.setPixels(result, pixels, new Rectangle(0, 0, width, height), null);
				}

				// Apply the effects
				Rasterizer context = Rasterizer.createContext(result);
				Matrix3 t = context.getMatrix();
				try
				{
					// The first effect's step count seeds the context, with 0 treated as 1; the
					// loop below then sets each effect's own count.
					if (effects.size() > 0)
					{
						int steps = ((IEffect) ((IGenericList) effects).get_Item(0)).getSteps();
						if (steps == 0)
						{
							steps = 1;
						}
						context.setSteps(steps);
					}

					// Shifting by the region origin puts image coordinates onto the canvas: for a
					// region at (200,100), image point (200,100) lands on canvas pixel (0,0).
					Matrix3 baseTransform = MatrixConverter.toTransform(owner.getResult().getOffsetTransform());
					baseTransform.translateWithOrder(-dx, -dy, 1);
					context.setBaseTransform(baseTransform);
					context.setTransform5(owner.getResult().getTransform());
					for (IEffect effect : effects)
					{
						context.setSteps(effect.getSteps() == 0 ? 1 : effect.getSteps());
						context.setTransform5(effect.getTransform());
						context.setMode(effect.getMode());
						context.setFlags(effect.getFlags());
						context.setOpacity(effect.getOpacity());

						IEffect actual = effect;
						// Replace-mode transforms are absolute, so a new TransformEffect built
						// from this one gets the origin shift and is applied in place of the
						// listed effect.
						if (effect instanceof TransformEffect)
						{
							TransformEffect copyEffect = (TransformEffect)effect;
							if (copyEffect.getTransformMode() == TransformMode.Replace)
							{
								copyEffect = new TransformEffect(copyEffect);
								copyEffect.getMatrix().translate(-dx, -dy, 1);
								actual = copyEffect;
							}
						}

						actual.setBounds(rect);
						actual.setDirty(usePartial);
						try
						{
							actual.apply(image, result, context);
						}
						catch (ArithmeticException ex)
						{
							throw new java.lang.OutOfMemoryError("PartialDrawer: " + ex.getMessage());
						}
						catch (NegativeArraySizeException ex)
						{
							throw new java.lang.OutOfMemoryError("PartialDrawer: " + ex.getMessage());
						}
					}

					// Set the matrix
					float[] elements = context.getMatrix().toFloatArray();
					Matrix k = new Matrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
					k.translate(dx, dy);
					matrix = k;
					owner.result.setMatrix(context.getMatrix());
				}
				finally
				{
					// The saved base transform is restored before the context is disposed.
					context.setBaseTransform(t);
					context.dispose();
				}

				// Copy the pixels if needed
				if (!direct)
				{
					// DirectPixelDrawer reads the canvas back into this same pixels array before
					// saving it.
					drawer.drawPixels(rect, result, pixels);
				}
			}
			finally
			{
				// The canvas is freed after each region, so every process call allocates its own
				// bitmap.
				dispose();
			}
		}

	}

}
