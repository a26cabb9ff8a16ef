package com.belvovio.editor.internal.c.a.pd.internal.timestampstructs;

public final class PkiStatus
{
	///    
	///   grant message content. 
	///    
	public static final int GRANTED = 0;
	///    
	///   grant message content with modifications. 
	///    
	public static final int GRANTED_WITH_MODS = 1;
	///    
	///   messagecontent rejection. 
	///    
	public static final int REJECTION = 2;
	///    
	///   waiting request. 
	///    
	public static final int WAITING = 3;
	///    
	///   a warning that one or more revocations have been issued when committing the client to a certificate. 
	///    
	public static final int REVOCATION_WARNING = 5;
	///    
	///   notification of one or more revocations after committing clients. 
	///    
	public static final int REVOCATION_NOTIFICATION = 6;
	private int value;
	public int getValue()
	{
		return value;
	}

	/**
	 * Any int is accepted without checking it against the constants above. Value 4 has no named
	 * constant.
	 */
	public PkiStatus(int value)
	{
		this.value = value;
	}
}
