/*
 * Acts as the canvas that CMX spec renderers draw into. loadObject records an object's outline and
 * converts its fill style, renderObject turns them into the current pen and brush, and the add and
 * draw methods append paths, text and images under contentRoot using that state. addPathOperation
 * descends into a new transformed group and applyStyles climbs back out, so the two are meant to
 * be used in pairs. Colors and outlines pass through caching converters keyed by ColorComparer and
 * OutlineComparer.
 */
package com.belvovio.editor.internal.c.a.i.internal.renderers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.ResolutionSetting;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.bO.CachingConverter;
import com.belvovio.editor.internal.c.a.i.internal.bO.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.bO.Converter2;
import com.belvovio.editor.internal.c.a.i.internal.bO.FillStyleConverter;
import com.belvovio.editor.internal.c.a.i.internal.bO.OutlineConverter;
import com.belvovio.editor.internal.cmx.io.CmxBitmapConverter;
import com.belvovio.editor.internal.c.a.i.internal.comparers.ColorComparer;
import com.belvovio.editor.internal.c.a.i.internal.comparers.OutlineComparer;
import com.belvovio.editor.internal.c.a.i.internal.copy.Cloner;
import com.belvovio.editor.internal.drawing.VectorCanvas;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fills.Fill;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.GeometryBuilder;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// <summary>
/// This class represents custom implementation of the vector canvas,
/// which is targeted on interaction with CMX elements tree.
/// </summary>
public class CmxRenderer extends VectorCanvas {
    /**
     * The color cache is passed to both the outline converter and the fill converter, so all three
     * share one color conversion path.
     */
    private final Converter2<CmxColor,Color2> colorCache;
    private final Converter2<CmxOutline, Pen2> outlineCache;
    private final Converter2<CmxFillStyle, Fill> fillCache;

    /**
     * Holds the fill converted in loadObject; it becomes a concrete brush only in renderObject,
     * once the render bounds are known.
     */
    private  Fill fillBrush;
    private Brush2 brush;
    private Pen2  pen;
    private FontInfo2 font;

    private CmxOutline outline;

    public CmxRenderer(ResolutionSetting resolution, Cloner cloner, VectorRasterizationOptions vectorRasterizationOptions)
    {
        super(cloner,vectorRasterizationOptions);

        graphicsState=new CanvasState(null);

        colorCache = new CachingConverter<CmxColor,Color2>(new ColorConverter2(), new ColorComparer());

        outlineCache = new CachingConverter<CmxOutline, Pen2>(
                new OutlineConverter(colorCache), new OutlineComparer());

        // The fill converter is used directly rather than wrapped in a CachingConverter, and
        // receives the shared color cache, the resolution and the cloner.
        fillCache = new FillStyleConverter(colorCache, resolution, cloner);
    }

    /// <summary>
    ///     Gets the outline of the currently loaded object.
    /// </summary>
    /// <returns>Current outline.</returns>
    public final CmxOutline reparentContent()
    {
        return outline;
    }

    public final Converter2<CmxColor,Color2> getColorCache()
    {
        return colorCache;
    }

     public final void setPen( Pen2 pen )
    {
        // A null argument is replaced by a pen in the default pen color, so the pen is non-null
        // after any setPen call; only reset sets it back to null.
        this.pen = pen==null ? new Pen2( Color2.DEFAULT_PEN_COLOR ) : pen;
    }

    public final void setFont( FontInfo2 font )
    {
        // A null argument falls back to a font of size 16.0 with a default FontDescriptor.
        this.font = font==null ? new FontInfo2( 16.0F, 0, new FontDescriptor() ) : font;
    }

    public final void setBrush( Brush2 brush )
    {
        // A null argument falls back to a solid brush in the default brush color.
        this.brush =  brush==null ? new SolidBrush2( Color2.DEFAULT_BRUSH_COLOR ) : brush;
    }

    /**
     * Clears pen, brush and font so one object's styles do not leak into the next; renderObject
     * calls this before setting new styles.
     */
    public final void reset()
    {
        pen = null;
        brush = null;
        font = null;
    }

    public final void addPathOperation( Matrix2 transform )
    {
        // Appends a child shape carrying the transform and makes it the new contentRoot, so later
        // additions nest under it until applyStyles moves back up.
        CanvasShape shape = new CanvasShape();
        shape.setMatrix(transform);
        contentRoot .addChild(shape);
        // Takes the last child after adding it, which is the shape just appended.
        contentRoot =(CanvasShape)contentRoot .getChild(contentRoot.getChildCount() - 1);
    }

    /**
     * Pushes the current pen and brush onto every text fragment directly under contentRoot,
     * writing each back with setChild. contentRoot then moves up one level, unless the parent is
     * missing, not a CanvasShape, or is pageRoot, which keeps pageRoot as the top of the nesting.
     */
    public final void applyStyles()
    {
        Pen2 pen = this.pen;
        Brush2 brush = this.brush;

        int i = 0;
        for ( int count = contentRoot.getChildCount(); i < count; i++ )
        {
            VisualElement element = contentRoot.getChild( i );

            if ( TypeHelper.isInstanceOf( element, TextFragment2.class ) )
            {
                TextFragment2 fragment = (TextFragment2) element;

                fragment.setPen(pen);
                fragment.setBrush(brush);

                contentRoot .setChild(i, fragment);
            }
        }

        CanvasShape g = TypeHelper.asType( contentRoot .getParent(), CanvasShape.class );

        if ( ( g != null ) && g != pageRoot )
            contentRoot  = g;
    }


    /**
     * With no pending operations the bounds are empty; otherwise they come from building a
     * geometry path over the pending operations and copying the resulting RectangleF2 into a
     * RectangleF.
     */
    public final RectangleF getBounds() {
        if (pendingOperations == null)
            return RectangleF.getEmpty();

        RectangleF2 bounds = new GeometryBuilder().buildPath((VisualElement) pendingOperations);
        return new RectangleF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }
    public final void drawText( String text, PointF offset )
    {
        // Text replacements are applied before the fragment is built, and the fragment uses the
        // current font and the default text color for both of its color arguments.
        String str= applyTextReplacements( text );
        FontInfo2 pdfFont = this.font;

        TextFragment2 fragment = new TextFragment2( pdfFont, Color2.DEFAULT_TEXT_COLOR, Color2.DEFAULT_TEXT_COLOR, new PointF2( offset.getX(), offset.getY() ), str, SizeF2.EMPTY, 0.0F);

        fragment.setFlags( (byte) 3 );

        contentRoot .addChild(fragment);
    }

    /**
     * Only records style state; nothing is drawn until renderObject and the spec renderer run. The
     * outline is replaced even when null, and a null fill style clears fillBrush, so the previous
     * object's styles never carry over.
     */
    public final void loadObject( CmxObject obj )
    {
        this.outline = obj.getOutline();

        if (obj.getFillStyle() != null)
            fillBrush = fillCache.convert( obj .getFillStyle());
        else
            fillBrush = null;
    }
    /**
     * Rebuilds the pen and brush for the loaded object: the outline goes through the outline cache
     * to become a pen, and the fill produces a brush for the given bounds. The brush is skipped
     * only when width and height are both zero, so a 0 by 10 rectangle still gets a brush.
     */
    public final void renderObject( RectangleF renderBounds )
    {
        reset();

        if (outline != null)
            setPen(this.outlineCache.convert(outline));

        if (fillBrush != null && !isEmpty(renderBounds))
            setBrush(fillBrush .createBrush(renderBounds));
    }

    private static boolean isEmpty(RectangleF rect) {
        return rect.getWidth() == 0 && rect.getHeight() == 0;
    }

    /**
     * Nothing is drawn when the spec has no images. Otherwise the images become one masked bitmap,
     * which is encoded to PNG in memory and passed to the base drawImage with a rectangle built
     * from offset and size.
     */
    public final void drawImage( PointF offset, SizeF size, CmxImageSpec image )
    {
        if ((image.getImages() == null) || image.getImages().length == 0)
            return;

        BaseImage bitmap = CmxBitmapConverter.toBitmapWithMask(image.getImages());
        try {
            MemoryStream memoryStream = new MemoryStream();
            bitmap.save(memoryStream, ImageFormat2.getPng());
            drawImage(new RectangleF(offset, size),  memoryStream);
        }
        finally {
            bitmap.dispose();
        }
    }

    /**
     * Requires a pen: after reset it stays null until setPen runs, and renderObject sets one only
     * when the loaded object has an outline.
     */
    public final float getPenWidth() {
        return pen.getWidth();
    }

    @Override
    public Pen2 getFillBrush()
    {
        return pen;
    }

    @Override
    public Pen2 getOutlineBrush()
    {
        return pen;
    }

    @Override
    public Brush2 getClipBrush()
    {
        return brush;
    }

    @Override
    public FontInfo2 getFont()
    {
        return this.font;
    }

    @Override
    public Brush2 getTextBrush()
    {
        throw new NotImplementedException();
    }

    /**
     * Adds the path as it is, keeping whatever pen and brush it already carries.
     */
    public final void addWithFillAndStroke( Path2 path )
    {
        contentRoot .addChild(path);
    }

    /**
     * Stamps the current pen and brush onto the path before adding it, so the path shows the
     * styles of the object loaded at that moment.
     */
    public final void addWithFill( Path2 path )
    {
        path.setPen(this.pen);
        path.setBrush(brush);

        contentRoot .addChild((VisualElement)(path));
    }

}
