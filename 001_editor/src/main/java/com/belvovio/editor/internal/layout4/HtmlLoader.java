/*
 * Loads HTML from a data stream into a document. The constructor turns any load options into HTML
 * load options. prepare picks a code page, builds a resource cache from the options' loading
 * callback, the document's warning callback and the request timeout, and hands the stream to an
 * HTML reader. The source reports itself as not encrypted and offers no stream of its own.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;

final class HtmlLoader implements EncryptedSource
{
	private HtmlLoadOptions options;
	private DataStream source;
	private FileFormatInfo formatInfo;
	private Document document;

	HtmlLoader(DataStream source, LoadOptions options, FileFormatInfo formatInfo, Document document)
	{
		// Options of any other type are wrapped in new HtmlLoadOptions, so later code can read
		// HTML-only settings.
		this.options = options instanceof HtmlLoadOptions ? (HtmlLoadOptions) options : new HtmlLoadOptions(options);
		this.source = source;
		this.formatInfo = formatInfo;
		this.document = document;
	}

	@Override
	public final void prepare() throws Exception
	{
		CodePage messageEnc = null;
		// An explicit code page in the options wins over the one in the format info; with neither,
		// null is passed on to the reader.
		if (this.options.getCodePage() != null)
		{
			messageEnc = this.options.getCodePage();
		}
		else if (this.formatInfo != null)
		{
			messageEnc = this.formatInfo.getEncodingInfo();
		}

		ResourceCache resources = new ResourceCache(this.options.getResourceLoadingCallback(), this.document.getWarningCallback());
		resources.setWebRequestTimeout(this.options.getWebRequestTimeout());
		HtmlLoadOptions loadOptions = this.options;
		(new HtmlDocumentReader(this.options.getHtmlOptions(), 50, resources)).readDocument(this.source, messageEnc, this.document, false);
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
}
