/*
 * Int constants for the kinds of template content, registered with EnumBase under display names so
 * that each number maps to a name. The class has no instances and serves only as a holder for the
 * constants and their registration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiClass
@ApiMember
@DocReference(flag = true, source = "origin", note = "", remark = "", comment = "", detail = "", reference = "T:Aspose.Html.Converters.TemplateContent")
public final class TemplateContent extends EnumBase {
    @PreservedMember
    @DocReference(flag = true, source = "origin", note = "", remark = "", comment = "", detail = "", reference = "F:Aspose.Html.Converters.TemplateContent.Undefined")
    public static final int undefined = 0;

    @PreservedMember
    @DocReference(flag = true, source = "origin", note = "", remark = "", comment = "", detail = "", reference = "F:Aspose.Html.Converters.TemplateContent.XML")
    public static final int xml = 1;

    @PreservedMember
    @DocReference(flag = true, source = "origin", note = "", remark = "", comment = "", detail = "", reference = "F:Aspose.Html.Converters.TemplateContent.JSON")
    public static final int json = 2;

    /**
     * Private, so the type is used only through its static constants.
     */
    private TemplateContent() {
    }

    static {
        // Runs once when the class is initialized; each registered name and long value must match
        // an int constant, for example json = 2 paired with "JSON" and 2.
        register(new EnumBase.EnumRegistration(TemplateContent.class, Integer.class) {
            {
                addValue("Undefined", (long) 0);
                addValue("XML", (long) 1);
                addValue("JSON", (long) 2);
            }
        });
    }
}
