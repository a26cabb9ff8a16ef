/*
 * Writes the context through XmlReaderFactory, then a 1115 record, then a SlicerRecord followed by
 * a 1084 record for each slicer, then a 1116 record, in that fixed order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.io.RecordWriter;

class SlicerCollectionWriter extends BaseRangeOperation
{
	SlicerCollectionWriter(SlicerCollection sl)
	{
		slicers = sl;
	}

	private SlicerCollection slicers;

	@Override
	void write(RecordWriter writer) throws Exception
	{
		XmlReaderFactory.write(context, writer);
		new BaseRecord(1115).writeRecord(writer);
		int slicerCount = slicers.getCount();
		for (int i = 0; i < slicerCount; i++)
		{
			new SlicerRecord(slicers.get(i)).writeRecord(writer);
			new BaseRecord(1084).writeRecord(writer);
		}
		new BaseRecord(1116).writeRecord(writer);
	}
}
