/*
 * Holds the state for one run of SVG filter primitives: named intermediate pixel maps, the
 * rendering and property-resolving contexts, the element layout, the output resolution, the unit
 * mode and a transformation. Results live in a stack of name-to-map dictionaries. pushNewResultMap
 * opens a nested scope, and mergeResultMap closes it and copies only the latest result down one
 * level. Input lookups search every scope through findBitmap. A name that no scope holds goes to
 * createPixelMap, which builds a reserved input through BitmapFactory or returns a map built from
 * the rectangle alone. getBitmapFromElement works on its own: it lays out and draws an element
 * through an image device and reads the output back as a bitmap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.BitmapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Layout;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.FormattingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.IRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.RenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGraphicsElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.html.rendering.PageSetup;
import com.belvovio.editor.internal.html.rendering.image.ImageDevice;
import com.belvovio.editor.internal.html.rendering.image.ImageRenderingOptions;

import java.util.Iterator;

@ApiType
@DocReference(id = "T:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext")
public class FilterContext {
	/**
	 * Reserved input names. createPixelMap lowercases the requested name before matching, so these
	 * stay lowercase.
	 */
	@ConstantField
	@ApiType
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.BackgroundAlpha")
	public static final String backgroundAlpha = "backgroundalpha";
	@ConstantField
	@ApiType
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.BackgroundImage")
	public static final String backgroundImage = "backgroundimage";
	@ConstantField
	@ApiType
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.FillPaint")
	public static final String fillPaint = "fillpaint";
	@ConstantField
	@ApiType
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.SourceAlpha")
	public static final String sourceAlpha = "sourcealpha";
	@ConstantField
	@ApiType
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.SourceGraphic")
	public static final String sourceGraphic = "sourcegraphic";
	@ConstantField
	@ApiType
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.StrokePaint")
	public static final String strokePaint = "strokepaint";
	@ApiField
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._filterUnits")
	private int filterUnits;
	@ApiField
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._horizontalResolution")
	private float horizontalResolution;
	/**
	 * Name of the latest map passed to addResultPixelsMap. While it is null, getResultPixelsMap
	 * returns null and an empty input name falls back to the source graphic.
	 */
	@ApiField
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._lastBimapName")
	private String lastBitmapName = null;
	@ApiField
	@FieldMarker
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._layout")
	private final Layout layout;
	/**
	 * Chooses the scaling in calculateOffset: 1 scales by the resolution ratios only, 2 also
	 * scales by the layout bounds, and any other value gives an empty offset.
	 */
	@ApiField
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._primitiveUnits")
	private int primitiveUnits;
	@ApiField
	@FieldMarker
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._renderingContext")
	private final IRenderingContext renderingContext;
	@ApiField
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._resolvingContext")
	private IPropertyResolvingContext resolvingContext;
	/**
	 * Stack of result scopes. The constructor pushes the first scope, so peek has a dictionary
	 * before any pushNewResultMap call.
	 */
	@ApiField
	@FieldMarker
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._results")
	private final Stack2<Dictionary2<String, PixelsMap>> results = new Stack2<>();
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._tranfromation")
	private Matrix2 transformation;
	@ApiField
	@DocReference(id = "F:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext._verticalResolution")
	private float verticalResolution;

	/**
	 * The order here fixes the case numbers in createPixelMap: sourceGraphic 0, sourceAlpha 1,
	 * backgroundImage 2, backgroundAlpha 3, fillPaint 4, strokePaint 5. Reordering these entries
	 * would send names to the wrong branch.
	 */
	private static final StringSwitchMap knownInputs = new StringSwitchMap(sourceGraphic,
			sourceAlpha,
			backgroundImage,
			backgroundAlpha,
			fillPaint,
			strokePaint);

	@ApiMember
	@ApiType
	@DocReference(id = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.Context")
	public final IRenderingContext getContext() {
		return this.renderingContext;
	}

	@ApiMember
	@ApiType
	@DocReference(id = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.HorizontalResolution")
	public final float getHorizontalResolution() {
		return this.horizontalResolution;
	}

	@ApiMember
	@ApiType
	@DocReference(id = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.Layout")
	public final Layout getLayout() {
		return this.layout;
	}

	@ApiMember
	@ApiType
	@DocReference(id = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.ResolutionRatioX")
	public final float getResolutionRatioX() {
		// Divides the resolution by 96. For example, a horizontal resolution of 144 gives 1.5 and
		// one of 96 gives 1.0.
		return (this.horizontalResolution / 96f);
	}

	@ApiMember
	@ApiType
	@DocReference(id = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.ResolutionRatioY")
	public final float getResolutionRatioY() {
		return (this.verticalResolution / 96f);
	}

	@ApiMember
	@ApiType
	@DocReference(id = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.ResolvingContext")
	public final IPropertyResolvingContext getResolvingContext() {
		return this.resolvingContext;
	}

	@ApiMember
	@ApiType
	@DocReference(id = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.Transformation")
	public final Matrix2 getTransformation() {
		// Returns the result of duplicate() rather than the field itself, so callers do not
		// receive the stored matrix directly.
		return this.transformation.duplicate();
	}

	@ApiMember
	@ApiType
	@DocReference(id = "P:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.VerticalResolution")
	public final float getVerticalResolution() {
		return this.verticalResolution;
	}

	@ApiOverride
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.#ctor(IRenderingContext,IPropertyResolvingContext,ElementLayout,float,float,ushort,ushort,System.Drawing.Drawing2D.Matrix)")
	public FilterContext(IRenderingContext renderingContext, IPropertyResolvingContext resolvingContext,
						 Layout layout, float horizontalResolution, float verticalResolution, int filterUnits,
						 int primitiveUnits, Matrix2 transformation) {
		// The base scope must exist before any add, peek or merge call.
		this.results.push(new Dictionary2<String, PixelsMap>());
		this.renderingContext = renderingContext;
		this.layout = layout;
		this.horizontalResolution = horizontalResolution;
		this.verticalResolution = verticalResolution;
		this.resolvingContext = resolvingContext;
		this.primitiveUnits = primitiveUnits;
		this.filterUnits = filterUnits;
		this.transformation = transformation;
	}

	@ApiOverride
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.AddResultPixelsMap(string,PixelsMap)")
	public final void addResultPixelsMap(String name, PixelsMap pixelsMap) {
		// Overwrites any earlier map with the same name in the top scope only. The name is also
		// recorded as the latest result.
		this.results.peek().set_Item(name, pixelsMap);
		this.lastBitmapName = name;
	}

	@ApiType
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.CalculateOffset(float,float)")
	public final PointF2 calculateOffset(float x, float y) {
		// Worked example in mode 1: x = 2 at 192 resolution gives 2 * 2 = 4. In mode 2 with bounds
		// 50 wide: x = 0.1 gives 0.1 * 50 * 2 = 10.
		switch (this.primitiveUnits) {
			case 1:
				return new PointF2(x * getResolutionRatioX(), y * getResolutionRatioY());
			case 2:
				// The layout bounds are recomputed from the rendering context on each call; they
				// are not cached.
				RectangleF2 bounds = this.layout.getBounds(this.renderingContext).toRectangleF();
				return new PointF2(x * bounds.getWidth() * getResolutionRatioX(),
						y * bounds.getHeight() * getResolutionRatioY());
		}
		return PointF2.EMPTY;
	}

	@ApiOverride
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.CreatePixelMap(FilterRect,string)")
	public final PixelsMap createPixelMap(IntRect rect, String name) {
		// Lowercasing lets "SourceGraphic" match "sourcegraphic". The result indexes knownInputs,
		// and a name that matches no case falls through to the plain map at the end.
		switch (knownInputs.indexOf(Strings.toLowerCase(name))) {
			case 0:
				// The source graphic and source alpha branches differ only in the boolean flag,
				// and both pass the current transformation.
				return BitmapFactory.create(rect.copy(), this.layout, this.renderingContext, this.horizontalResolution,
						this.verticalResolution, false,
						getTransformation());
			case 1:
				return BitmapFactory.create(rect.copy(), this.layout, this.renderingContext, this.horizontalResolution,
						this.verticalResolution, true,
						getTransformation());
			// The background branches call the overload without a transformation argument.
			case 2:
				return BitmapFactory.create(rect.copy(), this.layout, this.renderingContext, this.horizontalResolution,
						this.verticalResolution, false);
			case 3:
				return BitmapFactory.create(rect.copy(), this.layout, this.renderingContext, this.horizontalResolution,
						this.verticalResolution, true);
			case 4:
				// The paint inputs are filled from the resolved style's fill or stroke paint
				// through the resolving context's factory. They do not use the layout.
				return BitmapFactory.create(this.resolvingContext.getDrFactory(), rect.copy(),
						this.resolvingContext.getStyle().getFillPaint(), this.horizontalResolution,
						this.verticalResolution);
			case 5:
				return BitmapFactory.create(this.resolvingContext.getDrFactory(), rect.copy(),
						this.resolvingContext.getStyle().getStrokePaint(), this.horizontalResolution,
						this.verticalResolution);
		}
		// Every branch passes rect.copy() instead of the caller's rect.
		return new PixelsMap(rect.copy());
	}
	@ApiField
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.FindBitmap(string,PixelsMap)")
	private boolean findBitmap(String name, PixelsMap[] result) {
		// Initialize result with default value
		result[0] = null;

		// Walks every scope on the stack and returns at the first one whose dictionary contains
		// the name. The first scope the iterator yields wins.
		Iterator iterator = this.results.iterator();
		try {
			while (iterator.hasNext()) {
				Dictionary2 resultMap = (Dictionary2) iterator.next();
				if (resultMap.containsKey(name)) {
					result[0] = (PixelsMap) resultMap.get_Item(name);
					return true;
				}
			}
			return false;
		}
		finally {
			// Runs on both outcomes, including the early return, so a disposable iterator is
			// always released.
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	@ApiOverride
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.GetBitmapFromElement(SVGElement)")
	public final Tuple2<Bitmap, IntRect> getBitmapFromElement(SVGElement element) {
		// The cast throws ClassCastException for an element that is not an SVGGraphicsElement.
		SVGRect bBox = ((SVGGraphicsElement) element).getBBox();
		// Floors x and y and ceils width and height. For a box at x 10.4 with width 5.2, this
		// gives x 10 and width 6.
		IntRect rect = new IntRect(TypeHelper.castToInt32(Double.valueOf(MathHelper.floor(bBox.getX())), 14),
				TypeHelper.castToInt32(Double.valueOf(MathHelper.floor(bBox.getY())), 14),
				TypeHelper.castToInt32(Double.valueOf(MathHelper.ceiling((double) bBox.getWidth())), 14),
				TypeHelper.castToInt32(Double.valueOf(MathHelper.ceiling((double) bBox.getHeight())), 14));
		// The canvas starts at the origin and reaches ceil(x + width + 1), so the element draws at
		// its own coordinates with a spare pixel. For x 10.4 and width 5.2: 10.4 + 5.2 + 1 = 16.6,
		// which becomes 17.
		ImageRenderingOptions options = BitmapFactory
				.create(new IntRect(0, 0,
						TypeHelper.castToInt32(Double.valueOf(MathHelper.ceiling((double) (bBox.getX() + bBox.getWidth() + 1.0F))), 14),
						TypeHelper.castToInt32(Double.valueOf(MathHelper.ceiling((double) (bBox.getY() + bBox.getHeight() + 1.0F))), 14)).copy(),
						this.horizontalResolution, this.verticalResolution);
		MemoryStream2 stream = new MemoryStream2();
		Tuple2<Bitmap, IntRect> bitmapAndRect;
		try {
			// The rendering context's device is passed as an ImageDevice through
			// TypeHelper.asType, together with the new options and output stream.
			ImageDevice imageDevice = new ImageDevice(options, stream,
					TypeHelper.asType(this.renderingContext.getDevice(), ImageDevice.class));
			try {
				// A one-element array gives the anonymous getter and setter below an effectively
				// final reference to the formatting context.
				FormattingContext[] formattingContext = new FormattingContext[1];
				formattingContext[0] = FormattingContext.create(imageDevice.getOptions(), (SVGDocument) element.getOwnerDocument());
				try {
					// Built from a getter and a setter for the page setup's enabled flag plus the
					// value true. The scope is disposed in the finally block once drawing ends,
					// before the stream is read.
					Disposable scope = new RestorableScope<Boolean>(new Function0<Boolean>() {
						@Override
						public Boolean invoke() {
							return PageSetup.Accessor.getEnabled(formattingContext[0].getOptions().getPageSetup());
						}
					}, new Action1<Boolean>() {
						@Override
						public void invoke(Boolean flags) {
							PageSetup.Accessor.setEnabled(formattingContext[0].getOptions().getPageSetup(), flags.booleanValue());
						}
					}, true);
					try {
						Document2 document = formattingContext[0].createDocumentBuilder().layoutElement(element,
								this.resolvingContext.getLayoutOptions());
						try {
							RenderingContext drawingContext = RenderingContext.create(imageDevice,
									(SVGDocument) element.getOwnerDocument());
							try {
								// Renders one page only to obtain a Page, which the Page2 wrapper
								// needs.
								Tuple2 pages = new PageRenderer(formattingContext[0].getOptions())
										.renderPages(1);
								Page2 page = new Page2((Page) pages.getItem1());
								// Always takes index 0 because each removal shifts the remaining
								// glyphs down. The loop ends when the document holds no loose
								// elements.
								while (document.getElementCount() != 0) {
									Glyph2 glyph = document.getElement(0);
									page.addElement(glyph);
									document.removeElement(glyph);
								}
								// The page must be in the document before draw, or the moved
								// glyphs would not be drawn.
								document.addPage(page);
								document.draw(drawingContext);
							}
							finally {
								if (drawingContext != null) {
									drawingContext.dispose();
								}
							}
						}
						finally {
							if (document != null) {
								document.dispose();
							}
						}
					}
					finally {
						if (scope != null) {
							scope.dispose();
						}
					}
					// Reads the stream after the scope is disposed but before the formatting
					// context, the device and the stream are disposed. The bitmap is paired with a
					// copy of the bounding-box rect, not the larger canvas.
					bitmapAndRect = Tuple.of((Bitmap) ImageReader.create(stream), rect.copy());
				}
				finally {
					if (formattingContext[0] != null) {
						formattingContext[0].dispose();
					}
				}
			}
			finally {
				if (imageDevice != null) {
					imageDevice.dispose();
				}
			}
		}
		finally {
			if (stream != null) {
				stream.dispose();
			}
		}
		return bitmapAndRect;
	}

	@ApiOverride
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.GetInputPixelsMap(FilterRect,string)")
	public final PixelsMap getInputPixelsMap(IntRect rect, String name) {
		PixelsMap pixelsMap = null;
		// An empty name means the latest result. If no result exists yet, the source graphic is
		// built instead.
		if (name.length() == 0) {
			if (this.lastBitmapName == null) {
				return createPixelMap(rect.copy(), sourceGraphic);
			}
			name = this.lastBitmapName;
		}

		// findBitmap hands its result back through the array's first slot
		PixelsMap[] found = new PixelsMap[1];
		found[0] = pixelsMap;
		boolean isFound = findBitmap(name, found);
		PixelsMap resultPixels = found[0];
		if (isFound) {
			return resultPixels;
		}
		// A name found in no scope goes to createPixelMap. There it yields a reserved input, or a
		// map built from the rectangle for any other name.
		return createPixelMap(rect.copy(), name);
	}

	@ApiType
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.GetResultPixelsMap()")
	public final PixelsMap getResultPixelsMap() {
		if (this.lastBitmapName == null) {
			return null;
		}
		// Reads only the top scope, so it depends on the latest result having been added or merged
		// into that scope.
		return this.results.peek().get_Item(this.lastBitmapName);
	}

	@ApiOverride
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.MergeResultMap()")
	public final void mergeResultMap() {
		// Each call should follow a pushNewResultMap so the constructor's base scope stays beneath
		// for later peek calls. An empty popped scope changes nothing. Otherwise only the entry
		// under lastBitmapName moves down, and the scope's other named results are dropped.
		Dictionary2<String, PixelsMap> resultMap = this.results.pop();
		if (resultMap.size() == 0) {
			return;
		}
		this.results.peek().set_Item(this.lastBitmapName, resultMap.get_Item(this.lastBitmapName));
	}

	@ApiOverride
	@DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.FilterContext.PushNewResultMap()")
	public final void pushNewResultMap() {
		// Results added until the next merge go into this empty scope. findBitmap still sees the
		// outer scopes' entries.
		this.results.push(new Dictionary2<String, PixelsMap>());
	}
}
