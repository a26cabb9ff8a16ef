/*
 * Plays a WMF metafile's records onto a render context through a per-renderer record player. The
 * constructor prepares that player once: object table, bounds, device transform, frame and pixel
 * sizes, scales, and viewport and window. renderToSize and renderInRect each build a page matrix
 * and point the player at the target bitmap, then call play. play copies context state into the
 * player, opens a layer and dispatches each record to a handler until a terminating value or the
 * end of the index. getDpi and toLogicalSize supply the unit conversions used by the viewport and
 * pixel-size setup.
 */
package com.belvovio.editor.internal.render.metafile;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.BoundsCalculator;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.HandlerRegistry;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmf3.WmfImage2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.RasterOpHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmftypes.WmfRecordType;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * The WMF renderer.
 */
public class WmfRenderer extends MetafileRenderer {

    /**
     * Built during field initialization, so it already exists when the constructor body configures
     * it.
     */
    private DeviceContext recordPlayer = new DeviceContext(this);

    /**
     * Initializes a new instance of the WmfRenderer class.
     *
     * @param metafile The metafile.
     * @param settings The render settings.
     */
    public WmfRenderer(WmfImage2 metafile, RenderSettings settings) {
        super(metafile, settings);
        // One slot per object declared in the header; a count of zero gives an empty table.
        this.recordPlayer.setObjectTable(new Object[metafile.getHeader().getObjectCount()]);
        // Bounds are stored on the metafile before any of the size-derived steps below read it.
        metafile.setBounds(new BoundsCalculator(metafile, getSettings()).getBounds());
        // A rectangle at the origin sized by the settings' default resolution; for the shared
        // per-thread settings this is the copied 1600 x 900 page size.
        this.graphicsState = new Rectangle2(new Vector2(), settings.getDefaultResolution().copy());
        // computeTransform yields an identity matrix when the frame already equals the viewport or
        // the frame has zero width or height.
        this.recordPlayer.setDeviceTransform(computeTransform(RectangleF2.fromBounds(getFrameBounds()).copyRect(), getDefaultViewport().copyRect()));
        // At 1600 x 900 and 96 DPI, toLogicalSize gives about 416.67 x 234.375, so both scales
        // below become 96 / 25 = 3.84 whatever the frame size.
        this.frameSize = new Size2(this.graphicsState.getWidth(), this.graphicsState.getHeight());
        (toLogicalSize(this.frameSize.copy())).copyTo(this.pixelSize);
        this.recordPlayer.setScaleX(this.frameSize.getWidth() / this.pixelSize.getWidth());
        this.recordPlayer.setScaleY(this.frameSize.getHeight() / this.pixelSize.getHeight());
        this.recordPlayer.setMapMode(8);
        // Whichever branch runs, the window ends up set from graphicsState; the multi-frame branch
        // does that itself before returning early.
        if (this.recordPlayer.isLegacyMode()) {
            this.recordPlayer.getViewportInto(getFrameBounds().copy());
        } else {
            WmfImage2 image = metafile;
            if (image.extractFrames().length > 0) {
                this.recordPlayer.getViewportInto(image.getImageInfo().getBounds().copy());
                this.recordPlayer.getWindowInto(this.graphicsState.copy());
                return;
            }
            this.recordPlayer.getViewportInto(this.graphicsState.copy());
        }
        this.recordPlayer.getWindowInto(this.graphicsState.copy());
    }

    /**
     * Gets the standard metafile viewport rectangle.
     *
     * @return The viewport rectangle.
     */
    protected final RectangleF2 getDefaultViewport() {
        // Converts metafile units through the DPI ratio: width 1000 at 96 DPI stays 1000, while a
        // type-2 resolution of 1440 gives 1000 * 96 / 1440, about 66.67.
        return new RectangleF2(0, 0, ((float) getMetafile().getWidth() * (float) this.horizontalDpi) / getDpi(), ((float) getMetafile().getHeight() * (float) this.verticalDpi) / getDpi());
    }

    /**
     * Renders the metafile to a bitmap of default size.
     *
     * @return The rendered image.
     */
    @Override
    public RasterBitmap getDefaultSize() {
        // The X and Y DPI values become the bitmap's width and height in renderToSize.
        return renderToSize(((WmfImage2) getMetafile()).getDpiX(), ((WmfImage2) getMetafile()).getDpiY());
    }

    /**
     * Renders the metafile to a bitmap of specified metafile coordinate units.
     *
     * @param width  The width in metafile coordinate units.
     * @param height The height in metafile coordinate units.
     * @return The rendered image.
     */
    @Override
    public RasterBitmap renderToSize(float width, float height) {
        // Fractional sizes round up, so a width of 100.2 yields a 101-pixel bitmap.
        RasterBitmap

                img = new RasterBitmap(TypeHelper.toInt(MathHelper.ceiling((double) width), 14), TypeHelper.toInt(MathHelper.ceiling((double) height), 14));
        // Set directly on the player, because create(RasterBitmap) is not overridden here and the
        // base version does nothing.
        this.recordPlayer.setRenderTarget(img);

        WmfImage2 m = (WmfImage2) getMetafile();

        // Maps the image-info size onto the requested size: a 200 x 100 image rendered at 400 x
        // 300 scales by 2 horizontally and 3 vertically.
        Matrix2 mx = new Matrix2(new RectangleF2(0, 0, m.getImageInfo().getSize().getWidth(), m.getImageInfo().getSize().getHeight()).copyRect(), new PointF2[]{new PointF2(0, 0), new PointF2(width, 0), new PointF2(0, height)});

        RenderContext2 c = RenderContext2.forImage(img);
        try {
            if (getSettings().getFontSettings().isEmpty() == false) {
                c.setState(getSettings().getFontSettings().copy());
            }
            // Unlike the base class, this path does not apply the settings' pen, brush and other
            // stack values to the context.
            c.setCount(3);
            play(c, mx);
        } finally {
            {
                if (c != null) {
                    // Runs in finally, so the context is released even when playback throws.
                    c.dispose();
                }
            }
        }
        return img;
    }

    /**
     * Renders the metafile to a bitmap and draws it using the specified settings.
     *
     * @param c   The render context to draw on.
     * @param img The raster image to render.
     * @param rt  The rectangle to draw metafile's content.
     */
    @Override
    public void renderInRect(RenderContext2 c, RasterBitmap img, RectangleF2 rt) {
        this.recordPlayer.setRenderTarget(img);
        WmfImage2 p = (WmfImage2) getMetafile();

        // Starts from the context's current transform, so the page mapping composes with it; rt at
        // (10, 20) sized 300 x 150 over a 100 x 50 image at origin (0, 0) translates by (10, 20)
        // and scales by 3.
        Matrix2 mx = (c.getTransform10()).copy();
        mx.translate10(rt.getLeft() + p.getImageInfo().getOrigin().getX(), rt.getTop() + p.getImageInfo().getOrigin().getY());
        mx.scale(rt.getWidth() / p.getImageInfo().getSize().getWidth(), rt.getHeight() / p.getImageInfo().getSize().getHeight());
        play(c, mx);
    }

    /**
     * Plays the metafile with the specified output render context.
     *
     * @param ctx       The output render context.
     * @param transform The pre-calculated transform matrix.
     */
    @Override
    public void play(Object ctx, Matrix2 transform) {
        this.recordPlayer.setDrawingEnv(getSettings());
        RenderContext2 c = TypeHelper.asType(ctx, RenderContext2.class);
        // The context's transform and shape are read before the layer is opened and the page
        // transform is applied.
        this.recordPlayer.setMatrix(c.getTransform10());
        this.recordPlayer.setArcPoint((c.getShape()).copy());
        this.recordPlayer.setPageTransform(transform);
        c.beginLayer();
        c.applyTransform((transform).copy());
        try {
            Iterator<RecordBase> dWmf = getMetafile().getIndex().iterator();
            try {
                while (dWmf.hasNext()) {
                    RecordBase wmf = dWmf.next();
                    // Handlers are looked up by the record's getSize value, the same value the
                    // error message formats as a WMF record type; a missing handler aborts
                    // playback.
                    RecordHandler play = HandlerRegistry.findHandler(wmf.getSize());
                    if (play == null) {
                        throw new Exception(StringHelper.concat(new String[]{"Player for ",
                                EnumFormatter.format(WmfRecordType.class, wmf.getSize()), " was not found."}));
                    }
                    play.handle(wmf, c, this.recordPlayer);
                    // The terminating record is handled first, then the loop stops; otherwise
                    // playback continues until the index is exhausted.
                    if (wmf.getSize() == 0 || wmf.getSize() == 65535) {
                        break;
                    }
                }
            } finally {
                {
                    // Only iterators that implement IDisposable are disposed.
                    if (TypeHelper.isDisposableIterator(dWmf, IDisposable.class)) {
                       ((IDisposable) ((dWmf instanceof IDisposable) ? dWmf : null))
                                .dispose();
                    }
                }
            }
        } finally {
            {
                // The outer finally runs even if a handler throws; disposeRecord is called only
                // when clip bounds exist and a recalculation is flagged.
                if (this.recordPlayer.getClipBounds() != null && this.recordPlayer.isNeedsRecalc()) {
                    RasterOpHandler.disposeRecord(this.recordPlayer);
                }
            }
        }
    }

    private int getDpi() {
        WmfImage2 metafile = (WmfImage2) getMetafile();
        // only metafile type 2 carries its own resolution
        if ((getMetafile().getValue() == 2)
                && (metafile.getPicture().getResolution() & 0xFFFF) > 0) {
            // Masks the resolution to 16 unsigned bits, so a raw -1 reads as 65535; zero, or any
            // metafile type other than 2, falls back to 96.
            return metafile.getPicture().getResolution() & 0xFFFF;
        } else {
            return 96;
        }
    }

    // Converts a size to logical units using the renderer's DPI.
    private SizeF2 toLogicalSize(Size2 size) {
        return new SizeF2(size.getWidth() * 25.0F / this.horizontalDpi,
                size.getHeight() * 25.0F / this.verticalDpi);
    }
}
