package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Text emphasis style keyword converter.
 </summary>
 */

public class TextEmphasisStyle extends KeywordConverterBase{
	/**
	 * The table is alphabetical, so a keyword's position here is not its index. tryIndexOf
	 * translates one into the other.
	 */
	private static final NameIndex keywords =
		new NameIndex("circle", "dot", "double-circle", "filled", 
		"none", "open", "sesame", "triangle");

	/* 
	Initializes a new instance of the <see cref="TextEmphasisStyle"/> class.
	 
	*/ 

	public TextEmphasisStyle(){
	}

	/* 
	Returns the keyword for the index.
	 
	 <param name="value">Keyword index.</param>
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 
	*/ 
	@Override
	public String nameAt(int value){
		// Index order is not the table order. When adding a keyword, change this switch and the
		// mapping in tryIndexOf together, or round trips break.
		switch (value) {
		case 0:
			return "none";
		case 1:
			return "filled";
		case 2:
			return "open";
		case 3:
			return "dot";
		case 4:
			return "circle";
		case 5:
			return "double-circle";
		case 6:
			return "triangle";
		case 7:
			return "sesame";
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
		// Table position is mapped to the index. For example, "dot" sits at position 1 and yields
		// 3, and nameAt(3) gives "dot" back. An unknown keyword throws instead of returning false.
		switch (keywords.indexOf(StringHelper.normalize(token))) {
		case 0:
			value[0]=4;
			return true;
		case 1:
			value[0]=3;
			return true;
		case 2:
			value[0]=5;
			return true;
		case 3:
			value[0]=1;
			return true;
		case 4:
			value[0]=0;
			return true;
		case 5:
			value[0]=2;
			return true;
		case 6:
			value[0]=7;
			return true;
		case 7:
			value[0]=6;
			return true;
		}

		throw new ArgumentException("value");
	}

}
