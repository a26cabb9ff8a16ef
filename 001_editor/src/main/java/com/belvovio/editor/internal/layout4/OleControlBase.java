/*
 * Base for Forms2 OLE controls; the one-argument constructor passes null options.
 */
package com.belvovio.editor.internal.layout4;

abstract class OleControlBase extends Forms2OleControl
{
	OleControlBase(String classId)
	{
		this(classId, null);
	}
	
	OleControlBase(String classId, ControlOptions options)
	{
		super(classId, options);
	}
}
