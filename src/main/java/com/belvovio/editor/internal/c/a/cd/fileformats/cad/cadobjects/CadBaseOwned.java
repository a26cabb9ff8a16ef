/*
 * Registers the hard owner (code 360) and soft owner (code 330) string parameters under the empty
 * owner, next to the name and handle from CadBase; both pass 1 as the optional flag.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;

public abstract class CadBaseOwned extends CadBase
{
    public CadBaseOwned()
    {
        final String tag = "";
        this.hardOwner = new CadStringParameter(360, 1);
        this.softOwner = new CadStringParameter(330, 1);
        this.addParameter(tag, this.hardOwner);
        this.addParameter(tag, this.softOwner);
    }

    private CadStringParameter hardOwner;

    private CadStringParameter softOwner;
}
