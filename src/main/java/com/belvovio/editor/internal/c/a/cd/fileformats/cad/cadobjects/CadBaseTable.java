/*
 * Base for table records. On top of the owner parameters it registers a name string (code 2) and a
 * flags short (code 70) under the empty owner. Both use the one-argument constructors, so their
 * optional flag stays 0.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;

public class CadBaseTable extends CadBaseOwned
{
    public CadBaseTable()
    {
        final String tag = "";
        this.name = new CadStringParameter(2);
        this.flags = new CadShortParameter(70);
        this.addParameter(tag, this.name);
        this.addParameter(tag, this.flags);
    }

    private CadStringParameter name;

    private CadShortParameter flags;
}
