package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Side positions converter.
 </summary>
 
 */

public class SidePosition extends KeywordConverterBase{
	/* 
	storage of  keywords (used internal)
	 
	*/ 

	private static final NameIndex keywords =
			new NameIndex("top", "center", "bottom", "left", "right");

	/* 
	Initializes a new instance of the <see cref="SidePosition"/> class.
	 
	*/ 

	public SidePosition(){
	}

	/* 
	 Returns the keyword for the index.
	 
	 <param name="value">Keyword index.</param>
	 
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 
	*/ 
	@Override
	public String nameAt(int value){
		// Valid indices are 0 to 4, in the same order as the keyword table. Any other value
		// throws.
		switch (value) {
		case 0:
			return "top";
		case 1:
			return "center";
		case 2:
			return "bottom";
		case 3:
			return "left";
		case 4:
			return "right";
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
		}

		throw new ArgumentException("token");
	}
}
