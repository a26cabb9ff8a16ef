package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Media type converter.
 </summary>
 
 */

public class MediaType extends KeywordConverterBase{
	/**
	 * Table position is one less than the index, because index 0 is left for an unknown keyword.
	 * For example, "all" is at position 0 and has index 1.
	 */
	private static final NameIndex keywords = new NameIndex("all", 
	"braille", "embossed", "handheld", "print", "projection", 
	"screen", "speech", "tty", "tv");

	/*
	Initializes a new instance of the <see cref="MediaType"/> class.
	 
	*/ 

	public MediaType(){
	}

	/*
	 Returns the keyword for the index.
	 
	 <param name="value">Keyword index, starting at 1.</param>
	 
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 
	*/ 
	@Override
	public String nameAt(int value){
		// Indices run from 1 to 10. Index 0 has no name and throws, like any other value outside
		// that range.
		switch (value) {
		case 1:
			return "all";
		case 2:
			return "braille";
		case 3:
			return "embossed";
		case 4:
			return "handheld";
		case 5:
			return "print";
		case 6:
			return "projection";
		case 7:
			return "screen";
		case 8:
			return "speech";
		case 9:
			return "tty";
		case 10:
			return "tv";
		}

		throw new ArgumentException("value");
	}

	/* 
	Looks up the index of the given keyword.
	 
	 <param name="token">The keyword to look up.</param>
	 <param name="value">Receives the keyword index, or 0 for an unknown keyword.</param>
	 
	 <returns>true for a known keyword, otherwise false.</returns>
	 
	*/ 
	@Override
	public boolean tryIndexOf(String token, int[] value){
		// Adds one to the table position. For example, "print" is at position 4 and yields 5, and
		// "tv" is at position 9 and yields 10.
		switch (keywords.indexOf(StringHelper.normalize(token))) {
		case 0:
			value[0]=1;
			return true;
		case 1:
			value[0]=2;
			return true;
		case 2:
			value[0]=3;
			return true;
		case 3:
			value[0]=4;
			return true;
		case 4:
			value[0]=5;
			return true;
		case 5:
			value[0]=6;
			return true;
		case 6:
			value[0]=7;
			return true;
		case 7:
			value[0]=8;
			return true;
		case 8:
			value[0]=9;
			return true;
		case 9:
			value[0]=10;
			return true;
		}

		// Unlike the other converters here, an unknown keyword reports false instead of throwing.
		// It leaves 0 in value, and indexOf then throws.
		value[0]=0;
		return false;
	}

}
