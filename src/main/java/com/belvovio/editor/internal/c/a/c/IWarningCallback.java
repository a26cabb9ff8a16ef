package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.WarningInfo;

/**
 An interface that must be implemented by Warning callback class.

*/
public interface IWarningCallback
{
	/**
	 Warning callback method.
	 @param info Warning information.
	*/
	void warning(WarningInfo info);
}
