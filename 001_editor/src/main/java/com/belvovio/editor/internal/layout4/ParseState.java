/*
 * Carries one step of parse state: four flags, an index, a character with its text, and a link to
 * the next resolver.
 */
package com.belvovio.editor.internal.layout4;

final class ParseState
{
	boolean special;
	
	boolean pending;
	
	boolean escaped;
	
	boolean quoted;
	
	int index;
	
	char character;
	
	String text;
	
	AttributeResolver next;
	
	ParseState()
	{
		this.reset();
	}
	
	private void reset()
	{
		this.special = false;
		this.pending = false;
		this.escaped = false;
		this.quoted = false;
		this.index = -1;
		this.character = '\0';
		this.text = null;
		
		// The next field is not reset here.
	}
	
	/**
	 * A sentinel differs from a fresh state only in being marked special and having index 0
	 * instead of -1.
	 */
	static ParseState createSentinel()
	{
		ParseState state = new ParseState();
		state.special = true;
		state.index = 0;
		
		return state;
	}
	
	static ParseState ofCharacter(char character, String text)
	{
		ParseState state = new ParseState();
		state.special = false;
		state.index = -1;
		state.character = character;
		state.text = text;
		
		return state;
	}
}
