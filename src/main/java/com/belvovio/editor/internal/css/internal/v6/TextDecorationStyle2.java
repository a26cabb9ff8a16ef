package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 Text decoration style converter.
 */

public class TextDecorationStyle2 extends KeywordConverterBase{
	/**
	 * The table is alphabetical. The index order used by nameAt is dotted, dashed, solid, double,
	 * wavy, so only "wavy" has the same number in both.
	 */
	private static final NameIndex keywords =
    new NameIndex("dashed", "dotted", "double", "solid", "wavy");
                         
    /* 
    Initializes a new instance of the <see cref="TextDecorationStyle2"/> class.
     
    */ 

    public TextDecorationStyle2(){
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
            return "dotted";
        case 1:
            return "dashed";
        case 2:
            return "solid";
        case 3:
            return "double";
        case 4:
            return "wavy";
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
        // Table position is mapped to the index. For example, "dashed" at position 0 yields 1,
        // "double" at 2 yields 3, and "solid" at 3 yields 2. An unknown keyword throws.
        switch (keywords.indexOf(StringHelper.normalize(token))) {
        case 0:
            value[0]=1;
            return true;
        case 1:
            value[0]=0;
            return true;
        case 2:
            value[0]=3;
            return true;
        case 3:
            value[0]=2;
            return true;
        case 4:
            value[0]=4;
            return true;
        }

        throw new ArgumentException("value");
    }
	
}
