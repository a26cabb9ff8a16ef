/*
 * Defines the integer codes that identify JPEG 2000 box types and registers the same codes under
 * short names with EnumBase when the class is first initialized. Jp2Box.write puts the code from
 * getBoxType into each box's four-byte type field, and ColourBox and XmpBox pass
 * COLOUR_SPECIFICATION and UUID here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Container class for box types.
 */
public final class BoxType extends EnumBase {
    /**
     * Each field must equal the value registered for it below, because the two lists are kept
     * separately and nothing checks that they match.
     */
    public static final int JP_SIGNATURE = 0x6A502020;
    public static final int FILE_TYPE = 0x66747970;
    public static final int JP2_HEADER = 0x6a703268;
    public static final int CODESTREAM = 0x6a703263;
    public static final int INTELLECTUAL_PROPERTY = 0x6a703269;
    public static final int XML = 0x786D6C20;
    public static final int UUID = 0x75756964;
    public static final int UUID_INFO = 0x75696e66;
    public static final int IMAGE_HEADER = 0x69686472;
    public static final int BITS_PER_COMPONENT = 0x62706363;
    public static final int COLOUR_SPECIFICATION = 0x636F6C72;
    public static final int PALETTE = 0x70636C72;
    public static final int COMPONENT_MAPPING = 0x636D6170;
    public static final int CHANNEL_DEFINITION = 0x63646566;
    public static final int RESOLUTION = 0x72657320;
    public static final int UNKNOWN = 0;
    static {
        // Runs once, on first use of the class, so the named entries exist before anything reads
        // them through EnumBase.
        EnumBase.register(new BoxTypeRegistry());
    }

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private BoxType() {
    }

    /**
     * The registry names differ from the field names, as "Jp" stands for JP_SIGNATURE; its values
     * are passed as longs but declared with Integer.class.
     */
    private static final class BoxTypeRegistry extends ConstantEnumBuilder {
        BoxTypeRegistry() {
            super(BoxType.class, Integer.class);
            this.addConstant("Jp", 0x6A502020L);
            this.addConstant("FTyp", 0x66747970L);
            this.addConstant("Jp2H", 0x6a703268L);
            this.addConstant("Jp2C", 0x6a703263L);
            this.addConstant("Jp2I", 0x6a703269L);
            this.addConstant("Xml", 0x786D6C20L);
            this.addConstant("Uuid", 0x75756964L);
            this.addConstant("Uinf", 0x75696e66L);
            this.addConstant("Ihdr", 0x69686472L);
            this.addConstant("Bpcc", 0x62706363L);
            this.addConstant("Colr", 0x636F6C72L);
            this.addConstant("Pclr", 0x70636C72L);
            this.addConstant("Cmap", 0x636D6170L);
            this.addConstant("Cdef", 0x63646566L);
            this.addConstant("Res", 0x72657320L);
            this.addConstant("Unknown", 0L);
        }
    }
}
