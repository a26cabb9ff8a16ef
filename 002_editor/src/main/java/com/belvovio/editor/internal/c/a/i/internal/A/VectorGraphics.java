package com.belvovio.editor.internal.c.a.i.internal.A;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.i.CmykColor;
import com.belvovio.editor.internal.c.a.i.CmykColorHelper;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.License;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.bt.g;
import com.belvovio.editor.internal.c.a.i.internal.mH.D;
import com.belvovio.editor.internal.c.a.i.internal.mH.j;
import com.belvovio.editor.internal.c.a.i.internal.mH.z;
import com.belvovio.editor.internal.c.a.i.internal.mT.h;
import com.belvovio.editor.internal.c.a.i.internal.mu.I;
import com.belvovio.editor.internal.c.a.i.internal.mw.d;
import com.belvovio.editor.internal.c.a.i.internal.mw.e;
import com.belvovio.editor.internal.c.a.i.internal.mw.k;
import com.belvovio.editor.internal.c.a.i.internal.mw.m;
import com.belvovio.editor.internal.c.a.i.internal.mw.p;
import com.belvovio.editor.internal.c.a.i.internal.nF.G;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 Vector graphics recorder. The options can be null.
*/
public class VectorGraphics extends DisposableObject {
	private final com.belvovio.editor.internal.c.a.i.internal.cp.a nativeContext;
	private final int width;
	private final int height;
	
	/**
	 * Starts an empty recording for a canvas of the given size; with null options no background
	 * fill is recorded.
	 */
	public VectorGraphics(int width, int height, VectorRasterizationOptions options) {
		this.width = width;
		this.height = height;
		this.nativeContext = new com.belvovio.editor.internal.c.a.i.internal.cp.a(options);

		// Records a fill of the whole canvas with the background color when that color is not fully transparent.
		if (options != null && options.getBackgroundColor().getA() != 0 && !License.a())
		{
			// Saves the current brush and restores it after the fill, so the background brush does
			// not carry over into later drawing.
			com.belvovio.editor.internal.c.a.i.internal.mw.b oldSettings = this.nativeContext.s();
			this.nativeContext.a(new p(d.a(options.getBackgroundColor().toArgb())));
			// Covers the whole canvas from the origin; for example, an 800 by 600 canvas gets the
			// rectangle (0, 0, 800, 600).
			b(new RectangleF(0, 0, width, height));
			this.nativeContext.a(oldSettings);
		}
	}
	/**
	 * Builds a recorder from the operations already held in source; no background fill is recorded
	 * here.
	 */
	public VectorGraphics(D source, VectorRasterizationOptions ro) {
        this.nativeContext = new com.belvovio.editor.internal.c.a.i.internal.cp.a(ro);
        j wordsource = new j();
        int c = source.d();
		for (int i = 0; i < c; i++) {
			// Each operation of source is collected into a new list in its original order.
			wordsource.a(source.a(i));
        }
		// Width and height are both derived from the source's size values.
		this.width = com.belvovio.editor.internal.c.a.i.internal.sx.d.e(source.f());
		this.height = com.belvovio.editor.internal.c.a.i.internal.sx.d.e(source.g());
        // The list is passed to the canvas only after it holds every operation.
        this.nativeContext.a(wordsource);
	}
	
	public com.belvovio.editor.internal.c.a.i.internal.cp.a getCanvas() {
		return this.nativeContext;
	}
	
	/**
	 Canvas width.
	*/
	final int getWidth() {
		return width;
	}
	
	/**
	 Canvas height.
	*/
	final int getHeight() {
		return height;
	}
	
	public void a(PointF pt) {
		this.nativeContext.a(pt);
	}
	public void a(PointF cp1, PointF cp2) {
		this.nativeContext.a(cp1, cp2);
	}
	public void a(RectangleF rect) {
        this.nativeContext.a(rect);
	}
	public void b(RectangleF rect) {
        this.nativeContext.b(rect);
	}

	public void a(RectangleF rect, SizeF finalSize) {
        this.nativeContext.a(rect, finalSize);
	}
	public void a(RectangleF rect, PointF cp1, PointF cp2) {
        this.nativeContext.a(rect, cp1, cp2);
	}
	public void a(Rectangle rect, Point cp1, Point cp2) {
        this.nativeContext.a(rect, cp1, cp2);
	}
	public void a(RectangleF rect, float startAngle, float sweepAngle) {
        this.nativeContext.a(rect, startAngle, sweepAngle);
	}
	public void c(RectangleF rect) {
        this.nativeContext.c(rect);
	}
	public void b(Rectangle rect, Point cp1, Point cp2) {
        this.nativeContext.b(rect, cp1, cp2);
	}
	public void c(Rectangle rect, Point cp1, Point cp2) {
        this.nativeContext.c(rect, cp1, cp2);
	}
	public void b(RectangleF rect, PointF location, PointF size) {
        // Forwards to the canvas's c overload with the same argument types.
        this.nativeContext.c(rect, location, size);
	}
	public void b(RectangleF rect, float startAngle, float sweepAngle) {
        this.nativeContext.b(rect, startAngle, sweepAngle);
	}
	
	public void a(PointF[] pts) {
        this.nativeContext.a(pts);
	}
	public void b(PointF[] pts) {
        this.nativeContext.b(pts);
	}
	/**
	 * The Iterable overloads forward to the canvas's b and c, respectively.
	 */
	public final void a(Iterable<PointF[]> pts) {
        this.nativeContext.b(pts);
	}
	public final void b(Iterable<PointF[]> pts) {
        this.nativeContext.c(pts);
	}
	public void c(PointF[] pts) {
        this.nativeContext.c(pts);
	}

	/**
	 Draws the specified image in the rectangle given by location and size.
	 
	 @param image The image to draw.
	 @param coordinates The location of the upper-left corner of the drawn image.
	 @param size The size of the drawn image.
	*/ 
    public final void a(Image image, PointF coordinates, SizeF size)
    {
        // The image is first written to a memory stream, and the stream is what gets recorded.
        MemoryStream ms = com.belvovio.editor.internal.c.a.i.internal.bt.j.a(image, G.e());
        this.nativeContext.a(new RectangleF(coordinates, size), ms);
    }

	/**
	 Draws the image held in the stream in the rectangle given by location and size.
	 
	 @param image The stream with the image to draw.
	 @param coordinates The location of the upper-left corner of the drawn image.
	 @param size The size of the drawn image.
	*/ 
	public final void a(Stream image, PointF coordinates, SizeF size) {
		this.nativeContext.a(new RectangleF(coordinates, size), image);
	}
	
	/**
	 Draws the string at the specified location with the current font.
	 
	 @param s String to draw.
	 @param location The location to draw text at.
	*/
	public final void a(String s, PointF location) {
		com.belvovio.editor.internal.c.a.i.internal.bt.c textRenderer = this.nativeContext;
		e font = textRenderer.t();
		k transform = null;
		boolean justify = false;
		// The text box starts at location and is sized from the font's measurement of s, with no
		// transform and no justification.
		textRenderer.a(s, font, textRenderer.q(), textRenderer.u(), d.bK, new RectangleF(location, g.a(font.b(s))), transform, justify);
	}
	/**
	 Sets a pen for subsequent drawing.
	 
	 @param pen The pen to set.
	*/
	public void a(Pen pen) {
		// The pen is converted field by field into the canvas pen type.
		m gPlusPen = new m(com.belvovio.editor.internal.c.a.i.internal.by.a.a(pen.getBrush()));
		gPlusPen.a(pen.getWidth());
		gPlusPen.f(pen.getDashStyle());
		gPlusPen.b(pen.getStartCap());
		gPlusPen.c(pen.getEndCap());
		gPlusPen.d(pen.getLineJoin());
		gPlusPen.c(pen.getMiterLimit());
        float[] pattern = pen.getDashPattern();
        // The dash pattern is copied only when set; otherwise the converted pen keeps its own
        // default.
        if (pattern != null) {
            gPlusPen.a(pattern);
        }
        
        this.nativeContext.a(gPlusPen);
	}
	public void a(m pen) {
        this.nativeContext.a(pen);
	}
	
	/**
	 Sets a brush for subsequent painting.
	 
	 @param brush The brush to set.
	*/
	public void a(Brush brush) {
		com.belvovio.editor.internal.c.a.i.internal.mw.b gPlusBrush = com.belvovio.editor.internal.c.a.i.internal.by.a.a(brush);
        this.nativeContext.a(gPlusBrush);
	}
    public void a(com.belvovio.editor.internal.c.a.i.internal.mw.b brush) {
        this.nativeContext.a(brush);
	}
	
	/**
	 Sets a font for subsequent text drawing.
	 
	 @param font The font to set.
	*/
	public void a(e font) {
        this.nativeContext.a(font);
	}
	/**
	 Sets a font for subsequent text drawing.
	 
	 @param font The font to set.
	*/
	public void a(Font font) {
		// The font is resolved by name, size and style.
		e font2 = h.f().a(font.getName(), font.getSize(), font.getStyle());
        this.nativeContext.a(font2);
	}
	
	public final void a(int fillingMode) {
        this.nativeContext.a(fillingMode);
	}

	/**
	 Sets a current color.
	 
	 @param color Set color.
	*/
	public final void a(Color color) {
        this.nativeContext.a(color.toArgb());
	}
	/**
	 Sets a current color.
	 
	 @param color Set color.
	*/
	public final void a(CmykColor color) {
        // The CMYK value is converted to an ARGB int first, because the canvas takes colors as
        // ARGB ints.
        this.nativeContext.a(CmykColorHelper.toArgb((int) color.toValue()).toArgb());
	}
	
	public void d() {
        this.nativeContext.g();
	}
	
	public void e() {
        this.nativeContext.h();
	}

    public void f() {
        this.nativeContext.i();
    }

    public void g() {
        this.nativeContext.j();
    }
	
	public void h() {
        this.nativeContext.d();
	}
	
	public void i() {
        this.nativeContext.e();
	}
	
	public void j() {
        this.nativeContext.f();
	}

	public void a(k transform) {
        this.nativeContext.a(transform);
	}

	/**
	 Passes the elements of the matrix on as a transform.
	*/
	public void a(Matrix transform) {
        // Elements are passed in the order M11, M12, M21, M22, M31, M32; changing this order
        // changes the transform.
        this.nativeContext.a(new k(transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(), transform.getM31(), transform.getM32()));
	}


    public void k() {
        this.nativeContext.v();
    }
    
	/**
	 Returns a copy of the recorded operations.
	*/
	public j l() {
        // Returns a copy decoded from the recorded operations, so the caller gets new objects
        // rather than the recording itself.
        z drawingAssets = this.nativeContext.k();
        return (j) a(drawingAssets);
	}


	
	/**
	 Copies the operations by encoding them to a memory stream and decoding them back.
	*/
	private static z a(z operations) {
		I memoryStream = new I();
		try {
            com.belvovio.editor.internal.c.a.i.internal.mV.g encoder = new com.belvovio.editor.internal.c.a.i.internal.mV.g();
			encoder.a(memoryStream, operations);
			// Rewinds the stream so decoding reads what was just written.
			memoryStream.setPosition(0L);
            return encoder.a(memoryStream);
		}finally {
			// The stream is disposed even when encoding or decoding throws.
			memoryStream.dispose();
		}
	}

	/**
	 Disposes the canvas.
	*/
	@Override
	protected void releaseManagedResources() {
		// The canvas is disposed before the base class releases its own resources.
		if (this.nativeContext != null) {
			this.nativeContext.dispose();
		}
		super.releaseManagedResources();
	}
}
