/*
 * Tokenizes a line that starts with the bytes of KPX and ends at a CR LF, a CR or an LF. It
 * collects the bytes it passes as text, which getName returns after finish. It has no child
 * tokenizers.
 */
package com.belvovio.editor.internal.opentype;

/** 
 Represents a tokenizer for kerning pair lines.
*/
public class AfmKerningParser extends ContentParserBase {
	private String name;
	private com.belvovio.editor.internal.encoding.TextBuilder2 builder;
	
	/** 
	 Initializes a new instance of the
	 class.
	 @param data The data.
	 @param parent The parent.
	*/
	public AfmKerningParser(ByteBuffer2 data, ContentParserBase parent) {
		super(data, parent);

		// The opening and closing byte patterns are encoded with the default text encoding, the
		// same one that advance decodes with.
		this.inputPatterns = new byte[][]{com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("KPX")};
		this.patterns = new byte[][]{
	
				com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("\r\n"),
				com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("\r"),
				com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("\n")};
		setChildren(new LookupNode[0]);
	}
	public final String getName() {
		return name;
	}
	@Override
	public void reset() {
		name = null;
		// A fresh builder on each reset keeps text from the previous line out of the next name;
		// name stays null until finish.
		builder = new com.belvovio.editor.internal.encoding.TextBuilder2();
		super.reset();
	}
	@Override
	protected void advance(int distance) {
		// Decodes only the byte at index distance of data and appends it before the base class
		// advances.
		builder.append(com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().decode(new byte[]{data[distance]}));
		super.advance(distance);
	}
	@Override
	public void accept(Object obj) {
		super.accept(obj);
	}
	@Override
	protected void finish() {
		// Captures the collected text before the base class finishes.
		name = builder.toString();
		super.finish();
	}
}
