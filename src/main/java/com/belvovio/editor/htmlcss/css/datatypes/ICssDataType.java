/*
 * Common contract for CSS value types that compare with each other, can tell whether they hold
 * their default, and can serialize themselves.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.c.a.ms.System.IEquatable;

public interface ICssDataType extends IEquatable<ICssDataType>
{
	boolean isDefault();

	String serializeDefault();
}
