package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Description: Represents the EMR_COMMENT_ENDGROUP record type, which closes the group the last
 * EMR_COMMENT_BEGINGROUP opened; it has no data of its own.
 */
public final class EmfCommentEndGroup extends EmfCommentPublicRecordType
{
	/**
	 * Initializes a new instance of the EmfCommentEndGroup class.
	 *
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfCommentEndGroup(EmfRecord record)
	{
		super(record);
	}
}
