/*
 * Parses one entry that begins with the token "dup" and runs up to a "|" or "NP" line ending or a
 * "put". Number, literal-name and Type1FontStream children hand their results to accept. accept
 * pushes every number onto an operand stack, keeps the first one as an int, and stores the font
 * stream's encrypted data or the name's bytes as the entry's data. matchEndToken then records in
 * the shared ParsedItem state which kind of ending closed the entry. The stack, the state and the
 * byte list are created only in reset, so reset has to run before tokens are fed in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class DupEntryParser extends BaseParser implements OperandStack {
    public DupEntryParser(KernParserContext context, BaseParser parent) {
		super(context, parent);
		this.startTokens = new byte[][] { com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("dup")};
		// The bare "put" comes after the line-ended forms, and all three "put" variants give mode
		// 2 in matchEndToken.
		this.endTokens = new byte[][] { com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("|\r"), com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("|\n"), com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("NP\r"), com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("NP\n"), com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("put\r"), com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("put\n"), com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("put") };

                this.setChildren(new TokenParser[] {
                        new NumberToken(this, context.getContent()),
                        new LiteralNameToken(this, context.getContent()),
                        new Type1FontStream(context, this)
                });

    }
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Double> numbers;
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Double> getValues() {
		return this.numbers;
	}
	@Override
	public void setValues(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Double> value) {
		this.numbers = value;
	}
	private ParsedItem state;
		public ParsedItem getState() {
			return this.state;
		}
		public void setState(ParsedItem value) {
			this.state = value;
		}
		@Override
		public void reset() {
			this.numbers = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Double>();
			this.state = new ParsedItem();
			this.bytes = new com.belvovio.editor.internal.presentation.Collections.Generic.List<Byte>();
			super.reset();
		}
		private com.belvovio.editor.internal.presentation.Collections.Generic.List<Byte> bytes;
		
		@Override
		protected byte[] matchEndToken(int offset, int[] nextOffset) {
			// A null from the base match means no end token is here, and the state is left
			// untouched.
			byte[] endToken = super.matchEndToken(offset, nextOffset);
			if (endToken == null) {
				return null;
			}
			
			// Endings "|" or "NP" followed by CR or LF set mode 3, and any "put" ending sets mode
			// 2; for example "NP\n" gives 3 and "put\r" gives 2.
			if (ByteArrayUtils.containsAtSameLength(endToken, com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("|\r")) || ByteArrayUtils.containsAtSameLength(endToken, com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("|\n")) 
				|| ByteArrayUtils.containsAtSameLength(endToken, com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("NP\r")) || ByteArrayUtils.containsAtSameLength(endToken, com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("NP\n"))) {
				this.state.setMode(3);
			} else {
				this.state.setMode(2);
			}
			
			return endToken;
		}
		
		@Override
		protected void onToken(int index) {
			// Every consumed byte of the entry is also kept in bytes, which reset replaces for the
			// next entry.
			this.bytes.addItem(this.text[index]);
			super.onToken(index);
		}
		@Override
		public void accept(Object entity) {
			NumberToken number;
			if ((number = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(entity, NumberToken.class)) != null) {
				// Integer.MIN_VALUE is the unset marker, so only the entry's first number is
				// stored here; the int cast truncates it, so 12.7 is stored as 12 while the stack
				// keeps 12.7.
				if (this.state.getFirstNumber() == Integer.MIN_VALUE) {
					this.state.setFirstNumber((int)(number.attachChildren()));
				}
				
				this.getValues().push(number.attachChildren());
			} else {
                Type1FontStream fontStream;
                if ((fontStream = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(entity, Type1FontStream.class)) != null) {
                	// The font stream and the literal name both write setData, so whichever is
                	// accepted later replaces the earlier value.
                	this.state.setData(fontStream.getEncryptedData());
                } else {
                	LiteralNameToken name;
                	if ((name = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(entity, LiteralNameToken.class)) != null) {
                		this.state.setData(com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes(name.attachChildren()));
                	}
                }
			}
			
			super.accept(entity);
		}
}
