/*
 * Reads an EPS image from the container's stream with a shared reader. It then pushes load-option
 * data into the image and its nested parts, and sets flags from the DPI when the options are EPS
 * settings.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.imaging.internal.eps.EpsReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.EpsBitmapImage;
import com.belvovio.editor.internal.shaded.core.pd.internal.metafile2.EpsRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.EpsSettings;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.Metafile;

public class EpsImageLoader implements ImageLoader {
    /**
     * One reader instance is shared by every loader and every call.
     */
    public static final EpsReader factory = new EpsReader();

    @Override
    public RasterImage2 load(StreamContainer2 streamContainer, ImageLoadOptions loadOptions) {
        EpsBitmapImage img = factory.read(streamContainer.getStream());
        // Option data is applied only when options exist and carry data; the DPI step below runs
        // independently of this check.
        if (loadOptions != null && loadOptions.getData() != null) {
            applyLoadOptions(img, loadOptions);
        }
        EpsSettings ds = TypeHelper.cast(loadOptions, EpsSettings.class);
        if (ds != null) {
            img.setFlags(ds.getDpi());
        }
        return img;
    }


    private static void applyLoadOptions(EpsBitmapImage img, ImageLoadOptions loadOptions) {
        img.applyOptions(loadOptions);
        if (img.getRaster() != null) {
            img.getRaster().applyOptions(loadOptions);
        }
        // A zero channel count sends the image down the metafile path, which casts it to Metafile;
        // otherwise it is cast to an EPS raster image and only its raw size is updated.
        if (img.getChannelCount() == 0) {
            Metafile metafile = TypeHelper.cast(img, Metafile.class);
            // Each nested part is updated only when it is present.
            if (metafile.computeBitsPerPixel() != null) {
                metafile.computeBitsPerPixel().applyOptions(loadOptions);
            }
            if (metafile.getRawSize() != null) {
                metafile.getRawSize().applyOptions(loadOptions);
            }
        } else {
            EpsRasterImage bi = TypeHelper.cast(img, EpsRasterImage.class);
            if (bi.getRawSize() != null) {
                bi.getRawSize().applyOptions(loadOptions);
            }
        }
    }
}
