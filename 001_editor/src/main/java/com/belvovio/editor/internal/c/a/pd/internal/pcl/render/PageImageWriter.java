package com.belvovio.editor.internal.c.a.pd.internal.pcl.render;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextShaper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;

/**
 * class PageImageWriter encapsulates functionality of writing into image
 * files
 */
public class PageImageWriter implements Runnable {
	private BlockingQueue<Page2> queue;

	private String fileName;

	/**
	 * File numbering starts at 1 and is reset at the start of every run.
	 */
	private int pageIndex = 1;

	/**
	 * Creates PageImageWriter instance
	 * 
	 * @param queue
	 *            BlockingQueue
	 * @param fileName
	 *            String
	 */
	public PageImageWriter(BlockingQueue<Page2> queue, String fileName) {
		this.queue = queue;
		this.fileName = fileName;
	}

	/**
	 * Runnable implementation
	 */
	public void run() {
		pageIndex = 1;
		try {
			// The first page is taken before the loop so that a queue holding only the end marker
			// produces no files.
			Page2 p = queue.take();
			if (p.isEndMarker()) {
				return;
			}
			while (true) {
				writePage(p, pageIndex);
				++pageIndex;
				Thread.yield();// lets other threads run
				p = queue.take();
				// The end marker itself is never written.
				if (p.isEndMarker()) {
					return;
				}
			}
		} catch (InterruptedException e) {
			// Both checked failures are rethrown unchecked because run cannot declare them. The
			// thread then ends and any pages still queued are left there.
			throw new RuntimeException("Exception catched: ", e);
		} catch (IOException e) {
			throw new RuntimeException("Exception catched: ", e);
		}
	}

	/**
	 * Renders the page into a PNG file named after the source file and the page
	 * index.
	 * 
	 * @param p
	 *            Page
	 * @param pageIndex
	 *            int
	 * @throws FileNotFoundException
	 *             FileNotFoundException
	 * @throws IOException
	 *             IOException
	 */
	public void writePage(Page2 p, int pageIndex) throws FileNotFoundException, IOException {
		// The extension is replaced by the page index: "test/test-out/test.pcl" with index 3 gives
		// "test/test-out/test3.png". fileName must contain a '.', otherwise substring(0, -1)
		// throws StringIndexOutOfBoundsException.
		String fname = fileName.substring(0, fileName.lastIndexOf('.')) + String.valueOf(pageIndex) + ".png";
		int imageType = 5;
		RasterImage2 im = new RasterImage2(p.getWidth(), p.getHeight());
		try {
			DrawingContext dc = new DrawingContext(im);
			try {
				dc.resetState();
				GraphicsRenderer gr = new GraphicsRenderer();
				dc.getContext().setRenderQuality(7);
				gr.renderPage(p, dc.getContext());
				im.saveToFile(fname, imageType);
			} finally {
				if (dc != null) {
					dc.releaseHandle();
				}
			}

		} finally {
			if (im != null) {
				im.releaseImage();
			}
		}
	}

	/**
	 * Getter for pageIndex variable
	 * 
	 * @return pageIndex
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Converts device pixel length to screen pixel length
	 * 
	 * @param pixels
	 *            int
	 * @return int
	 */
	static int scaleToScreen(int pixels) {
		// Multiplies by the pixels per point at the screen resolution reported by AWT and rounds
		// to the nearest int. In a headless environment Toolkit.getScreenResolution throws
		// HeadlessException.
		return Math.round((float) pixels * (float) UnitConverter.pointsToPixelsAtDpi(1.0, Toolkit.getDefaultToolkit()
				.getScreenResolution()));
	}

	/**
	 * Adds sample text to the page
	 * 
	 * @param page
	 *            Page
	 */
	void addSampleText(Page2 page) {
		FontMetrics2 f = SystemFontManager.getInstance().createFont("Arial", 72.0F, 2);
		page.addGlyphRun(createTextCommand(f, Color.BLACK, // foreground color
				Color.BLACK, // background color
				new Point2D.Float(scaleToScreen(100), scaleToScreen(100)), // start position
				"Hello World")); // text
	}

	/**
	 * Creates glyph run command for the specified text
	 * 
	 * @param font
	 *            Font
	 * @param color
	 *            Color
	 * @param backgroundColor
	 *            Color
	 * @param startPosition
	 *            Point
	 * @param text
	 *            String
	 * @return GlyphRun
	 */
	public static GlyphRun createTextCommand(FontMetrics2 font, Color color, Color backgroundColor,
			Point2D.Float startPosition, String text) {
		TextShaper ts = new TextShaper();
		// The whole string is measured once with the given font and the size is stored in the
		// glyph run.
		SizeF2 size = font.measureString(text);
		// A null color leaves Color2.Empty. Only the red, green and blue parts of an AWT color are
		// carried over; alpha is dropped.
		Color2 col = Color2.Empty;
		if (color != null) {
			col = Color2.fromRgb(color.getRed(), color.getGreen(), color.getBlue());
		}

		Color2 bgcol = Color2.Empty;
		if (backgroundColor != null) {
			bgcol = Color2.fromRgb(backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue());
		}

		GlyphRun gr = new GlyphRun(font, col, bgcol, new PointF2(startPosition.x, startPosition.y), text, size, 0.0F);
		return gr;
	}

	/**
	 * Writes a sample page with text into an image file
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		Page2 p = new Page2(600.0F, 400.0F);
		PageImageWriter w = new PageImageWriter(null, "test/test-out/test.pcl");
		w.addSampleText(p);
		try {
			// Index 0 makes this write "test/test-out/test0.png". The null queue is never touched
			// because run is not called.
			w.writePage(p, 0);
		} catch (Exception e) {
			throw new RuntimeException();
		}
	}
}
