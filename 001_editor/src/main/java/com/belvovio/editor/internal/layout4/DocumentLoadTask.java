/*
 * Loads a document through DocFileConverter or, failing that, through DocumentLoader3 over a
 * compound file; the encryption and stream queries answer false and null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DataStream;

final class DocumentLoadTask implements EncryptedSource
{
	@Override
	public final void prepare() throws Exception
	{
		// Conversion is tried only for load format 2; formatInfo, when present, supplies an opened
		// data source and its encryption flag, otherwise the raw stream is wrapped and treated as
		// unencrypted.
		if (loadOptions.getLoadFormat() != 2 || !DocFileConverter.convert(source, document))
		{
			CompoundFile dataSource;
			boolean encrypted = false;
			if (formatInfo != null)
			{
				dataSource = formatInfo.getDataSource();
				encrypted = formatInfo.isEncrypted();
			}
			else
			{
				dataSource = new CompoundFile(source);
			}
			
			(new DocumentLoader3(dataSource, document, loadOptions, encrypted)).loadDocument();
		}
	}
	
	DocumentLoadTask(DataStream source, LoadOptions loadOptions, FileFormatInfo formatInfo, Document document)
	{
		this.loadOptions = loadOptions;
		this.formatInfo = formatInfo;
		this.source = source;
		this.document = document;
	}
	
	@Override
	public final boolean isEncrypted()
	{
		return false;
	}
	
	private LoadOptions loadOptions;
	private FileFormatInfo formatInfo;
	private DataStream source;
	private Document document;
	
	@Override
	public final DataStream openStream()
	{
		return null;
	}
}
