package com.belvovio.editor.internal.c.a.pd.internal.errors;

import com.belvovio.editor.internal.c.a.i.internal.constants.ErrorCode;
import com.belvovio.editor.internal.c.a.pd.internal.raw.ImagingException;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

/**
 * The exception that is thrown when error happened in code of library;
 */
public class ImageException2 extends ImagingException
{
	/**
	 * Stays 0 unless one of the constructors taking a code is used.
	 */
	private int code;

	public ImageException2(String message)
	{
		super(message);
	}

	public ImageException2(String message, SystemException2 inner)
	{
		super(message, inner);
	}

	public ImageException2(String message, int code)
	{
		super(message);
		this.code = code;
	}

	/**
	 * The message is the formatted ErrorCode name for this code.
	 */
	public ImageException2(int code)
	{
		super(EnumHelper.formatEnumName(ErrorCode.class, code));
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
