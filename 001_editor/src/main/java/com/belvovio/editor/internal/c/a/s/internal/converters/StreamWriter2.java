package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileImage;
import com.belvovio.editor.internal.metafile.player.PlayerBase;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.render6.FlagHolder;
import com.belvovio.editor.internal.c.a.s.internal.render6.GraphicsRecorder;

/**
 * Record player that writes the played records into the target element tree.
 */
public class StreamWriter2 extends RecordPlayer
{
	/**
	 * Initializes a new instance of the StreamWriter2 class.
	 *
	 * @param delegate The delegate.
	 */
	public StreamWriter2(PlayerBase delegate)
	{
		super(delegate);
	}

	/**
	 * Plays the specified record using the passed graphics context.
	 *
	 * @param record The record.
	 * @param context The context.
	 */
	@Override
	public void play(EmfPlusRecord2 record, GraphicsContext2 context) {

        // Every record is passed back to the handler that built this writer; only images and clips
        // are written here.
        this.delegate.play(record, context);
    }

	/**
	 * Plays the raster image cropped to the source rectangle.
	 *
	 * @param image The image.
	 * @param destPoints The Dest points.
	 * @param srcRect The source rectangle.
	 * @param srcUnits The source units.
	 * @param imageAttributes The image attributes.
	 * @param context The context.
	 */
	@Override
	public void playPath(ImageBase image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnits, ImageAttributes2 imageAttributes,
			GraphicsContext2 context)
	{

        // The crop area is the source rectangle converted to an integer rectangle.
        Rectangle2 target = GraphicsConverter.toRectangleF(srcRect.copyRect()).toRectangle();
        byte[] data;

        MemoryStream2 stream = new MemoryStream2();

        // The nested finally blocks dispose the crop, the bitmap and the stream in reverse order
        // of creation, even when encoding throws.
        try {
            RasterBitmap bitmap = new RasterBitmap(image);

            try {
                RasterBitmap cropped = bitmap.copyRectAs(target.getRect(), bitmap.getPixelFormat());

                try {
                    cropped.saveToStream(stream, ImageFormat2.getPng());
                    // The PNG bytes are copied out before the outer finally disposes the stream.
                    data = stream.toArray();
                } finally {
                    if (cropped != null) {
                        cropped.dispose();
                    }
                }
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        ParagraphElement2 element = new ParagraphElement2();
        element.setMargin(GraphicsConverter.toMatrix(context.getCombinedTransform()));

        ParagraphElement2 text = new ParagraphElement2();
        text.setMargin(GraphicsConverter.toMatrix(context.getCombinedTransform()));

        // Needs at least three points: 0 is the top-left, 1 gives the right edge, 2 gives the
        // bottom edge. For example, (10,20), (110,20) and (10,70) give a size of 100 x 50.
        PointF2 position = destPoints[0].copy();
        SizeF2 size = new SizeF2(destPoints[1].getX() - position.getX(), destPoints[2].getY() - position.getY());

        GraphicsState state = new GraphicsState(position.copy(), size.toSize(), data);
        text.setContent(state);
        element.setContent(text);

        ((ContainerElement) context.getTarget()).add(text);
    }

	/**
	 * Plays the metafile image.
	 *
	 * @param metafile The metafile.
	 * @param destPoints The Dest points.
	 * @param xForm The x form.
	 * @param srcRect The source rectangle.
	 * @param context The context.
	 */
	@Override
	public void playImage(Metafile metafile, PointF2[] destPoints, Matrix2 xForm, RectangleF2 srcRect,
			GraphicsContext2 context)
	{

        MemoryStream2 stream = null;

        try {
            stream = new MemoryStream2();
            metafile.writeTo(stream);
            // Rewinds so that MetafileImage reads from the start of the bytes just written.
            stream.seek(0, 0);

            MetafileImage metafile2 = new MetafileImage(stream);
            RectangleF2 bounds = srcRect.copyRect();
            // The last argument is a rectangle at the origin with the metafile's default size.
            ParagraphElement2 result = GraphicsRecorder.recordMetafile(metafile2, GraphicsConverter.toRecordSource(metafile.getRenderable().getSource()).getOptions().getStyle().toSize(), bounds, new FlagHolder(), new RectangleF2(PointF2.EMPTY.copy(), metafile2.getDefaultSize().toSize()));
            result.setMargin(GraphicsConverter.toMatrix(xForm));

            // The target must be a ParagraphElement2 here, or the cast throws. Its content becomes
            // the recorded result, and the target moves back to its parent, the reverse of
            // playClip making a new element the target.
            ParagraphElement2 par = (ParagraphElement2) context.getTarget();
            par.setContent(result);
            context.setTarget(par.getParent());
        } finally {
            // The stream stays null if its constructor throws, so there is nothing to dispose.
            if (stream != null) {
                stream.dispose();
            }
        }
    }

	/**
	 * Sets the clip.
	 *
	 * @param srcRect The source rectangle.
	 * @param xForm The x form.
	 * @param units The units.
	 * @param context The context.
	 */
	@Override
	public void playClip(RectangleF2 srcRect, Matrix2 xForm, int units, GraphicsContext2 context)
	{
        // Clip is expressed as a frame plus the combined transform, not applied to later elements
        // directly.
        ParagraphElement2 clipElement = new ParagraphElement2();
        clipElement.setFrame(FrameElement.fromRectangle(srcRect.copyRect()));
        clipElement.setMargin(GraphicsConverter.toMatrix(context.getCombinedTransform()));
        ((ContainerElement) context.getTarget()).add(clipElement);
        // The clip element becomes the target, so later output is nested inside it until the
        // target is moved back up.
        context.setTarget(clipElement);
    }
}
