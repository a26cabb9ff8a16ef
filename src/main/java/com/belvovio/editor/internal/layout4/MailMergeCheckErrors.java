package com.belvovio.editor.internal.layout4;

/** 
 <summary>
 Enumerates options for handling errors during a mail merge operation.
 </summary>
*/
public final class MailMergeCheckErrors
{
	/** 
	 <summary>
	 Mail merge is simulated.
 	 </summary>
	 */
	public static final int SIMULATE = 1;

	/** 
	 <summary>
	 Mail merge pauses on an error.
 	 </summary>
	 */
	public static final int PAUSE_ON_ERROR = 2;

	/** 
	 <summary>
	 The default option, equal to <see cref="PAUSE_ON_ERROR">PAUSE_ON_ERROR</see>.
 	 </summary>
	 */
	public static final int DEFAULT = 2;

	/** 
	 <summary>
	 Mail merge collects errors.
 	 </summary>
	 */
	public static final int COLLECT_ERRORS = 3;

	/** 
	 <summary>
 	 The number of values returned by getValues().
 	 </summary>
	 */
	public static final int length = 4;

	private MailMergeCheckErrors()
	{
	}

    /**
     * Return the name of the given constant field value.
     */
    public static String getName(int value)
    {
        switch (value)
        {
        case SIMULATE:
            return "SIMULATE";
        case PAUSE_ON_ERROR:
            // PAUSE_ON_ERROR and DEFAULT share the value 2, so they get one combined name.
            // fromName does not accept that combined string.
            return "PAUSE_ON_ERROR | DEFAULT";
        case COLLECT_ERRORS:
            return "COLLECT_ERRORS";
        }

        // Unknown values return a message instead of throwing.
        return "Unknown MailMergeCheckErrors value.";
    }

    /*
     * Return the name of the constant field equivalent to the given value.
     */
    public static String toString(int value)
    {
        switch (value)
        {
        case SIMULATE:
            return "Simulate";
        case PAUSE_ON_ERROR:
            return "PauseOnError | Default";
        case COLLECT_ERRORS:
            return "CollectErrors";
        }
        return "Unknown MailMergeCheckErrors value.";
    }

    /**
     * Return the constant field value of the given name.
     */
    public static int fromName(String name)
    {
        if ("SIMULATE".equals(name))
        {
            return SIMULATE;
        }
        else if ("PAUSE_ON_ERROR".equals(name))
        {
            return PAUSE_ON_ERROR;
        }
        else if ("COLLECT_ERRORS".equals(name))
        {
            return COLLECT_ERRORS;
        }
        else if ("DEFAULT".equals(name))
        {
            return DEFAULT;
        }

        // Names match case-sensitively. A null name also ends up here.
        throw new IllegalArgumentException("Unknown MailMergeCheckErrors name.");
    }

    /**
     * Return an array with the values of all constant fields.
     */
    public static int[] getValues()
    {
        // Holds four entries, including 2 twice, to match length.
        return new int[]{SIMULATE, PAUSE_ON_ERROR, COLLECT_ERRORS, DEFAULT};
    }
}
