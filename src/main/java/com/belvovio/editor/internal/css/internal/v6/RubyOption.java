package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/*
 <summary>
 Ruby option.
 </summary>
 
 */

public class RubyOption extends KeywordConverterBase{
	/**
	 * Table order matches index order, so each keyword's position equals its index.
	 */
	private static final NameIndex keywords =
			new NameIndex("exclude-ruby", "include-ruby");

	/* 
	Initializes a new instance of the <see cref="RubyOption"/> class.
	 
	*/ 

	public RubyOption(){
	}

	/* 
	 Returns the keyword for the index.
	 
	 <param name="value">Keyword index.</param>
	 
	 <returns>Keyword name.</returns>
	 <exception cref="ArgumentException">Unknown index.</exception>
	 
	*/ 
	@Override
	public String nameAt(int value){
		// Valid indices are 0 and 1. Any other value throws.
		switch (value) {
		case 0:
			return "exclude-ruby";
		case 1:
			return "include-ruby";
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
		}

		throw new ArgumentException("token");
	}
}
