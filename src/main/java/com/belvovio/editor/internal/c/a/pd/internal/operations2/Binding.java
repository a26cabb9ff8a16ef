/*
 * Event argument carrying a target, a source and a name; all three are set once in the constructor
 * and exposed only through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

class Binding extends EventArgs {
    private Object target;

    public Object getSource() {
        return source;
    }

    private Object source;

    public String getName() {
        return name;
    }

    private String name;

    public Binding(Object target, Object source, String name) {
        this.target = target;
        this.source = source;
        this.name = name;
    }

    public Object getTarget() {
        return target;
    }
}
