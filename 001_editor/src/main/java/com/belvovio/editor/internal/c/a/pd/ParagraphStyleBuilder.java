/*
 * Exposes an XfaForm to scripts under the DefaultStyle parent type. When the form's datasets
 * object is set, a "layout" member wrapping it is added. run does nothing, and all registration
 * happens in registerValue.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

class ParagraphStyleBuilder extends TemplateNodeResolver {
    /**
     Type token
     */
    static final RuntimeType TYPE_TOKEN = TypeHelper.typeOf(XfaForm.class);

    @Override
    public void run() {

    }

    /**
     XfaForm type token.
     */
    @Override
    public RuntimeType getBaseType() {
        return TYPE_TOKEN;
    }

    /**
     Default style type token.
     */
    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.TYPE_TOKEN;
    }


    @Override
    protected void registerValue(ScriptValue self) {
        XfaForm xfa = (XfaForm) self.asObject();
        // If the script value holds no form, nothing is registered, including the base members.
        if (xfa == null) {
            return;
        }
        if (xfa.getDatasets() != null) {
            // The member's type comes from the runtime type of the datasets object. It is added
            // before super.registerValue, so the base members register after it.
            this.addMember(self,
                    "layout",
                    wrapValue(xfa.getDatasets(), RuntimeTypes
                            .typeOf(xfa.getDatasets())));
        }
        super.registerValue(self);
    }
}
