/*
 * Applies a morphology filter: each output pixel becomes the per-channel maximum (dilation) or
 * minimum (erosion) of the input pixels in a rectangular window around it. The constructor stores
 * the input name, the two radii and the mode. applyFilter scales the radii into device pixels,
 * fetches the input pixel map from the context, and runs one task per column through Parallel,
 * writing into the map it was given. The nested MorphologyOperator is an abstract operation on two
 * arrays with an asynchronous wrapper: executeAsync runs apply and stores the result, and
 * getResult must then be called with the returned AsyncResult to read it back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncInvoke;
import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMorphologyProcessor")
public class MorphologyProcessor extends FilterProcessor
{
	/**
	 * Name of the input that applyFilter asks the context to resolve into the source pixel map.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMorphologyProcessor._in1")
	private String inputName;

	/**
	 * True takes the maximum of each window, false the minimum.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMorphologyProcessor._isDilation")
	private boolean isDilation;

	/**
	 * Radius before scaling; applyFilter turns it into device pixels before it builds the window.
	 */
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMorphologyProcessor._xRadius")
	private int xRadius;

	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMorphologyProcessor._yRadius")
	private int yRadius;

	@ApiType
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMorphologyProcessor.#ctor(string,string,int,int,bool,bool)")
	public MorphologyProcessor(String attributes, String result, int radiusX, int radiusY,
							   boolean isDilation, boolean srcIgnore)
	{
		// The result name and the srcIgnore flag go to the base processor; only the input, the
		// radii and the mode are kept here.
		super(result, srcIgnore);
		inputName = attributes;
		xRadius = radiusX;
		yRadius = radiusY;
		this.isDilation = isDilation;
	}

	@Override
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMorphologyProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
	@ApiMethod
	@ConstructorMarker
	protected void applyFilter(FilterContext context, IntRect removedArea, PixelsMap map)
	{
		// Horizontal radius in device pixels: the stored radius times entry 0 of the context
		// transformation and the horizontal resolution ratio, converted by TypeHelper.toFixedPoint
		// and held in a one-element array that the column task reads.
		int fixedX[] = { TypeHelper.toFixedPoint(xRadius * context.getTransformation().getValues()[0]
		* context.getResolutionRatioX(), 13) };
		// The vertical radius is worked out the same way, using entry 3 of the transformation and
		// the vertical ratio.
		int fixedY[] = {TypeHelper.toFixedPoint(yRadius * context.getTransformation().getValues()[3]
		* context.getResolutionRatioY(), 13) };

		// Input pixels for the area being filtered, fetched by the stored input name.
		PixelsMap f[] = new PixelsMap[] {context.getInputPixelsMap(removedArea.copy(), inputName) };
		f[0].setLoader(new DuplicatePixelLoader());
		f[0].setLoader(getPixelLoader());

		// The window spans twice the radius on each axis: with fixedX of 2, kernelWidth is 4 and
		// posX runs from frameX - 2 to frameX + 1.
		int kernelWidth[] = { fixedX[0] * 2 };
		int kernelHeight[] ={ fixedY[0] * 2 };
		// each column is processed in parallel
		Parallel.begin(removedArea.getWidth() * removedArea.getHeight() * kernelHeight[0] * kernelWidth[0]).
				forRange(removedArea.getLeft(), removedArea.getRight(), new Action<Integer>()
		{
			// Column task: it walks every row of the area for one x and writes one finished pixel
			// per row, so no two tasks write the same output pixel.
			@Override
			public void accept(Integer frameX)
			{
				// Running result for each channel; every row resets it from the centre pixel
				// before the window scan.
				float rCRgb = 0;
				float gCRgb = 0;
				float bcRgb = 0;
				float aCRgb = 0;
				// Last window sample; these values carry from one getPixel call into the next
				// through the one-element arrays.
				float rSCRgb = 0;
				float gSCRgb = 0;
				float bsCRgb = 0;
				float asCRgb = 0;

				for (int frameY = removedArea.getTop(); frameY < removedArea.getBottom(); frameY++)
				{
					float r[] = { rCRgb };
					float g[] = { gCRgb };
					float b[] = { bcRgb };
					float a[] = { aCRgb };
					// The centre pixel is the starting value, so with a radius of zero the window
					// loops do not run and the output equals the input pixel.
					f[0].getPixel(frameX, frameY, r, g, b, a);
					rCRgb = r[0];
					gCRgb = g[0];
					bcRgb = b[0];
					aCRgb = a[0];
					for (int y = 0; y < kernelHeight[0]; y++)
					{
						int posY = (frameY - fixedY[0] + y);
						for (int x = 0; x < kernelWidth[0]; x++)
						{
							int posX = (frameX - fixedX[0] + x);
							r[0] = rSCRgb;
							g[0] = gSCRgb;
							b[0] = bsCRgb;
							a[0] = asCRgb;
							// Near the area's edge the window reaches outside it; the values
							// returned there depend on the pixel map and its loader.
							f[0].getPixel(posX, posY, r, g, b, a);
							rSCRgb = r[0];
							gSCRgb = g[0];
							bsCRgb = b[0];
							asCRgb = a[0];
							// Each channel is compared on its own, so one output pixel can combine
							// channels taken from different window pixels.
							if (isDilation)
							{
								rCRgb = MathHelper.max(rCRgb, rSCRgb);
								gCRgb = MathHelper.max(gCRgb, gSCRgb);
								bcRgb = MathHelper.max(bcRgb, bsCRgb);
								aCRgb = MathHelper.max(aCRgb, asCRgb);
							}
							else
							{
								rCRgb = MathHelper.min(rCRgb, rSCRgb);
								gCRgb = MathHelper.min(gCRgb, gSCRgb);
								bcRgb = MathHelper.min(bcRgb, bsCRgb);
								aCRgb = MathHelper.min(aCRgb, asCRgb);
							}
						}
					}

					// The finished min or max for this row goes to the target map at the same
					// position.
					map.setPixel(frameX, frameY, rCRgb, gCRgb, bcRgb, aCRgb);
				}
			}
		});
	}

	/**
	 * The delegate for an operation on two float arrays.
	 */
	@ApiDelegate
	@DocReference(value = "D:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEMorphologyProcessor.Op")
	public static abstract class MorphologyOperator extends AsyncTask
	{
		/**
		 * Subclasses define how the two arrays are combined into the returned array.
		 */
		public abstract float[] apply(float left[], float right[]);

		/**
		 * Runs apply on left and right through AsyncRunner and returns the handle that getResult
		 * needs; callback and state are passed to AsyncInvoke.
		 */
		public final AsyncResult executeAsync(final float left[], final float right[], AsyncCallback2 callback,
											  Object state)
		{
			return AsyncRunner.run(new AsyncInvoke(this, callback, state)
			{
				@Override
				public void invoke()
				{
					// Stores the output of apply on this task so that getResult can read it.
					MorphologyOperator.this.pushResult(MorphologyOperator.this.apply(left, right));
				}
			});
		}

		public final float[] getResult(AsyncResult result)
		{
			// Ends the run through AsyncRunner.end before reading the pushed value; the cast
			// relies on apply having returned a float array.
			AsyncRunner.end(this, result);
			return (float[]) peekResult();
		}
	}

}
