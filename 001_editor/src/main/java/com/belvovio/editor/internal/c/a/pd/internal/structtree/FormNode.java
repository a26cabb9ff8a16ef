/*
 * Wraps a Do operator whose target is a form XObject and exposes the form, its resources and its
 * engine object; resources and engine object are null whenever the form is null, which is how
 * ContentContainer decides whether a Do is recorded as a form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.operators.Do;

/**
 * Represents PDF XObject in the content structure tree
 */
public class FormNode extends XObjectContent implements FormContent {

    public FormNode(Do d, ContainerNode parent) {
        super(d, parent);
    }

    @Override
    public Resources getResources() {
        if (getForm() != null) {
            return InternalHelper.getFormResources(getForm());
        }
        return null;
    }

    @Override
    public EngineImageRef getEngineObject() {
        if (getForm() !=null) {
            return getForm().getEngineObj();
        }
        return null;
    }

    @Override
    public XForm getForm() {
        return form;
    }

}
