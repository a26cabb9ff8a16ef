package com.belvovio.editor.internal.c.a.pd.internal.parser;

/**
 * One parsed metafile element, known by the class and id of its header word. ContentParser builds
 * it bare for classes it does not read; the element types under elements extend it with their
 * parameters.
 */
public class Element2
{
    private final int elementClass;
    private final int elementId;

    public Element2(int elementClass, int elementId)
    {
        this.elementClass = elementClass;
        this.elementId = elementId;
    }
}
