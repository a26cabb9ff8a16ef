/*
 * Decodes fixed-width code units: each step reads one whole unit, combines its bytes by byte order
 * and emits the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.decoders;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;

public abstract class UnitDecoder extends AbstractDecoder
{

	protected boolean bigEndian;

	protected UnitDecoder(boolean btl, EncoderFallback2 source)
	{
		super(source);

		this.bigEndian = btl;
	}

	@Override
	protected void decodeStep(DecodeState state)
	{
		// Check that there are enough bytes for a full unit
		if (!hasNextUnit(state))
		{
			// When too few bytes remain for a unit, this flushes or stashes the remaining bytes
			// and sets bytePos to byteLimit, which ends the decode loop.
			copyRemaining(state);

			return;
		}

		emitUnit(state, combineUnits(readUnit(state)));
	}

	protected abstract boolean hasNextUnit(DecodeState state);

	protected abstract int[] readUnit(DecodeState state);

	protected abstract int combineUnits(int[] raw);

	protected abstract void emitUnit(DecodeState state, int code);

}
