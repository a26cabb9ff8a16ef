/*
 * Splits a UUID box body into a leading 16-byte identifier and the remaining payload bytes, and
 * rejects null or shorter input.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.Jpeg2000Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class UuidBox extends DataBox
{
	private final Guid2 uuid;
	protected byte[] payload;
	public Guid2 getUuid()
	{
		// Returns uuid.copy() rather than the field itself; the exception fires only when uuid is
		// null.
		if (uuid != null)
		{
			return uuid.copy();
		}

		throw new Jpeg2000Exception("There is no UUID value");
	}

	public void copyUuidTo(Guid2 destination)
	{
		// Copies this box's identifier into destination; the box's own uuid is left unchanged.
		destination.copyFrom(uuid);
	}

	public byte[] getPayload()
	{
		return payload;
	}

	public void setPayload(byte[] value)
	{
		payload = value;
	}

	public UuidBox(int boxType, byte[] boxData)
	{
		super(boxType);
		final int UUID_LENGTH_IN_BYTES = 16;
		if (boxData == null)
		{
			throw new ArgumentNullException("boxData");
		}

		if (boxData.length < UUID_LENGTH_IN_BYTES)
		{
			throw new Jpeg2000Exception(StringHelper.format("Invalid UUID box contents length = {0}", new Object[] { boxData.length }));
		}

		byte[] uuidBytes = new byte[UUID_LENGTH_IN_BYTES];
		System.arraycopy(boxData, 0, uuidBytes, 0, uuidBytes.length);
		uuid = new Guid2(uuidBytes);
		// A 40-byte body gives a 16-byte uuid and a 24-byte payload; exactly 16 bytes gives an
		// empty payload.
		payload = new byte[boxData.length - uuidBytes.length];
		System.arraycopy(boxData, uuidBytes.length, payload, 0, payload.length);
	}
}
