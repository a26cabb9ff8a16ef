package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Font Variant Caps converter.
 </summary>
 
 */

public class FontVariantCaps extends KeywordConverterBase{
	/**
	 * Table order matches index order, so each keyword's table position equals its index.
	 */
	private static final NameIndex keywords =
			new NameIndex("normal", "small-caps", "all-small-caps", "petite-caps", 
					"all-petite-caps", "titling-caps", "unicase");

	/* 
	Initializes a new instance of the <see cref="FontVariantCaps"/> class.
	 
	*/ 

	public FontVariantCaps(){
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
			return "normal";
		case 1:
			return "small-caps";
		case 2:
			return "all-small-caps";
		case 3:
			return "petite-caps";
		case 4:
			return "all-petite-caps";
		case 5:
			return "titling-caps";
		case 6:
			return "unicase";
		}

		throw new ArgumentException("value");
	}

	/* 
	 Looks up the index of the given keyword.
	 
	 <param name="token">The keyword to look up.</param>
	 <param name="value">Receives the keyword index.</param>
	 
	 <returns>true for a known keyword.</returns>
	 <exception cref="ArgumentException">Invalid value.</exception>
	 
	*/ 
	@Override
	public boolean tryIndexOf(String token, int[] value){
		// This is an identity mapping from table position. Inserting a keyword means updating the
		// table, nameAt and this switch in the same order. An unknown keyword throws rather than
		// returning false.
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

		throw new ArgumentException("value");
	}
}
