/*
 * Keeps header data as lists of CadParameter keyed by integer, plus a string-to-string map; both
 * containers are created empty in the constructor.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.editor.internal.c.a.cd.internal.dI.B;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.HashMap;

public class CadHeader
{
    public CadHeader()
    {
        this.headerProperties = new B<Integer, List<CadParameter>>();
        this.stringProperties = new B<String, String>();
    }

    public HashMap<Integer, List<CadParameter>> getHeaderProperties()
    {
        // Only the integer-keyed map is exposed, as the HashMap returned by a().
        return headerProperties.a();
    }

    private B<Integer, List<CadParameter>> headerProperties;
    private B<String, String> stringProperties;
}
