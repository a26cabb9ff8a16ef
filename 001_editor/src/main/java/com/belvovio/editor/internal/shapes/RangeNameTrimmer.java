package com.belvovio.editor.internal.shapes;

class RangeNameTrimmer extends ParserBase
{
	// Trims script marker from the beginning of the input string
	public RangeNameTrimmer(HeaderFooterParser parser)
	{
		this.owner = parser;
	}

	@Override
	public int parse(String[] input) throws Exception
	{
		int scriptCreated = 1;
		// Drops the first two characters; input[0] must hold at least two.
		input[0] = input[0].substring(1 + 1);
		owner.flush();
		owner.currentTokens = owner.tokens; // restore the original token list
		// Always reports 1.
		return scriptCreated;
	}
}
