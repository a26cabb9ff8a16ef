/*
 * Holds a named list of CadCodeValue entries; the name is fixed at construction and the list
 * starts empty.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CadApplicationCodes
{
    public CadApplicationCodes(String Name) {
        this.setCodesListInternal(new List<CadCodeValue>());
        this.name = Name;
    }

    public java.util.List<CadCodeValue> getCodesList()
    {
        // Converts the internal list with List.toJava for callers that need a java.util.List.
        return List.toJava(this.getCodes());
    }

    public List<CadCodeValue> getCodes()
    {
        return this.codes;
    }

    /**
     * Package-private, so only classes in this package can replace the list.
     */
    void setCodesListInternal(List<CadCodeValue> value)
    {
        codes = value;
    }

    private List<CadCodeValue> codes;

    public String getName()
    {
        return this.name;
    }

    private final String name;
}
