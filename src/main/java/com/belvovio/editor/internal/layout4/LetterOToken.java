package com.belvovio.editor.internal.layout4;

/** 
 Represents the 'o' character.
*/
final class LetterOToken extends CharacterToken
{
	LetterOToken()
	{
		// Fixed to lowercase 'o'; the second argument is always true.
		super('o', true);
	}
}
