/*
 * Field character filter whose matches method returns true for every FieldChar; one shared
 * instance is kept in acceptAll.
 */
package com.belvovio.editor.internal.layout4;

final class AcceptAllFieldFilter implements FieldCharFilter
{
	/**
	 * The constructor is private, so this field holds the only instance.
	 */
	static FieldCharFilter acceptAll = new AcceptAllFieldFilter();
	
	private AcceptAllFieldFilter()
	{
	}
	
	@Override
	public final boolean matches(FieldChar fieldChar)
	{
		return true;
	}
}
