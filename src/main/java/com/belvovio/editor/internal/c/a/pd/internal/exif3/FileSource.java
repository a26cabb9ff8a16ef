/*
 * File source codes as byte constants, with the same names and values registered with EnumBase
 * under Byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FileSource extends EnumBase
{
    static
    {
        // Byte is registered because the constants below are bytes, so a new value must fit in a
        // byte and be added to both lists.
        EnumBase.register(new EnumBase.EnumRegistration(FileSource.class, Byte.class)
        {
            {
                addValue("Others", 0);
                addValue("FilmScanner", 1);
                addValue("ReflexionPrintScanner", 2);
                addValue("DigitalStillCamera", 3);
            }
        });
    }

    private FileSource()
    {
    }

    public static final byte Others = 0;
    public static final byte FilmScanner = 1;
    public static final byte ReflexionPrintScanner = 2;
    public static final byte DigitalStillCamera = 3;
}
