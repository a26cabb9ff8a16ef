package com.belvovio.editor.internal.cdr.image;

import com.belvovio.editor.internal.c.a.pd.internal.document4.le;

/**
 * Implemented by the image and by each page, so both expose the same kind of parsed header.
 */
public interface CdrDocumentHolder {
	
	/// <summary>
	/// Gets the parsed document data.
	/// </summary>
	le getHeader();
}
