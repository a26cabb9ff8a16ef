/*
 * One page of the document held by a CdrImage2, sharing that image's document object with every
 * other page of the same image. The constructor takes the image's width and height as defaults,
 * selects the page on the shared document with preserveUnknown true, and then reads a per-page
 * size. Later, cacheData first caches page 0, then selects this page again with false and marks it
 * cached. Since all pages share one document object, each selectPage call changes state that the
 * other pages also read, so the order of these calls matters.
 */
package com.belvovio.editor.internal.cdr.image;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.z23;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.z4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l3if;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l5p;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l5v;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l7k;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l9n;
import com.belvovio.editor.internal.c.a.pd.internal.document4.l0h;
import com.belvovio.editor.internal.c.a.pd.internal.document4.le;
import com.belvovio.editor.internal.io.streams.ld;

/**
 * Represents a CDR page.
 */
public class CdrPage2 extends l9n implements CdrDocumentHolder
{
	 private final CdrImage2 image;
	 private final int pageIndex;
	 
	 /**
	  * Set only at the end of cacheData, after selectPage returns; if selectPage throws, it stays
	  * false and the next cacheData call tries again.
	  */
	 private boolean cached = false;
	 private final z1 document;

	private int width;
	private int height;

	@Override
	public boolean isCached() 
    {
        return this.cached;
    }
    
	@Override
    public int getBitsPerPixel() 
    {
        throw new NotImplementedException();
    }
    
	@Override
    public int getWidth()
    {
        return this.width;
    }
    
	@Override
    public int getHeight()
    {
        return this.height;
    }

	@Override
    public long getFileFormat()
    {
        // CDR file format code
        return 524288L;
    }

	 /**
	  * Package-private, so pages come only from code in this package, such as the CdrImage2
	  * constructor, which builds one per index from 0 to pageCount minus 1.
	  */
	 CdrPage2(CdrImage2 image, z1 document, int pageIndex) 
    {
        this.image = image;
        this.pageIndex = pageIndex;
        this.document = document;

        // default value when image does not define frame sizes
        this.width = image.getWidth();
        this.height = image.getHeight();

        // Runs before loadSize, which then reads from document.m3() using the same shifted page
        // index.
        this.selectPage(true);
        this.loadSize();
    }

	public final CdrImage2 getImage() 
    { 
        return this.image; 
    }

    public final int getPageIndex() 
    {    
        return this.pageIndex; 
    }

    @Override
    public z4 a(l5v rasterizationOptions, int renderOption, l7k bounds)
    {
    	 com.belvovio.editor.internal.c.a.pd.internal.l59if.lj rasterizationOpts = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p826.z4.m1(rasterizationOptions.getVectorRasterizationOptions(),
    	         com.belvovio.editor.internal.c.a.pd.internal.l59if.lj.class);
         // Options are rejected before any builder is made when z4.m1 returns null for the vector
         // rasterization options with lj as the target class.
         if (rasterizationOpts == null)
         {
             throw new ArgumentException("options is not CdrRasterizationOptions");
         }
         
         z23 builder = new z23(this, renderOption);
    	 return builder.m1(rasterizationOpts, bounds);
    }

	@Override
	public final le getHeader() 
    {
        // CdrImage2 stores its header once at load time, but this asks the shared document again
        // on every call.
        return this.document.m3();
    }

    /**
     * Loads and caches page data.
     */
	@Override
    public synchronized void cacheData()
    {
    	// The check and the later assignment sit inside one synchronized method, so two threads
    	// calling on the same page object do the selection once.
    	if (cached)
            return;
    	
    	// Page 0 is always cached before any other page; for page 0 itself this branch is skipped,
    	// so the recursion goes only one level deep.
    	if (image.getPages()[0] != this) {
            image.getPages()[0].cacheData();
        }

        // Passes false here, whereas the constructor passed true.
        this.selectPage(false);
        cached = true;
    }

	 private void selectPage( boolean preserveUnknown) 
    {
        this.document.m1(preserveUnknown);
        // from version 400 on page numbering in the document is shifted by one
        if (this.document.m1() >= 400) {
            // Example: with version 400 and pageIndex 0, document.m3 gets 1; with version 399 and
            // pageIndex 0, it gets 0.
            this.document.m3(this.pageIndex + 1);
        } else {
            this.document.m3(this.pageIndex);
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
	  protected void saveData(ld stream)
	  {
	      throw new NotImplementedException();
	  }

	/// <summary>
    /// Takes the page size from the document when it defines a positive one
    /// </summary>
    private void loadSize()
    {
        // Uses the same index shift as selectPage: for version 400 or later, page 2 looks up entry
        // 3.
        l0h sectionInfo =
            this.document.m3().lt(this.document.m1() >= 400 ? this.pageIndex + 1 : this.pageIndex);
        // Both sizes must be positive. If lt returns null, or either lf() or lj() is 0.0 or below,
        // the page keeps the image's width and height set in the constructor.
        if (sectionInfo != null && sectionInfo.lf() > 0.0 && sectionInfo.lj() > 0.0) {
            this.width = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p826.z4.m5(sectionInfo.lf());
            this.height = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p826.z4.m5(sectionInfo.lj());
        }
	}

}
