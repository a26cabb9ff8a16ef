package com.belvovio.editor.internal.ppt.records;

/**
 * Embedded WAV sound container, record type 4111. Its children are read and written by ContainerRecord2.
 */
public class ExternalWavAudioEmbeddedContainer extends ContainerRecord2
{
	public ExternalWavAudioEmbeddedContainer()
	{
		getHeader().setRecordType(4111);
	}

	/**
	 * Same as the default constructor; the argument only picks the form the reader calls.
	 */
	public ExternalWavAudioEmbeddedContainer(int unused)
	{
		getHeader().setRecordType(4111);
	}

	/**
	 * The media atom (4100) that holds the object id.
	 */
	public final PropertyRecord getFirstEntry()
	{
		return (PropertyRecord)getChildByType(4100);
	}
}
