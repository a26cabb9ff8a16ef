package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Gets EMFCommentRecord
 */
public abstract class EmfCommentRecordType extends EmfRecord
{
	/**
	 * Initialize the EmfCommentRecordType class. 
	 * 
	 * @param record A emfRecord instance, owner of this attribute structure.
	 */
	protected EmfCommentRecordType(EmfRecord record)
	{
		super(record);
	}
	
	/**
	 * For building a record from scratch rather than from an owner record.
	 */
	protected EmfCommentRecordType(int type)
	{
	    super(type);
	}

    /**
	 * Gets a 32-bit unsigned integer that identifies the size, in bytes, of the Data fields in this record, 
	 * which is 4 bytes less than the actual size of this record.
	 */
	private int dataSize;
    /**
     * Gets a 32-bit unsigned integer that specifies a unique identifier for the comment record 
     * or an unknown source-application specific type, or both.
     */
    public int getCommentIdentifier()
    {
        // The base has no identifier field. Subclasses that carry one must override both
        // accessors, otherwise any call throws.
        throw new NotImplementedException();
    }

    public void setCommentIdentifier(int value)
    {
        throw new NotImplementedException();
    }

	public int getDataSize()
	{
		return dataSize;
	}

	/**
	 * Stored as given and never recomputed from the record's contents.
	 */
	public void setDataSize(int value)
	{
		dataSize = value;
	}

	/**
	 * Represents CommentIdentifier
	 */
	public static final class CommentIdentifierEnum extends Enum
	{
		/**
		 * Signals that the comment is a spool record
		 */
		public static final int EMR_COMMENT_EMFSPOOL = 0;
		/**
		 * Signals that the comment is a dual comment record
		 */
		public static final int EMR_COMMENT_EMFPLUS = 726027589;
		/**
		 * Signals that the comment is a public comment record
		 */
		public static final int EMR_COMMENT_PUBLIC = 0x43494447;

		static { Enum.register(new ConstantRegistrar()); }
		/**
		 * Private, so the class only holds constants.
		 */
		private CommentIdentifierEnum() { }
	
		private static final class ConstantRegistrar extends Enum.SimpleEnum
		{
			ConstantRegistrar()
			{
				super(CommentIdentifierEnum.class, Integer.class);
				// Each registered value must equal the int constant of the same name.
				addConstant("EMR_COMMENT_EMFSPOOL", 0L);
				addConstant("EMR_COMMENT_EMFPLUS", 726027589L);
				addConstant("EMR_COMMENT_PUBLIC", 0x43494447L);
			}
		}
	}
}
