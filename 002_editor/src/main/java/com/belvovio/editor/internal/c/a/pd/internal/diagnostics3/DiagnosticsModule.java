/*
 * Plugs diagnostics into the module system: register hands the service collection to
 * DiagnosticsServices, and initialize does nothing. The type holds no fields, so copying just
 * makes a new instance and any two instances compare equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiValueType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Module;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceProvider;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

@ApiValueType
@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.DiagnosticsModule")
public class DiagnosticsModule extends ValueType implements Module {

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.DiagnosticsModule.Initialize(ServiceProvider)")
    public final void initialize(ServiceProvider provider) {
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Diagnostics.DiagnosticsModule.Register(IServiceCollection)")
    public final void register(ServiceCollection collection) {
        // All service registration is delegated; this module adds no services of its own.
        DiagnosticsServices.register(collection);
    }

    public void copyTo(DiagnosticsModule copy) {
    }

    public DiagnosticsModule copy() {
        DiagnosticsModule copy = new DiagnosticsModule();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matches(DiagnosticsModule other) {
        // With no state to compare, every DiagnosticsModule matches every other, so equals returns
        // true for any non-null instance of this type.
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof DiagnosticsModule)) {
            return false;
        }

        return matches((DiagnosticsModule) obj);
    }

    /**
     * o1 must be non-null, since equals is called on it; a null o2 gives false.
     */
    public static boolean areEqual(DiagnosticsModule o1, DiagnosticsModule o2) {
        return o1.equals(o2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object other) {
        // other must be a DiagnosticsModule, or the cast throws ClassCastException; nothing is
        // copied because there are no fields.
        copyTo((DiagnosticsModule) other);
    }
}
