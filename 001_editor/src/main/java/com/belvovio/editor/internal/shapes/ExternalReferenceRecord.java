/*
 * Builds record 0x00d9, whose payload is a 16-byte header holding up to four ints from extcells,
 * followed by the bytes of an ExternalCellRecord built from the reference.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**  The record which requests an external reference.  */

 class ExternalReferenceRecord extends BaseRecord
{
	ExternalReferenceRecord(int[] extcells, ExternalCellReference reference) throws Exception
	{
		recordId = 0x00d9;
		ExternalCellRecord extcell = new ExternalCellRecord(reference);
		data = new byte[16 + extcell.data.length];
		
		// Each int fills four bytes at offset 4 × index. With two ints, bytes 8 to 15 stay zero,
		// and entries past the fourth are ignored.
		if (extcells.length > 0)
            System.arraycopy(ByteConverter2.getBytes(extcells[0]), 0, this.data, 0, 4);
		if (extcells.length > 1)
		    System.arraycopy(ByteConverter2.getBytes(extcells[1]), 0, this.data, 4, 4);
		if (extcells.length > 2)
            System.arraycopy(ByteConverter2.getBytes(extcells[2]), 0, this.data, 8, 4);
		if (extcells.length > 3)
            System.arraycopy(ByteConverter2.getBytes(extcells[3]), 0, this.data, 12, 4);

        System.arraycopy(extcell.data, 0, this.data, 16, extcell.data.length);
	}
}
