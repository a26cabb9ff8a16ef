/*
 * Gives embedded images sequential file names and maps each image to a format index used to choose
 * its file extension. Raster images are read to find their pixel format code, while SVG and SVGZ
 * kinds map straight to fixed indices; anything else throws. The counter is per instance and
 * starts at 1.
 */
package com.belvovio.editor.internal.html.writer;

import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ImageNamer
{
    public static final class ImageKind extends EnumBase
    {
        public final static int IMAGE = 0;
        public final static int SVG = 1;
        public final static int SVGZ = 2;
        
        static
        {
            // Registers the display names of the three kinds with EnumBase; each value must match
            // the constant above.
            EnumBase.register(new EnumBase.EnumRegistration(ImageNamer.ImageKind.class, Integer.class)
            	{{
            		add("Image", 0L);
            		add("Svg", 1L);
            		add("Svgz", 2L);
            	}}
            );
        }
        
        private ImageKind()
        {
        }
    }
    private int imageCounter = 1;
    
    public String nextImageName()
    {
        // Post-increment returns the current number and advances the counter for the next call.
        return StringUtil.concat(new String[] {"img_" ,Int32Helper.toText(imageCounter++, "00")});
    }
    
    public int getImageFormatIndex(byte[] image, int imageKind)
    {
        switch (imageKind)
        {
            case ImageKind.IMAGE:
                RasterImage2 rasterImage2 = new RasterImage2(image);
                int formatCode = rasterImage2.getPixelFormatCode();
                // Only pixel format codes 4 through 8 are accepted, mapped in order to indices 0
                // through 4; any other code breaks out and ends in the exception below.
                switch (formatCode)
                {
                    case 4:
                        return 0;
                    case 5:
                        return 1;
                    case 6:
                        return 2;
                    case 7:
                        return 3;
                    case 8:
                        return 4;
                    default:
                        break;
                }
                break;
            case ImageKind.SVG:
                return 5;
            case ImageKind.SVGZ:
                return 6;
            default:
                break;
        }
        // Reached for an unknown imageKind or an unsupported raster pixel format.
        throw new InvalidOperationException2("Unsupported image type");
    }
    
    public String createImageName(byte[] image, int imageKind, int[] formatIndex)
    {
        // The format is resolved before nextImageName runs, so an unsupported image throws without
        // using up a counter value.
        int idx = getImageFormatIndex(image, imageKind);
        // formatIndex is an output parameter; its first element receives the index that also picks
        // the extension.
        formatIndex[0] = idx;
        return nextImageName() + ImageFormat2.getExtension(formatIndex[0]);
    }
}
