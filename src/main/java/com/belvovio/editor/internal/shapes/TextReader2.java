/*
 * Reads text values, plainly or by name, and reports readiness.
 */
package com.belvovio.editor.internal.shapes;

interface TextReader2 {

    public abstract String read() throws Exception;

    public abstract String readNamed(String name) throws Exception;

    public abstract boolean isReady();
}
