/*
 * Groups lists of CadApplicationCodes under string keys.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.c.a.cd.internal.dI.B;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.HashMap;

public class CadApplicationCodesContainer
{
    public CadApplicationCodesContainer()
    {
        this.codes = new B<String, List<CadApplicationCodes>>();
    }

    public HashMap<String, List<CadApplicationCodes>> getCodes()
    {
        // Returns the HashMap that a() yields from the internal container; the constructor always
        // creates that container, so it is not null here.
        return codes.a();
    }

    private B<String, List<CadApplicationCodes>> codes;
}
