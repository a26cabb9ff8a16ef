package com.belvovio.editor.internal.opentype;

// <summary>
// A matcher which always returns false
// </summary>
public class AlwaysFalseMatcher implements ContextRule
{

    /**
     * The arguments are ignored and not stored.
     */
    public AlwaysFalseMatcher(KernPairTable kp, LookupTable lookupTable, int tag, GlyphProvider glyphProvider)
    {
    }

    @Override
    public final boolean apply(BidiRun inputRun, int[] inputCharacters)
    {
        // This never matches, whatever run or characters are passed.
        return false;
    }

}
