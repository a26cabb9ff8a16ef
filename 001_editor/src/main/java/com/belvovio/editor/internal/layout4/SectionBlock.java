/*
 * Result value of kind 6 that owns a single NodeList2, created with it and exposed through
 * getBuilder.
 */
package com.belvovio.editor.internal.layout4;

final class SectionBlock extends ResultValue
{
	private NodeList2 builder = new NodeList2();

	final NodeList2 getBuilder()
	{
		return this.builder;
	}

	@Override
	final int getKind()
	{
		return 6;
	}
}
