package com.belvovio.editor.internal.c.a.pd.internal.image3;

import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/// <summary>
/// Represents an image XObject in a PDF document.
/// </summary>
public class ImageXObject extends ImageObjectBase {
    /// <summary>
    /// Initializes a new instance of the <see cref="ImageXObject"/> class.
    /// </summary>
    /// <param name="stream">The content stream.</param>
    public ImageXObject(ContentStream stream) {
        super(stream);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ImageXObject"/> class.
    /// </summary>
    /// <param name="resourceCache">The resource cache.</param>
    /// <param name="width">The width of the image.</param>
    /// <param name="height">The height of the image.</param>
    /// <param name="colorSpace">The color space object.</param>
    /// <param name="bitsPerComponent">The number of bits per component.</param>
    /// <param name="imageBytes">The image bytes.</param>
    public ImageXObject(ResourceSource resourceCache, int width, int height, BitReader colorSpace, int bitsPerComponent, byte[] imageBytes) {
        super(resourceCache);
        // Assigns the next object number from the object table, with generation 0, before any
        // dictionary entries are set.
        PdfObjectFactory.initObject(resourceCache, resourceCache.getObjectTable().nextObjectNumber(), 0, this);
        setValue("Subtype", PdfObjectFactory.createName("Image"));

        setValue("Width", PdfObjectFactory.createNumber(width));
        setValue("Height", PdfObjectFactory.createNumber(height));
        setValue("ColorSpace", colorSpace.getSpace());
        setValue("BitsPerComponent", PdfObjectFactory.createNumber(bitsPerComponent));
        // Pixel bytes are encoded with codec 2 and stored under filter 2. The two codes must stay
        // equal so the stored data decodes back to the given bytes.
        byte[] buffer = DecoderFactory.createDecoder(2).encode(imageBytes);
        getData().init(FilterFactory.createFilter(2), this, new MemoryStream2(buffer));
        // The image is added to the resources last, once its dictionary and stream are complete.
        // The name returned from that call is stored as the Name entry.
        setValue("Name", resourceCache.addXObject(this));
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ImageXObject"/> class.
    /// </summary>
    /// <param name="documentContext">The document context.</param>
    /// <param name="width">The width of the image.</param>
    /// <param name="height">The height of the image.</param>
    /// <param name="colorSpace">The color space object.</param>
    /// <param name="bitsPerComponent">The number of bits per component.</param>
    /// <param name="imageBytes">The image bytes.</param>
    public ImageXObject(DocumentContext documentContext, int width, int height, BitReader colorSpace, int bitsPerComponent, byte[] imageBytes) {
        super(documentContext);
        PdfObjectFactory.initObject(documentContext, documentContext.getObjectTable().nextObjectNumber(), 0, this);
        setValue("Subtype", PdfObjectFactory.createName("Image"));

        setValue("Width", PdfObjectFactory.createNumber(width));
        setValue("Height", PdfObjectFactory.createNumber(height));
        setValue("ColorSpace", colorSpace.getSpace());
        setValue("BitsPerComponent", PdfObjectFactory.createNumber(bitsPerComponent));
        // Bytes are stored as given under filter 0, with no encoding step. This constructor sets
        // no Name entry and does not add the image to any resources.
        getData().init(FilterFactory.createFilter(0), this, new MemoryStream2(imageBytes));
    }
}
