package com.belvovio.editor.internal.c.a.c;

/**
 * <p>Specifies type of the document generator.</p>
 */
public final class OdsGeneratorType {

    /**
     * OdsSaveOptions starts with generatorType 1, which is OPEN_OFFICE.
     */
    public static final int LIBRE_OFFICE = 0;

    public static final int OPEN_OFFICE = 1;

    private OdsGeneratorType() {
    }
}
