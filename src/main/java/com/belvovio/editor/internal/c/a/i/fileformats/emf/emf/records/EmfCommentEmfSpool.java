package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfspool.records.EmfSpoolFontDefinitionRecordType;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Description: Represents an EMF spool comment record
 */
public final class EmfCommentEmfSpool extends EmfCommentRecordType
{
	/**
	 * Initializes a new instance of the EmfCommentEmfSpool class.
	 * 
	 * @param record A emfRecord instance, owner of this attribute structure.
	 */
	public EmfCommentEmfSpool(EmfRecord record)
	{
		super(record);
	}
	
	/**
	 * Initializes a new instance of the EmfCommentEmfSpool class.
	 */
	public EmfCommentEmfSpool()
	{
		// Builds a record with no owner, preset as a spool comment that holds font definitions.
		super(70);		
		this.commentIdentifier = (int)(CommentIdentifierEnum.EMR_COMMENT_EMFSPOOL);		
		this.emfSpoolRecordIdentifier = (int)(EmfSpoolRecordIdentifierEnum.EmfSpoolFontDefinition); 
	}
	
	/**
	 * Gets a 32-bit unsigned integer that identifies this comment as an EMF spool record.
	 */
	private int commentIdentifier;
	/**
	 * An 32-bit unsigned integer that identifies the type of the spool record.
	 */
	private int emfSpoolRecordIdentifier;
	/**
	 * Gets the records
	 */
	private EmfSpoolFontDefinitionRecordType[] emfSpoolRecords;

    /**
	 * Gets a 32-bit unsigned integer that identifies the comment record.
	 */
    @Override
    public int getCommentIdentifier()
    {
        // Overrides the base accessor, which throws NotImplementedException; this class keeps its
        // own field.
        return commentIdentifier;
    }
    @Override
    public void setCommentIdentifier(int value)
    {
    	commentIdentifier = value;
    }

	public int getEmfSpoolRecordIdentifier()
	{
		return emfSpoolRecordIdentifier;
	}
	public void setEmfSpoolRecordIdentifier(int value)
	{
		emfSpoolRecordIdentifier = value;
	}

	/**
	 * Gets the records
	 * @return the spool records
	 */
	public EmfSpoolFontDefinitionRecordType[] getEmfSpoolRecords()
	{
		// Returns the stored array itself, so changes the caller makes alter this record.
		return emfSpoolRecords;
	}
	public void setEmfSpoolRecords(EmfSpoolFontDefinitionRecordType[] value)
	{
		emfSpoolRecords = value;
	}

	/**
	 * Enumeration for emf spool types.
	 */
	public static final class EmfSpoolRecordIdentifierEnum extends Enum
	{
		/**
		 * Signals an EmfSpoolFontDefinition record
		 */
		public static final int EmfSpoolFontDefinition = 1414483526;

		static { Enum.register(new ConstantRegistrar()); }
		/**
		 * Private, so the class serves only as a holder of constants.
		 */
		private EmfSpoolRecordIdentifierEnum() { }
	
		private static final class ConstantRegistrar extends Enum.SimpleEnum
		{
			ConstantRegistrar()
			{
				super(EmfSpoolRecordIdentifierEnum.class, Integer.class);
				// Must equal the int constant of the same name, because the registrar keeps its
				// own copy of the value.
				addConstant("EmfSpoolFontDefinition", 1414483526L);
			}
		}
	}

}
