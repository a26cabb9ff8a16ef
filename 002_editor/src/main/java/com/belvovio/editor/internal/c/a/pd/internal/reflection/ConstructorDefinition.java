/*
 * Describes a constructor that can be called by reflection-style code, with its parameters in
 * order and its return type. The constructor runs the given action on a builder bound to the new
 * definition. The builder's methods set the single invoker, where the last call wins, append
 * parameters in call order and set the return type. invoke then hands its arguments straight to
 * that invoker. An action that sets no invoker leaves the field null, so invoke cannot be used on
 * that definition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;

/**
 * Describes a constructor member (kind 4). TypeDefinition.adopt uses the first one of an array
 * type to build the array from a value.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Reflection.ConstructorDefinition")
public class ConstructorDefinition extends MemberDefinition {
    private Invoker invoker;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.ConstructorDefinition.#ctor(Action<Builder>)")
    public ConstructorDefinition(Action1<ConstructorDefinitionBuilder> content) {
        super(4);
        // The builder writes into this definition directly, so every setting is in place by the
        // time the constructor returns.
        content.invoke(new ConstructorDefinition.ConstructorDefinitionBuilder(this));
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.ConstructorDefinition.Invoke(object,object[])")
    public Object invoke(Object instance, Object... param) {
        // param is the varargs array itself; the invoker receives it unchanged, with instance as
        // the target.
        return invoker.invoke(instance, param);
    }

    @ApiMember
    @DocReference(value = "T:Aspose.Html.Reflection.ConstructorDefinition.Builder")
    public static class ConstructorDefinitionBuilder extends Definition.BuilderBase<ConstructorDefinition> {
        @ApiType
        @DocReference(value = "M:Aspose.Html.Reflection.ConstructorDefinition.Builder.#ctor(ConstructorDefinition)")
        ConstructorDefinitionBuilder(ConstructorDefinition definition) {
            super(definition);
        }

        /**
         * The constructor casts one value, an object array (adopt passes it as the only
         * argument), into T. This replaces any earlier invoker.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.ConstructorDefinition.Builder.Cast(Func<object[], T>)")
        public final <T> ConstructorDefinitionBuilder castWith(final AsyncFunc1<Object[], T> cast) {
            definition.invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    // Example: invoke(null, (Object) new Object[]{1, 2}) hands {1, 2} to cast.
                    // Passing an Object[] without the (Object) cast makes it the varargs array, so
                    // arguments[0] is 1 and the cast throws ClassCastException; an empty argument
                    // array throws ArrayIndexOutOfBoundsException.
                    return cast.invoke((Object[]) arguments[0]);
                }
            });
            return this;
        }

        /**
         * Constructor delegates have no receiver: the instance passed to invoke is ignored and
         * the delegate gets the arguments only. This replaces any earlier invoker.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.ConstructorDefinition.Builder.Invocation(Func<TResult>)")
        public final <TResult> ConstructorDefinitionBuilder invocation(final Function0<TResult> invocation) {
            definition.invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    // Any arguments passed to invoke are dropped here.
                    return invocation.invoke();
                }
            });
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.ConstructorDefinition.Builder.Invocation(Func<TParam1, TResult>)")
        public final <TParam1, TResult> ConstructorDefinitionBuilder invocation(final AsyncFunc1<TParam1, TResult> invocation) {
            definition.invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    // Only the first argument is used. The cast to TParam1 is unchecked under
                    // erasure, so a value of the wrong type fails only where the delegate uses it;
                    // an empty argument array throws ArrayIndexOutOfBoundsException.
                    return invocation.invoke((TParam1) arguments[0]);
                }
            });
            return this;
        }

        /**
         * Each call appends one Parameter, so the order of calls is the order of the arguments.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.ConstructorDefinition.Builder.Parameter(string,TypeDefinition,bool)")
        public final ConstructorDefinitionBuilder parameter(final String name, final TypeDefinition type, final boolean flag) {
            definition.getParameters().addItem(new Parameter(new Action1<Parameter.ParameterBuilder>() {
                @Override
                public void invoke(Parameter.ParameterBuilder parameter) {
                    // flag sets whether the parameter is variadic.
                    parameter.name(name).type(type).flag(flag);
                }
            }));
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.ConstructorDefinition.Builder.ReturnType(TypeDefinition)")
        public final ConstructorDefinitionBuilder returnType(TypeDefinition type) {
            definition.setReturnType(type);
            return this;
        }
    }
}
