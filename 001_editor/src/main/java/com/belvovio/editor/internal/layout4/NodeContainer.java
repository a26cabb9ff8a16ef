/*
 * Contract for a container that exposes styles and resources, appends or inserts MathObject
 * children relative to a CountedSource, and can be reparented, finished and closed.
 */
package com.belvovio.editor.internal.layout4;

interface NodeContainer {
    public DocumentBuilderBase getStyles();

    public OoxmlReader getResources();

    public void appendChild(MathObject child);

    public void insertChild(MathObject child, CountedSource reference);

    public CountedSource getLastChild();

    public void setParent(CountedSource parent) throws Exception;

    public void finish() throws Exception;

    public void close() throws Exception;
}
