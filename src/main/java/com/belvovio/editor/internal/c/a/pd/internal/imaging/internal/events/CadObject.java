package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

/**
 * Carries a payload and an optional result.
 */
public class CadObject extends EventArgs {

    /**
     * payload is fixed at construction; result stays null until setResult is called.
     */
    private Object payload;
    private Object result;

    public CadObject(Object payload) {

        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
