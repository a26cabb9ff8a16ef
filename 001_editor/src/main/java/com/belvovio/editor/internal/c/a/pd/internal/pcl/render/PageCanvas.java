package com.belvovio.editor.internal.c.a.pd.internal.pcl.render;

import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * <p>
 * Title: PageCanvas
 * </p>
 * 
 * <p>
 * Description: Canvas panel providing Page objects (vector representation of
 * page content)
 * </p>
 * 
 */
public class PageCanvas extends JPanel {
	/**
	 * Serial ID value.
	 */
	public static final long SERIAL_VERSION_UID = 39349L;

	/**
	 * Package-private so classes in this package can read it directly. paint dereferences it, so
	 * it must be non-null before the panel is first painted.
	 */
	Page2 page;

	/**
	 * Constructs PageCanvas instance
	 * 
	 * @param page
	 *            Page instance
	 */
	public PageCanvas(Page2 page) {
		// The page is stored as given. setPage only swaps the reference and does not trigger a
		// repaint.
		this.page = page;
	}

	/**
	 * Paints page
	 * 
	 * @param g
	 *            Graphics
	 */
	@Override
	public void paint(Graphics g) {
		GraphicsRenderer gr = new GraphicsRenderer();
		// The raster is sized from the page's own width and height, so a new image is built on
		// every paint call.
		RasterImage2 image = new RasterImage2(page.getWidth(), page.getHeight());
		DrawingContext dc = new DrawingContext(image);
		dc.resetState();
		gr.renderPage(page, dc.getContext());
	}

	/**
	 * Gets page instance
	 * 
	 * @return Page
	 */
	public Page2 getPage() {
		return page;
	}

	/**
	 * Sets page instance
	 * 
	 * @param page
	 *            page
	 */
	public void setPage(Page2 page) {
		this.page = page;
	}

}
