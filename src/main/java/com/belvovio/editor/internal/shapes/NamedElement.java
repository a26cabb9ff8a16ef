/*
 * Name and value node whose reported size is count, which starts at 0; children is not created
 * here.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class NamedElement extends SizeProvider
{
	NamedElement()
	{
		count = 0;
	}

	String name;
	String value;
	int count;
	ArrayList children;

	@Override
	int getSize()
	{
		return this.count;
	}
}
