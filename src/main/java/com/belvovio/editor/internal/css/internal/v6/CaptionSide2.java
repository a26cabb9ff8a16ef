package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Caption side converter.
 </summary>
 
 */

public class CaptionSide2 extends KeywordConverterBase{
	/* 
	storage of  keywords (used internal)
	 
	*/ 

	private static final NameIndex keywords =
			new NameIndex("bottom", "top");

	/* 
	Initializes a new instance of the <see cref="CaptionSide2"/> class.
	 
	*/ 

	public CaptionSide2(){
	}

	/* 
	 Returns the keyword for the index.
	 
	 <param name="value">Keyword index.</param>
	 
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 
	*/ 
	@Override
	public String nameAt(int value){
		// Index order is the reverse of the keyword table: "top" is 0 and "bottom" is 1. Any other
		// value throws.
		switch (value) {
		case 0:
			return "top";
		case 1:
			return "bottom";
		}

		throw new ArgumentException("value");
	}

	/* 
	Looks up the index of the given keyword; the table position is mapped to the keyword index.
	 
	 <param name="token">The keyword to look up.</param>
	 <param name="value">Receives the keyword index.</param>
	 
	 <returns>true for a known keyword.</returns>
	 <exception cref="ArgumentException">Unknown keyword.</exception>
	*/
	@Override
	public boolean tryIndexOf(String token, int[] value){
		// Table position is mapped to the index. "bottom" at position 0 yields 1, and "top" at 1
		// yields 0. An unknown keyword throws rather than returning false.
		switch (keywords.indexOf(StringHelper.normalize(token))) {
		case 0:
			value[0]=1;
			return true;
		case 1:
			value[0]=0;
			return true;
		}

		throw new ArgumentException("value");
	}

}
