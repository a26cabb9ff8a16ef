/*
 * Equatable type exposing a default check and its default serialization string.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.c.a.ms.System.IEquatable;

public interface ICssDataType extends IEquatable<ICssDataType>
{
	String serializeDefault();

	boolean isDefault();
}
