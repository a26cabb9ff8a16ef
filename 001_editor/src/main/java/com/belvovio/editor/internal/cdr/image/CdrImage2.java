package com.belvovio.editor.internal.cdr.image;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.z9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p826.z4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l3if;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l4n;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l5f;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l5p;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l5v;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l6h;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l9k;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.lv;
import com.belvovio.editor.internal.c.a.pd.internal.document4.le;
import com.belvovio.editor.internal.io.streams.ld;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * Represents a CorelDRAW image.
 * </p><p>
 * Page data is loaded and cached on request.
 * </p>
 */
public class CdrImage2 extends l9k implements CdrDocumentHolder
{
	 /**
	  * This one reader is shared with every page. Page selection changes its state.
	  */
	 private final z1 document;
	 
	 private final le header;
	 private final int pageCount;
	 private final int height;
	 private final CdrPage2[] pages;
	 private final int width;

	public CdrImage2(InputStream inputStream, l5f options) {
		this(ld.fromJava(inputStream), options);
	}

	public CdrImage2(ld stream, l5f options) {
		// The reader is built first because the header, the size and the page count are all taken
		// from its root node.
		document = new z1(stream, z4.m1(options, com.belvovio.editor.internal.c.a.pd.internal.l58f.lI.class));
		// m10 is called before the root node is fetched with m3. Keep this order when changing the
		// setup.
		document.m10();
		le rootNode = document.m3();
		
		this.header = rootNode;
		// Both values go through z4.m5 and become the default page size when a page defines none.
		this.height = z4.m5(rootNode.l0v());
		this.width = z4.m5(rootNode.l0t());
		// from version 400 on the page list holds one extra leading entry
		if (rootNode.l0l() < 400) {
			this.pageCount = rootNode.l0p();
		} else {
			// For example, an l0p() of 5 in a version-400 document gives 4 pages.
			this.pageCount = rootNode.l0p() - 1;
		}
		// The document must contain at least one page.
		if (this.pageCount <= 0) {
			// Also reached by a version-400 document whose list holds only the leading entry,
			// since 1 - 1 = 0.
			throw new IndexOutOfRangeException("This document not be contained pages");
		}
		
		// Create a container for pages
		this.pages = new CdrPage2[this.pageCount];
		// All pages are built eagerly. Each constructor selects its page on the shared reader and
		// reads its size.
		for (int i = 0; i < this.pageCount; i++) {
			this.pages[i] = new CdrPage2(this, this.document, i);
		}
		// Always non-null here, because the count check above guarantees pages[0] exists.
		firstPage = this.pages[0];
	}

	private final CdrPage2 firstPage;
	
    /// <summary>
    /// Finds the first page.
    /// </summary>
	@Override
	@Deprecated
	 public l4n getDefaultPage() 
    {   
        // After construction pages always has at least one entry, so the null branch is never
        // taken.
        if (this.pages.length > 0) {
            return this.pages[0];
        }

        return null;
    }

    /// <summary>
    /// Gets a value indicating whether the first page is cached.
    /// </summary>
    @Override
	 public boolean isCached() 
    { 
    	// Only the first page is checked. Other pages may still be uncached when this returns
    	// true.
    	return this.firstPage != null && this.firstPage.isCached();
	    }
	    
	@Override
	 public int getBitsPerPixel() {
	     throw new NotImplementedException();
	}

	@Override
	 public int getWidth()
	 {
	     return width;
	 }

	@Override
	 public int getHeight()
	 {
	     return height;
	 }

	@Override
	 public final int getPageCount() 
    {
        return this.pageCount;
    }

    /**
     * Gets the pages.
     * @return  An array of image pages, containing one 
     * item for each page of the CDR document.
     */
	@Override
	 public final l4n[] getPages()
	 {
	     return this.pages;
	 }

	@Override
	 public final le getHeader() 
    {
        return this.header;
    }

	@Override
	 public long getFileFormat() 
    {
        // CDR file format code
        return 524288L;
    }

	@Override
	 public l6h getPageExportingAction() 
	 {
	     // Always null, and the setter below throws, so no exporting action can be set.
	     return null;
	 }

	@Override
	public void setPageExportingAction(l6h value)
	{
        throw new NotSupportedException("CdrImage does not support batch export mode.");
	}
	
    /**
    Returns the default page options.
    
    @param args Page options' parameters: background color, page width and page height.
    @return  A page options instance.
    */
	@Override
	 public l5v getDefaultOptions(Object[] args)
	 {
		// Any argument count other than three, or any element that fails to convert, falls back to
		// the base options instead of throwing.
		if(args.length != 3)
		{
			return super.getDefaultOptions(args);
		}
		
		lv color = new lv();
		try
		{
			// The color is copied into a fresh instance, so the caller's object is not kept.
			z4.m4(args[0], lv.class).CloneTo(color);
		}
		catch(RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}
		
		int width;
		try
		{
			width = z9.m7(args[1]);
		}
		catch(RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}
		
		int height;
		try
		{
			height = z9.m7(args[2]);
		}
		catch(RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}
		
		com.belvovio.editor.internal.c.a.pd.internal.l59if.lj options = new com.belvovio.editor.internal.c.a.pd.internal.l59if.lj();
		options.setBackgroundColor(color);
		options.setPageWidth(width);
		options.setPageHeight(height);
		return options;
	}
	
    /**
    Loads and caches page data.
    */
	@Override
	 public void cacheData()
    {
        // Only the first page is cached here. Other pages cache when they are asked to.
        if(this.firstPage != null) {
            firstPage.cacheData();
        }
    }
	
    /**
    Not supported for a vector image.
    */
	@Override
	 public void resize(int newWidth, int newHeight, int resizeType)
	 {
	     throw new NotImplementedException();
	 }

	@Override
	 public void resize(int newWidth, int newHeight,
	        l5p quantizationOptions)
	 {
	     throw new NotImplementedException();
	 }

	@Override
	 public void rotateFlip(int rotateFlipType)
    {
        throw new NotImplementedException();
	}

	@Override
	 public void setPalette(l3if palette, 
	        boolean updateColors)
	 {
	     throw new NotImplementedException();
	 }

	@Override
	 protected void saveData(OutputStream stream)
	 {
	     throw new NotImplementedException();
	 }

	@Override
	 protected void saveData(ld stream)
	 {
	     throw new NotImplementedException();
	 }

	@Override
	 protected void releaseManagedResources()
    {
        // The reader is disposed before the base release. Every page holds this same reader, so
        // pages must not be used afterwards.
        this.document.dispose();
        super.releaseManagedResources();
	}
	    
}
