package com.belvovio.editor.internal.c.a.pd.internal.imageformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
* Represents a frame of a DICOM image.
*/
public class DicomPage extends RasterCachedImage2
{
    // The header.
    private final DicomHeader header;
    
    // The width.
    private int width;
    
    // The height.
    private int height;
    
    /**
     * 	 Initializes a new instance of the {@link #DicomPage} class.
     * @param Image The container.
     * @param PageIndex Index of the page.
     */
    public DicomPage(DicomImage2 Image, int PageIndex)
    {
           // Loads with null options.
           this(Image, PageIndex, null);
    }
	
	/**
	 * 	 Initializes a new instance of the {@link #DicomPage} class.
	 * @param image The container.
	 * @param pageIndex  Index of the page.
	 * @param options  The options.
	 */
    public DicomPage(DicomImage2 image, int pageIndex, ImageLoadOptions options)
    {
        // The private constructor must run first, because it binds the container and copies the
        // header dimensions.
        this(image);
        this.pageIndex = pageIndex;
        // Must come after pageIndex is assigned. The data loader receives this.pageIndex when it
        // is built.
        initialize(image, options);
    }
    
    /**
     * Initializes a new instance of the {@link #DicomPage} class.
     *
     * @param container The container.
     */
    private DicomPage(DicomImage2 container) {
        setContainer(container);
        this.header = container.getDicomHeader();
        // Width and height are a snapshot of the header. Later header changes do not reach this
        // page; only updateDimensions changes them.
        width = header.getWidth();
        height = header.getHeight();
    }
    
    private int pageIndex;
    
    /**
    * Gets the index of the page.
    */
    public final int getPageIndex() {
        return pageIndex;
    }
    /**
    * Sets the index of the page.
    */
    final void setPageIndex(int value) {
        pageIndex = value;
    }
    
    /**
    * Returns the width of the Image.
    */
    @Override
    public int getWidth() {
        return width;
    }
    
    /**
    * Returns the height of the Image.
    */
    @Override
    public int getHeight() {
        return height;
    }
    
    /**
    * Gets the number of bits per pixel.
    */
    @Override
    public int getBitsPerPixel() {
        // Derived from the shared header on every call. With the defaults from DicomHeader.create
        // this gives 3 * 8 = 24.
        return header.getSamplesPerPixel() * header.getBitsPerSample();
    }
    
    /**
    * Gets the format of the Image.
    */
    @Override
    public long getFileFormat() {
        return 8192L;
    }
    
    /**
    * Gets the memory manager associated with
    * this instance to be used for internal needs.
    */
    @Override
    public MemoryManager getMemoryManager() {
        // A page inside a container shares the container's manager. Only a standalone page uses
        // its own.
        return getContainer() != null ? getContainer().getMemoryManager() : super.getMemoryManager();
    }
    
	/**
	 * Creates a new instance of this class.
	 * @param container The container.
	 */
    public static DicomPage create(DicomImage2 container) {
        // The page built here has pageIndex 0 and no data loader is set.
        return new DicomPage(container);
    }
    
    // Sets the memory manager.
    @Override
    public void setMemoryManager(MemoryManager value, boolean isDisposing) {
        // Only a page with no container may have its own memory manager.
        if (getContainer() != null) {
            throw new NotSupportedException("Setting a memory manager for an image-related frame is not allowed.");
        }
        
        super.setMemoryManager(value, isDisposing);
    }
    
    // Method for internal inheritors to upd dimensions.
    @Override
    protected void updateDimensions(int width, int height) {
        // The only place the page's dimensions change after construction.
        this.width = width;
        this.height = height;
    }
    
    @Override
    protected void saveData(Stream2 stream) {
		// Saving a single page always fails.
		throw new NotSupportedException("Protected method SaveData not supported.");
    }
    
    // Caches the data.
    @Override
    public void cacheData(Stream2 stream) {
        // Do nothing
    }
    
	// Initializes this instance.
    private void initialize(DicomImage2 image, ImageLoadOptions options)	
    {
    	// Pixel data is loaded through Image2 for this page index, with the given options, which
    	// may be null.
    	setDataLoader(new Image2(image, this.pageIndex, options));
    }
}
