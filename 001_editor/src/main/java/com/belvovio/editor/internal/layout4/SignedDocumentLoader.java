package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

/** 
 <see cref="EncryptedSource"/> implementation for signed documents.
*/
final class SignedDocumentLoader implements EncryptedSource
{
	/** 
	 Load options of document
	*/
	private LoadOptions options;
	
	/** 
	 Source stream of document
	*/
	private DataStream source;
	
	/** 
	 Format information of document
	*/
	private FileFormatInfo formatInfo;
	
	/** 
	 Document instance that is initializing with loader
	*/
	private Document document;
	
	/**
	 * No argument is checked. A null formatInfo is tolerated by isEncrypted but fails in
	 * openStream, which also needs options.
	 */
	SignedDocumentLoader(DataStream source, LoadOptions options, FileFormatInfo formatInfo, Document document)
	{
		this.options = options;
		this.source = source;
		this.formatInfo = formatInfo;
		this.document = document;
	}
	
	/** 
	 Loads the document package into the document
	*/
	@Override
	public final void prepare() throws Exception
	{
		if (formatInfo != null)
		{
			formatInfo.isEncrypted();
		}
	
		// The document gets fresh compliance settings before the package is loaded into it.
		document.setComplianceInfo(new ComplianceSettings());
	
		DocumentPackageLoader loader;
		(loader = new DocumentPackageLoader(source, document, options)).load();
	}
	
	/** 
	 Gets a value indicating whether this document contains password protection.
	 <c>true</c> if document is encrypted; otherwise <c>false</c>.
	*/
	@Override
	public final boolean isEncrypted()
	{
		// A missing format info counts as not encrypted.
		return formatInfo != null && formatInfo.isEncrypted();
	}

	/** 
	 Gets the stream with the package part containing document.
	 
	 @return The stream with the package part containing document.
	*/
	@Override
	public final DataStream openStream() throws Exception
	{
		// The signature part is built from the format's data source and the password from the load
		// options.
		return DigitalSignatureUtil.createSignaturePart(formatInfo.getDataSource(), options.getPassword());
	}

}
