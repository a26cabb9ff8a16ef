package com.belvovio.editor.internal.ppt.records;

/**
 * Document container with record type 1008, set after the base constructor runs.
 */
public class DocumentContainer4 extends DocumentContainer2
{
    
    public DocumentContainer4()
    {
        super();
        getHeader().setRecordType(1008);
    }
    
    boolean isValid = true;
    
    /**
     * Gets all allawed child records.
     */
    @Override
    protected int[] getAllowedChildKeys()
    {
        return childTypes;
    }
    
    /**
     * Entries are read in pairs: a child record type followed by its second value.
     * Integer.MAX_VALUE is that value for most types listed here.
     */
    private static final int[] childTypes = new int[]{1009, Integer.MAX_VALUE, 1036, Integer.MAX_VALUE, 2032, 1, 4026, 3, 5000, Integer.MAX_VALUE, 1038, Integer.MAX_VALUE, 1039, Integer.MAX_VALUE, 1063, Integer.MAX_VALUE};

    /// <summary>
    /// Gets the environment.
    /// </summary>
    /// <value>
    /// The environment.
    /// </value>
    public final SequenceRecord getEnvironment()
    {
        return (SequenceRecord) getOrAddInfo(true);
    }
    
    /// <summary>
    /// Gets the footer / header.
    /// </summary>
    /// <value>
    /// The footer / header.
    /// </value>
    public final TypedBinaryRecord getHeadersFooters()
    {
        // Looks up the child of type 1063 and casts it to TypedBinaryRecord, the class the reader builds for it.
        return (TypedBinaryRecord) getChildByType(1063);
    }
}
