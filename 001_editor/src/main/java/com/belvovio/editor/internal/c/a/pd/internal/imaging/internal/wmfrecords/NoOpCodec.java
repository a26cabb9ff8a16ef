package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

/**
 * Represents a codec that reads and writes nothing.
 */
public class NoOpCodec extends RecordHandlerBase
{

	/**

	Reads the specified image record.
	 @param record The image record base.
	 @param reader The image stream reader.
	 @param recordHeader The record header.
	*/
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader)
	{
	}

	/**

	Writes the specified image record.
	 @param record The image record base.
	 @param writer The wmf image file.
	*/
	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
	}

}
