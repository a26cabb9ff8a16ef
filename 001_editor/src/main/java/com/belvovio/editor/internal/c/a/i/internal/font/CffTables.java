/*
 * Gives shared access to the predefined CFF string, encoding and charset tables through one
 * eagerly created instance. Each getter builds its table on the first call and returns that same
 * object afterward, so a table is only constructed when some code asks for it.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * Set of singletons for storing global constants.
 *
 */
class CffTables {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static CffTables instance = new CffTables();

    private GraphicsTarget standardStrings;

    private StandardEncodingTable standardEncodings;

    private ExpertCharsetTable expertCharsets;

    private StandardCharsetTable standardCharsets;

    private ExpertEncodingTable expertEncodings;

    public static CffTables getInstance() {
        return instance;
    }

    public GraphicsTarget getStandardStrings() {
        // The table is created lazily, with no locking, on the first call of this getter; later
        // calls return the stored object.
        if (standardStrings == null) {
            standardStrings = new GraphicsTarget();
        }

        return standardStrings;
    }

    public StandardEncodingTable getStandardEncodings() {
        if (standardEncodings == null) {
            standardEncodings = new StandardEncodingTable();
        }

        return standardEncodings;
    }

    public ExpertCharsetTable getExpertCharsets() {
        if (expertCharsets == null) {
            expertCharsets = new ExpertCharsetTable();
        }

        return expertCharsets;
    }

    public StandardCharsetTable getStandardCharsets() {
        if (standardCharsets == null) {
            standardCharsets = new StandardCharsetTable();
        }

        return standardCharsets;
    }

    public ExpertEncodingTable getExpertEncodings() {
        if (expertEncodings == null) {
            expertEncodings = new ExpertEncodingTable();
        }

        return expertEncodings;
    }
}
