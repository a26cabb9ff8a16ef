/*
 * Holds one OptionalDoublePair and one OptionalDoublePair2, created with the holder and returned
 * by reference; no shown member replaces them.
 */
package com.belvovio.editor.internal.layout4;

final class PairHolder
{
	private OptionalDoublePair first = new OptionalDoublePair();
	private OptionalDoublePair2 second = new OptionalDoublePair2();

	final OptionalDoublePair getFirst()
	{
		return this.first;
	}
	
	final OptionalDoublePair2 getSecond()
	{
		return this.second;
	}
}
