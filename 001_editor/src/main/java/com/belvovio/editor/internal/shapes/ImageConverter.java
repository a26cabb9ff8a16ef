/*
 * Converts Bitmap2 images into Java2D or JAI images at a requested bit depth. convertForFormat
 * picks a helper from the depth value. Each redraw helper allocates a BufferedImage of the target
 * type and draws the source into it, so Java2D does the colour conversion. One-bit output goes
 * through ditherImage. That method either lets Java2D threshold to black and white or applies a
 * JAI ordered dither, depending on ImageOptions.ditherEnabled.
 */
package com.belvovio.editor.internal.shapes;

import java.awt.Graphics;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.ColorCube;
import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.RenderedOp;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

class ImageConverter
{
    /**
     * Returns a new Bitmap2 whose pixels are grayscale but which keeps the original format value.
     */
    static Bitmap2 copyImage(Bitmap2 image)
    {
        BufferedImage source = image.getBufferedImage();
        BufferedImage clone = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        clone.getGraphics().drawImage(source, 0, 0, null);
        return new Bitmap2(clone, image.getFormat());
    }

    /**
     * Always produces 1-bit output through ditherImage, whatever the bitmap's format.
     */
    static RenderedImage toRenderedImage(Bitmap2 image)
    {
        return ditherImage(image.getBufferedImage());
    }
    
    static RenderedImage convertForFormat(Bitmap2 image, int format)
    {
    	BufferedImage bitmap = image.getBufferedImage();
    	
    	RenderedImage result = bitmap;
    	
    	// Depths 8, 4, 1, 24 and 32 are converted; any other value returns the source
    	// BufferedImage itself, not a copy.
    	switch(format)
    	{
    	case 8:
    		result = toByteIndexed(bitmap);
    		break;
    	case 4:
    		result = toIndexed4(bitmap);
    		break;
    	case 1:
    		result = ditherImage(bitmap);
    		break;
    	case 24:
    		result = toRgb(bitmap);
    		break;
    	case 32:
    		result = toArgb(bitmap);
    		break;
    	}
    	
    	return result;
    }

    public static RenderedImage ditherImage(BufferedImage img)
    {
        // With dithering off, drawing into a 1-bit black-and-white image leaves Java2D to map each
        // pixel to black or white.
        if (!ImageOptions.ditherEnabled)
        {
            IndexColorModel binaryColorModel = new IndexColorModel(1, 2,
                    new byte[] { 0, (byte) 0xFF }, new byte[] { 0, (byte) 0xFF },
                    new byte[] { 0, (byte) 0xFF });
            BufferedImage destImage = new BufferedImage(img.getWidth(), img.getHeight(),
                    BufferedImage.TYPE_BYTE_BINARY, binaryColorModel);
            destImage.getGraphics().drawImage(img, 0, 0, null);
            return destImage;
        }
        // The image is first reduced to 8-bit gray, so the dither works on a single band against a
        // two-level colour cube.
        BufferedImage bi = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        Graphics g = bi.getGraphics();
        g.drawImage(img, 0, 0, null);

        ParameterBlock pb = new ParameterBlock();
        pb.addSource(bi);
        ColorModel colorModel = null;
        String opName = "ordereddither";
        ColorCube colorMap = ColorCube.createColorCube(DataBuffer.TYPE_BYTE, 0, new int[] { 2 });
        pb.add(colorMap);
        // DITHER_MASK_441 is JAI's 4x4 single-band ordered dither mask; the layout hint forces a
        // 1-bit black-and-white IndexColorModel on the result.
        pb.add(KernelJAI.DITHER_MASK_441);
        ImageLayout il = new ImageLayout();
        
        byte[] map = { 0, (byte) 0xFF };
        
        colorModel = new IndexColorModel(1, 2, map, map, map);

        il.setColorModel(colorModel);
        RenderingHints rh = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, il);
		
		RenderedOp dest = JAI.create(opName, pb, rh);

		// The gray pixels were fully drawn before the operation was created, so the Graphics can
		// be released here.
		g.dispose();

        return dest;
    }
    
    public static BufferedImage toIndexed4(BufferedImage src)
	{
		// This is the fixed 16-colour palette for 4-bit output; toIndexedImage maps pixels onto it
		// by drawing.
		int[] reducedPalette = new int[]{
				0x000000, 0x800000, 0x008000, 0x808000, 0x000080, 0x800080, 0x008080, 0x808080,
				0xC0C0C0, 0xFF0000, 0x00FF00, 0xFFFF00, 0x0000FF, 0xFF00FF, 0x00FFFF, 0xFFFFFF,
            };
		
		return toIndexedImage(src, reducedPalette);
	}
	
	public static BufferedImage toIndexedImage(BufferedImage src, int[] palette)
	{
		// Java2D picks a palette entry for each source pixel during the drawImage call below.
		IndexColorModel icolorModel = new IndexColorModel(4, palette.length, palette, 0, false, 1, DataBuffer.TYPE_BYTE);
		BufferedImage byteIndexed = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, icolorModel);
		byteIndexed.getGraphics().drawImage(src, 0, 0, null);
		return byteIndexed;
	}
	
	public static BufferedImage toByteIndexed(BufferedImage src)
	{
		// Without an explicit model, TYPE_BYTE_INDEXED uses Java's default 256-entry palette: a
		// 6/6/6 colour cube plus grays.
		BufferedImage byteIndexed = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
		byteIndexed.getGraphics().drawImage(src, 0, 0, null);
		return byteIndexed;
	}
	
	public static BufferedImage toRgb(BufferedImage src)
	{
		BufferedImage byteIndexed = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
		byteIndexed.getGraphics().drawImage(src, 0, 0, null);
		return byteIndexed;
	}
	
	public static BufferedImage toArgb(BufferedImage src)
	{
		// TYPE_INT_ARGB keeps an alpha channel, unlike the TYPE_INT_RGB target in toRgb.
		BufferedImage byteIndexed = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		byteIndexed.getGraphics().drawImage(src, 0, 0, null);
		return byteIndexed;
	}
}
