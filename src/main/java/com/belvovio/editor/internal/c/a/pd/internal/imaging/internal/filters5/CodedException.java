package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

/**
 * Represents a Coded Exception of the Filter Rendering Module.
 */
public class CodedException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception
{
    /**
     * The code is fixed at construction, and any int is accepted, not only the listed ones.
     */
    private final int code;
    /**
	 * Filter has failed to execute properly since the reported Type/Value is mismatched with filter expectations.
	 */
	public static final int ERROR_CODE_81 = 81;
    /**
	 * Invalid Coordinates have been set up by the filter, please consider reporting the issue.
	 */
	public static final int ERROR_CODE_82 = 82;
    
    /**
	 * Initializes a new instance of the <see cref="CodedException"/> class.
	 * 
	 * @param code Error code.
	 */
    public CodedException(int code)
    {
        // This constructor carries only the code and passes no message text.
        super();
        this.code = code;
    }

    /**
	 * Initializes a new instance of the <see cref="CodedException"/> class.
	 * 
	 * @param code Error code.
	 * @param text Error text.
	 */
    public CodedException(int code, String text)
    {
        super(text);
        this.code = code;
    }

    /**
	 * Gets the error code.
	 * 
	 * @return Error code.
	 */
    public int getCode()
    {
        return this.code;
    }
}
