/*
 * Wraps a PNGImageWriter and prepares each image before handing it on. It reads bit depth and
 * pixel format hints from BufferedImage properties, converts the raster where needed, retypes PNG
 * metadata for four-component images and merges resolution properties into the metadata. write
 * drives that sequence, and setOutput must come first so the wrapped writer has a destination.
 */
package com.belvovio.editor.internal.c.a.s.internal.png2;

import com.belvovio.editor.internal.c.a.s.internal.colorspace.CustomColorSpace;
import com.belvovio.editor.internal.imageio.CodecRegistry;
import com.belvovio.editor.internal.c.a.s.internal.metadata.MetadataWrapper;
import com.sun.imageio.plugins.png.PNGImageWriter;
import com.sun.imageio.plugins.png.PNGMetadata;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

public class PngEncoder {
	private PNGImageWriter pngWriter;
	ImageOutputStream output = null;

	public PngEncoder(ImageWriterSpi originatingProvider) {
		pngWriter = new PNGImageWriter(originatingProvider);
	}

	public void setOutput(Object output)  
    {
		pngWriter.setOutput(output);
		// The object must be an ImageOutputStream; otherwise this cast throws ClassCastException
		// after the writer has already accepted it.
		this.output = (ImageOutputStream)output;
    }

	public void write(IIOMetadata streamMetadata,
			IIOImage image, ImageWriteParam param) throws IIOException {
		// The rendered image must be a BufferedImage, because its properties carry the hints read
		// next.
		BufferedImage bi = (BufferedImage) image.getRenderedImage();
		Object bitsPPObj = bi.getProperty("bitspPixel");
		// A missing bitspPixel property comes back as UndefinedProperty, and then the color
		// model's pixel size is used instead; an 8-bit indexed image, for example, gives 8.
		int bitsPP = (int) ((bitsPPObj.equals(java.awt.Image.UndefinedProperty)) ? bi.getColorModel().getPixelSize() : bitsPPObj);
		Object pfObj = bi.getProperty("pixelFormat");
		int pf = (int)((pfObj.equals(java.awt.Image.UndefinedProperty)) ? 0 : pfObj);
		
		IIOMetadata metadata = image.getMetadata();
		
		// Metadata held in a MetadataWrapper is unwrapped so the PNGMetadata check below sees the
		// PNG-specific object.
		if (metadata instanceof MetadataWrapper)
			metadata = ((MetadataWrapper)image.getMetadata()).getWrappedMetadata();
		
		// Conversion runs before the alpha check, so that check inspects the color model that is
		// actually written.
		bi = convertForPng(bi, bitsPP);
		
		if ((metadata != null) && (metadata instanceof PNGMetadata)) {
			PNGMetadata pngMetadata = (PNGMetadata) metadata;
			
			// Four components on a non-indexed model are treated as color plus alpha. The header,
			// background and significant-bits chunks are retyped to match, and the chunks listed
			// below are marked absent.
			boolean hasAlpha = (!(bi.getColorModel() instanceof IndexColorModel)) && (bi.getColorModel().getNumComponents() == 4);
			if (hasAlpha) {
				if (pngMetadata.IHDR_present) {
					pngMetadata.IHDR_colorType = 6;	// alpha and color
				}
				if (pngMetadata.bKGD_present) {
					pngMetadata.bKGD_colorType = 2;
				}
				if (pngMetadata.sBIT_present) {
					pngMetadata.sBIT_colorType = 6;
				}
				pngMetadata.sRGB_present = false;
				pngMetadata.PLTE_present = false;
				pngMetadata.tRNS_present = false;
				pngMetadata.pHYs_present = false;
			}
		}
		
		// Runs after the alpha adjustments on the same metadata object, and returns a fresh
		// PNGMetadata when none was supplied.
		IIOMetadata newMetadata = addDpiMetadata(bi, metadata);
		
		IIOImage newImage = new IIOImage(bi, image.getThumbnails(), newMetadata);
		// Thumbnails pass through unchanged; only the image and its metadata are replaced.
		pngWriter.write(streamMetadata,newImage, param);
	}
	
	private IIOMetadata addDpiMetadata(BufferedImage bi, IIOMetadata metadata) {
        try {
            // Both casts throw when dpiX or dpiY is missing, because getProperty then returns
            // UndefinedProperty. The catch below logs the failure and the metadata is returned as
            // it was.
            float dpiX = (Float) bi.getProperty("dpiX");
            float dpiY = (Float) bi.getProperty("dpiY");

            final double INCH_2_CM = 2.54;
            // Each value is the dpi divided by 25.4, so 254 dpi gives roughly 10, which is written
            // as a decimal string.
            double inchesPerMmX = 1.0 * dpiX / 10 / INCH_2_CM;
            double inchesPerMmY = 1.0 * dpiY / 10 / INCH_2_CM;

            IIOMetadataNode horiz = new IIOMetadataNode("HorizontalPixelSize");
            horiz.setAttribute("value", Double.toString(inchesPerMmX));
            
            IIOMetadataNode vert = new IIOMetadataNode("VerticalPixelSize");
            vert.setAttribute("value", Double.toString(inchesPerMmY));
            
            IIOMetadataNode dim = new IIOMetadataNode("Dimension");
            dim.appendChild(horiz);
            dim.appendChild(vert);
            
            // The tree uses the standard javax_imageio_1.0 format, so mergeTree folds the
            // Dimension node into whatever metadata exists.
            IIOMetadataNode root = new IIOMetadataNode("javax_imageio_1.0");
            root.appendChild(dim);
            
            if (metadata != null) {
                metadata.mergeTree("javax_imageio_1.0", root);
            }
            else {
            	// With no incoming metadata, a default PNGMetadata is created to carry the values,
            	// and that object is what gets returned.
            	metadata = new PNGMetadata();
            	metadata.mergeTree("javax_imageio_1.0", root);
            }
        } catch (Exception e) {
            com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2.write("PNG dpi metadata was not saved");
        }
        return metadata;
     }

	private BufferedImage convertForPng(BufferedImage image, int bitsPP) {
		// An absent pixelFormat property defaults to 139273, so a 32-bit image with three color
		// components and no property takes the first branch below.
		int pixelFormat = (int)((image.getProperty("pixelFormat").equals(java.awt.Image.UndefinedProperty)) ? 139273 : image.getProperty("pixelFormat"));
		
		ColorModel cm = image.getColorModel();
		
		// 16-bit images, 32-bit three-component images with that format, and format 8207 all go
		// through CodecRegistry.toCompatibleImage. Any other image is converted only when its
		// color space is a CustomColorSpace.
		if ((bitsPP == 16) || ((bitsPP == 32) && (cm.getNumColorComponents() == 3) && (pixelFormat == 139273))
				|| (pixelFormat == 8207)) {
			return CodecRegistry.toCompatibleImage(image);
		} else
			// convert custom color spaces to linear RGB
			if (cm.getColorSpace() instanceof CustomColorSpace) {
				// Passing null as the destination makes ColorConvertOp allocate the converted
				// image.
				image = new ColorConvertOp(cm.getColorSpace(), ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB), null).filter(image, null);
			}
		return image;
	}
}
