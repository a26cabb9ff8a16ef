/*
 * Container record of type 4110 that looks up its children of types 4100 and 4114 by type and
 * casts them to the returned classes, so a child of another class throws ClassCastException.
 */
package com.belvovio.editor.internal.ppt.records;

public class DocumentContainer6 extends ContainerRecord2
{
	private static final int[] recordTypes =
	{
		4100, Integer.MAX_VALUE, 4114, Integer.MAX_VALUE
	};

	DocumentContainer6()
	{
		getHeader().setRecordType(4110);
	}

	public final PropertyRecord getEnvironment()
	{
		return (PropertyRecord)getChildByType(4100);
	}

	public final CdAudioTrackAtom getDocumentRecord()
	{
		return (CdAudioTrackAtom)getChildByType(4114);
	}

	@Override
	protected int[] getAllowedChildKeys()
	{
		return recordTypes;
	}
}
