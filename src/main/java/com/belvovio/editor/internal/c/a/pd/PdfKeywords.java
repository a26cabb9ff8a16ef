/*
 * Holds uppercase keyword strings, grouped by their comments into content-stream words, structural
 * item kinds and scalar kinds.
 */
package com.belvovio.editor.internal.c.a.pd;

class PdfKeywords
{
	//content streams
	public final static String Stream2 = "STREAM";
	public final static String Key2 = "KEY";
	public final static String Define = "DEFINE";
	public final static String Data = "DATA";
	public final static String Mode = "MODE";
	public final static String Raw = "RAW";
	public final static String Encoding2 = "ENCODING";
	public final static String Hex2 = "HEX";
	public final static String Filtered = "FILTERED";
	public final static String Ascii = "ASCII";
	//structural content items
	public final static String Dict = "DICT";
	public final static String Array2 = "ARRAY";
	public final static String Name = "NAME";
	// scalars
	public final static String Val = "VAL";
	public final static String Int = "INT";
	public final static String Fixed = "FIXED";
	/**
	 * A field named String is legal. In type positions, such as the Bool declaration below, Java
	 * still reads String as the class.
	 */
	public final static String String = "STRING";
	public final static String Bool = "BOOL";
}
