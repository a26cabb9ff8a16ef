/*
 * Collects the ARGB chunks of a partial pixel load as a list of regions and gives the whole list
 * to a subclass once the bounding box is covered. Each process call keeps the chunk's rectangle
 * and its pixel array as one region. The chunk whose right and bottom edges match the bounds
 * triggers onComplete. writeBlocks saves every region back into the image in arrival order.
 * flushIfPending does the same only while the done flag, which changes only through setDone, is
 * false.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Loads a pixels to the temp storage and then writes them to output. Complete method will be called when
 * bounding box loaded.
 */
public abstract class BufferedArgb32Loader implements IPartialArgb32PixelLoader {
    
    private final Rectangle bounds;
    private final List<PixelRegion> blocks;
    private final RasterImage image;
    private boolean done;

   
    protected BufferedArgb32Loader(RasterImage image, Rectangle imageRectangle) {
        bounds = new Rectangle();
        blocks= new List<PixelRegion>();
        // The bounds are copied, so later changes to the caller's rectangle do not move the
        // completion corner.
        imageRectangle.CloneTo(bounds);
        this.image = image;
    }    
   
    public boolean isDone() {
        return done;
    }
    
    
    public void setDone(boolean value) {
        done = value;
    }   

    
    protected final Rectangle getBounds(){
        return bounds;
    }
    
    
    @Override
    public void process(Rectangle rectangle, int[] pixels, Point originPoint, Point size) {
        PixelRegion region = new PixelRegion();
        region.setBounds(rectangle);
        region.setPixels(pixels);
        blocks.addItem(region);

        // Completion is detected by the chunk that reaches the bottom-right corner of the bounds,
        // e.g. bounds 0,0,100,100 and a chunk ending at right 100, bottom 100.
        if (rectangle.getRight() == bounds.getRight() && rectangle.getBottom() == bounds.getBottom()){
            onComplete(image, blocks);
        }
            
    }
    
    
    public void writeBlocks() {
        for (PixelRegion toSave : blocks) {
            image.saveArgb32Pixels(toSave.getBounds(), toSave.getPixels());
        }
    }
    

    protected abstract void onComplete(RasterImage image, List<PixelRegion> blocks);

    
    protected final void flushIfPending() {
        if (!done)
            writeBlocks();
    }
}
