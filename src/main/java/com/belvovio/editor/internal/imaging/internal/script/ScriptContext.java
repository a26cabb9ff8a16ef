package com.belvovio.editor.internal.imaging.internal.script;

/**
 * The script being built: gives out the names of the script variables that CanvasObject declares,
 * so that no two declarations in one script share a name.
 */
public class ScriptContext
{
    private int variableCount;

    /**
     * Returns a new variable name on each call: v0, v1, v2 and so on.
     */
    public final String nextName()
    {
        return "v" + this.variableCount++;
    }
}
