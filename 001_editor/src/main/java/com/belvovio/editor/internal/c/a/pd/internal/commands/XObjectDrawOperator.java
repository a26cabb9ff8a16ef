/*
 * Carries out the content-stream operator that draws a named XObject. execute looks the name up in
 * the current resources and fetches or builds the XObject through a per-stream cache. A form is
 * drawn by applying its matrix, clip box and resources around a nested content render. An image is
 * turned into a bitmap by renderImage, wrapped in a handle and given to the renderer. renderImage
 * picks a target bit depth and an optional pattern, shading or solid-colour texture, then
 * renderBitmap sizes the output and fills it through resampleRows or decodeImageData, each of
 * which reports the share of written pixels through a one-element array. A nesting counter and an
 * optional transparency group are set up on entry and undone in finally blocks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.commands;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.exceptions.DrawStringException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Painter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.PatternColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.ShadingColor;
import com.belvovio.editor.internal.c.a.pd.internal.caching.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.caching.ImageCache;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.FlagValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.DocumentHolder;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.SeparationInstance;
import com.belvovio.editor.internal.c.a.pd.internal.xobject.XObject;
import com.belvovio.editor.internal.c.a.pd.internal.xobject.FormXObject;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.AnnotationSource;
import com.belvovio.editor.internal.c.a.s.Collections.DictionaryEntry;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.ImageFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.pixels.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.pixels.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ResourceOwner;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textures.PatternTexture;
import com.belvovio.editor.internal.c.a.pd.internal.textures.ShadingTexture;
import com.belvovio.editor.internal.c.a.pd.internal.textures.SolidColorTexture;
import com.belvovio.editor.internal.c.a.pd.internal.painting.GroupContext;
import com.belvovio.editor.internal.c.a.pd.internal.painting.ImageHandle;
import com.belvovio.editor.internal.c.a.pd.internal.painting.ColorSource;
import com.belvovio.editor.internal.c.a.pd.internal.writers.ImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.writers.MaskImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.writers.AlphaImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.groups.GroupAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.processing.FormContentRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageXObject;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageCacheKey;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageStream;
import com.belvovio.editor.internal.c.a.pd.internal.images.SampleReader;
import com.belvovio.editor.internal.c.a.pd.internal.images.SampleReaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.samplers.TilingSampler;
import com.belvovio.editor.internal.c.a.pd.internal.samplers.ShadingSampler;
import com.belvovio.editor.internal.c.a.pd.internal.samplers.ColorSampler;
import com.belvovio.editor.internal.c.a.pd.internal.saveoptions.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ImageException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.operators.Do;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Operator that expects exactly one name operand. The operand is added either through the name
 * constructor or by the base operand list, and execute reads it back through getXObject.
 */
public class XObjectDrawOperator extends OperatorBase
{
	/**
	 * Used only to record, at INFO level, exceptions that the image drawing and decoding paths
	 * catch.
	 */
	private static final Logger logger = DebugUtil.createLogger(XObjectDrawOperator.class.getName());

	public XObjectDrawOperator()
	{
		super("Do", false);
	}

	/**
	 * Stores the name as a "Name" property so that getXObject can find it among the operand
	 * entries later.
	 */
	public XObjectDrawOperator(String name)
	{
		this();
		NamedProperty nameProperty = new NamedProperty("Name", PdfObjectFactory.createName(name));
		addProperty(nameProperty);
	}

	@Override
	protected boolean isEnabled()
	{
		// A Do with zero operands, or with more than one, is reported as not enabled.
		return this.getOperandCount() == 1;
	}

	/**
	 * Walks the entries in iteration order and returns the first value that converts to a name, or
	 * null when none does. execute calls getName on the result without checking it, so it needs a
	 * name operand to be present.
	 */
	public PdfName getXObject()
	{

		Iterator enumerator = iterator();
		PdfName result = null;
		while (enumerator.hasNext())
		{
			DictionaryEntry e = (DictionaryEntry)enumerator.next();
			PdfObject ee = (PdfObject)e.getValue();
			if (ee.asName() != null)
			{
				result = ((PdfObject)e.getValue()).asName();
				break;
			}
		}
		return result;
	}

	@Override
	protected void execute(PageRenderer context)
	{
		// The nesting level stops the drawing of forms that refer to themselves.
		context.setNestingLevel(context.getNestingLevel()+1);
		// The try makes the decrement in the outer finally run on every exit: early returns,
		// exceptions, and normal completion.
		try
		{


			// The level has already been raised, so a call that lifts it past 100 returns without
			// drawing. Its finally block still lowers the level again, which keeps the counter
			// balanced.
			if (context.getNestingLevel() > 100)
				return;

			PdfName pdfName = this.getXObject();
			String name = pdfName.getName();

			// This image cache belongs to the document context. A bitmap stored under this XObject
			// name by an earlier draw is fetched here and reused below instead of rasterising
			// again.
			ImageCache imageCache = ImageCache.forContext(context.getResources().getDocumentContext());

			BitmapImage bitmap = imageCache.take(name);

			// The name must be a key of the current XObject resource dictionary. Otherwise an
			// ArgumentException is thrown before anything is drawn.
			if (context.getResources().getXObjects() ==null || !context.getResources().getXObjects().containsKey(pdfName))
				throw new ArgumentException("Invalid XObject's name");

			ContentStream stream = context.getResources().getXObjects().get(pdfName).getStream();

			XObject xObject = null;

			FontCache cache = context.getResources().getDocumentContext().getFontCache();
			// tryGet reports a hit through the one-element array. isCreated is true only on a
			// miss, in which case a new XObject is built from the stream and stored, so later Do
			// calls on the same stream reuse it.
			XObject[] tempVar = new XObject[] { xObject };
			boolean isCreated = !cache.getXObjectCache().tryGet(stream, tempVar);
            xObject = tempVar[0];

			if (isCreated)
			{
				xObject = PdfObjectFactory.createXObject(stream, context.getResources());
				cache.getXObjectCache().put(stream, xObject);
			}

			GroupContext gc = null;

			// An optional transparency group dictionary. It may be an indirect reference, which is
			// resolved before its isolated, knockout and colour-space attributes are read.
			if (stream.hasKey("Group"))
			{
				PdfObject g = stream.getItem("Group");
				PdfDictionary group;
				if (g.isReference())
				{
					group = g.resolve().getObject().asDictionary();
				}
				else
				{
					group = g.asDictionary();
				}
				GroupAttributes ga = PdfObjectFactory.createGroupAttributes(group);
				// The group context opened here is popped in the finally block below, whether
				// drawing succeeds or throws.
				gc = GraphicsHelper.beginGroup(context.getRenderer(), ga.getIsolated(), ga.getKnockout(), ga.getColorSpace());
			}

			try
			{
				if (gc != null)
					context.getRenderer().setGroup(gc);

				if (xObject instanceof FormXObject)
				{
					FormXObject form = (FormXObject)xObject;

					// saveState and beginForm are paired with endForm and restoreState in the
					// finally block. This keeps the form's transform and clip from leaking into
					// the content that follows the Do.
					context.getRenderer().saveState();
					context.getRenderer().beginForm();

					try
					{
						PdfArray matrix = form.getMatrix();
						// Applies the six numeric entries of the form matrix, in order, as the
						// current transform.
						context.getRenderer().setTransform(matrix.getItem(0).asNumber().toDouble(), matrix.getItem(1).asNumber().toDouble(), matrix.getItem(2).asNumber().toDouble(), matrix.getItem(3).asNumber().toDouble(), matrix.getItem(4).asNumber().toDouble(), matrix.getItem(5).asNumber().toDouble());

						// Turns the bounding box [x0 y0 x1 y1] into x, y, width and height. For
						// example, [10 20 110 70] gives a clip of 10, 20, 100, 50.
						context.getRenderer().setClipBox(form.getBBox().getItem(0).asNumber().toDouble(), form.getBBox().getItem(1).asNumber().toDouble(), form.getBBox().getItem(2).asNumber().toDouble() - form.getBBox().getItem(0).asNumber().toDouble(), form.getBBox().getItem(3).asNumber().toDouble() - form.getBBox().getItem(1).asNumber().toDouble());

						context.getRenderer().applyClip();
						context.getRenderer().beginBlock();
						AnnotationSource annotationSource  = new FormContentRenderer();
						// While the form's content is rendered, names in it resolve against the
						// form's own resources. The pop in finally restores the caller's resources
						// even if rendering throws.
						context.pushResources(form.getResources());
						try
						{
							annotationSource.setActive(true);
							annotationSource.render(context.getDocument(), form, form.getResources(), context);
						}
						finally
						{
							context.popResources();
						}
					}
					finally
					{
						context.getRenderer().endForm();
						context.getRenderer().restoreState();
					}
				}
				else if (xObject instanceof ImageXObject)
				{
				   ImageXObject image = (ImageXObject)xObject;

					// Image XObjects are drawn only when the colour spaces are in device mode.
					// Otherwise the image branch does nothing.
					if (context.getColorSpaces().isDeviceMode())
					{
						ImageRenderingContext renderingContext = ImageRenderingContext.forContext(context.getResources().getDocumentContext());

						// enterScope is matched by exitScope in the finally block, so the
						// rendering context's scope is left on every exit path, including the
						// early return.
						renderingContext.enterScope();
						try
						{
							// Recoverable failures are retried as long as the rendering context allows it.
							boolean quit = false;
							// quit is set true after a successful draw and by every error branch
							// that ends the attempt. It stays false only when nextRetry lets a
							// recoverable RuntimeException or OutOfMemoryException retry, which
							// repeats the whole attempt from the flush.
							do
							{
								try
								{
									context.getPainter().flush();
									double ratio = 0;
									Object theKey = null;
									// The key is built from the image and looked up in the
									// process-wide colour cache. On a hit, the stored key and its
									// handle replace the new key.
									ImageCacheKey mrs = new ImageCacheKey(image);
									ImageCacheKey mrs1[] = new ImageCacheKey[]{mrs};

									ImageHandle handle;
									if (FontCache.getInstance().getColorCache().tryGet(mrs, mrs1))
									{
										mrs = mrs1[0];
										handle = mrs.getHandle();
									}
									else
									{
										BitmapImage bitmap2;
										// A bitmap found in the name cache is used as it is, with
										// ratio 0, instead of rendering the image again.
										if (bitmap != null)
										{
											bitmap2 = bitmap;
											ratio = 0;
										}
										else
										{
											boolean isTransparent = false;
											// When the renderer's extended graphics states hold
											// entry 12, its flag decides whether rasterisation
											// runs with transparency enabled. Otherwise
											// transparency stays off.
											if (context.getRenderer().getExtGStates().containsKey(12))
											{
												isTransparent = ((FlagValue)context.getRenderer().getExtGStates().get(12)).getValue();
											}
											if (context.getRenderer().getExtGStates().containsKey(3))
											{
												((DocumentHolder)context.getRenderer().getExtGStates().get(3)).getDocument();
											}
											// renderImage writes the ratio of written pixels to
											// output area into this one-element array. The value
											// is then copied onto the handle.
											double[] originatorRatio = new double[]{0};
											bitmap2 = renderImage(
												context.getRenderer().getRenderFlags(), context.getResources().getDocumentContext(), context.getPainter(), context.getRenderer().getGraphicsState().getFillColorSource(),
												context.getRenderer().getGraphicsState().getFillAlpha(), image, true, context.getRenderer().getGraphicsState().getSoftMask() != null,
												context.getColorSpaces().isSeparationAsAlpha(), context.isPlaceholderMode(), isTransparent, originatorRatio
											);
											ratio = originatorRatio[0];

											// A null bitmap means the image has zero width or
											// height. The method returns without drawing, and the
											// finally blocks still exit the scope, pop the group
											// and lower the nesting level.
											if (bitmap2 == null)
												return;

											// Any resolution axis that is not positive falls back
											// to 96. For example, a bitmap reporting 0 by 300 ends
											// up at 96 by 300.
											float horizontalResolution = 96;
											float verticalResolution = 96;
											if (bitmap2.getHorizontalResolution() > 0)
											{
												horizontalResolution = bitmap2.getHorizontalResolution();
											}
											if (bitmap2.getVerticalResolution() > 0)
											{
												verticalResolution = bitmap2.getVerticalResolution();
											}
											bitmap2.setResolution(horizontalResolution, verticalResolution);

											// Only images without a soft mask are stored in the
											// name cache. A soft-masked image is rasterised again
											// on each draw.
											if (image.getMaskData() == null || !image.getMaskData().isSoftMask())
											{
												imageCache.store(name, bitmap2);
											}
										}

										// The last argument is true only when the image's decode
										// mapping is a ShadingSampler. The handle is then stored
										// in the key and cached for later draws of the same image.
										handle = GraphicsHelper.createHandle(context.getRenderer().getRenderFlags(), bitmap2, image.getColorSpace(), image.getDecodeMapping() != null && (image.getDecodeMapping() instanceof ShadingSampler));
										handle.setRatio(ratio);
										mrs.setHandle(handle);
										FontCache.getInstance().getColorCache().put(mrs);
									}

									// The handle is passed both to the renderer and to the text
									// state as its source.
									context.getRenderer().setRenderedHandle(handle);
									context.getTextState().setTextSource(handle.getSource());
									// The handle is kept when anti-aliasing is on, when its bitmap
									// is the one the image cache currently holds, or when the key
									// is already disposed. Otherwise it is disposed once it has
									// been handed over. Both branches end the loop.
									if (context.getRenderer().isAntiAlias() || imageCache.getImage() == handle.getBitmap() || mrs.isDisposed())
									{   //The image in the first condition is cached, but we shouldn't dispose it.
										quit = true;
									}
									else
									{
										handle.dispose();
										quit = true;
									}
								}
								catch (DrawStringException e)
								{
									// A recoverable DrawStringException is rethrown. Any other
									// DrawStringException is only logged and ends the loop without
									// drawing.
									logger.log(Level.INFO, "Exception occur", e);
									if (ImageRenderingContext.isRecoverableError(e))
									{
										quit = true;
										throw e;
									}
									quit = true;
								}
								catch (RuntimeException e)
								{
									logger.log(Level.INFO, "Exception occur", e);
									if (ImageRenderingContext.isRecoverableError(e))
									{
										// For a recoverable error, results 0 and 2 of nextRetry
										// repeat the attempt, and 1 rethrows. A non-recoverable
										// error is always rethrown.
										switch (renderingContext.nextRetry())
										{
											case 0:
												quit = false;
												break;
											case 1:
												quit = true;
												throw e;
											case 2:
												quit = false;
												break;
										}
									}
									else
									{
										quit = true;
										throw e;
									}
								}
								catch (OutOfMemoryException e)
								{
									logger.log(Level.INFO, "Exception occur", e);
									if (ImageRenderingContext.isRecoverableError(e))
									{
										// Same retry rule as for RuntimeException: results 0 and 2
										// retry, 1 rethrows, and a non-recoverable error is
										// rethrown.
										switch (renderingContext.nextRetry())
										{
											case 0:
												quit = false;
												break;
											case 1:
												quit = true;
												throw e;
											case 2:
												quit = false;
												break;
										}
									}
									else
									{
										quit = true;
										throw e;
									}
								}
							}
							while (!quit);

						}
						finally
						{
							renderingContext.exitScope();
						}

						// Flushes the painter once the image has been handed to the renderer and
						// the scope has been left.
						context.getPainter().flush();
					}
				}
				else
				{
					// Any XObject that is neither a form nor an image throws. The group, if one
					// was opened, is still popped by the finally block below.
					throw new NotSupportedException();
				}
			}
			finally
			{
				if (gc != null)
					context.getRenderer().popGroup(gc);
			}
		}
		finally
		{
			// Undoes the increment made on entry, so sibling Do operators at the same depth see
			// the same level.
			context.setNestingLevel(context.getNestingLevel()-1);
		}
	}

	/**
	 * Convenience overload that renders with a recommended resolution of 96.
	 */
	public static BitmapImage renderImage(int renderFlags, DocumentContext document, Painter painter, ColorSource fillColorSource, float alpha, ImageXObject img, boolean preferMask, boolean hasSoftMask, boolean separationAsAlpha, boolean isPlaceholder, boolean enableTransparency, double[] ratio)
	{
			return renderImage(renderFlags, document, painter, fillColorSource, alpha, img, 96, preferMask, hasSoftMask, separationAsAlpha, isPlaceholder, enableTransparency, ratio);
	}

	/**
	 * Returns the image as a bitmap, or null when the output size is zero. ratio[0] starts at 1
	 * and is overwritten by renderBitmap unless the inline-mask shortcut supplies the bitmap.
	 */
	public static BitmapImage renderImage(int renderFlags, DocumentContext document, Painter painter, ColorSource fillColorSource, float alpha, ImageXObject img, int recommendedResolution, boolean preferMask, boolean hasSoftMask, boolean separationAsAlpha, boolean isPlaceholder, boolean enableTransparency, double[] ratio)
	{
		// Each cast yields null when the decode mapping is not of that type. The chain below uses
		// the first non-null one in the order pattern, shading, colour.
		TilingSampler tp = TypeHelper.tryCast(img.getDecodeMapping(), TilingSampler.class);
		ShadingSampler sp = TypeHelper.tryCast(img.getDecodeMapping(), ShadingSampler.class);
		ColorSampler c = TypeHelper.tryCast(img.getDecodeMapping(), ColorSampler.class);

		PatternTexture patternProfile = null;
		ShadingTexture shadingProfile = null;
		SolidColorTexture colorProfile = null;
		ratio[0] = 1;

		try
		{
			RgbColor fillColor;
			// Shading and pattern fills are reduced to black here. Any other fill source must be
			// an RgbColor, because it is cast directly.
			if (fillColorSource instanceof ShadingColor)
			{
				fillColor = new RgbColor((byte)0x00, (byte)0x00, (byte)0x00);
			}
			else if (fillColorSource instanceof PatternColor)
			{
				fillColor = new RgbColor((byte)0x00, (byte)0x00, (byte)0x00);
			}
			else
			{
				fillColor = ((RgbColor)fillColorSource);
			}

			if (img.getDecodeMapping() != null)
			{
				double ratioLocal = 0;
				if (tp != null)
				{
					double[] tempVar = new double[]{0};
					// The pattern is first rasterised on its own, at alpha 1 and with no textures.
					// The resulting bitmap is then wrapped as the texture used in the main pass.
					BitmapImage bitmap = renderBitmap(renderFlags, tp.getPattern(), 0, recommendedResolution, null, null, null, fillColor, 1, false, false, isPlaceholder, enableTransparency, tempVar);
					ratioLocal = tempVar[0];
					patternProfile = GraphicsHelper.createTransform(renderFlags, bitmap);
				}
				else if (sp != null)
				{
					double[] tempVar2 = new double[]{0};
					// Same pre-pass for a shading. The shading's extend setting is passed on to
					// the texture source.
					BitmapImage bitmap = renderBitmap(renderFlags, sp.getShading(), 1, recommendedResolution, null, null, null, fillColor, 1, false, false, isPlaceholder, enableTransparency, tempVar2);
					ratioLocal = tempVar2[0];
					shadingProfile = GraphicsHelper.createTransformSource(renderFlags, bitmap, sp.getExtend());
				}
				else if (c != null)
				{
					colorProfile = GraphicsHelper.createIndexedBitmap(renderFlags, c.getColor());
				}
			}

			// cType becomes non-zero only for a JPXDecode filter given as a single name whose
			// image carries a soft mask in its data. In that case it holds that mask's component
			// count, which sends the image down the mask branch below.
			int originalBpc = img.getBitsPerComponent().getValue();
			int cType = 0;
			PdfDictionary dict = img.getDictionary();
			if (dict != null && dict.hasKey("Filter"))
			{
				PdfObject o = dict.getItem("Filter");
				if (o.isName() && "JPXDecode".equals(o.asName().getName()) && img.getSoftMaskInData() != null)
				{
					cType = img.getSoftMaskInData().getComponentCount();
				}
			}

			int bpcCompensation;
			// The plain depth is used unless a mask is preferred and something needs mask or alpha
			// output. For example, a plain image drawn at alpha 0.5 gets getAlphaBpc, while an
			// image mask or a pattern-textured image gets getMaskBpc.
			if (preferMask && (cType != 0 || patternProfile != null || shadingProfile != null || colorProfile != null || img.isImageMask() || alpha < 1 || separationAsAlpha && (img.getColorSpace() instanceof SeparationInstance)))
			{
				if (patternProfile == null && !img.isImageMask())
				{
					if (shadingProfile != null)
					{
						bpcCompensation = PdfObjectFactory.getShadingBpc(img.getColorSpace(), originalBpc);
					}
					else if (colorProfile != null)
					{
						bpcCompensation = PdfObjectFactory.getSolidColorBpc(img.getColorSpace(), originalBpc);
					}
					else
					{
						bpcCompensation = PdfObjectFactory.getAlphaBpc(img.getColorSpace(), originalBpc);
					}
				}
				else
				{
					bpcCompensation = PdfObjectFactory.getMaskBpc(img.getColorSpace(), originalBpc);
				}
			}
			else
			{
				bpcCompensation = PdfObjectFactory.getBpc(img.getColorSpace(), originalBpc);
			}

			// Flushes the painter before any decoding starts.
			painter.flush();

			BitmapImage image = null;
			// The inline-mask shortcut is used only when no texture is involved. If decoding the
			// bitmap fails with one of the caught exceptions, a grayscale fallback is tried, but
			// only when the compensated depth is 4.
			if (img.hasInlineMask() && patternProfile == null && shadingProfile == null && colorProfile == null)
			{
				boolean cannotRender = false;

				try
				{
					image = img.getBitmap();
				}
                catch (ArgumentException ex)
                {
					logger.log(Level.INFO, "Exception occur", ex);//An invalid parameter has been passed while trying to decode a bitmap.
					cannotRender = true;
                }
                catch (ImageException | OverflowException e)
				{
					cannotRender = true;
				}

				if (cannotRender && bpcCompensation == 4)
				{
					image = convertGrayToRgb(img);
				}
			}

			// This path runs when the shortcut was skipped, failed, or produced no bitmap.
			if (image == null)
			{
				image = renderBitmap(renderFlags,
					img,
					bpcCompensation, recommendedResolution,
					patternProfile, shadingProfile,
					colorProfile, fillColor,
					alpha, hasSoftMask,
					separationAsAlpha, isPlaceholder, enableTransparency,
					ratio);
			}

			return image;
		}
		finally
		{
			// The pattern and shading textures are disposed in finally, so they are released
			// whether rendering succeeds or throws.
			if (patternProfile != null)
			{
				patternProfile.dispose();
			}
			if (shadingProfile != null)
			{
				shadingProfile.dispose();
			}
		}
	}
	/**
	 * Sizes the output, creates a writer for the target depth and textures, fills it from the
	 * image samples unless placeholder mode is on, and returns the writer's bitmap.
	 */
	private static BitmapImage renderBitmap(int renderFlags,
												ImageXObject img, int targetBpc,
												int recommendedResolution,
												PatternTexture patternProfile,
												ShadingTexture shadingProfile,
												SolidColorTexture colorProfile,
												RgbColor fillColor,
												float alpha,
												boolean hasSoftMask, boolean separationAsAlpha, boolean isPlaceholder, boolean enableTransparency, double[] ratio)
	{
		ImageRenderingContext imageRenderingContext = ImageRenderingContext.forContext(((ResourceOwner)img).getDocumentContext());

		int width, height;
		// With a texture, the output is at least as large as its tile. For example, a 50 by 40
		// image with a 64 by 64 tile gives 64 by 64 before scaling.
		if (shadingProfile != null)
		{
			width = Math.max(img.getWidth().getValue(), shadingProfile.getTile().getWidth());
			height = Math.max(img.getHeight().getValue(), shadingProfile.getTile().getHeight());
		}
		else
		if (patternProfile != null)
		{
			width = Math.max(img.getWidth().getValue(), patternProfile.getTile().getWidth());
			height = Math.max(img.getHeight().getValue(), patternProfile.getTile().getHeight());
		}
		else
		{
			width = img.getWidth().getValue();
			height = img.getHeight().getValue();
		}

		// A zero image width or height, or a zero output size, yields null with ratio 0. Callers
		// treat that as nothing to draw.
		if (width == 0 && height == 0 || img.getWidth().getValue() == 0 || img.getHeight().getValue() ==0)
		{
			ratio[0] = 0;
			return null;
		}

		int[] tempVar = new int[]{0};
		int[] tempVar2 = new int[]{0};
		float[] tempVar3 = new float[]{0};
		// computeScale turns the source size into the output width and height through the first
		// two arrays.
		imageRenderingContext.computeScale(width, height, 3, tempVar, tempVar2, tempVar3);
		int w = tempVar[0];
		int h = tempVar2[0];
		float m = tempVar3[0];

		double dx = 1, dy = 1;
		// sx and sy are source samples per output pixel. For example, a 200-wide image with an
		// output width of 100 gives sx 2.0, so every second source column is taken. dx and dy give
		// the same ratio for the texture tile bitmap.
		double sx = img.getWidth().getValueAsDouble() / w;
		double sy = img.getHeight().getValueAsDouble() / h;
		if (patternProfile != null)
		{
			dx = (double)patternProfile.getTile().getBitmap().getWidth() / w;
			dy = (double)patternProfile.getTile().getBitmap().getHeight() / h;
		}
		else if (shadingProfile != null)
		{
			dx = (double)shadingProfile.getTile().getBitmap().getWidth() / w;
			dy = (double)shadingProfile.getTile().getBitmap().getHeight() / h;
		}

		ImageWriter writer = PdfObjectFactory.createImageWriter((ImageStream)img, targetBpc, w, h, recommendedResolution, patternProfile, shadingProfile, colorProfile, hasSoftMask, dx, dy);
		// For an image mask, the fill colour becomes the writer's second colour. The & 0xFF turns
		// signed bytes into the range 0 to 255, so byte -1 becomes 255.
		if (img.isImageMask() && (writer instanceof MaskImageWriter))
		{
			MaskImageWriter maskWriter = (MaskImageWriter)writer;
			(maskWriter).setSecondColor(Color.fromRgb(fillColor.getRed() & 0x00FF, fillColor.getGreen() & 0x00FF, fillColor.getBlue() & 0x00FF).toArgb());
		}
		if (writer instanceof AlphaImageWriter)
		{
			// Alpha-capable writers receive the fill alpha. decodeImageData may later override it
			// pixel by pixel for separation-as-alpha images.
			AlphaImageWriter alphaWriter = (AlphaImageWriter)writer;
			(alphaWriter).setAlpha(alpha);
		}

		// In placeholder mode the samples are not decoded.
		if (!isPlaceholder)
		{
			// A single-component mask writer goes through resampleRows, which can use packed
			// writes when no scaling is needed. All other cases use the general decoder.
			if (writer instanceof MaskImageWriter && img.getColorSpace().getComponentCount() == 1 && !separationAsAlpha)
			{
				resampleRows(img, separationAsAlpha, sx, sy, writer, ratio);
			}
			else
			{
				decodeImageData(img, separationAsAlpha, sx, sy, writer, enableTransparency, ratio);
			}
		}
		else
		{
			// In placeholder mode nothing is decoded, and the ratio is reported as 1.
			ratio[0] = 1;
		}

		return writer.getBitmap();
	}

	/**
	 * Nearest-sample scaling of a mask. Output row y reads source row floor(y * sy) and column x
	 * reads floor(x * sx). Rows are skipped or repeated so the reader only moves forward.
	 */
	private static void resampleRows(ImageXObject img, boolean separationAsAlpha, double sx, double sy, ImageWriter writer, double[] ratio)
	{
		SampleReader reader = SampleReaderFactory.create((ImageStream)img);
		try
		{
			reader.begin();

			short[] samples = new short[reader.getColorSpace().getComponentCount()];
			int lastSrcRow = -1;
			int srcRow = -1;
			int reuseRow = 0;
			writer.begin();

			short[] lineCache = null;

			// A row is repeated only when sy is below 1, so the cache of one output row of samples
			// is allocated only then.
			if (sy < 1)
				lineCache = new short[writer.getWidth() * samples.length];

			boolean needsResampling = Double.compare(sy, (double)1) != 0 || Double.compare(sx, (double)1) != 0;

			try
			{
				int h = writer.getHeight();
				int w = writer.getWidth();

				for (int y = 0; y < h; y++)
				{
					writer.beginRow(y);

					if (needsResampling)
					{
						// Example with sy 2: y=0 maps to source row 0 and reads it. y=1 maps to
						// row 2, so lastSrcRow moves to 1 with no skip, then to 2 with one
						// skipRow. Example with sy 0.5: y=1 maps to row 0 again, so reuseRow is
						// set and the cached row is copied out.
						srcRow = (int)(y * sy);
						if (lastSrcRow < srcRow)
						{
							lastSrcRow++;
							while (lastSrcRow < srcRow)
							{
								lastSrcRow++;
								reader.skipRow();
							}
						}
						else
						{
							reuseRow = 1;
						}
					}

					int prevX = -1;
					try
					{
						if (needsResampling)
						{
							for (int x = 0; x < w; x++)
							{
								// Samples are read until prevX reaches the wanted column,
								// discarding the ones in between. With sx 2, x=0 reads one sample
								// (column 0) and x=1 reads two more, keeping column 2.
								int sxl = (int)(x * sx);

								if (reuseRow == 0)
								{
									while (prevX < sxl)
									{
										prevX++;
										reader.readSamples(samples);
									}
									if (lineCache != null)
										System.arraycopy(samples, 0, lineCache, x * samples.length + 0, samples.length);
								}
								else
								{
									if (lineCache != null)
										System.arraycopy(lineCache, x * samples.length + 0, samples, 0, samples.length);
								}

								writer.writePixel(x, samples);
							}
						}
						else
						{
							// Without scaling, pixels are moved in packed form, with x advancing
							// by 8 per step. readPacked reports the source position and count
							// through the one-element arrays.
							for (int x = 0; x < w; x += 8)
							{
								int[] srcX = new int[]{-1};
								int[] count = new int[]{0};
								writer.writePacked(reader.readPacked(srcX, count), srcX[0], count[0], x);
							}
						}
					}
					finally
					{
						// Both row ends run even if a row fails, keeping reader and writer in
						// step.
						reader.endRow();
						writer.endRow();
					}
					reuseRow = 0;
				}
			}
			finally
			{
				// Computed in finally, so the ratio is set even if decoding throws. For example, a
				// 100 by 50 output with 1250 pixels written gives 0.25.
				long r = writer.getWidth() * writer.getHeight();
				double rat = (double)writer.getPixelCount() / r;
				ratio[0] = rat;
				writer.finish();
			}
		}
		finally
		{
			if (reader != null)
				reader.dispose();
		}
	}
	/**
	 * Fills the writer from the image. A JPXDecode image with transparency enabled is first tried
	 * as a whole decoded bitmap. If that is skipped or fails, a sample-by-sample pass with
	 * optional nearest-sample scaling follows.
	 */
	private static void decodeImageData(ImageXObject img, boolean separationAsAlpha, double sx, double sy, ImageWriter writer, boolean enableTransparency, double[] ratio)
	{
		ratio[0] = 0;
		boolean decoded = false;

		boolean isJpx = false;

		PdfDictionary dict = img.getDictionary();
		// The filter is either a single name or an array whose first entry is checked. An empty
		// array leaves the name empty, so isJpx stays false.
		if (dict != null && dict.hasKey("Filter"))
		{
			String jpxName = StringUtil.empty;
			PdfObject o = dict.getItem("Filter");
			PdfArray a = o.asArray();
			if (a != null)
			{
				if (a.size() > 0)
					jpxName = a.getItem(0).toString();
			}
			else
			{
				jpxName = o.toString();
			}
			isJpx = "JPXDecode".equals(jpxName);
		}

		// JPEG 2000 data with transparency is decoded as a whole bitmap.
		if (isJpx && enableTransparency)
		{
			try
			{
				// The image data is saved into memory with default options, read back as a
				// BitmapImage, and installed as the writer's bitmap.
				MemoryStream ms = new MemoryStream();
				try
				{
					ImageSaveOptions opt = new ImageSaveOptions();
					ImageWrapper data = new ImageWrapper(((ImageStream)img).getBitmapSource().getData(), 0);
					try
					{
						(data.getImage()).save(ms.toOutputStream(), opt);
						ms.setPosition(0L);
						BitmapImage bm = TypeHelper.tryCast(ImageFactory.fromStream(ms), BitmapImage.class);
						writer.setBitmap(bm);
						if (writer.getBitmap() != null)
						{
							int w = writer.getBitmap().getWidth();
							int h = writer.getBitmap().getHeight();

							long r = w * h;
							long achievedCount = 0;

							Rectangle rc = new Rectangle(0, 0, w, h);
							BitmapData bd = writer.getBitmap().lockPixels(rc.toBounds(), 3, writer.getBitmap().getPixelFormat());
							try
							{
								// Copies the locked pixel buffer into a managed array so it can be
								// scanned.
								byte[] bdA = new byte[bd.getHeight() * bd.getStride()];
								MarshalUtil.readArray(bd.getBuffer(), bdA, 0, bdA.length);

								// Counts the pixels that are not white.
								for (int i = 0; i < h; ++i)
								{
									// Each row starts at its stride offset, and each group of
									// three bytes is treated as one pixel. A group counts when any
									// of its bytes is below 0xFF. For example, FF FF FE leaves z
									// at FE and is counted.
									int j = i * bd.getStride();
									for (int k = 0; k <= bd.getStride() - 3; k += 3)
									{
										int z = 0xFF;
										z &= ((int)bdA[j++]) & 0xFF;
										z &= ((int)bdA[j++]) & 0xFF;
										z &= ((int)bdA[j++]) & 0xFF;
										if (z != 0xFF)
											achievedCount++;
									}
								}
							}
							finally
							{
								writer.getBitmap().unlockPixels(bd);
							}

							// The count becomes the writer's pixel count, and the ratio is count
							// over area. For example, 25 counted pixels in a 10 by 10 bitmap give
							// 0.25.
							writer.setPixelCount(achievedCount);
							double rat = achievedCount / TypeHelper.convertNumber(r, 11);
							ratio[0] = rat;
							decoded = true;
						}
					}
					finally
					{
						if (data != null)
							data.dispose();
					}
				}
				finally
				{
					if (ms != null)
						ms.dispose();
				}
			}
			catch (RuntimeException e)
			{
				// Any runtime failure in the whole-bitmap path is logged and falls back to the
				// sample pass below.
				logger.log(Level.INFO, "Exception occur", e);
				decoded = false;
			}
		}

		if (!decoded)
		{
			long achievedCount = 0;
			SampleReader reader = SampleReaderFactory.create((ImageStream)img);
			try
			{
				reader.begin();

				// The sample array is sized by the stream's component count.
				short[] samples = new short[((ImageStream)img).getComponentCount()];
				int lastSrcRow = -1;
				int srcRow = -1;
				int reuseRow = 0;
				writer.begin();

				short[] lineCache = null;

				if (sy < 1)
					lineCache = new short[writer.getWidth() * samples.length];

				boolean needsResampling = Double.compare(sy, (double)1) != 0 || Double.compare(sx, (double)1) != 0;

				try
				{
					int h = writer.getHeight();
					int w = writer.getWidth();

					for (int y = 0; y < h; y++)
					{
						writer.beginRow(y);

						if (needsResampling)
						{
							srcRow = (int)(y * sy);
							if (lastSrcRow < srcRow)
							{
								lastSrcRow++;
								while (lastSrcRow < srcRow)
								{
									lastSrcRow++;
									reader.skipRow();
								}
							}
							else
							{
								reuseRow = 1;
							}
						}

						int prevX = -1;
						try
						{
							// The per-pixel loop is needed when scaling, or when a separation
							// channel becomes alpha. Otherwise each source sample goes straight to
							// its output pixel.
							if (needsResampling || separationAsAlpha && TypeHelper.isInstanceOf(img.getColorSpace(), SeparationInstance.class))
							{
								for (int x = 0; x < w; x++)
								{
									if (needsResampling)
									{
										int sxl = (int)(x * sx);

										if (reuseRow == 0)
										{
											while (prevX < sxl)
											{
												prevX++;
												reader.readSamples(samples);
											}
											if (lineCache != null)
												System.arraycopy(samples, 0, lineCache, x * samples.length + 0, samples.length);
										}
										else
										{
											if (lineCache != null)
												System.arraycopy(lineCache, x * samples.length + 0, samples, 0, samples.length);
										}
									}
									else
									{
										reader.readSamples(samples);
									}

									// A separation channel is written as the alpha of the pixel.
									if (separationAsAlpha && (img.getColorSpace() instanceof SeparationInstance))
									{
										((AlphaImageWriter)writer).setAlpha((float)(samples[0] & 0xffff) / (float)0xff);
										// The sample has just become the pixel's alpha, so 128
										// gives 128/255, about 0.50. The channel is then forced to
										// 0xFF, so only the alpha varies across the image.
										samples[0] = 0xFF;
										writer.writePixel(x, samples);
									}
									else
									{
										writer.writePixel(x, samples);
									}
								}
							}
							else
							{
								for (int x = 0; x < w; x++)
								{
									reader.readSamples(samples);
									writer.writePixel(x, samples);
								}
							}
						}
						finally
						{
							reader.endRow();
							writer.endRow();
						}
						reuseRow = 0;
					}
				}
				finally
				{
					// As in resampleRows, the ratio is pixel count over output area and is set
					// even when decoding throws.
					long r = writer.getWidth() * writer.getHeight();
					double rat = (double)writer.getPixelCount() / r;
					ratio[0] = rat;
					writer.finish();
				}
			}
			finally
			{
				if (reader != null)
					reader.dispose();
			}
		}
	}

	/**
	 * Grayscale fallback for the inline-mask path. It returns null unless the bitmap source data
	 * is a MemoryStream.
	 */
	private static BitmapImage convertGrayToRgb(ImageXObject img)
	{
		BitmapImage bitmap = null;
		MemoryStream ms = TypeHelper.tryCast(img.getStream().getBitmapSource().getData(), MemoryStream.class);
		if (ms != null)
		{
			int w = img.getWidth().getValue();
			int h = img.getHeight().getValue();
			byte[] data = ms.toArray();
			bitmap = new BitmapImage(w, h, 2498570);

			ColorPalette p = bitmap.getPalette();
			// When the bitmap has a palette, its first 256 entries are set to opaque gray levels
			// from 0 to 255.
			if (p.getColors().length > 0)
			{
				int i;
				Color color;
				for (i = 0; i < 256; i++)
				{
					color = Color.fromArgb(0xFF, i, i, i);
					color.copyTo(p.getColors()[i]);
				}
				bitmap.setPalette(p);
			}

			Rectangle re = new Rectangle(0, 0, w, h);
			BitmapData bd = bitmap.lockPixels(re.toBounds(), 2, bitmap.getPixelFormat());
			Handle iptr = bd.getBuffer();

			int size = bd.getStride() * bitmap.getHeight();
			byte[] bdA = new byte[size];

			int k = 0;
			// Each gray byte is written as three equal bytes and a zero byte. The pixel count is
			// capped by w * h, the data length and the buffer size over 4, so neither array is
			// overrun. For example, 10 by 10 with 80 data bytes fills 80 pixels and leaves the
			// rest zero.
			long pixelCount = Math.min((long)w * h, Math.min((long)data.length, (long)(size / 4)));
			for (int i = 0; i < pixelCount; i++)
			{
				byte c = data[i];
				bdA[k++] = c;
				bdA[k++] = c;
				bdA[k++] = c;
				bdA[k++] = 0;
			}

			// The filled array is written into the locked buffer before unlocking, so the pixels
			// reach the bitmap.
			MarshalUtil.writeArray(bdA, 0, iptr, size);
			bitmap.unlockPixels(bd);
		}
		return bitmap;
	}

	@Override
	public Operator createOperator(int objectNum)
	{
		// Wraps this operator in a Do bound to the given object number.
		return new Do(objectNum, this);
	}
}
