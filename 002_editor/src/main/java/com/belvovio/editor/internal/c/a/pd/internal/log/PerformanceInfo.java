package com.belvovio.editor.internal.c.a.pd.internal.log;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents the performance information to be logged.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Log.PerformanceInfo")
public class PerformanceInfo {

    /**
     * Name of the performance information.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Log.PerformanceInfo._name")
    private final String name;

    /**
     * State of the performance information.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Log.PerformanceInfo._state")
    private final int state;

    /**
     * Type of the performance information.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Log.PerformanceInfo._type")
    private final int type;

    /**
     * Gets the name of the performance information to be logged.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Log.PerformanceInfo.Name")
    public final String getName() {
        // Returned exactly as passed to the constructor, so it may be null.
        return name;
    }

    /**
     * Gets the state of the performance logging.
     *
     * @return One of the PerformanceState values.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Log.PerformanceInfo.State")
    public final int getState() {
        // Holds a PerformanceState value as a plain int. The constructor stores it unchecked, so
        // any int may come back.
        return state;
    }

    /**
     * Gets the type of the performance information to be logged.
     *
     * @return One of the PerformanceType values.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Log.PerformanceInfo.Type")
    public final int getType() {
        // Holds a PerformanceType value as a plain int. Like the state, it is stored without
        // validation.
        return type;
    }

    /**
     * Creates new instance of the PerformanceInfo class.
     *
     * @param name  A name of the performance information to be logged.
     * @param type  A type of the performance information to be logged;
     * @param state A state of the performance information to be logged.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.PerformanceInfo.#ctor(string,PerformanceType,PerformanceState)")
    public PerformanceInfo(String name, int type, int state) {
        // The constructor takes type before state, but toString prints name, then type, then
        // state. No argument is checked.
        this.name = name;
        this.type = type;
        this.state = state;
    }

    /**
     * Prints the string representation of the entity.
     *
     * @return A string representation of the entity.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.PerformanceInfo.ToString()")
    public String toString() {
        // Produces three comma-separated parts: the name, then the type and state rendered through
        // Enums.getName for PerformanceType and PerformanceState rather than as numbers.
        return Strings.format("{0},{1},{2}", new Object[]{name, EnumBase.getName(PerformanceType.class, type), EnumBase.getName(PerformanceState.class, state)});
    }
}
