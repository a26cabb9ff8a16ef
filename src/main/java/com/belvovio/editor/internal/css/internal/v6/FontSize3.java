package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Absolute font size converter.
 </summary>
 
 */

public class FontSize3 extends KeywordConverterBase{
	/**
	 * Keywords are ordered from smallest to largest, and table position equals index, so "medium"
	 * is 3.
	 */
	private static final NameIndex keywords =
			new NameIndex("xx-small", "x-small", "small", "medium", "large", 
					"x-large", "xx-large", "xxx-large");

	/* 
	Initializes a new instance of the <see cref="FontSize3"/> class.
	 
	*/ 

	public FontSize3(){
	}

	/*
	 Returns the keyword for the index.
	 
	 <param name="value">Keyword index.</param>
	 
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 
	*/ 
	@Override
	public String nameAt(int value){
		// Valid indices are 0 to 7. Each index follows the keyword table order, and any other
		// value throws.
		switch (value) {
		case 0:
			return "xx-small";
		case 1:
			return "x-small";
		case 2:
			return "small";
		case 3:
			return "medium";
		case 4:
			return "large";
		case 5:
			return "x-large";
		case 6:
			return "xx-large";
		case 7:
			return "xxx-large";
		}

		throw new ArgumentException("value");
	}

	/* 
	Looks up the index of the given keyword.
	 
	 <param name="token">The keyword to look up.</param>
	 <param name="value">Receives the keyword index.</param>
	 
	 <returns>true for a known keyword.</returns>
	 <exception cref="ArgumentException">Unknown keyword.</exception>
	 
	*/ 
	@Override
	public boolean tryIndexOf(String token, int[] value){
		// This is an identity mapping from table position. The table, nameAt and this switch must
		// stay in the same order. An unknown keyword throws rather than returning false.
		switch (keywords.indexOf(StringHelper.normalize(token))) {
		case 0:
			value[0]=0;
			return true;
		case 1:
			value[0]=1;
			return true;
		case 2:
			value[0]=2;
			return true;
		case 3:
			value[0]=3;
			return true;
		case 4:
			value[0]=4;
			return true;
		case 5:
			value[0]=5;
			return true;
		case 6:
			value[0]=6;
			return true;
		case 7:
			value[0]=7;
			return true;
		}

		throw new ArgumentException("token");
	}

}
