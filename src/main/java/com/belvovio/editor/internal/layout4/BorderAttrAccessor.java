/*
 * Declares access to border attributes by integer key: direct read, inherited read, write, and
 * supported keys.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;

interface BorderAttrAccessor
{
	Object getDirectBorderAttr(int key);

	Object fetchInheritedBorderAttr(int key);

	void setBorderAttr(int key, Object value) throws Exception;

	AttributeKeyMap<Integer, Integer> getPossibleBorderKeys();
}
