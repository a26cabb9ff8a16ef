/*
 * Builds an EPS image through ep.a, chosen by the variant recorded when the descriptor matched the
 * stream's signature. When options carry a value in a(), they are passed on to the image, any
 * Photoshop thumbnail and the previews that fit the EPS type. An EpsLoadOptions instance also sets
 * which preview is used for export.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsBinaryImage;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsImage;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsInterchangeImage;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsLoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;

public class EpsImageLoader implements IImageLoader
{
    /**
     * 0 means binary EPS and 1 means interchange EPS, as set by EpsLoaderDescriptor.canLoad.
     */
    private final short variant;
 
    public EpsImageLoader(short variant)
    {
        this.variant = variant;
    }
 
    @Override
    public Image load(StreamContainer streamContainer, LoadOptions options)
    {
        final EpsImage result = com.belvovio.editor.internal.c.a.i.internal.ep.a.a(variant).b(streamContainer.a());
        if(options != null && options.a() != null)
            applyOptions(result, options);
 
        // This check does not depend on options.a(), so the export preview is set even when the
        // block above is skipped.
        final EpsLoadOptions epsOptions = d.a(options, EpsLoadOptions.class);
        if(epsOptions != null)
        {
            result.setPreviewToExport(epsOptions.getPreviewExportFormat());
        }
 
        return result;
    }
 
    private static void applyOptions(EpsImage image, LoadOptions options)
    {
        image.a(options);
        if(image.getPhotoshopThumbnail() != null)
            image.getPhotoshopThumbnail().a(options);
 
        // apply preview options
        if(image.getEpsType() == 0)
        {
            final EpsBinaryImage binaryImage = d.a(image, EpsBinaryImage.class);
            if (binaryImage.getTiffPreview() != null)
                binaryImage.getTiffPreview().a(options);
 
            if(binaryImage.getWmfPreview() != null)
                binaryImage.getWmfPreview().a(options);
        }
        else
        {
            final EpsInterchangeImage interchangeImage = d.a(image, EpsInterchangeImage.class);
            if(interchangeImage.getRasterPreview() != null)
                interchangeImage.getRasterPreview().a(options);
        }
    }
}
