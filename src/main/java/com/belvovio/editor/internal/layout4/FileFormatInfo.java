/*
 * Holds what was found when a file was inspected: its load format, encryption, digital signature
 * and text encoding, plus package-only state such as a compound-file data source, a pending flag,
 * a section index and a revision. Public getters expose the results, while the package-private
 * setters let the detecting code fill them in.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import java.nio.charset.Charset;

public class FileFormatInfo
{
	public int getLoadFormat()
	{
		return loadFormat;
	}

	/**
	 * Stays 255 until setLoadFormat is called, and 255 is not one of the codes that isBinaryFormat
	 * accepts.
	 */
	private int loadFormat = 255;

	public boolean isEncrypted()
	{
		return encrypted;
	}

	private boolean encrypted;

	public boolean hasDigitalSignature()
	{
		return digitalSignature;
	}

	private boolean digitalSignature;

	final CodePage getEncodingInfo()
	{
		return encodingInfo;
	}

	public Charset getEncoding()
	{
		// Derived from encodingInfo on each call rather than stored separately, so it always
		// follows the last setEncodingInfo.
		return CodePage.toCharset(encodingInfo);
	}

	private CodePage encodingInfo;
	private boolean pending;
	private CompoundFile dataSource;

	final int getSectionIndex()
	{
		return sectionIndex;
	}

	final void setSectionIndex(int value)
	{
		sectionIndex = value;
	}

	private int sectionIndex = 0;

	/**
	 * Only codes 11, 22, 23, 26 and 27 count as binary, so every other value, including the
	 * initial 255, returns false.
	 */
	final boolean isBinaryFormat()
	{
		switch (loadFormat)
		{
			case 11:
			case 22:
			case 23:
			case 26:
			case 27:
				return true;
		}
		return false;
	}

	final void setLoadFormat(int loadFormat)
	{
		this.loadFormat = loadFormat;
	}

	final void setEncrypted(boolean encrypted)
	{
		this.encrypted = encrypted;
	}

	final void setDigitalSignature(boolean digitalSignature)
	{
		this.digitalSignature = digitalSignature;
	}

	final void setEncodingInfo(CodePage encodingInfo)
	{
		this.encodingInfo = encodingInfo;
	}

	final CompoundFile getDataSource()
	{
		return dataSource;
	}

	final void setDataSource(CompoundFile dataSource)
	{
		this.dataSource = dataSource;
	}

	final boolean isPending()
	{
		return pending;
	}

	final void setPending(boolean pending)
	{
		this.pending = pending;
	}

	final int getRevision()
	{
		return revision;
	}

	final void setRevision(int revision)
	{
		this.revision = revision;
	}

	private int revision = 0;

	/**
	 * Package-private, so instances are created and filled only within this package.
	 */
	FileFormatInfo()
	{
	}
}
