/*
 * Carries one resource's save settings: the owning document, a bare file name, a URI, and an
 * optional output stream with a flag to keep it open after writing. The constructor stores the
 * name and URI directly, while the public setters check their input. setResourceFileUri also
 * records that the URI was changed after construction.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.io.OutputStream;

public class ResourceSavingArgs 
{
	ResourceSavingArgs(Document document, String fileName, String fileUri)
	{
		StringUtils.isNotNullOrEmpty(fileName);
		StringUtils.isNotNullOrEmpty(fileUri);

		this.document = document;
		this.resourceFileName = fileName;
		this.resourceFileUri = fileUri;
	}

	public Document getDocument()
	{
		return this.document;
	}

	public String getResourceFileName()
	{
		return this.resourceFileName;
	}

	public void setResourceFileName(String value) throws Exception
	{
		MapUtil.checkNotNull(value, "ResourceFileName");
		// The name must come back unchanged from PathHelper.getFileName, so any value that
		// getFileName would shorten, such as one carrying directory parts, is rejected.
		if (!StringFormatter.areEqual(PathHelper.getFileName(value), value))
			throw new IllegalArgumentException("ResourceFileName must be a file name without path.");

		this.resourceFileName = value;
	}

	public String getResourceFileUri()
	{
		return resourceFileUri;
	}

	public void setResourceFileUri(String value)
	{
		MapUtil.checkNotNull(value, "ResourceFileUri");
		this.resourceFileUri = value;
		// Only this setter raises the flag, so a URI given only to the constructor leaves
		// isResourceFileUriSet false.
		this.resourceFileUriSet = true;
	}

	final boolean isResourceFileUriSet()
	{
		return resourceFileUriSet;
	}

	/**
	 * Determines if the stream for a saved resource should be kept open after saving.
	 */
	public boolean getKeepResourceStreamOpen()
	{
		return keepResourceStreamOpen;
	}

	public void setKeepResourceStreamOpen(boolean value)
	{
		keepResourceStreamOpen = value;
	}

	public OutputStream getResourceStream()
	{
		return resourceStream;
	}

	public void setResourceStream(OutputStream value)
	{
		resourceStream = value;
	}

	private OutputStream resourceStream;
	private String resourceFileName;
	private String resourceFileUri;
	private boolean resourceFileUriSet;
	private boolean keepResourceStreamOpen;
	private Document document;
}
