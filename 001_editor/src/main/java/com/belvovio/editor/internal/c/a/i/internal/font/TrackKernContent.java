/*
 * Collects the text of one TrackKern line as a leaf parse node: it starts at the TrackKern bytes
 * and ends at a line break, each entered byte is appended to a buffer, and notifyListener turns
 * the buffer into the text that attachChildListeners returns.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class TrackKernContent extends ContentParseNode
{
	private String text;

	public String attachChildListeners()
	{
		return text;
	}

	public void setText(String value)
	{
		text = value;
	}

	public TrackKernContent(FontReader reader, ContentParseNode parent)
	{
		super(reader, parent);
		this.startPatterns = new byte[][] { TextEncodings.getDefault().getBytes("TrackKern") };
		// The three end patterns cover CRLF, lone CR and lone LF line endings.
		this.endPatterns = new byte[][] {
				TextEncodings.getDefault().getBytes("\r\n"),
				TextEncodings.getDefault().getBytes("\r"),
				TextEncodings.getDefault().getBytes("\n")
		};
		super.setChildren(new ParseNode[0]);
	}

	private TextBuilder2 buffer;

	@Override
	public void resetState()
	{
		text = null;
		// The buffer is created only here, so resetState has to run before enterNode appends to
		// it.
		buffer = new TextBuilder2();
		super.resetState();
	}

	@Override
	protected void enterNode(int byteIndex)
	{
		// Decodes only the byte at byteIndex, using the default encoding, and appends the result.
		buffer.append(TextEncodings.getDefault().getString(new byte[] { data[byteIndex] }));
		super.enterNode(byteIndex);
	}

	@Override
	public void addItem(Object item)
	{
		super.addItem(item);
	}

	@Override
	protected void notifyListener()
	{
		// Takes a snapshot of everything buffered so far; until this runs, text stays null after a
		// reset.
		this.text = buffer.toString();
		super.notifyListener();
	}
}
