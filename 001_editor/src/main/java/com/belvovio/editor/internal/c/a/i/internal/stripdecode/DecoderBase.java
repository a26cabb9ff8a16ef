/*
 * Holds the state that all strip decoders share: the bit reader, the pixel buffer being filled,
 * and the error recovery settings taken from the load options. Subclasses call reportError when a
 * code cannot be read. The recovery mode then decides whether decoding stops with an exception or
 * whether the buffer is padded with the background colour so that the decode loop can carry on.
 */
package com.belvovio.editor.internal.c.a.i.internal.stripdecode;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.codec.PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.codec.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// Strip data decoder base
public abstract class DecoderBase
{
	/**
	 * Subclasses share this reader and peek and advance it while they decode codes.
	 */
	protected final StripReader2 reader;

	private final int recoveryMode;
	private final int backgroundArgb;
	/**
	 * This field is not final because setPixelBuffer swaps it; subclasses that hold their own row
	 * decoder must forward the new buffer to it.
	 */
	private PixelBuffer pixelBuffer;

	protected DecoderBase(StripReader2 reader, PixelBuffer pixelBuffer, LoadOptions loadOptions)
	{
		this.reader = reader;
		this.pixelBuffer = pixelBuffer;
		// Without options the mode is 0, so any reported error throws, and the background is 0.
		if (loadOptions != null)
		{
			this.recoveryMode = loadOptions.getDataRecoveryMode();
			this.backgroundArgb = loadOptions.getDataBackgroundColor().toArgb();
		}
		else
		{
			this.recoveryMode = 0;
			this.backgroundArgb = 0;
		}
	}

	protected final PixelBuffer getPixelBuffer()
	{
		return pixelBuffer;
	}

	public void setPixelBuffer(PixelBuffer value)
	{
		pixelBuffer = value;
	}

	public final void skipBits(int bits)
	{
		reader.skip(bits);
	}

	protected final void reportError(String msg)
	{
		handleError(recoveryMode, msg);
	}

	// Mode 0 throws; modes 1 and 2 fill with the background colour and go on.
	protected final void handleError(int recoveryMode, String msg)
	{
		switch (recoveryMode)
		{
			case 0:
				{
					throw new TiffImageException(StringHelper.concat(new String[] { "Cannot decode strip ", GroupCodes.toString(reader.getStripIndex()), ". Details: ", msg }));
				}
			case 1:
				{
					// This pads up to the position from which the reader can resume, so a whole
					// damaged span becomes background.
					int left = reader.getResumePosition(pixelBuffer.getPosition());
					pixelBuffer.fillTo(left, this.backgroundArgb);
					break;
				}
			case 2:
				{
					// Only the pixel at the current position is padded, so decoding resumes one
					// pixel further on.
					pixelBuffer.fillTo(pixelBuffer.getPosition() + 1, this.backgroundArgb);
					break;
				}
			default:
				throw new ArgumentException("recoveryMode");
		}
	}
}
