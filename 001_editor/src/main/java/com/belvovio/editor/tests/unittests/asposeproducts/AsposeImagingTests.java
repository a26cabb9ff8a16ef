/*
 * Loads a WMF sample from the WMF image folder through a file stream, checks its type and pixel
 * size, and builds SVG export options for it. The first test renders the SVG into the output
 * folder and then deletes it. The second stops after building options, using the EMF rasterization
 * class instead of the WMF one. Both nest two try/finally blocks, so the image is disposed before
 * the stream it was loaded from.
 */
package com.belvovio.editor.tests.unittests.asposeproducts;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.EmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.SvgOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.WmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.utils.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class AsposeImagingTests
{
      @Test
	  @Public
      public final void wmfToSvg1()
      {
            String fileName = "thistlegirl_wmfsample.wmf";
            String sourcePath = Path.combine(TestPaths.getWmfImagesPath(), fileName);
            // The _1 suffix keeps this output name distinct from the _2 name used by wmfToSvg2.
            String destinationPath = Path.combine(TestPaths.getOutputPath(),
            Path.getFileNameWithoutExtension(fileName) + "_1.svg");
            
            FileStream fileStream = File.openRead(sourcePath);
            try {
            	// Rewinds to the start so Image.load reads the file from its first byte.
            	fileStream.setPosition(0);
                Image image = Image.load(fileStream.toInputStream());
                try {
                    // The cast throws ClassCastException if the loader returns another image type,
                    // so the isNotNull check after it only ever sees a WmfImage or null.
                    WmfImage img = (WmfImage) image;
                    msAssert.isNotNull(img);
                    // 900 by 1636 is the expected size of this sample. The page size set below
                    // copies these values, so the SVG keeps the source dimensions.
                    msAssert.areEqual(900, img.getWidth());
                    msAssert.areEqual(1636, img.getHeight());
                    
                    // object rasterizationOptions that are used to render vector image on
                    // raster canvas.
                    WmfRasterizationOptions rasterizationOptions = new WmfRasterizationOptions();
                    // setting background color to ‘WhiteSmoke
                    rasterizationOptions.setBackgroundColor(Color.getWhiteSmoke());
                    
                    // setting result image width to source image width.
                    rasterizationOptions.setPageWidth(image.getWidth());
                    // setting result image height to source image height.
                    rasterizationOptions.setPageHeight(image.getHeight());
                    
                    // setting vector and raster images rasterization options for output ‘SVG’
                    // image
                    SvgOptions exportOptions = new SvgOptions();
                    // Attaching the rasterization options carries the background color and page
                    // size into the SVG export.
                    exportOptions.setVectorRasterizationOptions(rasterizationOptions);
                    
                    // exporting WMF image to SVG file
                    img.save(destinationPath, exportOptions);
                    
                    // The written file is removed right after a successful save, so a repeat run
                    // starts with no output present. If the save throws, this line is skipped and
                    // any file written stays in place.
                    File.delete(destinationPath);
                }
                finally {
                    // Disposing the image in the inner finally releases it before the outer
                    // finally disposes the stream.
                    if (image != null) image.dispose();
                }
            }
            finally {
            	if (fileStream != null) fileStream.dispose();
            }            
      }
      
      
      @Test
	  @Public
      public final void wmfToSvg2()
      {
            String fileName = "thistlegirl_wmfsample.wmf";
            String sourcePath = Path.combine(TestPaths.getWmfImagesPath(), fileName);
            String destinationPath = Path.combine(TestPaths.getOutputPath(),
            Path.getFileNameWithoutExtension(fileName) + "_2.svg");
            
            FileStream fileStream = File.openRead(sourcePath);
            try {
            	fileStream.setPosition(0);
                Image image = Image.load(fileStream.toInputStream());
                try {
                    WmfImage img = (WmfImage) image;
                    msAssert.isNotNull(img);
                    msAssert.areEqual(900, img.getWidth());
                    msAssert.areEqual(1636, img.getHeight());
                    // Here the EMF rasterization class is paired with the WMF image, with its page
                    // size copied from the loaded image.
                    EmfRasterizationOptions rasterOptions = new EmfRasterizationOptions();
                    rasterOptions.setPageWidth(img.getWidth());
                    rasterOptions.setPageHeight(img.getHeight());
                    SvgOptions svgOptions = new SvgOptions();
                    // No save follows, so this test passes as long as loading, the size checks and
                    // building the options throw nothing.
                    svgOptions.setVectorRasterizationOptions(rasterOptions);
                }
                finally {
                    if (image != null) image.dispose();
                }
            }
            finally {
            	// The stream is disposed last, after the image loaded from it.
            	if (fileStream != null) fileStream.dispose();
            }            
      }
}
