/*
 * Keeps one shared manager whose type setting picks the namespace URI for document markup.
 * getInstance creates the object on its first call and returns that same object afterwards, so a
 * setType call by any caller changes what getNamespaceUri returns for every other caller. The type
 * must be set before the URI is read; until then it stays at ML.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.NamespacesManager")
public class NamespacesManager
{
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.NamespacesManager._instance")
    private static NamespacesManager instance;

    @ApiStatic
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.NamespacesManager.Instance")
    public static NamespacesManager getInstance()
    {
        if (instance == null)
        {
            instance = new NamespacesManager();
        }
        return instance;
    }

    /**
     * Starts at 0, which is NamespacesType.ML.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.NamespacesManager._type")
    private int type = 0;

    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.NamespacesManager.Type")
    public final int getType()
    {
        return type;
    }

    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.NamespacesManager.Type")
    public final void setType(int value)
    {
        this.type = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.NamespacesManager.W")
    public final String getNamespaceUri()
    {
        // Maps the type to a URI: OPEN_XML (1) gives the OpenXml main namespace, while ML (0) and
        // any other value, say 5, fall through to the 2003 WordML namespace, so the method never
        // returns null.
        switch (type)
        {
            case NamespacesType.ML:
                return "http://schemas.microsoft.com/office/word/2003/wordml";
            case NamespacesType.OPEN_XML:
                return "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
            default:
                return "http://schemas.microsoft.com/office/word/2003/wordml";
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.NamespacesManager.#ctor()")
    private NamespacesManager()
    {
    }

    /**
     * Codes for the two namespace choices read by getNamespaceUri; they are compile-time
     * constants, which the switch there needs for its case labels.
     */
    @ApiType
    @ApiClass
    @DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.NamespacesManager.NamespacesType")
    public static final class NamespacesType extends EnumBase
    {
        public static final int ML = 0;

        public static final int OPEN_XML = 1;

        static
        {
            register(new EnumRegistration(NamespacesManager.NamespacesType.class, Integer.class)
            {
                {
                    addValue("ML", ML);
                    addValue("OpenXml", OPEN_XML);
                }
            });
        }

        private NamespacesType()
        {
        }
    }
}
