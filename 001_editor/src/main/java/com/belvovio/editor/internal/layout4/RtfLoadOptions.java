package com.belvovio.editor.internal.layout4;

/**
 * Options for loading RTF documents.
 */
public class RtfLoadOptions extends LoadOptions
{
	private boolean recognizeUtf8Text;

	public RtfLoadOptions()
	{
	}

	/**
	 * RTF options from other load options: the common settings are copied, the RTF one keeps its
	 * default unless the other options are RTF options too.
	 */
	RtfLoadOptions(LoadOptions other)
	{
		super(other);
		if (other instanceof RtfLoadOptions)
			this.recognizeUtf8Text = ((RtfLoadOptions)other).recognizeUtf8Text;
	}

	@Override
	LoadOptions copyOptions()
	{
		return new RtfLoadOptions(this);
	}

	/**
	 * Whether text is checked for UTF-8 byte sequences read as single-byte characters and decoded
	 * as UTF-8.
	 */
	public boolean getRecognizeUtf8Text()
	{
		return recognizeUtf8Text;
	}

	public void setRecognizeUtf8Text(boolean value)
	{
		recognizeUtf8Text = value;
	}
}
