package com.belvovio.editor.internal.c.a.i.internal.cff;

/**
 * Sorts charstring tokens by type. Numbers and reals are pushed onto the operand stack, and
 * operator names go to the handler, which pops the operands it needs.
 */
class CharStringDispatcher extends TokenDispatcher {

	@Override
	protected void handleToken(TokenReader token) {
		CharStringReader charstringToken = (CharStringReader) token;
		switch (charstringToken.getTokenType()) {
		// Type 0 is an operator. readOperatorName returns "N/A" for codes it does not know, so the
		// handler also receives those names.
		case 0: {
			String mnemonic = charstringToken.readOperatorName();
			if (mnemonic == null) {
				handleOperator(mnemonic);
			} else {
				getHandler().dispatchOperator(mnemonic);
			}
			break;
		}
		case 1:
			operands.push(charstringToken.readNumber());
			break;
		case 2: {
			double real = charstringToken.readReal();
			operands.push(real);
		}
			break;
		}
	}

	@Override
	protected TokenReader createToken(ByteStream stream) {
		return new CharStringReader(stream);
	}
}
