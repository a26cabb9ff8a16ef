/*
 * Describes a property member: its getter and setter invokers, optional indexer type, return type,
 * parameters and read-only flag, all set by a callback during construction. The constructor passes
 * a PropertyBuilder bound to the new instance to that callback. The invocation methods wrap typed
 * caller functions in Invoker objects that take an untyped target and an argument array; an
 * indexed property gets its index, and a setter its new value, from that array. Later builder
 * calls overwrite earlier ones for the same setting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;

@ApiMember()
@DocReference(value = "T:Aspose.Html.Reflection.PropertyDefinition")
public class PropertyDefinition extends MemberDefinition {
    /**
     * Assigned only by the four invocation methods; it stays null until one of them runs.
     */
    private Invoker getter;

    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Reflection.PropertyDefinition.Getter")
    public final Invoker getGetter() {
        return getter;
    }

    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Reflection.PropertyDefinition.Getter")
    private void setGetter(Invoker getter) {
        this.getter = getter;
    }

    private TypeDefinition indexer;

    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Reflection.PropertyDefinition.Indexer")
    public final TypeDefinition getIndexer() {
        return indexer;
    }

    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Reflection.PropertyDefinition.Indexer")
    protected final void setIndexer(TypeDefinition indexer) {
        this.indexer = indexer;
    }

    /**
     * Starts false and is set only by asReadOnly, which never turns it back off. The flag is
     * independent of the setter: invocationWithSetter does not clear it, and asReadOnly does not
     * remove a setter already supplied.
     */
    private boolean readOnly;

    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Reflection.PropertyDefinition.IsReadOnly")
    public final boolean isReadOnly() {
        return readOnly;
    }

    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Reflection.PropertyDefinition.IsReadOnly")
    private void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Only invocationWithSetter and invocationWithIndexAndSetter assign this, so a property built
     * with invocation or invocationWithIndex alone keeps it null.
     */
    private Invoker setter;

    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Reflection.PropertyDefinition.Setter")
    public final Invoker getSetter() {
        return setter;
    }

    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Reflection.PropertyDefinition.Setter")
    private void setSetter(Invoker setter) {
        this.setter = setter;
    }

    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.#ctor(Action<Builder>)")
    public PropertyDefinition(Action1<PropertyBuilder> content) {
        super(2);
        // Runs the callback right away with a builder bound to this instance, so every setting it
        // makes is in place when the constructor returns.
        content.invoke(new PropertyDefinition.PropertyBuilder(this));
    }

    @ApiMember()
    @DocReference(value = "T:Aspose.Html.Reflection.PropertyDefinition.Builder")
    public static class PropertyBuilder extends Definition.BuilderBase<PropertyDefinition> {
        @ApiType()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.#ctor(PropertyDefinition)")
        PropertyBuilder(PropertyDefinition definition) {
            super(definition);
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.AsReadOnly()")
        public final PropertyBuilder asReadOnly() {
            definition.setReadOnly(true);
            return this;
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.Indexer(TypeDefinition)")
        public final PropertyBuilder indexer(TypeDefinition type) {
            definition.setIndexer(type);
            return this;
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.Indexer(byte)")
        public final <T> PropertyBuilder indexerOfType(Class<T> type, byte flags) {
            // Resolves a TypeDefinition for the class and flags through the registry from
            // BrowsingContext and stores it through indexer, replacing any earlier indexer type.
            return indexer(BrowsingContext.getEcmaTypeRegistry().getOrCreateWithState(type, flags));
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.Invocation(Func<T, TValue>)")
        public final <T, TValue> PropertyBuilder invocation(final AsyncFunc1<T, TValue> invoker) {
            // The wrapper ignores the argument array and casts the target to T. With erased
            // generics that cast is unchecked, so a wrong target type shows up only once the
            // caller's function uses it. Calling this after a setter-supplying variant replaces
            // the getter but leaves that earlier setter in place.
            definition.setGetter(new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    return invoker.invoke((T) target);
                }
            }));
            return this;
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.Invocation(Func<T, TValue>,Action<T, TValue>)")
        public final <T, TValue> PropertyBuilder invocationWithSetter(final AsyncFunc1<T, TValue> getter, final Action2<T, TValue> setter) {
            definition.setGetter(new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    return getter.invoke((T) target);
                }
            }));
            definition.setSetter(new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    // Expects the new value in arguments[0], so an empty array throws
                    // ArrayIndexOutOfBoundsException. The wrapper returns null because the action
                    // produces no value.
                    setter.invoke((T) target, (TValue) arguments[0]);
                    return null;
                }
            }));
            return this;
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.Invocation(Func<T, TIndex, TValue>)")
        public final <T, TIndex, TValue> PropertyBuilder invocationWithIndex(final AsyncFunc2<T, TIndex, TValue> getter) {
            definition.setGetter(new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    // The index is read from arguments[0], so an indexed get needs at least a
                    // one-element array; for example, {2} passes index 2 to the getter.
                    return getter.invoke((T) target, (TIndex) arguments[0]);
                }
            }));
            return this;
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.Invocation(Func<T, TIndex, TValue>,Action<T, TIndex, TValue>)")
        public final <T, TIndex, TValue> PropertyBuilder invocationWithIndexAndSetter(final AsyncFunc2<T, TIndex, TValue> getter, final Action3<T, TIndex, TValue> setter) {
            definition.setGetter(new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    return getter.invoke((T) target, (TIndex) arguments[0]);
                }
            }));
            definition.setSetter(new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    // The argument layout is index first, value second: for arguments {2, "x"} the
                    // setter receives index 2 and value "x". An array shorter than two throws on
                    // the missing slot.
                    setter.invoke((T) target, (TIndex) arguments[0], (TValue) arguments[1]);
                    return null;
                }
            }));
            return this;
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.Name(string)")
        public final PropertyBuilder name(String name) {
            definition.setName(name);
            return this;
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.Parameter(string,TypeDefinition)")
        public final PropertyBuilder parameter(final String name, final TypeDefinition type) {
            // Each call appends a new Parameter to the list from getParameters, in call order. No
            // duplicate-name check is made here, so two calls with the same name add two entries.
            definition.getParameters().addItem(new Parameter(new Action1<Parameter.ParameterBuilder>() {
                @Override
                public void invoke(Parameter.ParameterBuilder parameterBuilder) {
                    parameterBuilder.name(name).type(type);
                }
            }));
            return this;
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.ReturnType(TypeDefinition)")
        public final PropertyBuilder returnType(TypeDefinition type) {
            definition.setReturnType(type);
            return this;
        }

        @ApiMember()
        @DocReference(value = "M:Aspose.Html.Reflection.PropertyDefinition.Builder.ReturnType(byte)")
        public final <T> PropertyBuilder returnTypeOfType(Class<T> type, byte flags) {
            // Resolves a TypeDefinition for the class and flags through the registry from
            // BrowsingContext and stores it through returnType, replacing any earlier return type.
            return returnType(BrowsingContext.getEcmaTypeRegistry().getOrCreateWithState(type, flags));
        }
    }
}
