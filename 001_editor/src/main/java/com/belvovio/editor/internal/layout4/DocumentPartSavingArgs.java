package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.io.OutputStream;

/**
 * Provides data for saving a document part.
 */
public class DocumentPartSavingArgs
{
	private Document document;
	private String documentPartFileName;
	private boolean keepDocumentPartStreamOpen;
	private DataStream dataStream;

	DocumentPartSavingArgs(Document doc, String fileName)
	{
		document = doc;
		documentPartFileName = fileName;
	}

	/**
	 * Gets the document part being saved.
	 */
	public Document getDocument()
	{
		return document;
	}

	/**
	 * The file name (including extension) of the document part.
	 */
	public String getDocumentPartFileName()
	{
		return documentPartFileName;
	}

	/**
	 * The file name (including extension) of the document part.
	 *
	 * Must be a file name without path.
	 */
	public void setDocumentPartFileName(String value) throws Exception
	{
		MapUtil.checkNotNull(value, "DocumentPartFileName");
		// The value must pass isFileNameOnly against its own file-name portion. A null name fails
		// the check above, and a name with a path throws.
		if (!StringFormatter.areEqual(PathHelper.getFileName(value), value))
			throw new IllegalArgumentException("DocumentPartFileName must be a file name without path.");

		documentPartFileName = value;
	}

	/**
	 * Indicates whether to keep the stream open after a save operation.
	 */
	public boolean getKeepDocumentPartStreamOpen()
	{
		return keepDocumentPartStreamOpen;
	}

	/**
	 * Indicates whether to keep the stream open after a save operation.
	 */
	public void setKeepDocumentPartStreamOpen(boolean value)
	{
		keepDocumentPartStreamOpen = value;
	}

	/**
	 * Returns the stream set with {@code setDocumentPartStream}.
	 */
	public OutputStream getDocumentPartStream()
	{
		return DataStream.unwrap(dataStream);
	}

	/**
	 * Set this property to use custom stream for writing resulting document part into.
	 */
	public void setDocumentPartStream(OutputStream value)
	{
		// The caller's stream is wrapped here, and getDocumentPartStream unwraps it again to
		// return it.
		dataStream = DataStream.wrap(value);
	}

	/**
	 * True only after setDocumentPartStream was called with a stream.
	 */
	final boolean hasStream()
	{
		return dataStream != null;
	}

	final OutputHandle createHandle()
	{
		// The keep-open flag is read when the handle is built, so it must be set before this call.
		return new OutputHandle(dataStream, keepDocumentPartStreamOpen);
	}
}
