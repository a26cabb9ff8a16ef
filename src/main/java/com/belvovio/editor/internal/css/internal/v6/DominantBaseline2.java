package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/* 
 <summary>
 Dominant baseline converter.
 </summary>
 
 */
public class DominantBaseline2 extends KeywordConverterBase{
	/**
	 * Table order matches index order, so each keyword's position equals its index, from "auto" at
	 * 0 to "mathematical" at 11.
	 */
	private static final NameIndex keywords = 
			new NameIndex("auto", "baseline", "before-edge", "text-before-edge", 
					"central", "middle", "after-edge", "text-after-edge",
					"ideographic", "alphabetic", "hanging",
					"mathematical");

	/*
	 Initializes a new instance of the <see cref="DominantBaseline2"/> class.
	 */
	public DominantBaseline2(){
	}

	/*
	 Returns the keyword for the index.
	 
	 <param name="value">Keyword index.</param>
	 
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 */
	@Override
	public String nameAt(int value){
		// Valid indices are 0 to 11. Any other value, including a negative one, throws.
		switch (value) {
		case 0:
			return "auto";
		case 1:
			return "baseline";
		case 2:
			return "before-edge";
		case 3:
			return "text-before-edge";
		case 4:
			return "central";
		case 5:
			return "middle";
		case 6:
			return "after-edge";
		case 7:
			return "text-after-edge";
		case 8:
			return "ideographic";
		case 9:
			return "alphabetic";
		case 10:
			return "hanging";
		case 11:
			return "mathematical";
		}

		throw new ArgumentException("value");
	}

	/** 
	 Looks up the index of the given keyword.
	 
	 <param name="token">The keyword to look up.</param>
	 <param name="value">Receives the keyword index.</param>
	 
	 <returns>true for a known keyword.</returns>
	 <exception cref="ArgumentException">Unknown keyword.</exception>
	 */
	@Override
	public boolean tryIndexOf(String token, int[] value){
		// This is an identity mapping from table position. The table, nameAt and this switch must
		// list the keywords in the same order, or lookups return the wrong name. An unknown
		// keyword throws rather than returning false.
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
		case 8:
			value[0]=8;
			return true;
		case 9:
			value[0]=9;
			return true;
		case 10:
			value[0]=10;
			return true;
		case 11:
			value[0]=11;
			return true;
		}

		throw new ArgumentException("token");
	}
}
