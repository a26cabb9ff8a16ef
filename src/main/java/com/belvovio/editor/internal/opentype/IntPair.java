package com.belvovio.editor.internal.opentype;

/*
	  Pair of integers for compactly storing
	 related values.
	*/
	public class IntPair
	{
		/*
		  First component of the pair.
		*/
		public int first;

		/*
		  Second component of the pair.
		*/
		public int second;
	}
