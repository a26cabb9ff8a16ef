package com.belvovio.editor.internal.c.a.i.internal.svgexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/** 
 Page exporter 
 
*/
   public final class PageExporter
{
	/** 
	 Gets the size of the page.
	 
	 @param page The page.
	 @return the page size.
	*/
	public static Size getPageSize(Page2 page)
	{
		if (page == null)
		{
			throw new ArgumentNullException("page");
		}

		return new Size(page.getRoundedWidth(), page.getRoundedHeight());
	}
	
	/** 
	 Render page to stream.
	 
	 @param page The page
	 @param stream The stream.
	*/
	public static void exportPage(Page2 page, Stream stream)
	{
		GraphicsRenderer renderer = new GraphicsRenderer();

		// The bitmap takes the page's rounded size, matching getPageSize.
		Bitmap2 b = new Bitmap2(page.getRoundedWidth(), page.getRoundedHeight(), 2498570);
		
		try {
			// The context draws onto the bitmap, so it is disposed first. Both are released even
			// if rendering or saving throws.
			Rasterizer context = Rasterizer.createContext(b);
			try {
		    	renderer.renderNode(page, context);

	            // The image is saved while the context is still open.
	            b.save(stream, ImageFormat2.getTiff());
			} finally {
				context.dispose();
			}
		} finally {
			b.dispose();
		}
	}
	
	private  PageExporter()
	{
	}
}
