package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.ModeHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.RectDataRecord;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

/**
 * Handles outlined rectangle records.
 */
public class TextTransformHandler extends ModeHandler
{
    private final RecordPlayer writer;

	/**
	 * Initializes a new instance of the TextTransformHandler class.
	 */
	public TextTransformHandler()
	{
		super();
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
	 * Draws the rectangle outline that is stored in the specified record.
	 *
	 * @param record The record.
	 * @param context The graphics context.
	 */
	@Override
	protected void handleMode(RectDataRecord record, GraphicsContext2 context)
	{

        // Outline only: the stroke comes from the current pen and no fill is set. The combined
        // transform is kept on the path.
        FrameElement path = PathBuilder.createRectanglePath(record.getRectData().getRect().copyRect());
        path.setTransform(GraphicsConverter.toMatrix(context.getCombinedTransform()));
        path.setStyle(GraphicsConverter.convertStyle(context.getPen()));

        ((ContainerElement) context.getTarget()).add(path);
	}
}
