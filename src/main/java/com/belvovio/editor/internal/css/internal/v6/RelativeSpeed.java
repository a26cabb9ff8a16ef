package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Relative speed
 </summary>
 
 */

public class RelativeSpeed extends KeywordConverterBase{
	/**
	 * Table order matches index order: the five absolute speeds first, then "faster" and "slower".
	 */
	private static final NameIndex keywords =
			new NameIndex("x-slow", "slow", "medium", "fast", "x-fast", 
					"faster", "slower");

	/*
	Initializes a new instance of the <see cref="RelativeSpeed"/> class.
	 */

	public RelativeSpeed(){
	}

	/*
	 Returns the keyword for the index.
	 
	 <param name="value">Keyword index.</param>
	 
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 
	*/ 
	@Override
	public String nameAt(int value){
		// Valid indices are 0 to 6. Any other value, including a negative one, throws.
		switch (value) {
		case 0:
			return "x-slow";
		case 1:
			return "slow";
		case 2:
			return "medium";
		case 3:
			return "fast";
		case 4:
			return "x-fast";
		case 5:
			return "faster";
		case 6:
			return "slower";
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
		// This is an identity mapping from table position, so the table and nameAt must keep the
		// same order. An unknown keyword throws rather than returning false.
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
		}

		throw new ArgumentException("token");
	}

}
