package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.pd.internal.alignment.TiffTag;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * TIFF tag ids, registered with Enum so that Enum.getName(TiffTags.class, id) names a tag (the tag
 * types' toString). The names and ids are those the built alignment.TiffTag registers with EnumBase.
 */
public final class TiffTags extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    private TiffTags()
    {
    }

    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffTags.class, Integer.class) {{
            for (String name : EnumBase.getNames(TiffTag.class))
            {
                addConstant(name, EnumBase.getValue(TiffTag.class, name));
            }
        }});
    }
}
