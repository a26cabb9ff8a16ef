/*
 * Reads an HTML fragment string into a DocumentBuilder, as an EncryptedSource that reports no
 * encryption and returns a null stream. All the work happens in prepare, which builds a resource
 * cache from the document's callbacks and passes the source to an HtmlDocumentReader.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

final class DocumentLoadOperation implements EncryptedSource
{
	// Fields
	private int loadFlags;
	private String source;
	private DocumentBuilder builder;
	// Constructors
	DocumentLoadOperation(String source, int loadFlags, DocumentBuilder builder)
	{
		this.loadFlags = loadFlags;
		this.source = source;
		this.builder = builder;
	}
	// Methods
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
		Document document = builder.getDocument();
		ResourceCache tmpCache = new ResourceCache(document.getResourceLoadingCallback(), document.getWarningCallback());
		FontStyleFlags styleInf = new FontStyleFlags();
		// Bit 4 of loadFlags marks the read text as hidden. For example, flags 5 give true and
		// flags 3 give false.
		styleInf.hidden = (loadFlags & 4) != 0;
		HtmlDocumentReader reader = new HtmlDocumentReader(styleInf, 50, tmpCache);
		reader.readHtmlFragment(source, builder, loadFlags, true);
	}
}
