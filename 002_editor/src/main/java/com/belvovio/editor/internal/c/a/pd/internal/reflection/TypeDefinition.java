/*
 * Describes a platform type to the reflection layer: its name and full name, flag bits, base type,
 * a cast function and an ordered list of member definitions. A TypeBuilder handed to a caller's
 * callback fills these in; load runs that callback and then caches the hash of the full name,
 * which equals and hashCode rely on. adopt reads the flag bits to choose how an incoming value is
 * converted: unchanged, through a constructor member or a culture-based conversion for system
 * types, or through the cast function for enumerations. The callback must call platformType,
 * because that is the only place the full name is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 This class represent container TypeDefinition with all the information about it's members.

 @see Definition
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Reflection.TypeDefinition")
public class TypeDefinition extends Definition {
    /**
     * Each flag is a distinct single bit, from 1 for NONE_FLAG up to 64 for ARRAY_FLAG, so several
     * fit together in one byte with bitwise OR and are tested with a mask, as adopt does.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.NONE")
    public static final byte NONE_FLAG = 1 << 0;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.PLATFORM")
    public static final byte PLATFORM_FLAG = 1 << 1;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.SYSTEM")
    public static final byte SYSTEM_FLAG = 1 << 2;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.ECMA")
    public static final byte ECMA_FLAG = 1 << 3;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.ENUMERATION")
    public static final byte ENUMERATION_FLAG = 1 << 4;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.SYSTEM_OBJECT")
    public static final byte SYSTEM_OBJECT_FLAG = 1 << 5;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.ARRAY")
    public static final byte ARRAY_FLAG = 1 << 6;
    /**
     Cached hash code of the full name.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.hashCode")
    private int cachedHashCode;
    /**
     Invoker used to cast values to this type.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.cast")
    private Invoker castHandler;
    /**
     List of current type members.
     */
    @DocReference(value = "F:Aspose.Html.Reflection.TypeDefinition.members")
    @ApiField
    private IGenericList<MemberDefinition> members = new List2<MemberDefinition>();

    /**
     * Set only through the builder's baseType call; it stays null when none was given.
     */
    private TypeDefinition baseType;

    /**
     Gets the base type of current definition.

     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.TypeDefinition.BaseType")
    public final TypeDefinition getBaseType() {
        return baseType;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.TypeDefinition.BaseType")
    private void setBaseType(TypeDefinition baseType) {
        this.baseType = baseType;
    }

    /**
     * Written only by the builder's platformType, together with the platform type and both names.
     */
    private byte flags;

    /**
     Gets the flags of current type definition.

     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.TypeDefinition.Flags")
    public final byte getFlags() {
        return flags;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.TypeDefinition.Flags")
    private void setFlags(byte flags) {
        this.flags = flags;
    }

    private String fullName;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.TypeDefinition.FullName")
    public final String getFullName() {
        return fullName;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.TypeDefinition.FullName")
    private void setFullName(String fullName) {
        this.fullName = fullName;
    }

    private RuntimeType platformType;

    /**
     Gets the type of the platform.

     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.TypeDefinition.PlatformType")
    public final RuntimeType getPlatformType() {
        return platformType;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Reflection.TypeDefinition.PlatformType")
    private void setPlatformType(RuntimeType platformType) {
        this.platformType = platformType;
    }

    /**
     Initializes a new instance of the <see cref="T:Aspose.Html.Reflection.TypeDefinition" /> class.

     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.#ctor()")
    public TypeDefinition() {
        // Leaves every property unset and cachedHashCode at 0; load can later be called with this
        // instance to run a builder against it and compute the hash.
        super(5);
    }

    /**
     Initializes a new instance of the <see cref="T:Aspose.Html.Reflection.TypeDefinition" /> class.

     @param content The content.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.#ctor(Action<Builder>)")
    public TypeDefinition(Action1<TypeBuilder> content) {
        // Field initializers such as the members list run right after super returns and before
        // load, so the callback adds members to a list that already exists.
        super(5);
        load(this, content);
    }

    /**
     Adopt the specified value to the current type definitions.

     @param value The value to adopt.
     @return object
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Adopt(object)")
    public final Object adopt(Object value) {
        // Branches are tried in order and the first match wins. Example: flags SYSTEM_FLAG |
        // ARRAY_FLAG = 4 | 64 = 68; 68 & 32 is 0, so the first test fails; 68 & 4 is 4, so the
        // system branch runs; and 68 & 64 is 64, so a constructor is looked up. A type that also
        // carries SYSTEM_OBJECT_FLAG returns the value unchanged before any of this.
        if ((getFlags() & SYSTEM_OBJECT_FLAG) == SYSTEM_OBJECT_FLAG) {
            return value;
        } else if ((getFlags() & SYSTEM_FLAG) == SYSTEM_FLAG) {
            if ((getFlags() & ARRAY_FLAG) == ARRAY_FLAG) {
                // arrays are built through the type's constructor definition
                MemberDefinition constructor = Enumerable.firstOrDefault(MemberDefinition.class, members, new AsyncFunc1<MemberDefinition, Boolean>() {
                    @Override
                    public Boolean invoke(MemberDefinition item) {
                        return item.getMemberType() == 4;
                    }
                });
                // The lookup picks the first member whose member type code is 4; ctor ends up null
                // when no member matches or when the match is not a ConstructorDefinition.
                ConstructorDefinition ctor = TypeHelper.as(constructor, ConstructorDefinition.class);
                if (ctor != null) {
                    // The constructor is invoked with a null target and the value as its argument,
                    // and its result is returned in place of any conversion.
                    return ctor.invoke(null, value);
                }
            }

            // Reached for system types that are not arrays, and for arrays without a usable
            // constructor; the value is converted to the platform type using the default culture
            // from CommonConstants.
            return HexParser.changeType(value, getPlatformType(), CommonConstants.defaultCulture);
        } else if ((getFlags() & ENUMERATION_FLAG) == ENUMERATION_FLAG) {
            // Enumeration values pass first through HexParser.toInt32 and then through the cast
            // handler, so an enumeration type needs castWith during building.
            return cast(HexParser.toInt32(value));
        }

        // When no tested flag is present, for example NONE_FLAG alone, the value is returned as
        // given.
        return value;
    }

    /**
     Cast the specified value.

     @param value The value.
     @return cast result
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Cast(object)")
    public final Object cast(Object value) {
        // castHandler is assigned only by the builder's castWith, so this requires that call to
        // have been made while building.
        return castHandler.invoke(value);
    }

    /**
     Determines whether the specified object is equal to this instance.

     @param obj The object to compare with the current object.
     @return bool
     */
    @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Equals(object)")
    @ApiMethod
    @ApiMember
    @Override
    public boolean equals(Object obj) {

        // Equality rests only on the cached full-name hashes. Two separately built definitions
        // with the same full name therefore compare equal, and definitions never passed through
        // load both carry 0; hashCode returns the same value, which keeps the two methods
        // consistent.
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }

        TypeDefinition typeDefinition = TypeHelper.as(obj, TypeDefinition.class);
        if (Equality.referenceEquals(null, typeDefinition)) {
            return false;
        }

        return Int32Helper.areEqual(cachedHashCode, typeDefinition.cachedHashCode);
    }

    /**
     Returns a hash code for this <see cref="T:Aspose.Html.Reflection.TypeDefinition" /> instance.

     @return int
     */
    @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.GetHashCode()")
    @ApiMethod
    @ApiMember
    @Override
    public int hashCode() {
        return cachedHashCode;
    }

    /**
     Returns an enumerator that iterates through the collection.

     @return The <see cref="T:Aspose.Html.Reflection.MemberDefinition" /> of members.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.GetMembers()")
    public final IGenericEnumerable<MemberDefinition> getMembers() {
        // Returns the member list itself rather than a copy, so later builder additions show up
        // through it, in the order the builder added them.
        return members;
    }

    /**
     Gets a value indicating whether the specified platform type is supported.

     @return bool
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.IsSupported(object)")
    public final boolean isSupported(Object type) {
        // The check compares by reference (==). A type counts as supported only when
        // Equality.getType returns the very RuntimeType instance stored by platformType.
        return getPlatformType() == Equality.getType(type);
    }

    /**
     Loads the specified definition by specified content.

     @param definition The definition.
     @param content    The content.
     */
    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Load(TypeDefinition,Action<Builder>)")
    public static void load(TypeDefinition definition, Action1<TypeBuilder> content) {
        content.invoke(new TypeDefinition.TypeBuilder(definition));
        // This must come after the callback, because fullName is assigned only inside
        // platformType. If the callback never calls it, getFullName returns null here and the
        // hashCode call throws NullPointerException.
        definition.cachedHashCode = definition.getFullName().hashCode();
    }

    @ApiMember
    @DocReference(value = "T:Aspose.Html.Reflection.TypeDefinition.Builder")
    public static class TypeBuilder extends Definition.BuilderBase<TypeDefinition> {
        @ApiType
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.#ctor(TypeDefinition)")
        TypeBuilder(TypeDefinition definition) {
            super(definition);
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.BaseType(TypeDefinition)")
        public final TypeBuilder baseType(TypeDefinition type) {
            definition.setBaseType(type);
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.Cast(Func<object, T>)")
        public final <T> TypeBuilder castWith(final AsyncFunc1<Object, T> invoker) {
            // The wrapper passes only the target to the supplied function and ignores the argument
            // array; a later castWith replaces an earlier one.
            definition.castHandler = new Invoker(new AsyncFunc2<Object, Object[], Object>() {
                @Override
                public Object invoke(Object target, Object[] arguments) {
                    return invoker.invoke(target);
                }
            });
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.Constant(string,TypeDefinition,object)")
        public final TypeBuilder constant(final String name, final TypeDefinition type, final Object value) {
            return field(new Action1<FieldDefinition.FieldBuilder>() {
                @Override
                public void invoke(FieldDefinition.FieldBuilder fb) {
                    // A constant is stored as a read-only FieldDefinition with a fixed value,
                    // added through the same field path as any other field.
                    fb.name(name).returnType(type).value(value).asReadOnly();
                }
            });
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.Constructor(Action<ConstructorDefinition.Builder>)")
        public final TypeBuilder constructor(Action1<ConstructorDefinition.ConstructorDefinitionBuilder> content) {
            // Each member method builds the definition at once, running its callback, and appends
            // it. Nothing checks for duplicates, so the order of calls is the member order.
            definition.members.addItem(new ConstructorDefinition(content));
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.Event(Action<EventDefinition.Builder>)")
        public final TypeBuilder event(Action1<EventDefinition.EventBuilder> content) {
            definition.members.addItem(new EventDefinition(content));
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.Field(Action<FieldDefinition.Builder>)")
        public final TypeBuilder field(Action1<FieldDefinition.FieldBuilder> content) {
            definition.members.addItem(new FieldDefinition(content));
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.Method(Action<MethodDefinition.Builder>)")
        public final TypeBuilder method(Action1<MethodDefinition.Builder> content) {
            definition.members.addItem(new MethodDefinition(content));
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.Name(string)")
        public final TypeBuilder name(String name) {
            definition.setName(name);
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.PlatformType(byte)")
        public final <T> TypeBuilder platformType(Class<T> cls, byte flags) {
            // Sets platform type, full name, name and flags together. The name taken from the
            // platform type overrides any earlier name call, while a name call placed after this
            // one replaces it in turn.
            RuntimeType platformType = TypeHelper.typeOf(cls);
            definition.setPlatformType(platformType);
            definition.setFullName(platformType.getFullName());
            definition.setName(platformType.getName());
            definition.setFlags(flags);

            return this;
        }

        @Deprecated
        public final <T> TypeBuilder unsupportedPlatformType(final String name, byte flags) {
            // Throws NotSupportedException2 on every call, whatever the arguments, and sets
            // nothing on the definition.
            throw new NotSupportedException2();
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Reflection.TypeDefinition.Builder.Property(Action<PropertyDefinition.Builder>)")
        public final TypeBuilder property(Action1<PropertyDefinition.PropertyBuilder> content) {
            definition.members.addItem(new PropertyDefinition(content));
            return this;
        }
    }
}
