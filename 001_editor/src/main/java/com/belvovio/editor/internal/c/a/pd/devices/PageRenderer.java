package com.belvovio.editor.internal.c.a.pd.devices;

import com.belvovio.editor.internal.c.a.pd.HorizontalAlignment;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.VerticalAlignment;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.CanvasRenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.units.Dpi;
import com.belvovio.editor.internal.c.a.pd.internal.image.MediaContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.FooterTextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.DpiScale;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.HorizontalAlignmentValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.IntHolder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.IntRange2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.MediaConfigurationValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.NoClipValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.NullValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.RenderResult;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.ScaleValue;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.VerticalAlignmentValue;
import com.belvovio.editor.internal.c.a.pd.internal.content.PatternPainter;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.AnnotationSource;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.AnnotationRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Internal page renderer.
 */
class PageRenderer
{
	/** The logger. */
	private static final Logger LOGGER = DebugUtil.createLogger(PageRenderer.class.getName());
	/** Output width. */
	private int width;

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		width = value;
	}
	/** Output height. */
	private int height;

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int value)
	{
		height = value;
	}
	/**
	 * Gets or sets the location of page render.
	 */
	private Point location;

	public Point getLocation()
	{
		return location;
	}

	public void setLocation(Point value)
	{
		location = value;
	}
	/**
	 * Gets or sets page resolution.
	 */
	private Resolution resolution;

	public Resolution getResolution()
	{
		return resolution;
	}

	public void setResolution(Resolution value)
	{
		resolution = value;
	}
	/** Page being rendered. */
	private Page page;
	/** Canvas to render to, if any. */
	private Canvas canvas = null;
	/** Rendering scale factor. */
	private float scale = 1f;
	/** Rendering horizontal offset. */
	private int offsetX;
	/** Rendering vertical offset. */
	private int offsetY;
	/**
	 * Rotation.
	 */
	private int rotation;
	/**
	 * Crop box.
	 */
	private Rectangle3 cropBox = new Rectangle3();
	/**
	 * Value indicating whether a transparent background will be used.
	 */
	private boolean useTransparency = false;
	/**
	 * Value indicating whether rendered page will not be clipped to crop box.
	 */
	private boolean noClip = false;
	/**
	 * Vertical alignment inside crop box.
	 */
	private VerticalAlignment verticalAlignment;
	/**
	 * Horizontal alignment inside crop box.
	 */
	private HorizontalAlignment horizontalAlignment;
	/**
	 * Font hinting mode.
	 */
	private int hintMode = 0;
	/**
	 * Graphics rendering options.
	 */
	private RenderingOptions renderingOptions = new RenderingOptions();
	/**
	 * Rendering bounds index.
	 */
	private int boundsIndex = 1;

	/**
	 * Initializes a new instance of the {@link PageRenderer} class.
	 * @param page Source page.
	 * @param output Output location.
	 * @param outputWidth Output width.
	 * @param outputHeight Output height.
	 * @param offsetX Content offset by X-axis.
	 * @param offsetY Content offset by Y-axis.
	 * @param cropBox Crop box.
	 * @param scale Scale factor.
	 * @param resolution Page resolution.
	 * @param rotation Page rotation.
	 * @param context Canvas to render to.
	 * @param useTransparency Whether a transparent background will be used.
	 * @param verticalAlignment Vertical alignment inside crop box.
	 * @param horizontalAlignment Horizontal alignment inside crop box.
	 * @param noClip Rendered page will not be clipped to crop box.
	 * @param hintMode Font hinting rendering mode.
	 * @param renderingOptions Graphics rendering options.
	 */
	public PageRenderer(Page page, Point output, int outputWidth, int outputHeight, int offsetX, int offsetY, Rectangle3 cropBox, float scale, Resolution resolution, int rotation, Canvas context, boolean useTransparency, VerticalAlignment verticalAlignment, HorizontalAlignment horizontalAlignment, boolean noClip, int hintMode, RenderingOptions renderingOptions)
	{
		this.setLocation(output);
		this.page = page;
		this.setWidth(outputWidth);
		this.setHeight(outputHeight);
		this.setResolution(resolution);
		this.canvas = context;
		this.scale = scale;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rotation = rotation;
		// The value is copied into this renderer's own cropBox instance, created at field
		// declaration. A null cropBox throws NullPointerException. renderingOptions may be null;
		// renderPage then falls back to defaults.
		cropBox.copyTo(this.cropBox);
		this.noClip = noClip;
		this.useTransparency = useTransparency;
		this.verticalAlignment = verticalAlignment;
		this.horizontalAlignment = horizontalAlignment;
		this.hintMode = hintMode;
		this.renderingOptions = renderingOptions;
	}

	/**
	 * Initializes a new instance of the {@link PageRenderer} class.
	 * @param page Source page.
	 * @param output Output location.
	 * @param outputWidth Output width.
	 * @param outputHeight Output height.
	 * @param offsetX Content offset by X-axis.
	 * @param offsetY Content offset by Y-axis.
	 * @param cropBox Crop box.
	 * @param scale Scale factor.
	 * @param resolution Page resolution.
	 * @param rotation Page rotation.
	 * @param context Canvas to render to.
	 * @param useTransparency Whether a transparent background will be used.
	 * @param verticalAlignment Vertical alignment inside crop box.
	 * @param horizontalAlignment Horizontal alignment inside crop box.
	 * @param noClip Rendered page will not be clipped to crop box.
	 * @param hintMode Font hinting rendering mode.
	 * @param renderingOptions Graphics rendering options.
	 * @param boundsIndex Rendering bounds index.
	 */
	public PageRenderer(Page page, Point output, int outputWidth, int outputHeight, int offsetX, int offsetY, Rectangle3 cropBox, float scale, Resolution resolution, int rotation, Canvas context, boolean useTransparency, VerticalAlignment verticalAlignment, HorizontalAlignment horizontalAlignment, boolean noClip, int hintMode, RenderingOptions renderingOptions, int boundsIndex)
	{
		// The crop box is deep-cloned before delegation, and the delegate then copies it into the
		// field. boundsIndex is set afterwards because the this(...) call must come first.
		this(page, output, outputWidth, outputHeight, offsetX, offsetY, cropBox.deepClone(), scale, resolution, rotation, context, useTransparency, verticalAlignment, horizontalAlignment, noClip, hintMode, renderingOptions);
		this.boundsIndex = boundsIndex;
	}

	/**
	 * Initializes a new instance of the {@link PageRenderer} class.
	 * @param page Source page.
	 * @param output Output location.
	 * @param outputWidth Output width.
	 * @param outputHeight Output height.
	 * @param resolution Page resolution.
	 * @param hintMode Font hinting rendering mode.
	 * @param renderingOptions Graphics rendering options.
	 */
	public PageRenderer(Page page, Point output, int outputWidth, int outputHeight, Resolution resolution, int hintMode, RenderingOptions renderingOptions)
	{
		// This form leaves canvas null, so renderPage never reads the crop box, offsets, scale,
		// rotation or alignments. Those keep their defaults, and the alignments stay null.
		this.setLocation(output);
		this.page = page;
		this.setWidth(outputWidth);
		this.setHeight(outputHeight);
		this.setResolution(resolution);
		this.hintMode = hintMode;
		this.renderingOptions = renderingOptions;
	}

	/**
	 * Initializes a new instance of the {@link PageRenderer} class.
	 * @param page Source page.
	 * @param output Output location.
	 * @param outputWidth Output width.
	 * @param outputHeight Output height.
	 * @param resolution Page resolution.
	 * @param hintMode Font hinting rendering mode.
	 * @param renderingOptions Graphics rendering options.
	 * @param boundsIndex Rendering bounds index.
	 */
	public PageRenderer(Page page, Point output, int outputWidth, int outputHeight, Resolution resolution, int hintMode, RenderingOptions renderingOptions, int boundsIndex)
	{
		this(page, output, outputWidth, outputHeight, resolution, hintMode, renderingOptions);
		this.boundsIndex = boundsIndex;
	}

	/**
	 * Renders the page and save results to state writer.
	 * @return Graphics state writer for the rendered page.
	 */
	public GraphicsStateWriter renderPage()
	{
		// The one-slot holder is cleared and possibly filled by renderPage, but its contents are
		// discarded here.
		return renderPage(new RenderResult[] { null });
	}

	/**
	 * Renders at a fixed 72 dpi on a fresh RenderContext2, with no size or transform parameters. A
	 * non-null fontName is applied first. The resulting writer is disposed at once and nothing is
	 * returned.
	 */
	void renderWithFont(String fontName)
	{
		AnnotationSource fontSource = new PatternPainter();
		GraphicsStateWriter result = null;
		RenderResult[] renderResult = { null };
		ImageRenderingContext imageRenderingContext = ImageRenderingContext.forContext(this.page.getDocument().getEngineDoc().getContext().getRenderingContext());
		// Each pass either succeeds and breaks out, or consults nextRetry: 1 throws, 2 stops
		// silently, and any other value retries. Any Exception, checked or not, is wrapped in
		// SystemException.
		do
		{
			{
				try 
				{
					MediaContext mediaContext = new RenderContext2();
					mediaContext.setParameter(13, new DpiScale(new Dpi(72.0F, 72.0F)));
					mediaContext.setParameter(2, new IntValue(this.boundsIndex));
					mediaContext.setParameter(7, new BooleanValue(this.hintMode == 0));
					// Renders of the same document are serialized on the document's monitor.
					// renderPage takes the same lock.
					synchronized (this.page.getDocument())
					{
						if (fontName!=null) {
							((AnnotationRenderer)fontSource).setFontName(fontName);
						}
						result = fontSource.render(this.page.getDocument().getEngineDoc(), this.page.getEnginePage(), mediaContext, renderResult);
						if (result != null)
						{
							result.dispose();
						}
					}
					break;
				}
				catch (Exception exception)
				{
					LOGGER.log(Level.INFO, "Exception occur", exception);
					if (!ImageRenderingContext.isRecoverableError(exception))
					{
						throw new SystemException(exception);
					}
					int retryResult = imageRenderingContext.nextRetry();
					if (retryResult == 1)
					{
						throw new SystemException(exception);
					}
					else if (retryResult == 2)
					{
						break;
					}

				}
			}
		} while (true);
	}

	/**
	 * Renders the page and save results to state writer.
	 * @param renderResult Holder that receives an additional render result.
	 * @return Graphics state writer for the rendered page.
	 */
	public GraphicsStateWriter renderPage(RenderResult[] renderResult)
	{
		MediaContext mediaContext;
		AnnotationSource fontSource = new PatternPainter();
		GraphicsStateWriter result = null;
		// Clamping edits the object returned by getBoundingBox in place. It expects a crop box
		// whenever a bounding box exists.
		BoundingBox boundingRect = this.page.getEnginePage().getBoxes().getBoundingBox();
		if (boundingRect != null)
		{
			// keep the bounding box inside the crop box
			BoundingBox cropRect = this.page.getEnginePage().getBoxes().getCropBox();
			// Each edge is clamped on its own. For example, a bounding left of 10 against a crop
			// left of 20 becomes 20, while a right of 500 against a crop right of 612 is left as
			// is.
			if (boundingRect.getLeft() < cropRect.getLeft())
			{
				boundingRect.setLeft(cropRect.getLeft());
			}

			if (boundingRect.getBottom() < cropRect.getBottom())
			{
				boundingRect.setBottom(cropRect.getBottom());
			}

			if (boundingRect.getRight() > cropRect.getRight())
			{
				boundingRect.setRight(cropRect.getRight());
			}

			if (boundingRect.getTop() > cropRect.getTop())
			{
				boundingRect.setTop(cropRect.getTop());
			}
		}

		ImageRenderingContext imageRenderingContext = ImageRenderingContext.forContext(this.page.getDocument().getEngineDoc().getContext().getRenderingContext());
		// Without renderingOptions, hinting and Unicode TTF conversion are off, and parameter 12
		// is never set.
		fontSource.setUseFontHinting((this.renderingOptions != null) ? this.renderingOptions.getUseFontHinting() : false);
		fontSource.setConvertFontsToUnicodeTTF((this.renderingOptions != null) ? this.renderingOptions.getConvertFontsToUnicodeTTF() : false);
		fontSource.setRenderingOptions(this.renderingOptions);
		// Cleared so a caller never sees a value left from an earlier call.
		renderResult[0] = null;
		do
		{
			{
				try 
				{
					// if a canvas is set, rendering goes to it and the rendering parameters below apply transformations
					if (this.canvas != null)
					{
						// A new context is built on every attempt, so parameters from a failed
						// attempt do not carry over.
						mediaContext = new CanvasRenderContext(this.canvas);
					}
					else
					{
						mediaContext = new RenderContext2();
					}
					if (this.renderingOptions != null)
					{
						mediaContext.setParameter(12, new MediaConfigurationValue((this.renderingOptions.getBarcodeOptimization()), ((this.renderingOptions.getSystemFontsNativeRendering())), ((this.renderingOptions.getUseNewImagingEngine())), ((this.renderingOptions.getWidthExtraUnits())), ((this.renderingOptions.getHeightExtraUnits())), ((this.renderingOptions.getInterpolationHighQuality())), ((this.renderingOptions.getOptimizeDimensions()))));
					}
					// A null resolution falls back to 72 dpi on both axes.
					float dpiX = (this.resolution != null) ? this.resolution.getX() : 72.0F;
					float dpiY = (this.resolution != null) ? this.resolution.getY() : 72.0F;					
					mediaContext.setParameter(13, new DpiScale(new Dpi(dpiX, dpiY)));
					// Size is sent only when both dimensions are non-zero. If either is 0, neither
					// is sent.
					if (getWidth() != 0 && getHeight() != 0)
					{
						mediaContext.setParameter(6, new IntRange2(getWidth(), getHeight()));
					}

					mediaContext.setParameter(2, new IntValue(this.boundsIndex));
					// transformation parameters only apply when rendering to a canvas
					if (mediaContext instanceof CanvasRenderContext)
					{
						mediaContext.setParameter(9, new RectF(this.cropBox.getX(), this.cropBox.getY(), this.cropBox.getWidth(), this.cropBox.getHeight()));
						// Raw bits are compared, so -0.0 counts as non-zero and is sent. Only +0.0
						// on both axes skips the parameter.
						if (Double.doubleToRawLongBits(getLocation().getX()) != 0L || Double.doubleToRawLongBits(getLocation().getY()) != 0L)
						{
							mediaContext.setParameter(11, new PointD2(getLocation().getX(), getLocation().getY()));
						}

						if (this.offsetX != 0 && this.offsetY != 0)
						{
							mediaContext.setParameter(4, new IntPoint(this.offsetX, this.offsetY));
						}

						if (this.useTransparency)
						{
							mediaContext.setParameter(0, new NullValue());
						}

						if (this.noClip)
						{
							mediaContext.setParameter(16, new NoClipValue());
						}

						// A null alignment passes this check and then makes the switch throw
						// NullPointerException, so alignments must be set whenever a canvas is
						// used. Any value other than Center or Bottom maps to Top.
						if (this.verticalAlignment != VerticalAlignment.None)
						{
							VerticalAlignmentValue alignment;
							switch (this.verticalAlignment)
							{
								case Center:
									alignment = new VerticalAlignmentValue(VerticalAlignment.Center);
									break;
								case Bottom:
									alignment = new VerticalAlignmentValue(VerticalAlignment.Bottom);
									break;
								case Top:
								default:
									alignment = new VerticalAlignmentValue(VerticalAlignment.Top);
									break;
							}

							mediaContext.setParameter(15, alignment);
						}

						// Any value other than Center or Right maps to Left. None sends no
						// parameter.
						if (this.horizontalAlignment != HorizontalAlignment.None)
						{
							HorizontalAlignmentValue alignment;
							switch (this.horizontalAlignment)
							{
								case Center:
									alignment = new HorizontalAlignmentValue(HorizontalAlignment.Center);
									break;
								case Right:
									alignment = new HorizontalAlignmentValue(HorizontalAlignment.Right);
									break;
								case Left:
								default:
									alignment = new HorizontalAlignmentValue(HorizontalAlignment.Left);
									break;
							}

							mediaContext.setParameter(8, alignment);
						}

						// Scale is always sent for a canvas, even at the default of 1.
						mediaContext.setParameter(14, new ScaleValue(this.scale));
						// A rotation of 0 sends no parameter.
						if (this.rotation != 0)
						{
							mediaContext.setParameter(5, new IntHolder(rotation));
						}
					}

					// The flag is true only when hintMode is 0. Any other mode turns it off.
					mediaContext.setParameter(7, new BooleanValue(this.hintMode == 0));
					synchronized (this.page.getDocument())
					{
						result = fontSource.render(this.page.getDocument().getEngineDoc(), this.page.getEnginePage(), mediaContext, renderResult);
					}

					// The footer is drawn outside the document lock, only when render returned a
					// writer and the document is not licensed.
					if (result != null && !InternalHelper.isLicensed(this.page.getDocument()))
					{
						// draw a footer
						this.drawFooter(result);
					}

					break;
				}
				catch (RuntimeException exception)
				{
					// Unlike renderWithFont, only RuntimeException is caught, and it is rethrown
					// unchanged rather than wrapped.
					LOGGER.log(Level.INFO, "Exception occur", exception);
					if (!ImageRenderingContext.isRecoverableError(exception))
					{
						throw exception;
					}

					int retryResult = imageRenderingContext.nextRetry();
					if (retryResult == 1)
					{
						throw exception;
					}
					else if (retryResult == 2)
					{
						// Stopping here returns whatever result holds, which is null if no render
						// call completed.
						break;
					}

				}
			}
		} while (true);
		return result;
	}

	/**
	 * Draws the footer.
	 * @param writer Graphics state writer to which footer will be drawn.
	 */
	private void drawFooter(GraphicsStateWriter writer)
	{
		// A boundsIndex of 0 uses the crop box. Any other value, including the default of 1, uses
		// the bounding box.
		BoundingBox bounds = (this.boundsIndex == 0) ? this.page.getEnginePage().getBoxes().getCropBox() : this.page.getEnginePage().getBoxes().getBoundingBox();
		// Taking max minus min keeps the width positive even if left and right are reversed.
		float width = (float)MathUtil.max(bounds.getRight(), bounds.getLeft()) - (float)MathUtil.min(bounds.getLeft(), bounds.getRight());
		// If neither font is registered, PdfException is thrown below.
		FontContext fontContext = FontRegistry.getInstance().findFont("Arial");
		if (fontContext == null)
		{
			fontContext = FontRegistry.getInstance().findFont("DejaVu Serif");
		}

		if (fontContext != null)
		{
			FontProgram fontProgram = PdfObjectFactory.createFont(fontContext);
			// The footer scales with the box width. A 400-unit width gives factor 1 and size 8; an
			// 800-unit width gives factor 2 and size 16.
			double factor = width / 400f;
			double fontSize = 8f * factor;
			writer.nextTextLine();
			writer.moveToTextStart();
			writer.getTextState().setFont(fontProgram);
			writer.getTextState().setFontSize(fontSize);
			writer.getColorState().setStrokingColor(new RgbColor(((byte)255),((byte)0),((byte)100)));
			writer.getColorState().setNonStrokingColor(new RgbColor(((byte)255),((byte)0),((byte)100)));
			// The text starts 20 units right of the box's left edge and 15 × factor below its top.
			// For a 612-unit width, factor is 1.53, so the text sits about 22.95 units down at
			// size 12.24.
			writer.getTextState().getTextMatrix().setMatrix(GraphicsHelper.createMatrix(1, 0, 0, 1, TypeHelper.toFloat(((this.boundsIndex == 0) ? this.page.getEnginePage().getBoxes().getCropBox().getLeft() : this.page.getEnginePage().getBoxes().getBoundingBox().getLeft()), 14) + 20f, TypeHelper.toFloat((((this.boundsIndex == 0) ? this.page.getEnginePage().getBoxes().getCropBox().getTop() : this.page.getEnginePage().getBoxes().getBoundingBox().getTop()) - 15.0 * factor), 14), 0));
			writer.addOperator(GraphicsHelper.createTextOperator(writer, FooterTextHelper.getText(this.page.getDocument()), fontProgram, fontSize));
			writer.endText();
			writer.endBlock();
		}
		else
		{
			// Reached only when both lookups return null, so rendering an unlicensed document then
			// fails.
			throw new PdfException("No suitable system fonts found");
		}
	}
}
