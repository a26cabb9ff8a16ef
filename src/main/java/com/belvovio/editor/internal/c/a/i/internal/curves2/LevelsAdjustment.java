package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.events.ChangeSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
	 Describes a levels adjustment entry in the resource with keyId = Lvls.
*/
public class LevelsAdjustment
{
	/**
	 * This is a ten-byte record of five shorts: shadow at 0, highlight at 2, output shadow at 4,
	 * output highlight at 6, and midtone gamma times 100 at 8. The array is held by reference, so
	 * setters change the caller's buffer directly.
	 */
	private final byte[] data;
	/**
	 * Listeners are told after each accepted change. LevelsResource relies on this to copy the
	 * record back into its own data.
	 */
	final ChangeSource<EventArgs2> levelListeners = new ChangeSource<>();
	private final EventHandler2<EventArgs2> listenerHandle;
	/** 
	 Initializes a new instance of the <see cref="LevelsAdjustment"/> class.
	 
	 @param data The data.
	*/
	public LevelsAdjustment(byte[] data)
	{
		listenerHandle = levelListeners.getHandler();
		this.data = data;
	}

	/** 
	 Gets the pixels of input that will be clipped and become Black.
	 
	 @return Shadow level range is from 0 to 255.
	*/
	public final short getShadowLevel()
	{
		return ByteConverter2.toShort(data, 0);
	}

	/** 
	 Sets the pixels of input that will be clipped and become Black - has to be lesser than <see cref="P:BelvoVio.Editor.Internal.C.A.I.Internal.Curves2.LevelsAdjustment.HighlightLevel"/> - 2 and bigger than 0.
	 
	 @param value The shadow level value.
	*/
	public final void setShadowLevel(short value)
	{
		// Setting the current value returns before any validation and raises no change event.
		if (value == getShadowLevel())
		{
			return;
		}
		checkLevel(value);
		// Shadow may be at most highlight minus 2. For example, a highlight of 255 allows a shadow
		// up to 253, which keeps a gap of at least 2 between them.
		if (value > getHighlightLevel() - 2)
		{
			throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] { "Input Shadow Level can be set only in range from 0 to ", GroupCodes.toString(getHighlightLevel() - 2) }));
		}
		System.arraycopy(ByteConverter2.getBytes(value), 0, data, 0, 2);
		notifyChanged();
	}

	/** 
	 Gets the position of the pixels of the input that will be clipped and become White.
	 
	 @return Highlight level range is from 0 to 255.
	*/
	public final short getHighlightLevel()
	{
		return ByteConverter2.toShort(data, 2);
	}

	/** 
	 Sets the position of the pixels of the input that will be clipped and become White - has to be bigger than <see cref="P:BelvoVio.Editor.Internal.C.A.I.Internal.Curves2.LevelsAdjustment.ShadowLevel"/> + 2 and lesser than 255.
	 
	 @param value The highlight level value.
	*/
	public final void setHighlightLevel(short value)
	{
		if (value == getHighlightLevel())
		{
			return;
		}
		checkLevel(value);
		// Highlight must be at least shadow plus 2. For example, a shadow of 10 needs a highlight
		// of 12 or more.
		if (value < getShadowLevel() + 2)
		{
			throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] { "Input Highlight Level can be set only in range from ", GroupCodes.toString(getShadowLevel() + 2), " to 255" }));
		}
		System.arraycopy(ByteConverter2.getBytes(value), 0, data, 2, 2);
		notifyChanged();
	}

	/** 
	 Gets the gamma value that should be applied to the midtones.
	 
	 @return Midtone level range is from 0.01 to 9.99f.
	*/
	public final float getMidtoneLevel()
	{
		// The value is stored as gamma times 100, so a stored 100 reads as 1.0.
		return getMidtoneValue() / 100.0f;
	}

	/** 
	 Sets the gamma value that should be applied to the midtones.
	 
	 @param value The midtone level value.
	*/
	public final void setMidtoneLevel(float value)
	{
		if (value < 0.01f || value > 9.99f)
		{
			throw new ArgumentOutOfRangeException("Input Midtone Level can be set only in range from 0.01 to 9.99");
		}
		// Rounds to hundredths before storing; for example, 1.234 becomes 123. The range check
		// above keeps the result within 1 to 999.
		setMidtoneValue((short)MathUtils.round(value * 100.0f));
	}

	/** 
	 Gets the new low point for the resulting pixels that will become a black. To use whole available dynamic range zero should be set.
	 
	 @return Output Shadow Level range is from 0 to 255.
	*/
	public final short getOutputShadowLevel()
	{
		return ByteConverter2.toShort(data, 4);
	}

	/** 
	 Sets the new low point for the resulting pixels that will become a black. To use whole available dynamic range zero should be set - has to be lesser than <see cref="P:BelvoVio.Editor.Internal.C.A.I.Internal.Curves2.LevelsAdjustment.OutputHighlightLevel"/>-2 and bigger than 0.
	 
	 @param value The output shadow level value.
	*/
	public final void setOutputShadowLevel(short value)
	{
		if (value == getOutputShadowLevel())
		{
			return;
		}
		checkLevel(value);
		// The output pair follows the same two-step gap rule, comparing output shadow against
		// output highlight.
		if (value > getOutputHighlightLevel() - 2)
		{
			throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] { "Output Shadow Level can be set only in range from 0 to ", GroupCodes.toString(getOutputHighlightLevel() - 2) }));
		}
		System.arraycopy(ByteConverter2.getBytes(value), 0, data, 4, 2);
		notifyChanged();
	}

	/** 
	 Gets the new high point for the resulting pixels that will become a white. To use whole available dynamic range 255 should be set.
	 
	 @return Output Highlight Level range is from 0 to 255.
	*/
	public final short getOutputHighlightLevel()
	{
		return ByteConverter2.toShort(data, 6);
	}

	/** 
	 Sets the new high point for the resulting pixels that will become a white. To use whole available dynamic range 255 should be set - has to be bigger than <see cref="P:BelvoVio.Editor.Internal.C.A.I.Internal.Curves2.LevelsAdjustment.OutputShadowLevel"/>+2 and lesser than 255.
	 
	 @param value The output highlight level value.
	*/
	public final void setOutputHighlightLevel(short value)
	{
		if (value == getOutputHighlightLevel())
		{
			return;
		}
		checkLevel(value);
		if (value < getOutputShadowLevel() + 2)
		{
			throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] { "Output Highlight Level can be set only in range from ", GroupCodes.toString(getOutputShadowLevel() + 2), " to 255" }));
		}
		System.arraycopy(ByteConverter2.getBytes(value), 0, data, 6, 2);
		notifyChanged();
	}

	public final short getMidtoneValue()
	{
		return ByteConverter2.toShort(data, 8);
	}

	/** 
	 Sets the gamma value that should be applied to the midtones. - has to be higher than 0 and less then 1000.
	 
	 @param value The midtone level value.
	*/
	public final void setMidtoneValue(short value)
	{
		if (value == getMidtoneValue())
		{
			return;
		}
		// The raw midtone is limited to 1 to 999, which is gamma 0.01 to 9.99.
		if (value < 1 || value > 999)
		{
			throw new ArgumentOutOfRangeException("Input Midtone Level can be set only in range from 1 to 999");
		}
		System.arraycopy(ByteConverter2.getBytes(value), 0, data, 8, 2);
		notifyChanged();
	}

	/**
	 * Returns the live array. Writes made through it skip validation and raise no change event.
	 */
	public final byte[] getData()
	{
		return data;
	}

	private void notifyChanged()
	{
		// With no handler, the bytes still change but no listener is told.
		if (listenerHandle != null)
		{
			listenerHandle.invoke(this, EventArgs2.Empty);
		}
	}

	private static void checkLevel(short level)
	{
		// Every level field shares the 0 to 255 range. This check runs before the pairwise gap
		// checks, so an out-of-range value fails with this message first.
		if (level < 0 || level > 255)
		{
			throw new ArgumentOutOfRangeException("Level can be set only in range from 0 to 255");
		}
	}
}
