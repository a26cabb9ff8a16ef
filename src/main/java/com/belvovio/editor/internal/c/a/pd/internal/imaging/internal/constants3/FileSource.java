/*
 * Byte constants for the file source, registered with EnumBase under Byte.class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FileSource extends EnumBase {

    private FileSource() {
        // do nothing
    }

    /**
     * The fields are byte while addConstant takes long literals, so 0x03L registers the same 3 as
     * digitalStillCamera.
     */
    public static final byte others = 0x00;
    public static final byte filmScanner = 0x01;
    public static final byte reflexionPrintScanner = 0x02;
    public static final byte digitalStillCamera = 0x03;
    static {
        register(new ConstantEnumBuilder(FileSource.class, Byte.class) {{
            addConstant("Others", 0x00L);
            addConstant("FilmScanner", 0x01L);
            addConstant("ReflexionPrintScanner", 0x02L);
            addConstant("DigitalStillCamera", 0x03L);
        }});
    }
}
