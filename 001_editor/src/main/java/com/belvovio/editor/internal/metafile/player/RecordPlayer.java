/*
 * Draws image-to-points records and declares the drawing operations that concrete players supply.
 * The constructor wraps a PlayerBase in a PlayerDelegate whose play calls that player's dispatch.
 * drawRecord resolves optional image attributes and reads the context's current image. It sends a
 * RectangleWrapper to playPath, and sends any other image, cast to Metafile, to playClip and then
 * playImage, with computeBounds supplying the clip rectangle.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfHeader;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.emfplus.records.DrawImagePointsRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class RecordPlayer
{
    /**
     * Built once in the constructor and never reassigned; its play forwards to the wrapped
     * player's dispatch.
     */
    protected final PlayerDelegate delegate;
    protected RecordPlayer(PlayerBase player)
    {
        this.delegate = new PlayerDelegate()
        {
            @Override
            public String getDelegateId()
            {
                // Joins the player's identity hash with fixed text, so delegates of different
                // player instances get different ids unless their identity hashes collide.
                return System.identityHashCode(player) +
                    "Aspose.Metafiles.EmfPlus.Rendering.ConcretePlayers.DrawingPlayers.EmfPlusBaseDrawingRecordPlayer.DrawRecord(Aspose.Metafiles.EmfPlus.Records.EmfPlusRecord,Aspose.Metafiles.EmfPlus.Rendering.EmfPlusRenderingContext)";
            }

            @Override
            public void play(EmfPlusRecord2 record, GraphicsContext2 context)
            {
                player.dispatch(record, context);
            }
        };
    }


    public abstract void play(EmfPlusRecord2 record, GraphicsContext2 context);

    public abstract void playPath(ImageBase abstractImage, PointF2[] points, RectangleF2 srcRect, int srcUnit, ImageAttributes2 imageAttributes, GraphicsContext2 context);

    public abstract void playImage(Metafile metafile, PointF2[] points, Matrix2 canvas, RectangleF2 bounds, GraphicsContext2 context);

    public abstract void playClip(RectangleF2 rect, Matrix2 canvas, int clipCombineMode, GraphicsContext2 context);

    public final void drawRecord(DrawImagePointsRecord record, GraphicsContext2 context)
    {
        ImageAttributes2 imageAttributes = null;

        // Compared as unsigned 32 bits: an id with all bits set, such as -1, means no attributes,
        // and null is then passed on to playPath.
        if ((record.getImageAttributesId() & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            context.selectImageAttributes((int) record.getImageAttributesId());
            imageAttributes = context.getImageAttributes();
        }

        // Relies on an image already selected in the context; ExtentHandler.dispatch selects one
        // by object id before its hook runs.
        Image2 img = context.getImage();
        PointF2[] points = MetafileRecord.toPointFs(record.getPointData());
        RectangleF2 bounds = record.getSrcRect().getRectangle().copyRect();

        // Any image that is not a RectangleWrapper is cast to Metafile below, so an image of
        // another type throws ClassCastException.
        if (TypeHelper.isInstance2(img, RectangleWrapper.class))
        {
            this.playPath(((RectangleWrapper) img).getInner(), points,
                bounds.copyRect(), record.getSrcUnit(), imageAttributes, context);
        }
        else
        {
            Matrix2 canvas = new Matrix2(bounds.copyRect(), points);

            Metafile metafile = (Metafile)img;
            // The extra scale is applied only when getValue returns 3 and both resolutions are
            // below 96; if only one resolution is low, the canvas is left as built.
            if (metafile.getValue() == 3)
            {
                if (((EmfMetafile) metafile).getHorizontalResolution() < 96 &&
                    ((EmfMetafile) metafile).getVerticalResolution() < 96)
                {
                    EmfMetafile emfMetafile = (EmfMetafile) metafile;
                    EmfHeader header = emfMetafile.getHeader().getHeader();
                    // Device size divided by millimetre size, both read as unsigned. Example:
                    // device width 1920 over 320 gives 6, frame width 32000 gives 32000 / 100 × 6
                    // = 1920, and an image width of 960 gives scaleX 0.5. The division is done in
                    // float, so a zero millimetre size gives infinity or NaN rather than an
                    // exception.
                    double hScale = (float)(header.getDevice().getWidth() & 0xFFFFFFFFL) /
                        (header.getMillimeters().getWidth() & 0xFFFFFFFFL);
                    double vScale = (float)(header.getDevice().getHeight() & 0xFFFFFFFFL) /
                        (header.getMillimeters().getHeight() & 0xFFFFFFFFL);
                    float svpWidth = (float)(header.getFrame().getWidth() / 100.0f * hScale);
                    float svpHeight = (float)(header.getFrame().getHeight() / 100.0f * vScale);
                    float scaleX = emfMetafile.getWidth() / svpWidth;
                    float scaleY = emfMetafile.getHeight() / svpHeight;
                    Matrix2 mat = new Matrix2();
                    mat.scale(scaleX, scaleY);
                    canvas.multiply(mat);
                }
            }
            // Clips to the bounding box of the destination points with combine mode 1, before
            // playImage draws the metafile.
            this.playClip(computeBounds(points).copyRect().copyRect(), canvas, 1, context);
            this.playImage(metafile, points, canvas, bounds.copyRect(), context);
        }
    }

    /**
     * Returns RectangleF2.empty for no points and a zero-size rectangle for a single point; for
     * example, (1,5) and (4,2) give x 1, y 2, width 3, height 3. A null array throws
     * NullPointerException.
     */
    private RectangleF2 computeBounds(PointF2[] points)
    {
        int length = points.length;
        if (length == 0)
        {
            return RectangleF2.empty;
        }
        else
        {
            float minX = points[0].getX();
            float minY = points[0].getY();
            float maxX = points[0].getX();
            float maxY = points[0].getY();
            for (int index = 1; index < length; ++index)
            {
                PointF2 item = points[index].copy();
                minX = MathHelper.min(minX, item.getX());
                minY = MathHelper.min(minY, item.getY());
                maxX = MathHelper.max(maxX, item.getX());
                maxY = MathHelper.max(maxY, item.getY());
            }
            return new RectangleF2(minX, minY, maxX - minX, maxY - minY);
        }
    }

    /**
     * Delegate type that carries a record and a context; the instance built in the constructor
     * forwards them to PlayerBase.dispatch.
     */
    public abstract static class PlayerDelegate
        extends DelegateBase
    {
        public abstract void play(EmfPlusRecord2 record, GraphicsContext2 context);
    }
}
