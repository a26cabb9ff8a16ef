/*
 * Lets an element store and hand back its prepared ScriptResult.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script;

public interface ScriptHolder {

    ScriptResult getScript();
    void setScript(ScriptResult script);
}
