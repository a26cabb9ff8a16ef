/*
 * Container record of type 4040, instance 2, whose allowed-child list is empty.
 */
package com.belvovio.editor.internal.ppt.records;

public class ExternalObjectContainer extends ContainerRecord2
{
	private static final int[] childTypes = { };

	public ExternalObjectContainer()
	{
		getHeader().setRecordType(4040);
		getHeader().setInstance((short)2);
	}

	@Override
	protected int[] getAllowedChildKeys()
	{
		return childTypes;
	}
}
