package com.belvovio.editor.internal.ppt.records;

/**
 * Binary data record of type 4011.
 */
public class DocumentAtom extends BinaryDataRecord4
{
	// constructors
	
	DocumentAtom()
	{
		// The constructor is package-private, so only this package creates instances.
		super(4011);
	}
}
