/*
 * Collects one line of text. It starts at whatever offset it is given, appends each consumed byte
 * decoded through the default encoding, and on a CR LF, CR or LF ending stores the collected text
 * in text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class Disposable extends BaseParser {
    public Disposable(KernParserContext context, BaseParser parent) {
		super(context, parent);
		this.setEnabled(true);
		this.startTokens = new byte[][] {  };
        this.endTokens = new byte[][] { com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("\r\n"), com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("\r"), com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("\n") };
		this.buffer = new com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder();
	}

    private String text;

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    @Override
    public void reset() {
        // Clearing text and starting a new buffer keeps a previous line from leaking into the next
        // one.
        this.text = null;
        this.buffer = new com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder();
        super.reset();
    }

    private com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder buffer;
	
	@Override
	protected boolean matchStartToken(int offset, byte[][] startToken, int[] nextOffset) {
		// An empty start token at the same offset means every position matches as a line start and
		// no bytes are skipped.
		nextOffset[0] = offset;
		startToken[0] = new byte[] {  };
		return true;
	}
	
	@Override
	protected void onToken(int index) {
		this.buffer.append(com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getString(new byte[] { super.text[index] }));
		super.onToken(index);
	}
	
	@Override
	protected void finish() {
		this.text = this.buffer.toString();
		super.finish();
	}
}
