/*
 * Builds a vector drawing that places a paged image as a watermark. createDrawing picks the
 * geometry mode from the options, turning mode 1 into 2 when the page has a bound box. It computes
 * a pixel size and a position rectangle in inches, then creates a Page2 sized in points with a
 * border on both sides. createBuffer adds a canvas container with an optional background and a
 * transform that maps the position into the page. The constructor's positioning only affects the
 * background rule and whether the watermark is drawn.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.DocumentContextFactory;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.RendererFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.pages.PagedImage;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PositioningType;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.CmxRasterizationOptions2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class PositionedRasterizer extends WatermarkRasterizer {
    
    private final PagedImage image;    
    /**
     * Compared with 0 and 1 in createDrawing and createBuffer; page geometry uses the options' own
     * positioning value.
     */
    private final int positioning;
    /**
     * Disposable of the document context from the latest createDrawing call; disposed and cleared
     * in releaseManagedResources.
     */
    private Disposable rasterBuffer;
    
    /**
     * Initializes new instance of the class.
     * 
     * @param watermark Image to draw.
     * @param positioning Type of image positioning.
     */
    public PositionedRasterizer(PagedImage watermark, int positioning) {
        this.image = watermark;
        this.positioning = positioning;
    }

    /**
     * Creates a drawing.
     * @param options Core rasterization options.
     * @param documentOrigin The origin in the document if available.
     * @return the created drawing.
     */
    @Override
    public Page2 createDrawing(PageOptions options, Rectangle2 documentOrigin){
        CmxRasterizationOptions2 specificOptions = checkOptions(CmxRasterizationOptions2.class, options);
        
        // Serves as 96 pixels per inch for each conversion in this method.
        final float pointsPerInch = 96;
        RectangleF2 imageBounds = new RectangleF2();        
        int newPositioningType = specificOptions.getPositioning();
        
        // A page with a bound box turns mode 1 into mode 2, so its geometry comes from that box.
        if(this.image.getPage().hasBoundBox())
        {
            if (newPositioningType == 1)
            {
                newPositioningType = 2;
            }
        }

        float pixelWidth;
        float pixelHeight;
        RectangleF2 position;

        switch (newPositioningType)
        {
            case 0:
                // With an origin, the pixel size is the origin's and the image is centered
                // horizontally. A 2 by 1 image with a 300 by 200 origin gives (-96, -104, 300,
                // 200), which becomes about (-1, -1.083, 3.125, 2.083) after the division below.
                if(documentOrigin.isDefined())
                {
                    pixelWidth = documentOrigin.getWidth();
                    pixelHeight = documentOrigin.getHeight();
                    position = new RectangleF2();
                    position.setX(-(this.image.getWidthF() * pointsPerInch / 2));
                    position.setY(this.image.getHeightF() * pointsPerInch / 2 - documentOrigin.getHeight());
                    position.setWidth(documentOrigin.getWidth());
                    position.setHeight(documentOrigin.getHeight());
                }
                else
                {
                    // Without an origin, the image size is scaled by 96 and centered. A 2 by 1
                    // image gives 192 by 96 and position (-96, -48, 192, 96), which becomes (-1,
                    // -0.5, 2, 1) after the division.
                    pixelWidth = this.image.getWidthF() * pointsPerInch;
                    pixelHeight = this.image.getHeightF() * pointsPerInch;
                    position = new RectangleF2();
                    position.setX(-pixelWidth / 2);
                    position.setY(-pixelHeight / 2);
                    position.setWidth(pixelWidth);
                    position.setHeight(pixelHeight);
                }
                // Divides every field of position by 96, turning pixels back into inches.
                RectangleF2.op_Division(position, pointsPerInch).CloneTo(position);
                break;
            case 1:
            {
                // Mode 1 centers the image at its own size and takes the pixel size from the page
                // width and height in the options.
                float imageWidth = this.image.getWidthF();
                float imageHeight = this.image.getHeightF();
                position = new RectangleF2();
                position.setX(-imageWidth / 2);
                position.setY(-imageHeight / 2);
                position.setWidth(imageWidth);
                position.setHeight(imageHeight);
                pixelWidth = options.getPageWidth();
                pixelHeight = options.getPageHeight();
                break;
            }
            case 2:
            {
                // Copies the page's bound box. The normalized rectangle below uses the smaller
                // edge and the absolute size, so an inverted box still yields a positive width and
                // height.
                this.image.getPage().getBoundBox().CloneTo(imageBounds);
                //position a rectangle (handles inverted rectangle too)
                final RectangleF2 vectorPosition = new RectangleF2(
                    ExtendedMath.min(imageBounds.getLeft(), imageBounds.getRight()),
                    ExtendedMath.min(imageBounds.getTop(), imageBounds.getBottom()),
                    ExtendedMath.abs(imageBounds.getWidth()),
                    ExtendedMath.abs(imageBounds.getHeight()));                   

                // An origin fixes the pixel size; otherwise the box size times 96 is used.
                if(documentOrigin.isDefined())
                {
                    pixelWidth = documentOrigin.getWidth();
                    pixelHeight = documentOrigin.getHeight();
                }
                else
                {
                    pixelWidth = (float)(vectorPosition.getWidth() * pointsPerInch);
                    pixelHeight =(float)(vectorPosition.getHeight() * pointsPerInch);
                }
                //One pixel, in inches.
                final float pixelOffset = 1 / pointsPerInch;        
                // Moves X right by one pixel in inches (1/96, about 0.0104) and shrinks width and
                // height by the same amount. A box 4 wide thus gets a width of about 3.9896.
                position = new RectangleF2(vectorPosition.getX() + pixelOffset, 
                    vectorPosition.getY(), 
                    vectorPosition.getWidth() - pixelOffset, 
                    vectorPosition.getHeight() - pixelOffset);                    
                break;
            }

            default:
                // Any other mode, including unknown values, throws NotSupportedException naming
                // the options' positioning.
                throw new NotSupportedException(
                    StringUtils.format("Specified positioning type is not supported: {0}", 
                    new Object[]{EnumBase.getName(PositioningType.class, specificOptions.getPositioning())}));
        }

        // Adds the border to both sides before converting at 96 pixels per inch. For example, 192
        // pixels with a border of 10 gives 212 pixels.
        final Page2 drawing = new Page2(
            (float)UnitConverter.pixelsToPointsAtDpi(pixelWidth + options.getBorderX() * 2, pointsPerInch),
            (float)UnitConverter.pixelsToPointsAtDpi(pixelHeight + options.getBorderY() * 2, pointsPerInch));
        // Must follow the Page2 construction, since createBuffer adds its container to this
        // drawing and sizes the background from it.
        this.rasterBuffer = this.createBuffer(drawing, pixelWidth, pixelHeight, position, specificOptions, documentOrigin);

        if (this.positioning != 1)
        {
            WatermarkRasterizer.drawWatermark(drawing, (RasterImage2)this.image, DrawingColor.White);
        }

        return drawing;
    }
                
    @Override
    protected void validatePageSize(PageOptions options) 
    {
        // The base class validates page size only for options positioning 1; other modes skip the
        // check.
        if (options.getPositioning() == 1)
        {
            super.validatePageSize(options);
        }
    }    
    
    @Override
    protected void releaseManagedResources()         
    {
        // Nulling after dispose makes a repeated release a no-op.
        if (this.rasterBuffer != null)
        {
            this.rasterBuffer.dispose();
            this.rasterBuffer = null;
        }
        
        super.releaseManagedResources();
    }
        
    private Disposable createBuffer(Page2 drawing, float pixelWidth, float pixelHeight, 
            RectangleF2 originRectangle, CmxRasterizationOptions2 options, Rectangle2 documentOrigin) {                
        final CanvasElement container = new CanvasElement();
        drawing.add(container);        
        final DrawingColor backgroundColor = new DrawingColor(options.getBackgroundColor().toArgb());
        
        // Because && binds tighter than ||, a background is drawn for positioning 0 with any
        // non-white color, or for positioning 1 with any non-empty color. Other values draw none.
        if (this.positioning == 0 && DrawingColor.isNotEqual(backgroundColor, DrawingColor.White) 
                || this.positioning == 1 && !backgroundColor.isEmpty()) 
        {
            final PathShape backgroundRect = PathShape.fromRectangle(new FloatRectangle(
                0, 0, drawing.getX(), drawing.getY()));
            backgroundRect.setBrush(new SolidBrush2(backgroundColor));
            container.add((Shape2)backgroundRect);            
        }
        
        final float sourceWidth = (float)UnitConverter.pixelsToPointsAtDpi(pixelWidth, 96);
        final float sourceHeight = (float)UnitConverter.pixelsToPointsAtDpi(pixelHeight, 96);
        
        final float targetBorderX = (float)UnitConverter.pixelsToPointsAtDpi(options.getBorderX(), 96);
        final float targetBorderY = (float)UnitConverter.pixelsToPointsAtDpi(options.getBorderY(), 96);
        
        // The requested size is in inches: the origin size divided by 96 when defined, else the
        // position rectangle's size.
        final float requestedWidth = documentOrigin.isDefined() ? documentOrigin.getWidth() / 96.0F : 
            originRectangle.getWidth();
        final float requestedHeight = documentOrigin.isDefined() ? documentOrigin.getHeight() / 96.0F : 
            originRectangle.getHeight();       
        
        // The scale is output points per requested unit. For example, sourceWidth 144 over
        // requestedWidth 2 gives scaleX 72. A zero requested size yields an infinite or NaN float
        // rather than an exception.
        final float scaleX = sourceWidth / requestedWidth;
        final float scaleY = sourceHeight / requestedHeight;
        
        final Matrix2 transform = new Matrix2();
        transform.translate(targetBorderX, targetBorderY, 0);
        // The negative Y scale flips the vertical axis. The next translation uses Y plus height,
        // so the rectangle's far vertical edge, not its Y, is the reference for the border offset.
        transform.scale(scaleX, -scaleY, 0);
        transform.translate(-originRectangle.getX(), -originRectangle.getY() - originRectangle.getHeight(), 0);
        
        if (documentOrigin.isDefined())
        {
            // Shifts by the origin offset in inches; X is negated while Y keeps its sign.
            transform.translate(-documentOrigin.getX() / 96.0F, documentOrigin.getY() / 96.0F, 0);
        }

        // The context's disposable is returned at the end and kept in rasterBuffer.
        final DocumentContext buffer = DocumentContextFactory.create(((RasterImage2)this.image).getSource());
        final PageContent targetContext = new PageContent(options.getResolutionSettings(), buffer);        
        targetContext.addElement(transform);        
        final CanvasElement destinationCanvas = targetContext.getCanvas();
        
        // With a border, drawing is clipped to the source area inset by that border; with no
        // border the clip is cleared.
        if (targetBorderX > 0 || targetBorderY > 0)
        {
            destinationCanvas.setClip(
                PathShape.fromRectangle(new FloatRectangle(targetBorderX, targetBorderY, sourceWidth, sourceHeight)));
            destinationCanvas.getClip().transform(transform.m11());
        }
        else 
        {
            destinationCanvas.setClip((PathShape)null);
        }

        // The container's transform is read from the context only after the color space and styles
        // are applied.
        RendererFactory.createRenderer(this.image.getPage()).setColorSpace(targetContext);
        targetContext.applyStyles();        
        container.setTransform(targetContext.getTransform());
        
        return buffer.getDisposable();
    }
}
