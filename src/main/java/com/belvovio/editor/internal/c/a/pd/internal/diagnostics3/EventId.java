/*
 * Identifies a logging event by an integer id with an optional name. Equality and hashing look
 * only at the id, so two events with the same id but different names are equal, while toString
 * prefers the name and falls back to the id. Fields change after construction only through
 * copyFieldsTo and CloneTo. The static equality operators and the logging helpers work on copies
 * made by copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiFactory;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiValueType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

@ApiValueType
@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.EventId")
public class EventId extends ValueType implements ICloneable<EventId> {

    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Diagnostics.EventId.id")
    private int id;
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Diagnostics.EventId.name")
    private String name;

    /**
     * The no-argument form gives id 0 and no name; copy relies on it before filling in the fields.
     */
    public EventId() {
        this.id = 0;
        this.name = null;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.EventId.Id")
    public final int getId() {
        return this.id;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Diagnostics.EventId.Name")
    public final String getName() {
        return this.name;
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.EventId.#ctor(int,string)")
    public EventId(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @ApiOperator(value = "EqualsEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.EventId.EqualsEqualsToken(EventId,EventId)")
    public static boolean operatorEquals(EventId one, EventId two) {
        // Both arguments must be non-null, because equalsId is called on one and copy on two. The
        // result depends on ids alone, so EventId(3, "Load") == EventId(3, "Save") is true.
        return one.equalsId(two.copy());
    }

    @ApiOperator(value = "ExclamationEqualsToken")
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.EventId.ExclamationEqualsToken(EventId,EventId)")
    public static boolean operatorNotEquals(EventId one, EventId two) {
        return !(one.equalsId(two.copy()));
    }

    @ApiFactory
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.EventId.EventId(int)")
    public static EventId fromId(int id) {
        // Gives an unnamed event, whose toString is then its id.
        return new EventId(id, null);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.EventId.Equals(EventId)")
    public final boolean equalsId(EventId other) {
        // other must be non-null; the name is ignored.
        return this.id == other.id;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.EventId.Equals(object)")
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(obj, null)) {
            return false;
        }
        // Any object that tryCast does not turn into an EventId comes back as null and so compares
        // unequal.
        EventId other = TypeHelper.tryCast(obj, EventId.class);
        return other != null && equalsId(other);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.EventId.GetHashCode()")
    public int hashCode() {
        // Returning the id gives equal events, which share an id, equal hash codes.
        return this.id;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.EventId.ToString()")
    public String toString() {
        String str = this.name;
        if (str == null) {
            // With no name, the id is rendered as text by Int32Helper.
            str = Int32Helper.toString(this.id);
        }
        return str;
    }

    /**
     * Overwrites both fields of dest, which must be non-null; together with CloneTo this is the
     * only place outside the constructors that writes them.
     */
    public void copyFieldsTo(EventId dest) {
        dest.id = this.id;
        dest.name = this.name;
    }

    public EventId copy() {
        EventId copy = new EventId();
        copyFieldsTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public static boolean areEqual(EventId o1, EventId o2) {
        // o1 must be non-null; this compares ids only, like operatorEquals but without copying.
        return o1.equalsId(o2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object other) {
        // other must be an EventId, or the cast throws ClassCastException.
        copyFieldsTo((EventId) other);
    }
}
