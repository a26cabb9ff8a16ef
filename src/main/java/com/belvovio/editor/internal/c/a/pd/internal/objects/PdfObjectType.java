package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the type of object.
 */
public final class PdfObjectType extends EnumBase {

    /**
     * PdfObject is not set.
     */
    public static final int NONE = 0;

    /**
     * PdfObject is represented as null
     */
    public static final int NULL = 1;

    /**
     * PdfObject is represented as string
     */
    public static final int STRING = 2;

    /**
     * PdfObject is represented as name
     */
    public static final int NAME = 3;

    /**
     * PdfObject is represented as comment
     */
    public static final int COMMENT = 4;

    /**
     * PdfObject is represented as boolean
     */
    public static final int BOOLEAN = 5;

    /**
     * PdfObject is represented as array
     */
    public static final int ARRAY = 6;

    /**
     * PdfObject is represented as dictionary
     */
    public static final int DICTIONARY = 7;

    /**
     * PdfObject is represented as object
     */
    public static final int OBJECT = 8;

    /**
     * PdfObject is represented as stream
     */
    public static final int STREAM = 9;

    /**
     * PdfObject is represented as number
     */
    public static final int NUMBER = 10;

    /**
     * PdfObject is represented as trailer
     */
    public static final int TRAILER = 11;

    /**
     * PdfObject is represented as FDF trailer
     */
    public static final int FDF_TRAILER = 12;

    /**
     * PdfObject is represented as header
     */
    public static final int HEADER = 13;

    /**
     * Instances are never created; callers use the int constants directly.
     */
    private PdfObjectType() { }

    static {
        // Each constant is registered with its name. Name and value pairs must stay matched, and a
        // new type needs both a constant above and a line here. The values run 0 to 13 in
        // declaration order.
        EnumBase.register(new EnumBase.EnumRegistration(PdfObjectType.class, Integer.class) {
            {
                // NONE (0) means no object is set, which is distinct from NULL (1), an object
                // representing null.
                this.addValue("None", PdfObjectType.NONE);
                this.addValue("Null", PdfObjectType.NULL);
                this.addValue("String", PdfObjectType.STRING);
                this.addValue("Name", PdfObjectType.NAME);
                this.addValue("Comment", PdfObjectType.COMMENT);
                this.addValue("Boolean", PdfObjectType.BOOLEAN);
                this.addValue("Array", PdfObjectType.ARRAY);
                this.addValue("Dictionary", PdfObjectType.DICTIONARY);
                this.addValue("Object", PdfObjectType.OBJECT);
                this.addValue("Stream", PdfObjectType.STREAM);
                this.addValue("Number", PdfObjectType.NUMBER);
                this.addValue("Trailer", PdfObjectType.TRAILER);
                this.addValue("FdfTrailer", PdfObjectType.FDF_TRAILER);
                this.addValue("Header", PdfObjectType.HEADER);
            }
        });
    }
}
