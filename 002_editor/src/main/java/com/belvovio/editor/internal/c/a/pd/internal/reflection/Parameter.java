package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;

/**
 * A parameter of a method, constructor or indexed property: its name, its type, and whether it is
 * variadic (takes all remaining arguments as one array).
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Reflection.Parameter")
public class Parameter {
    private String name;

    private TypeDefinition type;

    private boolean variadic;

    public Parameter(Action1<ParameterBuilder> content) {
        content.invoke(new ParameterBuilder(this));
    }

    public final String getName() {
        return name;
    }

    public final TypeDefinition getType() {
        return type;
    }

    public final boolean isVariadic() {
        return variadic;
    }

    @ApiMember
    @DocReference(value = "T:Aspose.Html.Reflection.Parameter.Builder")
    public static class ParameterBuilder {
        private final Parameter parameter;

        ParameterBuilder(Parameter parameter) {
            this.parameter = parameter;
        }

        public final ParameterBuilder name(String name) {
            parameter.name = name;
            return this;
        }

        public final ParameterBuilder type(TypeDefinition type) {
            parameter.type = type;
            return this;
        }

        /**
         * Marks the parameter as variadic when flag is true.
         */
        public final ParameterBuilder flag(boolean flag) {
            parameter.variadic = flag;
            return this;
        }
    }
}
