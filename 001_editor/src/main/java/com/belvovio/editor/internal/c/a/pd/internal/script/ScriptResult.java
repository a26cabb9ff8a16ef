/*
 * Holds one prepared script: its kind, source text, base URI, compiled form and any load or
 * execution exception. Access is through plain getters and setters with no checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CompiledScript;

public class ScriptResult {
    /**
     * kind stays 0 until setKind is called, and 0 matches neither constant.
     */
    public static final int kindExecutable  = 1;
    public static final int kindDeferred    = 2;

    private int kind;
    private String text;
    private String baseUri;
    private CompiledScript result;
    private Exception loadError;
    private Exception executeError;

    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        kind = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    public String getBaseUri() {
        return baseUri;
    }

    public void setBaseUri(String value) {
        baseUri = value;
    }

    public CompiledScript getResult() {
        return result;
    }

    public void setResult(CompiledScript value) {
        result = value;
    }

    public Exception getLoadError() {
        return loadError;
    }

    public void setLoadError(Exception value) {
        loadError = value;
    }

    public Exception getExecuteError() {
        return executeError;
    }

    public void setExecuteError(Exception value) {
        executeError = value;
    }
}
