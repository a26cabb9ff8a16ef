/*
 * Converts between CSS display keywords and integer keyword indices in both directions: nameAt
 * turns an index into its keyword, and tryIndexOf looks a token up in the static keyword table and
 * maps the table position to the index nameAt expects. The indexOf inherited from
 * KeywordConverterBase calls tryIndexOf through a one-element array.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Display converter.
 </summary>

 */
public class Display2 extends KeywordConverterBase{
	/**
	 * Positions 0 to 20 here equal the keyword indices, but "grid", "inline-grid" and "none" sit
	 * at positions 21, 22 and 23, while nameAt gives them 22, 23 and 21, so reordering this list
	 * means changing both switches.
	 */
	private static final NameIndex keywords = new NameIndex("inline", "block", 
	"list-item", "inline-block", "run-in", "compact", 
	"table", "inline-table", "table-row-group", "table-header-group", 
	"table-footer-group", "table-row", "table-column-group", "table-column", 
	"table-cell", "table-caption", "ruby", "ruby-base", 
	"ruby-text", "ruby-base-group", "ruby-text-group", "grid", 
	"inline-grid", "none");

	/* 
	Initializes a new instance of the <see cref="Display2"/> class.
	 
	*/  
	
	public Display2(){
	}

	/* 
	Returns the keyword for the index.
	 
	 <param name="value">Keyword index.</param>
	 
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 
	*/  
	@Override
	public String nameAt(int value){
		// For example, 21 returns "none" and 22 returns "grid"; any value outside 0 to 23 reaches
		// the throw below.
		switch (value) {
		case 0:
			return "inline";
		case 1:
			return "block";
		case 2:
			return "list-item";
		case 3:
			return "inline-block";
		case 4:
			return "run-in";
		case 5:
			return "compact";
		case 6:
			return "table";
		case 7:
			return "inline-table";
		case 8:
			return "table-row-group";
		case 9:
			return "table-header-group";
		case 10:
			return "table-footer-group";
		case 11:
			return "table-row";
		case 12:
			return "table-column-group";
		case 13:
			return "table-column";
		case 14:
			return "table-cell";
		case 15:
			return "table-caption";
		case 16:
			return "ruby";
		case 17:
			return "ruby-base";
		case 18:
			return "ruby-text";
		case 19:
			return "ruby-base-group";
		case 20:
			return "ruby-text-group";
		case 21:
			return "none";
		case 22:
			return "grid";
		case 23:
			return "inline-grid";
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
		// The index is written to value[0], so the caller must pass an array of length at least
		// one. For example, "grid" at table position 21 writes 22, and nameAt(22) gives "grid"
		// back.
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
		case 12:
			value[0]=12;
			return true;
		case 13:
			value[0]=13;
			return true;
		case 14:
			value[0]=14;
			return true;
		case 15:
			value[0]=15;
			return true;
		case 16:
			value[0]=16;
			return true;
		case 17:
			value[0]=17;
			return true;
		case 18:
			value[0]=18;
			return true;
		case 19:
			value[0]=19;
			return true;
		case 20:
			value[0]=20;
			return true;
		// Only these last three cases change the number, rotating the table positions of grid,
		// inline-grid and none into their keyword indices.
		case 21:
			value[0]=22;
			return true;
		case 22:
			value[0]=23;
			return true;
		case 23:
			value[0]=21;
			return true;
		}

		// A position that matches no case throws here instead of returning false, so callers of
		// tryIndexOf get an exception for an unknown keyword.
		throw new ArgumentException("token");
	}

}
