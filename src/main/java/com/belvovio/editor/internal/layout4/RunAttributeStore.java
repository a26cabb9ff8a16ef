package com.belvovio.editor.internal.layout4;

/**
 * Run attributes are read and written by integer id.
 */
interface RunAttributeStore
{
	Object getDirectRunAttr(int attrId);
	Object getDirectRunAttr(int attrId, int flags);

	/// <summary>
	/// Gets a run attribute having final value, taking into account properties of parent objects.
	/// </summary>
	Object fetchInheritedRunAttr(int attrId);

	void setRunAttr(int attrId, Object value);

	void removeRunAttr(int attrId);

	void clearRunAttrs();
}
