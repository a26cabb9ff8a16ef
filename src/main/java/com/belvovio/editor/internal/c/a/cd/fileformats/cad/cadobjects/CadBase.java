/*
 * Root of the drawing object model. It owns a two-level parameter map, with the owner name as the
 * outer key and the parameter's code as the inner key. The constructor registers the entity name
 * (code 0) and handle (code 5) under the empty owner. It also creates fresh containers for
 * application codes, xdata, plain objects and code values. Subclass constructors then add their
 * own parameters through addParameter.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.editor.internal.c.a.cd.internal.dI.B;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class CadBase {
    public CadBase() {
        // The map must exist before the two addParameter calls below, which dereference it.
        if (this.parameters == null) {
            this.parameters = new B<String, B<Integer, CadParameter>>();
        }
        this.entityName = new CadStringParameter(0, 0);
        this.handle = new CadStringParameter(5, 0);
        this.addParameter("", this.entityName);
        this.addParameter("", this.handle);
        this.applicationCodesContainer = new CadApplicationCodesContainer();
        this.xdataContainer = new CadXdataContainer();
        this.objects = new List<Object>();
        this.setCodeValues(new List<CadCodeValue>());
    }

    /**
     * Creates the inner map for a new owner on first use, then files the parameter under its
     * getType() value. The code is read at call time, so a later init(key, value) that changes the
     * type does not move the entry.
     */
    public void addParameter(String owner, CadParameter paramImpl) {
        if (!this.parameters.containsKey(owner)) {
            this.parameters.addItem(owner, new B<Integer, CadParameter>());
        }
        this.parameters.get_Item(owner).addItem(paramImpl.getType(), paramImpl);
    }

    private List<CadCodeValue> codeValues;
    private void setCodeValues(List<CadCodeValue> value)
    {
        codeValues = value;
    }
    /**
     * Public and shared with subclasses and callers; keyed first by owner, for example "" or
     * "AcDbEntity", and then by code.
     */
    public B<String, B<Integer, CadParameter>> parameters;
    public CadStringParameter entityName;
    private CadStringParameter handle;
    private CadApplicationCodesContainer applicationCodesContainer;
    private CadXdataContainer xdataContainer;
    private List<Object> objects;
}
