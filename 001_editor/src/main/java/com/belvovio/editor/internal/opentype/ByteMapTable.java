package com.belvovio.editor.internal.opentype;

//
/// This table requires 256 bytes of data storage, one byte
/// per character code from 0 to 255. Each byte holds the value
/// corresponding to the glyph for that charcode.
//
public class ByteMapTable extends CharMapping
{
	private byte[] map;

	public ByteMapTable(int platformId, int encodingId, ObjectStore owner)
	{
		super(platformId, encodingId, owner);
	}

	@Override
	public void read(FontDataReader input)
	{
		//skip two 16-bit header fields
		input.readUInt16();

		input.readUInt16();

		map = new byte[256];

		for (int index = 0; index < map.length; index++)
		{
			// The 256 glyph bytes must be read before the base class continues from this point.
			map[index] = input.readUInt8();
		}

		super.read(input);
	}

	@Override
	public int lookup(int charCode)
	{
		// Codes outside 0..255 map to glyph 0.
		byte result = 0;

		if (charCode >= 0 && charCode <= 255)
		{
			result = map[charCode];
		}

		// Stored bytes are signed, so the mask makes them unsigned. For example, a stored -56 is
		// returned as 200.
		return (result) & 0xFF;
	}
}
