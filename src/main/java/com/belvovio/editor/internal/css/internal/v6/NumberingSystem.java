package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Numbering systems
 </summary>
 
 */

public class NumberingSystem extends KeywordConverterBase{
	/**
	 * The table is alphabetical. The index order used by nameAt is numeric, digits, alpha, latin,
	 * alphanumeric.
	 */
	private static final NameIndex keywords =
			new NameIndex("alpha", "alphanumeric", "digits", "latin", "numeric");

	/*
	 Initializes a new instance of the <see cref="NumberingSystem"/> class.
	 
	*/ 

	public NumberingSystem(){
	}

	/* 
	Returns the keyword for the index.
	 
	 <param name="value">Keyword index.</param>
	 
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 
	*/ 
	@Override
	public String nameAt(int value){
		// Valid indices are 0 to 4 in index order, not table order. Any other value throws.
		switch (value) {
		case 0:
			return "numeric";
		case 1:
			return "digits";
		case 2:
			return "alpha";
		case 3:
			return "latin";
		case 4:
			return "alphanumeric";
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
		// Table position is mapped to the index. For example, "alpha" at position 0 yields 2, and
		// "numeric" at 4 yields 0. An unknown keyword throws.
		switch (keywords.indexOf(StringHelper.normalize(token))) {
		case 0:
			value[0]=2;
			return true;
		case 1:
			value[0]=4;
			return true;
		case 2:
			value[0]=1;
			return true;
		case 3:
			value[0]=3;
			return true;
		case 4:
			value[0]=0;
			return true;
		}

		throw new ArgumentException("value");
	}

}
