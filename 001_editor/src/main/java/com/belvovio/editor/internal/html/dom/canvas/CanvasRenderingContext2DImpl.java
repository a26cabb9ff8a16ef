/*
 * Provides a 2D canvas drawing context on top of a CanvasImageRenderer that draws into an
 * in-memory stream. All style, transform and font state is held in the renderer's state object:
 * setters trim and lowercase keyword strings, look up their index in one shared keyword table, and
 * store an integer code, while getters turn codes back into keywords. Path, fill, stroke and clip
 * calls are forwarded to the renderer, usually with doubles narrowed to float. Image draws wrap
 * each source in a CanvasImage, clip the source rectangle to the image and dispose the wrapper
 * afterwards. Text calls first compute a drawing point from alignment, CSS direction, baseline and
 * font metrics, and may squeeze the text horizontally to fit a maximum width.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMParameterAttribute;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentStyle;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ITrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.fontquery.FontQuery;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.BezierMath;
import com.belvovio.editor.internal.c.a.pd.internal.blending.SourceOverBlend;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.fontmatch.FontMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * No drawing state is kept in this class's own fields: every getter and setter goes through
 * renderContext.getState(), so state saved and restored by the renderer covers all of it.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "CanvasRenderingContext2D")
public class CanvasRenderingContext2DImpl extends DOMObject implements ICanvasRenderingContext2D {

	// Keyword indices used by the setters below follow the order of this table.
	private static final KeywordTable s_keywordTable = new KeywordTable("copy", "destination-atop", "destination-in", "destination-out", "destination-over", "lighter", "source-atop", "source-in", "source-out", "source-over", "xor", "butt", "round", "square", "miter", "bevel", "left", "start", "end", "right", "center", "alphabetic", "bottom", "hanging", "ideographic", "middle", "top");

	/**
	 * Owns the current path and the state object that every property here reads and writes;
	 * created once in the constructor and never replaced.
	 */
	private CanvasImageRenderer renderContext;

	/**
	 * The element this context belongs to; it supplies the owner document, the size, the computed
	 * style for text and the context for color and gradient parsing.
	 */
	private HTMLCanvasElement canvas;

	/**
	 * In-memory stream handed to the renderer at construction as its output target.
	 */
	private MemoryStream2 stream;

	/**
	 * The steps run in a fixed order: the renderer must exist before the document and size are set
	 * on it, and the ImageResourceHandler service must be registered before initDefaults, because
	 * setFont looks the service up and dereferences it without a null check.
	 */
	public CanvasRenderingContext2DImpl(HTMLCanvasElement canvas) {
		this.canvas = canvas;

		this.stream = new MemoryStream2();
		this.renderContext = new CanvasImageRenderer(this.stream);

		HtmlDocument ownerDocument = canvas.getOwnerDocument();
		// The FontMatcher is created and registered only when the document's context has no
		// ImageResourceHandler yet, so every later context on the same document reuses the first
		// one; the style is applied after registration.
		if (ownerDocument.getContext().getService(ImageResourceHandler.class) == null) {
			FontMatcher matcher = new FontMatcher((DocumentBrowsingContext)ownerDocument.getContext());
			ownerDocument.getContext().addService(matcher, ImageResourceHandler.class);
			matcher.applyStyle(TypeHelper.castTo(ownerDocument, IDocumentStyle.class));
		}
		this.renderContext.setDocument(ownerDocument);
		// The canvas width and height are converted to floats to become the renderer's drawing
		// size.
		this.renderContext.setSize(new SizeF2(TypeHelper.toFloat(Long.valueOf(this.canvas.getWidth()), 12), TypeHelper.toFloat(Long.valueOf(canvas.getHeight()), 12)));

		// Runs last because the setters it calls depend on the document and service set up above.
		this.initDefaults();
	}

	@Override
	public HTMLCanvasElement getCanvas() {
		return this.canvas;
	}

	/**
	 * Defaults go through the public setters, so they are parsed and mapped to codes exactly like
	 * values set by script; setFont in particular computes real font metrics here.
	 */
	private void initDefaults() {
		this.setFont("10px sans-serif");
		this.setTextAlign("start");
		this.setTextBaseline("alphabetic");
		this.setShadowColor("transparent");
		this.setStrokeStyle("black");
		this.setFillStyle("black");
		this.setGlobalAlpha(1.0D);
		this.setGlobalCompositeOperation("source-over");
		this.setLineWidth(1.0D);
		this.setLineCap("butt");
		this.setLineJoin("miter");
		this.setMiterLimit(10.0D);
		this.setImageSmoothingEnabled(true);
	}

	@Override
	public double getGlobalAlpha() {
		// Values are stored as float, so a double round-trips with float precision; for example
		// 0.1 comes back as 0.10000000149011612.
		return (double)this.renderContext.getState().getGlobalAlpha();
	}

	@Override
	public void setGlobalAlpha(double value) {
		this.renderContext.getState().setGlobalAlpha((float)value);
	}

	/**
	 * Reverse of the code mapping in the setter, for example code 9 gives "copy" and code 10 gives
	 * "xor"; an unrecognized code reads as "source-over".
	 */
	@Override
	public String getGlobalCompositeOperation() {
		int mode = this.renderContext.getState().getCompositeMode();
		switch (mode) {
		case 3:
			return "source-over";
		case 2:
			return "source-out";
		case 5:
			return "destination-in";
		case 4:
			return "destination-atop";
		case 0:
			return "source-atop";
		case 1:
			return "source-in";
		case 7:
			return "destination-over";
		case 6:
			return "destination-out";
		case 9:
			return "copy";
		case 8:
			return "lighter";
		case 10:
			return "xor";
		}
		return "source-over";
	}

	/**
	 * The trimmed, lowercased value is looked up in the keyword table and its index is mapped to a
	 * composite code, for example " XOR " becomes "xor", index 10, code 10, and "copy" becomes
	 * index 0, code 9. Unlike the other keyword setters, an unknown string, or a table keyword
	 * outside indices 0 to 10 such as "butt", does not leave the old value: it falls through to
	 * code 3, "source-over".
	 */
	@Override
	public void setGlobalCompositeOperation(String value) {
		int keyword = s_keywordTable.indexOf(StringUtil.toLower(StringUtil.trim(value)));
		switch (keyword) {
		case 0:
			this.renderContext.getState().setCompositeMode(9);
			return;
		case 1:
			this.renderContext.getState().setCompositeMode(4);
			return;
		case 2:
			this.renderContext.getState().setCompositeMode(5);
			return;
		case 3:
			this.renderContext.getState().setCompositeMode(6);
			return;
		case 4:
			this.renderContext.getState().setCompositeMode(7);
			return;
		case 5:
			this.renderContext.getState().setCompositeMode(8);
			return;
		case 6:
			this.renderContext.getState().setCompositeMode(0);
			return;
		case 7:
			this.renderContext.getState().setCompositeMode(1);
			return;
		case 8:
			this.renderContext.getState().setCompositeMode(2);
			return;
		case 9:
			this.renderContext.getState().setCompositeMode(3);
			return;
		case 10:
			this.renderContext.getState().setCompositeMode(10);
			return;
		}
		this.renderContext.getState().setCompositeMode(3);
	}

	/**
	 * Solid colors are returned as their color string, gradients and patterns as the brush object
	 * itself, and any other brush as null.
	 */
	@Override
	public Object getStrokeStyle() {
		if (TypeHelper.isInstanceOf(this.renderContext.getState().getStrokeBrush(), CanvasSolidColor.class)) {
			return ((CanvasSolidColor)this.renderContext.getState().getStrokeBrush()).getColorString();
		}
		if ((TypeHelper.isInstanceOf(this.renderContext.getState().getStrokeBrush(), ICanvasGradient.class) || TypeHelper.isInstanceOf(this.renderContext.getState().getStrokeBrush(), ICanvasPattern.class))) {
			return this.renderContext.getState().getStrokeBrush();
		}
		return null;
	}

	/**
	 * A string becomes a new CanvasSolidColor bound to this canvas; a gradient or pattern is
	 * stored directly as the brush; any other type leaves the current stroke brush unchanged.
	 */
	@Override
	public void setStrokeStyle(Object value) {
		if (TypeHelper.isInstanceOf(value, String.class)) {
			this.renderContext.getState().setStrokeBrush(new CanvasSolidColor(this.getCanvas(), (String)value));
			return;
		}
		if ((TypeHelper.isInstanceOf(value, ICanvasGradient.class) || TypeHelper.isInstanceOf(value, ICanvasPattern.class))) {
			this.renderContext.getState().setStrokeBrush((IBrush)value);
		}
	}

	@Override
	public Object getFillStyle() {
		if (TypeHelper.isInstanceOf(this.renderContext.getState().getFillBrush(), CanvasSolidColor.class)) {
			return ((CanvasSolidColor)this.renderContext.getState().getFillBrush()).getColorString();
		}
		if ((TypeHelper.isInstanceOf(this.renderContext.getState().getFillBrush(), ICanvasGradient.class) || TypeHelper.isInstanceOf(this.renderContext.getState().getFillBrush(), ICanvasPattern.class))) {
			return this.renderContext.getState().getFillBrush();
		}
		return null;
	}

	/**
	 * Same type dispatch as setStrokeStyle, but an ArgumentException2 from building the solid
	 * color is swallowed, so a color string that fails to parse leaves the previous fill brush in
	 * place.
	 */
	@Override
	public void setFillStyle(Object value) {
		if (TypeHelper.isInstanceOf(value, String.class)) {
			try {
				this.renderContext.getState().setFillBrush(new CanvasSolidColor(this.getCanvas(), (String)value));
			}
			catch (ArgumentException2 ex) {
			}
			return;
		}
		if ((TypeHelper.isInstanceOf(value, ICanvasGradient.class) || TypeHelper.isInstanceOf(value, ICanvasPattern.class))) {
			this.renderContext.getState().setFillBrush((IBrush)value);
		}
	}

	@Override
	public double getShadowOffsetX() {
		return (double)this.renderContext.getState().getShadowOffsetX();
	}

	@Override
	public void setShadowOffsetX(double value) {
		// The shadow offsets and blur below, like the other numeric properties, are stored as
		// float and widened back to double by their getters.
		this.renderContext.getState().setShadowOffsetX((float)value);
	}

	@Override
	public double getShadowOffsetY() {
		return (double)this.renderContext.getState().getShadowOffsetY();
	}

	@Override
	public void setShadowOffsetY(double value) {
		this.renderContext.getState().setShadowOffsetY((float)value);
	}

	@Override
	public double getShadowBlur() {
		return (double)this.renderContext.getState().getShadowBlur();
	}

	@Override
	public void setShadowBlur(double value) {
		this.renderContext.getState().setShadowBlur((float)value);
	}

	@Override
	public String getShadowColor() {
		// Returns the text exactly as last given to setShadowColor, not a normalized form of the
		// parsed color.
		return this.renderContext.getState().getShadowColorText();
	}

	@Override
	public void setShadowColor(String value) {
		// The text is stored before parsing, so if parsing throws a RuntimeException, the parsed
		// shadow color keeps its previous value while the text already holds the new string.
		this.renderContext.getState().setShadowColorText(value);
		try {
			this.renderContext.getState().setShadowColor(CanvasColorParser.parseColor(value, this.getCanvas()).toColor());
		}
		catch (RuntimeException ex) {
		}
	}

	@Override
	public double getLineWidth() {
		return (double)this.renderContext.getState().getLineWidth();
	}

	@Override
	public void setLineWidth(double value) {
		this.renderContext.getState().setLineWidth((float)value);
	}

	@Override
	public String getLineCap() {
		// Codes map as 0 to "butt", 1 to "square" and 2 to "round"; any other code reads as
		// "butt".
		int lineCap = this.renderContext.getState().getLineCap();
		switch (lineCap) {
		case 1:
			return "square";
		case 2:
			return "round";
		case 0:
			return "butt";
		}
		return "butt";
	}

	@Override
	public void setLineCap(String value) {
		// Only table indices 11 to 13 are accepted, for example "ROUND" becomes index 12 and code
		// 2; any other string, including keywords from other groups in the table, leaves the cap
		// unchanged.
		int keyword = s_keywordTable.indexOf(StringUtil.toLower(StringUtil.trim(value)));
		switch (keyword) {
		case 12:
			this.renderContext.getState().setLineCap(2);
			return;
		case 13:
			this.renderContext.getState().setLineCap(1);
			return;
		case 11:
			this.renderContext.getState().setLineCap(0);
			return;
		}
	}

	@Override
	public String getLineJoin() {
		// Codes map as 1 to "bevel", 2 to "round" and 3 to "miter"; any other code reads as
		// "miter".
		int lineJoin = this.renderContext.getState().getLineJoin();
		switch (lineJoin) {
		case 1:
			return "bevel";
		case 2:
			return "round";
		case 3:
			return "miter";
		}
		return "miter";
	}

	@Override
	public void setLineJoin(String value) {
		// "round" shares table index 12 with the line cap setter; "miter" (14) becomes code 3 and
		// "bevel" (15) code 1, and any other value leaves the join unchanged.
		int keyword = s_keywordTable.indexOf(StringUtil.toLower(StringUtil.trim(value)));
		switch (keyword) {
		case 14:
			this.renderContext.getState().setLineJoin(3);
			return;
		case 12:
			this.renderContext.getState().setLineJoin(2);
			return;
		case 15:
			this.renderContext.getState().setLineJoin(1);
			return;
		}
	}

	@Override
	public double getMiterLimit() {
		return (double)this.renderContext.getState().getMiterLimit();
	}

	@Override
	public void setMiterLimit(double value) {
		this.renderContext.getState().setMiterLimit((float)value);
	}

	@Override
	public double getLineDashOffset() {
		return (double)this.renderContext.getState().getLineDashOffset();
	}

	@Override
	public void setLineDashOffset(double value) {
		this.renderContext.getState().setLineDashOffset((float)value);
	}

	@Override
	public String getFont() {
		// Returns the string as passed to setFont, not the resolved font.
		return this.renderContext.getState().getFontText();
	}

	@Override
	public void setFont(String value) {
		// The value is wrapped as a "font:" declaration, for example "font:10px sans-serif", and
		// computed against the canvas element, so relative sizes and inherited values resolve as
		// they would for CSS.
		ComputedStyle2 style = (ComputedStyle2)this.getCanvas().nodeDocument.getBrowsingContext().getStyleEngine().computeStyle(StringUtil.format("font:{0}", new Object[] {value}), this.getCanvas());
		FontQuery fontInfo = new FontQuery(style);
		// Relies on the ImageResourceHandler registered in the constructor; the font info it
		// returns supplies the font object, size and style.
		FontInfo2 fi = this.getCanvas().getOwnerDocument().getContext().getService(ImageResourceHandler.class).createImage(fontInfo).getFontInfo();
		this.renderContext.getState().setFont(fi.getFont());
		// The size in the font info is in points and is converted to pixels before it is stored.
		this.renderContext.getState().setFontSize((float)Unit.fromPoints(fi.getSize()).getValue(UnitType.PX));
		this.renderContext.getState().setFontStyle(fi.getStyle());
		// The original text is stored last, after the font, size and style have been resolved.
		this.renderContext.getState().setFontText(value);
	}

	@Override
	public String getTextAlign() {
		// Codes map as 0 "start", 1 "end", 2 "left", 3 "right" and 4 "center"; any other code
		// reads as "start".
		int textAlign = this.renderContext.getState().getTextAlign();
		switch (textAlign) {
		case 2:
			return "left";
		case 1:
			return "end";
		case 3:
			return "right";
		case 0:
			return "start";
		case 4:
			return "center";
		}
		return "start";
	}

	@Override
	public void setTextAlign(String value) {
		// Table indices 16 to 20 map to the codes read back by the getter; any other value is
		// ignored.
		int keyword = s_keywordTable.indexOf(StringUtil.toLower(StringUtil.trim(value)));
		switch (keyword) {
		case 16:
			this.renderContext.getState().setTextAlign(2);
			return;
		case 17:
			this.renderContext.getState().setTextAlign(0);
			return;
		case 18:
			this.renderContext.getState().setTextAlign(1);
			return;
		case 19:
			this.renderContext.getState().setTextAlign(3);
			return;
		case 20:
			this.renderContext.getState().setTextAlign(4);
			return;
		}
	}

	@Override
	public String getTextBaseline() {
		// Codes map as 0 "top", 1 "hanging", 2 "middle", 3 "alphabetic", 4 "ideographic" and 5
		// "bottom"; any other code reads as "alphabetic".
		int textBaseline = this.renderContext.getState().getTextBaseline();
		switch (textBaseline) {
		case 1:
			return "hanging";
		case 2:
			return "middle";
		case 3:
			return "alphabetic";
		case 4:
			return "ideographic";
		case 5:
			return "bottom";
		case 0:
			return "top";
		}
		return "alphabetic";
	}

	@Override
	public void setTextBaseline(String value) {
		// Table indices 21 to 26 map to the codes read back by the getter; any other value leaves
		// the baseline unchanged.
		int keyword = s_keywordTable.indexOf(StringUtil.toLower(StringUtil.trim(value)));
		switch (keyword) {
		case 21:
			this.renderContext.getState().setTextBaseline(3);
			return;
		case 22:
			this.renderContext.getState().setTextBaseline(5);
			return;
		case 23:
			this.renderContext.getState().setTextBaseline(1);
			return;
		case 24:
			this.renderContext.getState().setTextBaseline(4);
			return;
		case 25:
			this.renderContext.getState().setTextBaseline(2);
			return;
		case 26:
			this.renderContext.getState().setTextBaseline(0);
			return;
		}
	}

	@Override
	public boolean getImageSmoothingEnabled() {
		return this.renderContext.getState().isImageSmoothingEnabled();
	}

	@Override
	public void setImageSmoothingEnabled(boolean value) {
		this.renderContext.getState().setImageSmoothingEnabled(value);
	}

	@Override
	public void addHitRegion(Dictionary2<String, String> options) {
		// Hit regions are not supported: this call always throws, while clearHitRegions and
		// removeHitRegion do nothing.
		throw new NotSupportedException3();
	}

	@Override
	public void arc(double x, double y, double radius, double startAngle, double endAngle) {
		// The five-argument form draws clockwise, passing false for counterclockwise; arc keeps
		// double precision while arcTo and ellipse narrow their arguments to float.
		this.renderContext.arc(x, y, radius, startAngle, endAngle, false);
	}

	@Override
	public void arc(double x, double y, double radius, double startAngle, double endAngle, boolean counterclockwise) {
		this.renderContext.arc(x, y, radius, startAngle, endAngle, counterclockwise);
	}

	@Override
	public void arcTo(double x1, double y1, double x2, double y2, double radius) {
		this.renderContext.arcTo((float)x1, (float)y1, (float)x2, (float)y2, (float)radius);
	}

	@Override
	public void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle) {
		this.renderContext.ellipse((float)x, (float)y, (float)radiusX, (float)radiusY, (float)rotation, (float)startAngle, (float)endAngle, false);
	}

	@Override
	public void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle, boolean counterclockwise) {
		this.renderContext.ellipse((float)x, (float)y, (float)radiusX, (float)radiusY, (float)rotation, (float)startAngle, (float)endAngle, counterclockwise);
	}

	@Override
	public void beginPath() {
		this.renderContext.beginPath();
	}

	@Override
	public void bezierCurveTo(double cp1x, double cp1y, double cp2x, double cp2y, double x, double y) {
		// The curve starts at the renderer's current point; only the two control points and the
		// end point are passed.
		this.renderContext.bezierCurveTo(new PointF2((float)cp1x, (float)cp1y), new PointF2((float)cp2x, (float)cp2y), new PointF2((float)x, (float)y));
	}

	@Override
	public void clearHitRegions() {
	}

	@Override
	public void clearRect(double x, double y, double width, double height) {
		this.renderContext.clearRect(x, y, width, height);
	}

	@Override
	public void closePath() {
		this.renderContext.closePath();
	}

	@Override
	public IImageData createImageData(double sw, double sh) {
		// Each of the 4 bytes per pixel starts as zero; for example 3 by 2 gives a 24-byte array,
		// with the size computed in long and then cast to int.
		long width = TypeHelper.toLong(sw, 14);
		long height = TypeHelper.toLong(sh, 14);
		return new CanvasImageData(width, height, new byte[(int)(width * height * 4L)]);
	}

	@Override
	public IImageData createImageData(IImageData imageData) {
		// Takes the width, height and data of the given image data; the new object's contents come
		// from whatever getData returns.
		return new CanvasImageData(imageData.getWidth(), imageData.getHeight(), imageData.getData());
	}

	@Override
	public ICanvasGradient createLinearGradient(double x0, double y0, double x1, double y1) {
		// The gradient keeps the canvas for color parsing; it becomes a brush once passed to
		// setFillStyle or setStrokeStyle.
		return new CanvasGradientImpl(x0, y0, x1, y1, this.getCanvas());
	}

	@Override
	public ICanvasPattern createPattern(HTMLImageElement image, String repetition) {
		// The image is encoded up front with a default Rectangle2, so the pattern holds the
		// encoded result, and the CanvasImage wrapper is disposed in the finally block whether or
		// not construction succeeds.
		CanvasImage imp = new CanvasImage(image);
		try {
			return new CanvasPatternImpl(this.renderContext, imp.encode(new Rectangle2()), repetition);
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	@Override
	public ICanvasPattern createPattern(HTMLCanvasElement canvas, String repetition) {
		CanvasImage imp = new CanvasImage(canvas);
		try {
			return new CanvasPatternImpl(this.renderContext, imp.encode(new Rectangle2()), repetition);
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	@Override
	public ICanvasGradient createRadialGradient(double x0, double y0, double r0, double x1, double y1, double r1) {
		return new CanvasGradientImpl(x0, y0, r0, x1, y1, r1, this.getCanvas());
	}

	@Override
	public void drawFocusIfNeeded(Element element) {
		// Focus rings are not supported and always throw.
		throw new NotSupportedException3();
	}

	@Override
	public void drawImage(HTMLImageElement image, double x, double y) {
		// The three-argument form uses the whole image as source and draws it at its natural size,
		// 1:1, at x and y.
		CanvasImage imp = new CanvasImage(image);
		try {
			this.drawImageCore(imp, 0.0D, 0.0D, (double)imp.getWidth(), (double)imp.getHeight(), x, y, (double)imp.getWidth(), (double)imp.getHeight());
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	@Override
	public void drawImage(HTMLCanvasElement image, double x, double y) {
		CanvasImage imp = new CanvasImage(image);
		try {
			this.drawImageCore(imp, 0.0D, 0.0D, (double)imp.getWidth(), (double)imp.getHeight(), x, y, (double)imp.getWidth(), (double)imp.getHeight());
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	/**
	 * Same as the three-argument drawImage, but for a Bitmap2 that is not a DOM element.
	 */
	public void drawImageSource(Bitmap2 image, double x, double y) {
		CanvasImage imp = new CanvasImage(image);
		try {
			this.drawImageCore(imp, 0.0D, 0.0D, (double)imp.getWidth(), (double)imp.getHeight(), x, y, (double)imp.getWidth(), (double)imp.getHeight());
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	@Override
	public void drawImage(HTMLImageElement image, double x, double y, double width, double height) {
		// The whole image is stretched into the given width and height.
		CanvasImage imp = new CanvasImage(image);
		try {
			this.drawImageCore(imp, 0.0D, 0.0D, (double)imp.getWidth(), (double)imp.getHeight(), x, y, width, height);
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	@Override
	public void drawImage(HTMLCanvasElement image, double x, double y, double width, double height) {
		CanvasImage imp = new CanvasImage(image);
		try {
			this.drawImageCore(imp, 0.0D, 0.0D, (double)imp.getWidth(), (double)imp.getHeight(), x, y, width, height);
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	public void drawImageSourceScaled(Bitmap2 image, double x, double y, double width, double height) {
		CanvasImage imp = new CanvasImage(image);
		try {
			this.drawImageCore(imp, 0.0D, 0.0D, (double)imp.getWidth(), (double)imp.getHeight(), x, y, width, height);
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	@Override
	public void drawImage(HTMLImageElement image, double sx, double sy, double sw, double sh, double dx, double dy, double dw, double dh) {
		CanvasImage imp = new CanvasImage(image);
		try {
			// Source and destination rectangles are passed through unchanged; drawImageCore does
			// all the clipping.
			this.drawImageCore(imp, sx, sy, sw, sh, dx, dy, dw, dh);
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	@Override
	public void drawImage(HTMLCanvasElement image, double sx, double sy, double sw, double sh, double dx, double dy, double dw, double dh) {
		CanvasImage imp = new CanvasImage(image);
		try {
			this.drawImageCore(imp, sx, sy, sw, sh, dx, dy, dw, dh);
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	public void drawImageSourceRect(Bitmap2 image, double sx, double sy, double sw, double sh, double dx, double dy, double dw, double dh) {
		CanvasImage imp = new CanvasImage(image);
		try {
			this.drawImageCore(imp, sx, sy, sw, sh, dx, dy, dw, dh);
		}
		finally {
			if (imp != null) {
				imp.dispose();
			}		}
	}

	/**
	 * Nothing is drawn when the source rectangle, its intersection with the image, or the scaled
	 * destination is empty. Only the clipped part of the source is encoded, and the destination
	 * size shrinks in the same ratio: for a 100 by 50 image, source (80, 0, 40, 50) and
	 * destination (0, 0, 80, 100), the intersection is (80, 0, 20, 50) and the destination becomes
	 * 80 × 20 / 40 = 40 wide and 100 × 50 / 50 = 100 high, still at (0, 0).
	 */
	private void drawImageCore(CanvasImage image, double sx, double sy, double sw, double sh, double dx, double dy, double dw, double dh) {
		Rectangle2 sourceR = new Rectangle2((float)sx, (float)sy, (float)sw, (float)sh);
		if (sourceR.isEmpty()) {
			return;
		}
		// clip the source rectangle to the image bounds and shrink the destination in proportion
		Rectangle2 intersected = Rectangle2.intersect(sourceR.copy(), new Rectangle2(0.0F, 0.0F, image.getWidth(), image.getHeight())).copy();
		if (intersected.isEmpty()) {
			return;
		}
		Rectangle2 destR = new Rectangle2((float)dx, (float)dy, (float)dw * intersected.getWidth() / sourceR.getWidth(), (float)dh * intersected.getHeight() / sourceR.getHeight());
		if (destR.isEmpty()) {
			return;
		}
		this.renderContext.drawImage(image.encode(intersected.copy()), 6, destR.copy());
	}

	@Override
	public void fillRect(double x, double y, double width, double height) {
		// Draws with the current fill brush and transform; this does not touch the current path.
		this.renderContext.fillRect((float)x, (float)y, (float)width, (float)height);
	}

	@Override
	public void fillText(String text, double x, double y, @DOMParameterAttribute(name = "maxWidth", optional = true) Double maxWidth) {
		double[] width = new double[1];
		double[] result_x = new double[1];
		double[] result_y = new double[1];
		// Position, width and the maxWidth squeeze all come from computeTextPosition; if it
		// reports failure (empty text, or maxWidth zero or below), nothing is drawn.
		boolean failed = !this.computeTextPosition(text, x, y, maxWidth, width, result_x, result_y);
		double textWidth = width[0];
		double textX = result_x[0];
		double textY = result_y[0];
		if (failed) {
			return;
		}
		this.renderContext.fillText(text, new PointF2((float)textX, (float)textY));
		if (maxWidth != null && textWidth > maxWidth) {
			this.restore();
		}
	}

	/**
	 * Results come back through three one-element arrays, zeroed first so callers read 0 on
	 * failure. Letter spacing from the canvas's computed style is written into the renderer state
	 * and added once between each pair of characters: "abc" measuring 30 with spacing 2 gives 30 +
	 * 2 × 2 = 34.
	 */
	private boolean computeTextPosition(String text, double x, double y, Double maxWidth, double[] width, double[] result_x, double[] result_y) {
		width[0] = 0.0D;
		result_x[0] = 0.0D;
		result_y[0] = 0.0D;
		if (StringUtil.isNullOrEmpty(text)) {
			return false;
		}
		if (maxWidth != null && maxWidth <= 0.0D) {
			return false;
		}
		ComputedStyle2 style = this.getCanvas().getComputedStyle();
		CSSValue direction = style.getPropertyCSSValue("direction");
		float letterSpacing = ((CSSPrimitiveValue)style.getPropertyCSSValue("letter-spacing")).getFloatValue(9);
		this.renderContext.getState().setLetterSpacing(letterSpacing);
		width[0] = this.renderContext.measureText(text).getBounds().getWidth() + letterSpacing * (text.length() - 1);
		if (maxWidth != null && width[0] > maxWidth) {
			// squeeze the text horizontally; the caller restores the saved state after drawing
			this.save();
			// Scales x by maxWidth / width, for example 150 / 200 = 0.75, and reports maxWidth as
			// the new width.
			this.transform((double)maxWidth / width[0], 0.0D, 0.0D, 1.0D, 0.0D, 0.0D);
			width[0] = maxWidth;
		}
		// Horizontally, left, start in ltr and end in rtl keep x; right, end in ltr and start in
		// rtl subtract the full width; center subtracts half. For example, center with x 100 and
		// width 34 gives 83. If the direction matches neither constant, start and end keep x.
		result_x[0] = x;
		if (this.renderContext.getState().getTextAlign() == 2 || (this.renderContext.getState().getTextAlign() == 0 && direction.equals(CssValueConstants.DIRECTION_LTR)) || (this.renderContext.getState().getTextAlign() == 1 && direction.equals(CssValueConstants.DIRECTION_RTL))) {
			result_x[0] = x;
		}
		if (this.renderContext.getState().getTextAlign() == 3 || (this.renderContext.getState().getTextAlign() == 1 && direction.equals(CssValueConstants.DIRECTION_LTR)) || (this.renderContext.getState().getTextAlign() == 0 && direction.equals(CssValueConstants.DIRECTION_RTL))) {
			result_x[0] = x - width[0];
		}
		if (this.renderContext.getState().getTextAlign() == 4) {
			result_x[0] = x - width[0] / 2.0F;
		}
		// Each baseline adds an offset and the descent is then subtracted once. With ascent 8 and
		// descent 2 as returned by the font, top gives y + 8, hanging gives y + round(10 × 0.8) -
		// 2 = y + 6, middle gives y + 5 - 2 = y + 3, alphabetic and ideographic give y, and bottom
		// gives y - 2.
		result_y[0] = y;
		ITrueTypeFont font = this.renderContext.getState().getFont();
		float size = this.renderContext.getState().getFontSize();
		float ascent = font.getAscent(size);
		float descent = font.getDescent(size);
		if (this.renderContext.getState().getTextBaseline() == 0) {
			result_y[0] = y + ascent + descent;
		}
		if (this.renderContext.getState().getTextBaseline() == 1) {
			result_y[0] = y + (double)MathUtil.round((ascent + descent) * 0.8F);
		}
		if (this.renderContext.getState().getTextBaseline() == 2) {
			result_y[0] = y + (ascent + descent) / 2.0F;
		}
		if (this.renderContext.getState().getTextBaseline() == 3) {
			result_y[0] = y + (double)descent;
		}
		if (this.renderContext.getState().getTextBaseline() == 4) {
			result_y[0] = y + (double)descent;
		}
		if (this.renderContext.getState().getTextBaseline() == 5) {
			result_y[0] = y;
		}
		result_y[0] -= descent;
		return true;
	}

	@Override
	public IImageData getImageData(double sx, double sy, double sw, double sh) {
		// Reads pixels from the renderer's output in canvas coordinates.
		return this.renderContext.getImageData(sx, sy, sw, sh);
	}

	@Override
	public double[] getLineDash() {
		// The floats are copied into a new double array, so changes to the returned array do not
		// reach the state.
		float[] dashPattern = this.renderContext.getState().getLineDashPattern();
		double[] result = new double[dashPattern.length];
		for (int i = 0; i < dashPattern.length; i++) {
			result[i] = (double)dashPattern[i];
		}
		return result;
	}

	@Override
	public void setLineDash(double[] value) {
		// A null array is ignored and keeps the current pattern; an empty array stores a
		// zero-length pattern, and values are narrowed to float in order.
		if (value == null) {
			return;
		}
		float[] r = new float[value.length];
		for (int index = 0; index < value.length; index++) {
			r[index] = (float)value[index];
		}
		this.renderContext.getState().setLineDashPattern(r);
	}

	@Override
	public void lineTo(double x, double y) {
		this.renderContext.lineTo(new PointF2((float)x, (float)y));
	}

	@Override
	public ITextMetrics measureText(String text) {
		// Only the width is reported, taken from the renderer's measurement; unlike text
		// placement, no letter spacing is added.
		return new TextMetricsImpl(this.renderContext.measureText(text).getWidth());
	}

	@Override
	public void moveTo(double x, double y) {
		this.renderContext.moveTo(new PointF2((float)x, (float)y));
	}

	@Override
	public void putImageData(IImageData imageData, double dx, double dy) {
		// The destination is converted to whole pixels and the data is composited with source-over
		// blending at full opacity.
		this.renderContext.putImageData(imageData, new Point2(TypeHelper.toInt(Double.valueOf(dx), 14), TypeHelper.toInt(Double.valueOf(dy), 14)), new SourceOverBlend(), 1.0F, false);
	}

	/**
	 * The dirty rectangle is first normalized and clipped to the image data. For a 10 by 10 image
	 * with dirty (-2, 3, 5, 20): x below zero gives width 3 and x 0, and 3 + 20 exceeds 10, so
	 * height becomes 7. A width or height of zero or less then returns without drawing.
	 */
	@Override
	public void putImageData(IImageData imageData, double dx, double dy, double dirtyX, double dirtyY, double dirtyWidth, double dirtyHeight) {
		if (dirtyWidth < 0.0D) {
			dirtyX += dirtyWidth;
			dirtyWidth = MathUtil.abs(dirtyWidth);
		}
		if (dirtyHeight < 0.0D) {
			dirtyY += dirtyHeight;
			dirtyHeight = MathUtil.abs(dirtyHeight);
		}
		if (dirtyX < 0.0D) {
			dirtyWidth += dirtyX;
			dirtyX = 0.0D;
		}
		if (dirtyY < 0.0D) {
			dirtyHeight += dirtyY;
			dirtyY = 0.0D;
		}
		if (dirtyX + dirtyWidth > imageData.getWidth()) {
			dirtyWidth = TypeHelper.toDouble(imageData.getWidth(), 12) - dirtyX;
		}
		if (dirtyY + dirtyHeight > imageData.getHeight()) {
			dirtyHeight = TypeHelper.toDouble(imageData.getHeight(), 12) - dirtyY;
		}
		if (dirtyWidth <= 0.0D || dirtyHeight <= 0.0D) {
			return;
		}
		// Pixels are 4 bytes each, so row strides are the width times 4 for both the source and
		// the new buffer.
		int itemSize = 4;
		CanvasImageData id = new CanvasImageData(TypeHelper.toLong(Double.valueOf(dirtyWidth), 14), TypeHelper.toLong(Double.valueOf(dirtyHeight), 14), new byte[TypeHelper.toInt(Double.valueOf(dirtyWidth * itemSize * dirtyHeight), 14)]);
		double endX = dirtyX + dirtyWidth;
		double endY = dirtyY + dirtyHeight;
		int width = (int)imageData.getWidth() * itemSize;
		int widthId = (int)id.getWidth() * itemSize;
		// copy the dirty rectangle pixel by pixel into the new image data
		int sourceX = TypeHelper.toInt(dirtyX, 14);
		int targetX = 0;
		// The outer loop walks columns and the inner loop rows; each pixel's byte offset is x × 4
		// + y × stride in both buffers, so the copy fills the new buffer starting at its (0, 0).
		while (sourceX < endX) {
			int sourceY = TypeHelper.toInt(dirtyY, 14);
			int targetY = 0;
			while (sourceY < endY) {
				id.getData()[targetX * itemSize + targetY * widthId] = imageData.getData()[sourceX * itemSize + sourceY * width];
				id.getData()[targetX * itemSize + targetY * widthId + 1] = imageData.getData()[sourceX * itemSize + sourceY * width + 1];
				id.getData()[targetX * itemSize + targetY * widthId + 2] = imageData.getData()[sourceX * itemSize + sourceY * width + 2];
				id.getData()[targetX * itemSize + targetY * widthId + 3] = imageData.getData()[sourceX * itemSize + sourceY * width + 3];
				sourceY++;
				targetY++;
			}
			sourceX++;
			targetX++;
		}
		// The cut-out is drawn through the three-argument overload at dx + dirtyX, dy + dirtyY, so
		// its pixels land where they would have when drawing the whole image data at (dx, dy).
		this.putImageData(id, dx + dirtyX, dy + dirtyY);
	}

	@Override
	public void quadraticCurveTo(double cpx, double cpy, double x, double y) {
		PointF2 cpPointToC = new PointF2((float)cpx, (float)cpy);
		PointF2 ePointToC = new PointF2((float)x, (float)y);
		// The renderer has no quadratic segment, so the curve is turned into a cubic one: the
		// renderer's current point is the start, the first two returned points become the cubic
		// control points, and the end point is unchanged.
		PointF2[] cps = BezierMath.quadraticToCubic(this.renderContext.getCurrentPoint().copy(), cpPointToC.copy(), ePointToC.copy());
		this.renderContext.bezierCurveTo(cps[0].copy(), cps[1].copy(), ePointToC.copy());
	}

	@Override
	public void rect(double x, double y, double width, double height) {
		// Adds the rectangle to the current path without filling or stroking it.
		this.renderContext.rect(new Rectangle2((float)x, (float)y, (float)width, (float)height));
	}

	@Override
	public void removeHitRegion(String id) {
	}

	@Override
	public void restore() {
		// Pops the state pushed by save, including brushes, font and transform, since all of them
		// live in the renderer state.
		this.renderContext.restore();
	}

	@Override
	public void rotate(double angle) {
		try {
			// The rotation is combined with the current transform by the state; an
			// ArgumentException2 is swallowed, leaving the transform unchanged.
			Matrix2 matrix = new Matrix2();
			// radians to degrees
			matrix.rotate((float)(angle * 57.29577951308232));
			this.renderContext.getState().transform(matrix);
		}
		catch (ArgumentException2 ex) {
		}
	}

	@Override
	public void save() {
		// Pushes a copy of the renderer state so later changes can be undone by restore.
		this.renderContext.save();
	}

	@Override
	public void scale(double x, double y) {
		try {
			// a zero factor is replaced by a tiny one so the matrix stays invertible
			if (DoubleHelper.areEqual(x, 0.0D)) {
				x = 9.999999717180685e-10;
			}
			if (DoubleHelper.areEqual(y, 0.0D)) {
				y = 9.999999717180685e-10;
			}
			// For example scale(0, 2) gives the matrix (1e-9, 0, 0, 2, 0, 0).
			this.renderContext.getState().transform(new Matrix2((float)x, 0.0F, 0.0F, (float)y, 0.0F, 0.0F));
		}
		catch (ArgumentException2 ex) {
		}
	}

	@Override
	public void setTransform(double m11, double m12, double m21, double m22, double dx, double dy) {
		try {
			// Replaces the whole transform instead of combining with it; an ArgumentException2
			// leaves the old matrix in place.
			this.renderContext.getState().setTransformationMatrix(new Matrix2((float)m11, (float)m12, (float)m21, (float)m22, (float)dx, (float)dy));
		}
		catch (ArgumentException2 ex) {
		}
	}

	@Override
	public void strokeRect(double x, double y, double width, double height) {
		// Strokes with the current stroke brush, line width and transform, separate from the
		// current path.
		this.renderContext.strokeRect((float)x, (float)y, (float)width, (float)height);
	}

	@Override
	public void strokeText(String text, double x, double y, @DOMParameterAttribute(name = "maxWidth", optional = true) Double maxWidth) {
		double[] width = new double[1];
		double[] result_x = new double[1];
		double[] result_y = new double[1];
		// Placement is the same as in fillText; only the renderer call differs.
		boolean failed = !this.computeTextPosition(text, x, y, maxWidth, width, result_x, result_y);
		double textWidth = width[0];
		double textX = result_x[0];
		double textY = result_y[0];
		if (failed) {
			return;
		}
		this.renderContext.strokeText(text, new PointF2((float)textX, (float)textY));
		if (maxWidth != null && textWidth > maxWidth) {
			this.restore();
		}
	}

	@Override
	public void transform(double m11, double m12, double m21, double m22, double dx, double dy) {
		try {
			// Arguments go to Matrix2 in the order m11, m12, m21, m22, dx, dy and are combined
			// with the current transform; failures are swallowed as in setTransform.
			this.renderContext.getState().transform(new Matrix2((float)m11, (float)m12, (float)m21, (float)m22, (float)dx, (float)dy));
		}
		catch (ArgumentException2 ex) {
		}
	}

	@Override
	public void translate(double x, double y) {
		try {
			// Translation is applied as an identity matrix with x and y as its offset terms.
			this.renderContext.getState().transform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, (float)x, (float)y));
		}
		catch (ArgumentException2 ex) {
		}
	}

	/**
	 * Fill rule 0 becomes flag 1 and every other value becomes 0; every fill, clip and hit test
	 * taking a rule passes through this.
	 */
	private int toFillRuleFlag(int fillRule) {
		return (fillRule == 0) ? 1 : 0;
	}

	@Override
	public void fill() {
		// Uses rule 0, which becomes flag 1.
		this.fill(0);
	}

	@Override
	public void fill(Path2D path) {
		this.fill(path, 0);
	}

	@Override
	public void fill(int fillRule) {
		this.renderContext.fill(this.toFillRuleFlag(fillRule));
	}

	@Override
	public void fill(Path2D path, int fillRule) {
		int l = this.toFillRuleFlag(fillRule);
		// Fills the given path object instead of the current path; a null path throws from
		// path.getPath().
		this.renderContext.fillPath(path.getPath(), l);
	}

	@Override
	public void stroke() {
		// Strokes the current path with the state's stroke brush, width, cap, join and dash
		// settings.
		this.renderContext.stroke();
	}

	@Override
	public void stroke(Path2D path) {
		this.renderContext.strokePath(path.getPath());
	}

	@Override
	public void clip() {
		// Passes flag 1 directly, the same flag that toFillRuleFlag gives for rule 0, so clip()
		// behaves like clip(0).
		this.renderContext.clip(1);
	}

	@Override
	public void clip(int fillRule) {
		this.renderContext.clip(this.toFillRuleFlag(fillRule));
	}

	@Override
	public void clip(Path2D path, int fillRule) {
		this.renderContext.clipPath(path.getPath(), this.toFillRuleFlag(fillRule));
	}

	@Override
	public boolean isPointInPath(double x, double y, @DOMParameterAttribute(name = "fillRule", optional = true, defaultValue = 0L) int fillRule) {
		// An omitted fillRule defaults to 0, which becomes flag 1, matching fill().
		return this.renderContext.isPointInCurrentPath(x, y, this.toFillRuleFlag(fillRule));
	}

	@Override
	public boolean isPointInPath(Path2D path, double x, double y, @DOMParameterAttribute(name = "fillRule", optional = true, defaultValue = 0L) int fillRule) {
		return this.renderContext.isPointInPath(path.getPath(), x, y, this.toFillRuleFlag(fillRule));
	}

	@Override
	public boolean isPointInStroke(double x, double y) {
		// Tests against the current path with the state's stroke settings.
		return this.renderContext.isPointInCurrentStroke(x, y);
	}

	@Override
	public boolean isPointInStroke(Path2D path, double x, double y) {
		return this.renderContext.isPointInStroke(path.getPath(), x, y);
	}

	@Override
	public void resetTransform() {
		// Sets the identity matrix through setTransform, replacing any rotation, scale or
		// translation.
		this.setTransform(1.0D, 0.0D, 0.0D, 1.0D, 0.0D, 0.0D);
	}
}
