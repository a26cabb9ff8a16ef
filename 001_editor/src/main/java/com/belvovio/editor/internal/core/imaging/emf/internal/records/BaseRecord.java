package com.belvovio.editor.internal.core.imaging.emf.internal.records;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.PlayableRecord;

import java.io.IOException;

/**
 * 
 * Base class for all EMF records
 */
public abstract class BaseRecord implements PlayableRecord
{
	/**
	 * Loads the record from byte array
	 * 
	 * @param buf
	 *            , the byte array to read record from
	 * @param offset
	 *            , offset in the byte array
	 * @param length
	 *            , the length of the record content part (excluding 8 bytes
	 *            of header)
	 * @throws EmfException2
	 * @throws IOException
	 */
	public abstract void load(byte[] buf, int offset, int length) throws EmfException2, IOException;

	/** The EMF record type. */
	public abstract int getRecordType();

	@Override
	public int getRecordNumber()
	{
		return getRecordType();
	}

	/**
	 * Play a record on a graphics object.
	 * 
	 * @param renderer
	 *            , renderer on which record will be played
	 * @param metafile
	 *            , parent metafile
	 * @param iPlayRecord
	 *            , number of record
	 * @throws EmfException2
	 */
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile, int iPlayRecord) throws EmfException2
	{
		// set current rendering state
		GraphicsModeController modes = (GraphicsModeController) renderer;
		// The cast throws ClassCastException unless renderer is a GraphicsModeController. State is
		// applied before renderRecord so the record draws with the current modes.
		modes.applyRenderingState();

		// Subclasses override renderRecord, not play. The default does nothing, so records that
		// only load data draw nothing.
		renderRecord(modes, metafile, iPlayRecord);
	}

	/**
	 * Renders a record within current 'renderer' context
	 * 
	 * @param modes
	 *            , 'Renderer', on which record will be played
	 * @param metafile
	 *            , parent metafile
	 * @param iPlayRecord
	 *            , number of record
	 * @throws EmfException2
	 */
	protected void renderRecord(GraphicsModeController modes, Metafile metafile, int iPlayRecord) throws EmfException2
	{
	}
}
