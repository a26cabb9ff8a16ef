package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.AnchorValue;

/**
 * WAnchorValue enum helper.
 *
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WAnchorValueEnumHelper")
public class WAnchorValueEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Only three names, numbered 0 text, 1 margin, 2 page. Number 3 has no entry here, so
     * tryGetValue never produces it even though getName accepts it.
     */
    private static final StringSwitchMap tokens = new StringSwitchMap(
            "text",
            "margin",
            "page"
    );

    /**
     * Creates WAnchorValue enum helper.
     */
    protected WAnchorValueEnumHelper() {
        super(AnchorValue.class);
    }

    /**
     * Gets enum item name.
     *
     * @param value enum value of type WAnchorValue.
     * @return String value of enum item.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WAnchorValueEnumHelper.GetName(WAnchorValue)")
    public String getName(Integer value) {
        // A null value throws NullPointerException on unboxing; numbers outside 0 to 3 throw
        // InvalidOperationException2.
        switch (value) {
            case 0:
                return "text";
            case 1:
                return "margin";
            case 2:
                return "page";
            case 3:
                // 3 returns a fixed label that is not among the tokens above.
                return "null value";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Tries to get enum value by name.
     *
     * @param token  String value of enum item.
     * @param result Out parameter: enum value of type WAnchorValue.
     * @return Returns true if parsing was successful.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WAnchorValueEnumHelper.TryGetValue(string,WAnchorValue)")
    public boolean tryGetValue(String token, Integer[] result) {

        // result must have at least one element; result[0] receives 0, 1 or 2, never 3.
        switch (tokens.getValue(token)) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
