/*
 * Presents an array of page images as one image that owns or only references them. The constructor
 * links each page back to this container and gives every page the same usage counter as the
 * container. Page count and page access read straight from the array given at construction. When
 * managed resources are released, each live page is either disposed or detached from the
 * container, depending on the flag passed to the constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.IMultipageImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.ImageResizeSettings;
import com.belvovio.editor.internal.c.a.i.PageExportingAction;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.licensing.metering.UsageCounter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// An Image made of several page images.
public class MultipageImage extends Image implements IMultipageImage {

    /**
     * Kept as the caller's array itself and returned as is by getPages, so changes made through
     * either reference are seen by both.
     */
    private final Image[] pages;
    /**
     * In the code shown, this is only stored and read back through the getter and setter; nothing
     * here invokes it.
     */
    private PageExportingAction pageExportingAction;
    /**
     * Read only in releaseManagedResources: when true, each live page is disposed along with the
     * container; when false, pages are only unlinked and stay usable.
     */
    private final boolean disposeChildren;

	/**
	 * The pages array and every element in it must be non-null, because the loop below calls
	 * methods on each page. The usage counter is set on the container and on each page, so all of
	 * them share one counter.
	 */
	public MultipageImage(Image[] pages, boolean disposeChildren,UsageCounter usageCounter) {
		super();
		this.pages = pages;
		this.setUsageCounter(usageCounter);
		    

		this.disposeChildren = disposeChildren;

		// The back-reference set here is what releaseManagedResources clears later when the pages
		// are not owned.
		for(Image page : pages){
			page.setContainer(this);
			page.setUsageCounter(usageCounter);
		}

	}

	@Override
	public boolean isCached() {
		throw new NotImplementedException();
	
	}

	@Override
	public int getBitsPerPixel() {
		throw new NotImplementedException();
	
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	/// <summary>
    /// Gets pages count of the image.
    /// </summary>
    @Override
    public final int getPageCount()
    {
        // This is the raw array length, so any null entries in the array are counted as pages too.
        return this.pages.length;
    }

    @Override
    public final Image[] getPages()
    {
        return this.pages;
    }

    @Deprecated
    public final Image getFirstPage()
    {
        // An empty pages array yields null rather than an exception.
        return this.pages.length > 0 ? this.pages[0] : null;
    }


    /// <summary>
    /// Gets or sets the action which will be invoked when any page will be exported from this image.
    /// </summary>
    @Override
    public final PageExportingAction getPageExportingAction()
    {
        return this.pageExportingAction;
    }

    @Override
    public final void setPageExportingAction(PageExportingAction value)
    {
        this.pageExportingAction = value;
    }

	@Override
	public void cacheData() {
		throw new NotImplementedException();
		
	}


	@Override
	protected void saveData(Stream stream) {
		throw new NotImplementedException();
	
	}

	@Override
	public void resize(int width, int height, int settingsFlags) {
		throw new NotImplementedException();
	
	}

	@Override
	public void resize(int width, int height, ImageResizeSettings settings) {
		throw new NotImplementedException();
	
	}

	@Override
	public void rotateFlip(int rotateFlipType) {
		throw new NotImplementedException();
	
	}

	@Override
	public void setPalette(IColorPalette palette, boolean zeroIndexIsTransparent) {
		throw new NotImplementedException();
	
	}

	@Override
	public Page2 exportPage(ImageOptionsBase exportOptions, int pageIndex, Rectangle bounds) {
		throw new NotImplementedException();
	
	}
    
    
	@Override
    protected void releaseManagedResources()
    {
        // Null pages and pages that are already disposed are skipped, so releasing twice, or
        // releasing after a page was disposed on its own, does not touch them again.
        for (Image page : this.pages)
        {
            if (page != null && !page.getDisposed())
            {
                if (this.disposeChildren)
                {
                    page.dispose();
                }
                else
                {
                    // Remove back reference to container.
                    page.setContainer((Image)null);
                }
            }
        }

        // The base release runs only after every page has been handled, so the pages are dealt
        // with while the container is still intact.
        super.releaseManagedResources();
    }

}
