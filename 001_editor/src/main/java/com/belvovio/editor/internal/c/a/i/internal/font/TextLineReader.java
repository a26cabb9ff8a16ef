package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/** 
 Content node that reads a single text line.
*/
class TextLineReader extends ContentParseNode
{
	/** 
	 The text.
	*/
	private String text;
	/** 
	 The text buffer.
	*/
	private TextBuilder2 buffer;

	/** 
	 Initializes a new instance of the <see cref="TextLineReader"/> class.
	 
	 @param context The context.
	 @param parent The parent.
	*/
	public TextLineReader(ParseContext context, ContentParseNode parent)
	{
		super(context, parent);

		setInclusive(true);

		// No start patterns: matchStartPattern always matches at the current position with an
		// empty pattern, so a line begins wherever reading begins.
		startPatterns = new byte[][]
			{ };

		endPatterns = new byte[][]
			{
				TextEncodings.getEncoding().getBytes("\r\n"),
				TextEncodings.getEncoding().getBytes("\r"),
				TextEncodings.getEncoding().getBytes("\n") 
			};

		buffer = new TextBuilder2();
	}

	/**
	 * Returns the text set by the last notifyListener or setText, or null after resetState.
	 */
	public String attachChildListeners()
	{
		return text;
	}

	/** 
	 Sets the text.
	 
	 @param value The text.
	*/
	public void setText(String value)
	{
		this.text = value;
	}

	/** 
	 Resets the state.
	*/
	@Override
	public void resetState()
	{
		this.text = null;
		// A fresh buffer keeps the previous line's bytes out of the next one.
		this.buffer = new TextBuilder2();
		super.resetState();
	}

	@Override
	protected boolean matchStartPattern(int position, byte[][] matchedPattern, int[] newPosition)
	{
		newPosition[0] = position;
		matchedPattern[0] = new byte[0];
		return true;
	}

	@Override
	protected void enterNode(int position)
	{
		buffer.append(TextEncodings.getEncoding().getString(new byte[] { this.data[position] }));
		// append byte to buffer
		super.enterNode(position);
	}

	@Override
	protected void notifyListener()
	{
		// The finished line is stored before listeners are notified, so they can read it.
		this.text = buffer.toString();
		super.notifyListener();
	}
}
