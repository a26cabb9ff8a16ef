package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EffectContext;

class ContextEntry extends MetricsBase {

    private EffectContext context = new EffectContext();
    private String key;
    private String value;

    public final EffectContext getContext() {
        return context;
    }

    public final void setContext(EffectContext value) {
        // Copies into the held context instead of replacing it, so references obtained from
        // getContext stay current. A null value throws NullPointerException.
        value.copyTo(context);
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String value) {
        key = value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

}
