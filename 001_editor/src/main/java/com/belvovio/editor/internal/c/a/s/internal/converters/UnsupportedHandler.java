package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.metafile.player.TailHandler;

/**
 * Handler for records that are not supported.
 */
public class UnsupportedHandler extends TailHandler
{

    private final RecordPlayer writer;
	/**
	 * Initializes a new instance of the UnsupportedHandler class.
	 */
	public UnsupportedHandler()
	{
		super();
        // The writer forwards ordinary records back to this handler.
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
	 * Handles the record; always throws.
	 *
	 * @param context The context.
	 */
	@Override
	protected void handleTail(GraphicsContext2 context)
	{
        // Any record that reaches this handler stops playback with NotImplementedException.
        throw new NotImplementedException();
    }
}
