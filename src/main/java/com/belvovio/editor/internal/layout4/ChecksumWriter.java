package com.belvovio.editor.internal.layout4;

final class ChecksumWriter extends BufferedStreamHolder
{
    private int checksum = 0;

    /**
     * Writes a three-int header: a fixed tag, 12, then the given value.
     */
    ChecksumWriter(int value) throws Exception
	{
		getStream().writeInt(1178882900);
		getStream().writeInt(12);
		getStream().writeInt(value);
	}

	// Writes the running total and the total after adding the amount (unsigned), then keeps the new total.
	final void accumulate(int amount) throws Exception
	{
        // The sum wraps to 32 bits, e.g. 0xFFFFFFFF plus 1 gives 0.
        int total = (int)((checksum & 0xFFFFFFFFL) + (amount & 0xFFFFFFFFL));
		getStream().writeInt(checksum);
		getStream().writeInt(total);
		checksum = total;
	}
}
