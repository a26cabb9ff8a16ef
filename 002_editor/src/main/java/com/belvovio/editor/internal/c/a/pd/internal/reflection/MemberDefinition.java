package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

/**
 * A member of a type definition (method, field, property, event or constructor): its return type
 * and its parameters in declaration order.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Reflection.MemberDefinition")
public abstract class MemberDefinition extends Definition {
    private final IGenericList<Parameter> parameters = new List2<Parameter>();

    private TypeDefinition returnType;

    protected MemberDefinition(int kind) {
        super(kind);
    }

    /**
     * The live list of parameters; builders append to it in call order.
     */
    public final IGenericList<Parameter> getParameters() {
        return parameters;
    }

    public final TypeDefinition getReturnType() {
        return returnType;
    }

    protected final void setReturnType(TypeDefinition returnType) {
        this.returnType = returnType;
    }

    /**
     * Invokes the member on the instance with the given arguments. Only invocable members
     * (methods and constructors) override this; fields and properties are read through their
     * value or getter.
     */
    public Object invoke(Object instance, Object... param) {
        throw new NotSupportedException2();
    }
}
