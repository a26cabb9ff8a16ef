package com.belvovio.editor.internal.shaded.imaging.metafile.internal.types;

// The fixed fields of a WMF header as BinaryReader2.readWmfHeader reads them, in file order.
public class WmfHeaderInfo
{
	private final int headerSize;
	private final int headerVersion;
	private final short fileSize;
	private final short maxRecord;
	private final short numObjects;
	private final short maxRecordSize;

	public WmfHeaderInfo(int headerSize, int headerVersion, short fileSize, short maxRecord, short numObjects, short maxRecordSize)
	{
		this.headerSize = headerSize;
		this.headerVersion = headerVersion;
		this.fileSize = fileSize;
		this.maxRecord = maxRecord;
		this.numObjects = numObjects;
		this.maxRecordSize = maxRecordSize;
	}
}
