/*
 * Reports itself as not encrypted and returns null from openStream. On prepare it loads the stored
 * data stream into the stored document with an EPUB loader, building a new loader on each call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

final class UnencryptedSource implements EncryptedSource
{
	private DataStream source;
	private Document document;

	UnencryptedSource(DataStream source, Document document)
	{
		this.source = source;
		this.document = document;
	}

	@Override
	public final boolean isEncrypted()
	{
		return false;
	}

	@Override
	public final DataStream openStream()
	{
		return null;
	}

	@Override
	public final void prepare() throws Exception
	{
		EpubLoader epubLoader;
		(epubLoader = new EpubLoader(this.source, this.document)).load();
	}
}
