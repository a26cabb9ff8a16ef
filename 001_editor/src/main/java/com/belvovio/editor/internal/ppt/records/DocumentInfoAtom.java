package com.belvovio.editor.internal.ppt.records;

/**
 * Binary data record of type 3036.
 */
public class DocumentInfoAtom extends BinaryDataRecord4
{
	// constructors
	
	DocumentInfoAtom()
	{
		// The constructor is package-private, so only this package creates instances.
		super(3036);
	}

}
