/*
 * Names the blip type codes as int constants and registers each with EnumBase under a string name;
 * the class only holds these codes and cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Msobliptype")
public final class MsoBlipType extends EnumBase
{

    static
    {
        // Ten codes are registered, each under its constant's name in mixed case, for example 17
        // as MsoblipTiff and 18 as MsoblipCmykjpeg.
        register(new EnumRegistration(MsoBlipType.class, Integer.class)
        {
            {
                addValue("MsoblipError", MSOBLIP_ERROR);
                addValue("MsoblipUnknown", MSOBLIP_UNKNOWN);
                addValue("MsoblipEmf", MSOBLIP_EMF);
                addValue("MsoblipWmf", MSOBLIP_WMF);
                addValue("MsoblipPict", MSOBLIP_PICT);
                addValue("MsoblipJpeg", MSOBLIP_JPEG);
                addValue("MsoblipPng", MSOBLIP_PNG);
                addValue("MsoblipDib", MSOBLIP_DIB);
                addValue("MsoblipTiff", MSOBLIP_TIFF);
                addValue("MsoblipCmykjpeg", MSOBLIP_CMYKJPEG);
            }
        });
    }

    public static final int MSOBLIP_ERROR = 0;

    public static final int MSOBLIP_UNKNOWN = 1;

    public static final int MSOBLIP_EMF = 2;

    public static final int MSOBLIP_WMF = 3;

    public static final int MSOBLIP_PICT = 4;

    public static final int MSOBLIP_JPEG = 5;

    public static final int MSOBLIP_PNG = 6;

    /**
     * Codes run 0 through 7 and then jump to 17, so no constant here has a value from 8 to 16.
     */
    public static final int MSOBLIP_DIB = 7;

    public static final int MSOBLIP_TIFF = 17;

    public static final int MSOBLIP_CMYKJPEG = 18;

    /**
     * Private, which limits callers to the static codes.
     */
    private MsoBlipType()
    {
    }
}
