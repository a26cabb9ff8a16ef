/*
 * Draws an SVG image element: fetches the referenced resource once, keeps its bytes, and places
 * them in the box defined by the element's x, y, width, height and preserveAspectRatio. getBounds
 * triggers loading through computeBounds and caches the result. render calls getBounds before
 * reading data, so the bytes are present when the format is detected. SVG resources are rendered
 * to bytes first; other responses are kept as raw content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrender2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ImageFormatDetector;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgNodeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.BezierMath;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svgcanvas.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class ImageRenderer extends SvgNodeRenderer<SVGImageElement>
{
    /**
     * The image bytes; this stays null if the request fails or has not been made yet.
     */
    private byte[] data = null;
    private boolean loaded = false;
    /**
     * A private copy of EMPTY, so copyTo in getBounds writes into this instance rather than the
     * shared constant.
     */
    private Rectangle2 bounds = Rectangle2.EMPTY.copy();
    
    public ImageRenderer(SVGImageElement node, RenderContext2 context)
    {
        super(node, context);
    }
    
    private void loadContent()
    {
        if (loaded)
        {
            return;
        }
        
        // The href is resolved against the document's base URI.
        final Url imageUrl = new Url(this.getNode().getHref().getAnimVal(), this.getContext3().getDocument().getBaseURI());
        
        final ResponseMessage response = this.getContext3().getDocument().getContext().getNetwork().send(new RequestMessage(imageUrl));
        try
        {
            // A failed response leaves data null, which computeBounds turns into empty bounds.
            if (response.isSuccess())
            {
                if (MimeType.op_Equality(response.getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.VECTOR_IMAGE))
                {
                    this.data = PageRenderer.renderSvgToBytes(imageUrl, this.getContext3());
                }
                else
                {
                    this.data = HexUtil.readAllBytes(response.getContent().readAsStream());
                }
            }
        }
        finally
        {
            // The response is disposed in every case, including when reading the content throws.
            if (response != null)
            {
                response.dispose();
            }
        }
        // Set only after the request completes without throwing, so a thrown error lets a later
        // call try again. A failed status does not allow a retry, because that path still reaches
        // here.
        loaded = true;
    }
    
    @Override
    public void render(final DrawingContext context)
    {
        // Copied so that nothing here changes the cached bounds.
        final Rectangle2 boundingBox = this.getBounds().copy();
        if (boundingBox.isEmpty())
        {
            return;
        }
        
        // Map the detected file type to the format code passed to drawImage
        final int fileType = ImageFormatDetector.detect(this.data);
        // Codes the switch does not list, unknown formats included, leave fill mode 0.
        int fillMode = 0;
        switch (fileType)
        {
            case 1:
                fillMode = 2;
                break;
            case 2:
                fillMode = 8;
                break;
            case 3:
            case 5:
                fillMode = 6;
                break;
            case 4:
                fillMode = 5;
                break;
            case 6:
                fillMode = 1;
                break;
            case 7:
                fillMode = 3;
                break;
            case 8:
                fillMode = 7;
                break;
            default:
                break;
        }
        
        // Position and size are passed through UnitConverter.scale before they reach the device.
        context
                .getDevice()
                .drawImage(
                        this.data,
                        fillMode,
                        new Rectangle2(
                                UnitConverter.scale(boundingBox.getX()),
                                UnitConverter.scale(boundingBox.getY()),
                                UnitConverter.scale(boundingBox.getWidth()),
                                UnitConverter.scale(boundingBox.getHeight())));
    }
    
    private SizeF2 readImageSize()
    {
        // The bytes are decoded as a bitmap only to read its pixel width and height, and the
        // bitmap is disposed afterwards.
        final BitmapImage bitmap = new BitmapImage(new MemoryStream2(this.data));
        try
        {
            return new SizeF2(bitmap.getWidth(), bitmap.getHeight());
        }
        finally
        {
            bitmap.dispose();
        }
    }
    
    private Rectangle2 computeBounds()
    {
        loadContent();
        
        // No bytes gives empty bounds, which makes render return early.
        if (this.data == null || this.data.length == 0)
        {
            return Rectangle2.EMPTY;
        }
        
        final SizeF2 size = new SizeF2();
        try
        {
            this.readImageSize().copyTo(size);
        }
        catch (final ArgumentException2 e)
        {
            return Rectangle2.EMPTY;
        }
        
        // Maps the image's own rectangle onto the element's viewport in pixels, honouring its
        // animated preserveAspectRatio.
        final SVGMatrix matrix = BezierMath.computeViewBoxTransform(
                new SVGRect(0.0f, 0.0f, size.getWidth(), size.getHeight()),
                new SVGRect(
                        (float) this.getContext3().getComputedStyle2().getX().getValue(UnitType.PX),
                        (float) this.getContext3().getComputedStyle2().getY().getValue(UnitType.PX),
                        (float) this.getContext3().getComputedStyle2().getWidth().getValue(UnitType.PX),
                        (float) this.getContext3().getComputedStyle2().getHeight().getValue(UnitType.PX)),
                this.getNode().getPreserveAspectRatio().getAnimVal());
        
        // The image rectangle is pushed through that matrix; for example, a scale of 2 with offset
        // (10, 10) turns a 100×50 image into bounds (10, 10, 200, 100).
        return BezierMath.transformBounds(
                new Rectangle2(0.0f, 0.0f, size.getWidth(), size.getHeight()),
                new Matrix2(
                        matrix.getA(),
                        matrix.getB(),
                        matrix.getC(),
                        matrix.getD(),
                        matrix.getE(),
                        matrix.getF()));
    }
    
    @Override
    public Rectangle2 getBounds()
    {
        // computeBounds sets loaded through loadContent, so this runs once and later calls return
        // the cached rectangle, empty bounds included.
        if (!loaded)
        {
            this.computeBounds().copyTo(this.bounds);
        }
        
        return this.bounds;
    }
}
