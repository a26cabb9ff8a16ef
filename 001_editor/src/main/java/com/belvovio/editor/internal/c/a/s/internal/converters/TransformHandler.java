package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.metafile.player.RectHandler;
import com.belvovio.editor.internal.emfplus.records.FillRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

/**
 * Handles filled rectangle records.
 */
public class TransformHandler extends RectHandler
{
    private final RecordPlayer writer;

	/**
	 * Initializes a new instance of the TransformHandler class.
	 */
	public TransformHandler()
	{
		super();
        // The writer wraps this handler: ordinary records come back here through
        // StreamWriter2.play, while image and clip records are written by StreamWriter2.
        this.writer = new StreamWriter2(this);
    }

	/**
	 * Gets the player.
	 *
	 * @return The player.
	 */
	@Override
	public RecordPlayer getPlayer()
	{
		return this.writer;
	}

	/**
	 * Handles the current rect using the provided context.
	 *
	 * @param record The rect record.
	 * @param context The graphics context.
	 */
	@Override
	protected void handleRect(FillRectRecord record, GraphicsContext2 context)
	{

        // The rectangle is taken from the record's brush data and filled with the current brush
        // state. The combined transform is kept on the path instead of being baked into its
        // points.
        FrameElement path = PathBuilder.createRectanglePath(record.getBrushRecord().getRect().copyRect());
        path.setTransform(GraphicsConverter.toMatrix(context.getCombinedTransform()));
        path.setFill(GraphicsConverter.convertFill(context.getBrushState()));

        ((ContainerElement) context.getTarget()).add(path);
    }
}
