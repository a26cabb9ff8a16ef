// Stand-in for the presentation engine's text portion (run), on POI XSLF.
package com.belvovio.editor.internal.presentation;

/**
 * A new portion, held aside until it is added to a paragraph's portions.
 */
public class Portion extends XslfPortion
{
    public Portion()
    {
        super(null, XslfScratch.newRun());
    }
}
