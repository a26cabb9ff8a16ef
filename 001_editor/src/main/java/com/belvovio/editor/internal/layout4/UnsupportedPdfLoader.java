/*
 * Rejects loading of this format: the constructor ignores its arguments, prepare always throws
 * UnsupportedFileFormatException, and the other methods return fixed values reporting no
 * encryption and no stream.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

/**
 * Placeholder for unsupported functionality.
 */
final class UnsupportedPdfLoader implements EncryptedSource {

	public UnsupportedPdfLoader(DataStream stream, LoadOptions options, Document doc)
	{
	}

	@Override
	public final void prepare() throws Exception
	{
		throw new UnsupportedFileFormatException(
				"Pdf format is not supported on this platform. Use .NET Standard or .NET 4.6.1 version of Aspose.Words for loading Pdf documents.");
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
