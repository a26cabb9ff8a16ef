/*
 * Presents a BufferedImage as a RenderedImage whose top-left corner is moved to a given offset,
 * optionally carrying rendering hints. Sizes, color and sample models, tile sizes and ordinary
 * properties come from the wrapped image. The offset is applied to the reported minimum
 * coordinates, the tile grid and the rasters handed out. Hints are published under the property
 * name "HINTS_OBSERVED", and the constructor works out the property name list once for
 * getPropertyNames.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

public class RenderedImageWrapper implements RenderedImage
{
    BufferedImage image;
    
    private int minX;
    
    private int minY;
    
    RenderingHints hints;
    
    private String[] propertyNames;
    
    private RenderedImageWrapper()
    {
    }
    
    public RenderedImageWrapper(BufferedImage image, int offsetX, int offsetY, RenderingHints hints)
    {
        this.minX = offsetX;
        this.minY = offsetY;
        this.image = image;
        this.hints = hints;
        
        String[] srcPropNames = this.image.getPropertyNames();
        
        // With hints present, expose "HINTS_OBSERVED" unless the source already has it
        if (this.hints != null)
        {
            boolean flag = false;
            if (srcPropNames != null)
            {
                for (int index = 0; index < srcPropNames.length; index++)
                {
                    if ("HINTS_OBSERVED".equals(srcPropNames[index]))
                    {
                        flag = true;
                        break;
                    }
                }
            }
            
            if (!flag)
            {
                // The copy is one longer than the source list, or has length one when the source
                // has no names; for example, {"a"} becomes {"a", "HINTS_OBSERVED"}.
                this.propertyNames = new String[srcPropNames != null ? srcPropNames.length + 1 : 1];
                
                if (srcPropNames != null)
                {
                    for (int index = 0; index < srcPropNames.length; index++)
                    {
                        this.propertyNames[index] = srcPropNames[index];
                    }
                }
                
                this.propertyNames[this.propertyNames.length - 1] = "HINTS_OBSERVED";
            }
            else
            {
                this.propertyNames = srcPropNames;
            }
        }
        else
        {
            // Without hints, the source's list is exposed unchanged, even when it is null.
            this.propertyNames = srcPropNames;
        }
    }
    
    public RenderedImageWrapper(BufferedImage image, int offsetX, int offsetY)
    {
        this(image, offsetX, offsetY, null);
    }
    
    @Override
    public Vector getSources()
    {
        Vector vector = new Vector(1);
        vector.add(this.image);
        
        return vector;
    }
    
    @Override
    public Object getProperty(String name)
    {
        // The wrapper answers this name itself and never asks the wrapped image: it returns the
        // hints, or UndefinedProperty when none were given.
        if ("HINTS_OBSERVED".equals(name))
        {
            if (this.hints != null)
                return this.hints;
            
            return java.awt.Image.UndefinedProperty;
        }
        
        return this.image.getProperty(name);
    }
    
    @Override
    public String[] getPropertyNames()
    {
        // Returns the stored array itself, not a copy.
        return this.propertyNames;
    }
    
    @Override
    public ColorModel getColorModel()
    {
        return this.image.getColorModel();
    }
    
    @Override
    public SampleModel getSampleModel()
    {
        return this.image.getSampleModel();
    }
    
    @Override
    public int getWidth()
    {
        return this.image.getWidth();
    }
    
    @Override
    public int getHeight()
    {
        return this.image.getHeight();
    }
    
    @Override
    public int getMinX()
    {
        return this.minX;
    }
    
    @Override
    public int getMinY()
    {
        return this.minY;
    }
    
    @Override
    public int getNumXTiles()
    {
        return this.image.getNumXTiles();
    }
    
    @Override
    public int getNumYTiles()
    {
        return this.image.getNumYTiles();
    }
    
    @Override
    public int getMinTileX()
    {
        // Tile indices start at zero as in the wrapped image; only pixel coordinates are shifted.
        return 0;
    }
    
    @Override
    public int getMinTileY()
    {
        return 0;
    }
    
    @Override
    public int getTileWidth()
    {
        return this.image.getTileWidth();
    }
    
    @Override
    public int getTileHeight()
    {
        return this.image.getTileHeight();
    }
    
    @Override
    public int getTileGridXOffset()
    {
        // The tile grid starts at the new corner, so tile (0, 0) begins at (minX, minY).
        return this.minX;
    }
    
    @Override
    public int getTileGridYOffset()
    {
        return this.minY;
    }
    
    @Override
    public Raster getTile(int tileX, int tileY)
    {
        // The tile raster is translated so that its upper-left corner sits at (minX, minY) instead
        // of the source origin.
        return this.image.getTile(tileX, tileY).createTranslatedChild(this.minX, this.minY);
    }
    
    @Override
    public Raster getData()
    {
        return this.image.getData().createTranslatedChild(this.minX, this.minY);
    }
    
    @Override
    public Raster getData(Rectangle rect)
    {
        // The requested rectangle is in the wrapper's coordinates, so the offset is subtracted to
        // address the source; with minX 10, a rectangle at x 15 reads source column 5.
        Rectangle rectangle = new Rectangle(rect.x - this.minX, rect.y - this.minY, rect.width, rect.height);
        return this.image.getData(rectangle).createTranslatedChild(this.minX, this.minY);
    }
    
    @Override
    public WritableRaster copyData(WritableRaster raster)
    {
        return this.image.copyData(raster);
    }
}
