/*
 * Adapts a java.lang.Class to the TypeInfo2 model, answering type questions through Java
 * reflection with primitives swapped for their wrapper class. Member queries share one path:
 * parseMemberName normalizes the requested name and picks a lookup kind, and a MemberCache built
 * on first use then supplies candidates for that kind and name. Each candidate must pass a
 * binding-flags subset test, parameter checks where the member kind has them and, for wildcard
 * searches, a name recheck. getConstructorImpl and getMethodImpl then narrow the candidates to one
 * through a binder, while getNestedTypeImpl splits a dotted name and insists on a single match.
 */
package com.belvovio.editor.internal.reflection;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.TypeInfo2;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.classutil.ArgumentChecker;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.exceptions.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.reflect.Modifier;

class RuntimeType extends TypeInfo2 {
    /**
     * The class exactly as passed to the constructor, possibly primitive; getUnderlyingType and
     * the name getters read it, so an int type reports "int" rather than its wrapper's name.
     */
    private final Class sourceClass;
    /**
     * sourceClass with primitives replaced by their wrapper class; the superclass, array, modifier
     * and member-cache queries all use it.
     */
    private final Class resolvedClass;
    /**
     * Returned by getDefinition: the wrapper class's type for a primitive, otherwise this instance
     * itself.
     */
    private final TypeInfo2 valueType;
    /**
     * TypeInfo2 of sourceClass's enclosing class, or null for a top-level class; getElementType
     * and getUnderlyingSystemType both return it.
     */
    private final TypeInfo2 declaringType;
    /**
     * Bit set from computeAttributes, fixed at construction and returned by getAttributeFlags.
     */
    private final int attributes;
    /**
     * Built by getMemberCache on the first lookup that needs it and reused afterwards.
     */
    private MemberCache memberCache;

    @Override
    public TypeInfo2 getSuperType() {
        // Class.getSuperclass is null for Object and for interfaces, so no supertype is reported;
        // a primitive int resolves to Integer, whose superclass Number is returned.
        if (this.resolvedClass.getSuperclass() != null) {
            return TypeConverter.toType(this.resolvedClass.getSuperclass());
        }
        return null;
    }

    @Override
    protected boolean isCompositeImpl() {
        // True both for Java arrays and for classes assignable to the library's Array type.
        return this.resolvedClass.isArray() || Array.class.isAssignableFrom(this.resolvedClass);
    }

    @Override
    public boolean isGenericTypeDefinition() {
        // True whenever the resolved class declares type parameters, e.g. java.util.Map with two.
        return this.resolvedClass.getTypeParameters().length > 0;
    }

    @Override
    public TypeInfo2[] getGenericArguments() {
        return super.getGenericArguments();
    }

    @Override
    public TypeInfo2 getEnumUnderlyingType() {
        // For an array class this yields the element class's type, e.g. String[] gives String; any
        // other class gives null.
        if (this.resolvedClass.isArray()) {
            return TypeConverter.toType(this.resolvedClass.getComponentType());
        }
        return null;
    }

    @Override
    public int getArrayRank() {
        if (this.resolvedClass.isArray()) {
            int i = 0;
            // Each step peels one array level: for int[][] the loop visits int[][] then int[] and
            // stops at int, giving rank 2.
            for (Class klass = this.resolvedClass; klass.isArray(); klass = klass.getComponentType()) {
                i++;
            }

            return i;
        }
        // Only array classes have a rank; any other class throws.
        throw new ArgumentException();
    }

    @Override
    protected int getAttributeFlags() {
        return this.attributes;
    }

    @Override
    protected boolean isComObjectImpl() {
        // True when ArgumentChecker finds COM information for the resolved class.
        return ArgumentChecker.getComInfo(this.resolvedClass) != null;
    }

    @Override
    protected boolean isContextfulImpl() {
        // Composite or marshal-by-ref types answer true at once; all others defer to
        // isReferenceType.
        if (!super.isComposite() && !super.isMarshalByRef()) {
            return super.isReferenceType();
        }
        return true;
    }

    /**
     * The first boolean picks bit 16 (true) or 32 (false); the second adds bit 2 and then 8 and 64
     * (third true) or 4; without the second, the third picks 8 or 4. Example: (true, true, false)
     * gives 16|2|4 = 22; (false, false, true) gives 32|8 = 40.
     */
    static int buildMethodFlags(boolean flag, boolean flag1, boolean flag2) {
        int k = flag ? 16 : 32;
        if (flag1) {
            k |= 2;
            if (flag2) {
                k = k | 8 | 0x40;
            } else {
                k |= 4;
            }
        } else if (flag2) {
            k = k | 8;
        } else {
            k |= 4;
        }
        return k;
    }

    @Override
    protected ConstructorInfo2 getConstructorImpl(int flags, Binder binder, int callConvention, TypeInfo2[] types,
                                                  EmptyTypeInfo[] modifiers) {
        // A null name makes parseMemberName pick lookup kind 0, and callConvention 3 switches off
        // matchesParameters' calling-convention checks, so candidates are filtered by binding
        // flags and parameter types only.
        ConstructorInfo2[] methods = this.findMethods((String) null, flags, 3, types, false);
        if (binder == null) {
            binder = TypeInfo2.getDefaultBinder();
        }
        if (methods.length == 0) {
            return null;
        } else if (types.length == 0 && methods.length == 1) {
            ParameterInfo2[] parameters = methods[0].getMethodParameters();
            if (parameters == null || parameters.length == 0) {
                return methods[0];
            }
        }

        // Bit 0x10000 demands an exact match via DefaultBinder.findExactMatch and ignores the
        // supplied binder; otherwise the binder, or the default one when null, selects among the
        // candidates.
        if ((flags & 0x10000) != 0) {
            return (ConstructorInfo2) TypeConverter.castAs(DefaultBinder.findExactMatch(methods, types, modifiers),
                    ConstructorInfo2.class);
        } else {
            return (ConstructorInfo2) TypeConverter.castAs(binder.selectMethod(flags, methods, types, modifiers),
                    ConstructorInfo2.class);
        }
    }

    @Override
    protected MethodInfo2 getMethodImpl(String name, int flags, Binder binder, int callConvention, TypeInfo2[] types,
                                        EmptyTypeInfo[] modifiers) {
        // Candidates come from findProperties, filtered by name, binding flags, the caller's
        // calling convention and parameter types.
        MethodInfo2[] methods = this.findProperties(name, flags, callConvention, types, false);
        if (methods.length == 0) {
            return null;
        } else if (types == null || types.length == 0) {
            if (methods.length == 1) {
                return methods[0];
            }
            // With a null type list, several candidates are accepted only when each shares the
            // first one's signature, and the most derived is returned; differing signatures throw
            // AmbiguousMatchException. An empty non-null list with several candidates skips this
            // and goes to the binder.
            if (types == null) {
                for (int k = 1; k < methods.length; k++) {
                    if (!DefaultBinder.haveSameSignature(methods[k], methods[0])) {
                        throw new AmbiguousMatchException("Ambiguous match found.");
                    }
                }
                return (MethodInfo2) TypeConverter
                        .castAs(DefaultBinder.findMostDerived(methods, methods.length), MethodInfo2.class);
            }
        }
        // Reached when types has entries, or is empty with several candidates.
        if (binder == null) {
            binder = TypeInfo2.getDefaultBinder();
        }
        return (MethodInfo2) TypeConverter.castAs(binder.selectMethod(flags, methods, types, modifiers),
                MethodInfo2.class);
    }

    @Override
    public MethodInfo2[] getMethodsImpl(int flags) {
        // Null name and callConvention 3 return every method the cache lists for kind 0 whose
        // binding flags fit flags.
        return this.findProperties((String) null, flags, 3, (TypeInfo2[]) null, false);
    }

    @Override
    public FieldInfo2[] getFieldsImpl(int flags) {
        // Collects fields through findEvents with no name, so only the binding-flags test applies.
        return this.findEvents((String) null, flags, false);
    }

    @Override
    public PropertyBase[] getPropertiesImpl(int flags) {
        // Collects properties through findFieldInfos; the null type array skips the
        // parameter-count check.
        return this.findFieldInfos((String) null, flags, (TypeInfo2[]) null, false);
    }

    // Normalizes the lookup name and picks the cache lookup kind: 0 for no name or a prefix ("name*") match,
    // 1 for an exact name, 2 for a lower-cased name when the ignore-case flag is set.
    private static void parseMemberName(int flags, String[] name, boolean flag, boolean[] wildcard, boolean[] ignore,
                                        int[] onlyPrefix) {
        // Results leave through one-element arrays used as out-parameters; wildcard and ignore are
        // reset on every call and onlyPrefix is assigned on every branch.
        wildcard[0] = false;
        ignore[0] = false;
        if (name[0] != null) {
            if ((flags & 1) != 0) {
                // Lower-casing under the default culture pairs with matchesMemberName, which
                // lower-cases member names the same way before comparing.
                name[0] = StringHelper.toLower(name[0], CultureInfo2.getDefaultCulture());
                ignore[0] = true;
                onlyPrefix[0] = 2;
            } else {
                onlyPrefix[0] = 1;
            }
            // A trailing "*" counts only when flag is true, e.g. "get*" becomes "get" with
            // wildcard set and kind 0, replacing kind 1 or 2; every call in this class passes
            // false, so names keep their "*".
            if (flag && StringHelper.endsWith(name[0], "*", (short) 4)) {
                name[0] = StringHelper.substring(name[0], 0, name[0].length() - 1);
                wildcard[0] = true;
                onlyPrefix[0] = 0;
            }
        } else {
            onlyPrefix[0] = 0;
        }

    }

    private static void parseMemberNameDefault(int flags, String[] name, boolean[] ignore, int[] onlyPrefix) {
        // The wildcard result is dropped; only the adjusted name, the ignore flag and the lookup
        // kind reach the caller.
        boolean[] wildcard = new boolean[]{false};
        parseMemberName(flags, name, false, wildcard, ignore, onlyPrefix);
    }

    private static boolean matchesNamedType(TypeInfo2 type, int flags, String name, boolean matchName, String typeName) {
        // Interfaces and classes must match bit 16, all other types bit 32; the name is compared
        // only when matchName is true, and getNestedTypeImpl passes false.
        if (!matchesMember(type, flags, type.isInterface() || type.isClass(), type.isValueType(), false, name, matchName)) {
            return false;
        }
        // A non-null typeName must equal the candidate's package name exactly; null skips this
        // check.
        if (typeName != null && !type.getNamespace().equals(typeName)) {
            return false;
        }
        return true;
    }

    /**
     * The booleans are positional: the first chooses whether bit 16 or bit 32 of method is
     * required, the second matters only in the final virtual/abstract check, the third selects the
     * bit 8 branch over bit 4, and the last enables the name comparison.
     */
    private static boolean matchesMember(MemberBase member, int method, boolean isInterface, boolean isClass,
                                         boolean isNotAbstract, String name, boolean isPublic) {
        if (isInterface) {
            if ((method & 16) == 0) {
                return false;
            }
        } else if ((method & 32) == 0) {
            return false;
        }
        // For a RuntimeType member, both getters as defined in this class return declaringType, so
        // the value is false.
        boolean isNotDefaultHandle = member.getElementType() != member.getUnderlyingSystemType();
        // Bit 2 rejects any member whose two types differ.
        if ((method & 2) != 0 && isNotDefaultHandle) {
            return false;
        }
        // Members whose getMemberType is 32 or 128 skip the bit 8 / bit 4 test.
        if (member.getMemberType() != 32 && member.getMemberType() != 128) {
            if (isNotAbstract) {
                // On this branch bit 8 is required, and a member whose two types differ also needs
                // bit 64.
                if ((method & 64) == 0 && isNotDefaultHandle) {
                    return false;
                }
                if ((method & 8) == 0) {
                    return false;
                }
            } else if ((method & 4) == 0) {
                return false;
            }
        }
        // Bit 1 selects the case-insensitive comparison, matching the lower-cased name from
        // parseMemberName.
        if (isPublic && !matchesMemberName(member, name, (method & 1) != 0)) {
            return false;
        }
        // With bit 2 clear and bits 32 and 4 set, a member whose two types differ, with isClass
        // true and isNotAbstract false, passes only as a virtual or abstract MethodInfo2.
        if ((method & 2) == 0 && isNotDefaultHandle && isClass && (method & 32) != 0 && !isNotAbstract
                && (method & 4) != 0) {
            MethodInfo2 methodInfo = TypeConverter.castAs(member, MethodInfo2.class);
            if (methodInfo == null) {
                return false;
            }
            if (!methodInfo.isVirtual() && !methodInfo.isAbstract()) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesParameters(MemberSignature member, int flags, int method, TypeInfo2[] types) {
        int parLength;
        // A method value with bit 1 or 2 set makes this test false and skips the convention
        // checks, so callers passing 3 never filter by convention.
        if ((method & 3) == 0) {
            if ((method & 2) != 0) {
                if ((member.getCallingConvention() & 2) == 0) {
                    return false;
                }
            }
            if ((method & 1) != 0 && (member.getCallingConvention() & 1) == 0) {
                return false;
            }
        }
        // A null type array accepts any parameter list.
        if (types != null) {
            ParameterInfo2[] memberParams = member.getMethodParameters();
            // Differing counts reject the member unless flags has one of the bits in 13056
            // (0x3300).
            if (types.length != memberParams.length) {
                if ((flags & 13056) == 0) {
                    return false;
                }
                boolean parameterMismatch = false;
                // More types than parameters is a mismatch unless the member's calling convention
                // has bit 2; fewer is a mismatch unless flags has bit 262144 and the first
                // parameter without a supplied type is optional, e.g. two types against three
                // parameters checks memberParams[2].
                if (types.length > memberParams.length) {
                    parameterMismatch = (member.getCallingConvention() & 2) == 0;
                } else if ((flags & 262144) == 0) {
                    parameterMismatch = true;
                } else {
                    parameterMismatch = !memberParams[types.length].isOptional();
                }

                // A mismatch rejects the member whichever branch below runs; otherwise it is
                // accepted with no per-type comparison.
                if (parameterMismatch) {
                    if (memberParams.length != 0) {
                        if (types.length < memberParams.length - 1) {
                            return false;
                        }

                        if (!memberParams[memberParams.length - 1].getParameterType().isComposite()) {
                            return false;
                        }
                    }
                    return false;
                }
                return true;
            }
            // Equal counts are accepted outright unless bit 65536 is set and bit 256 is clear.
            if ((flags & 65536) == 0 || (flags & 256) != 0) {
                return true;
            }
            // Each non-null entry must be the very same TypeInfo2 instance as the parameter's
            // type; null entries match anything, so [A, null] matches parameters (A, B).
            for (parLength = 0; parLength < memberParams.length; ++parLength) {
                if (types[parLength] != null
                        && memberParams[parLength].getParameterType() != types[parLength]) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }

    }

    /**
     * Compares with StringHelper.areEqual in mode 4; only the member's name is lower-cased here,
     * so name must already be lower-case, as parseMemberName makes it when bit 1 is set.
     */
    private static boolean matchesMemberName(MemberBase member, String name, boolean caseInsensitive) {
        if (caseInsensitive) {
            if (!StringHelper.areEqual(StringHelper.toLower(member.getName(), CultureInfo2.getDefaultCulture()), name,
                    (short) 4)) {
                return false;
            }
        } else if (!StringHelper.areEqual(member.getName(), name, (short) 4)) {
            return false;
        }
        return true;
    }

    private MemberCache getMemberCache() {
        // Later calls return the same cache built from resolvedClass.
        if (this.memberCache == null) {
            this.memberCache = new MemberCache(this.resolvedClass);
        }
        return this.memberCache;
    }

    /**
     * Parameters are positional: length carries the binding flags, name the calling convention
     * passed to matchesParameters, flags the argument types, and onlyPrefix whether a trailing "*"
     * counts.
     */
    private ConstructorInfo2[] findMethods(String memberName, int length, int name, TypeInfo2[] flags, boolean onlyPrefix) {
        boolean wildcard = false;
        boolean ignoreCase = false;
        int matchKind = 0;
        String[] nameHolder = new String[]{memberName};
        boolean[] wildcardFlag = new boolean[]{wildcard};
        boolean[] ignoreCaseFlag = new boolean[]{ignoreCase};
        int[] matchKindFlag = new int[]{matchKind};
        parseMemberName(length, nameHolder, onlyPrefix, wildcardFlag, ignoreCaseFlag, matchKindFlag);
        String nameParam = nameHolder[0];
        boolean flag = wildcardFlag[0];
        boolean flag2 = ignoreCaseFlag[0];
        int kind = matchKindFlag[0];
        List<ConstructorInfo2> list = new List();
        // The cache narrows candidates by lookup kind and parsed name before any flag filtering.
        List hooks = this.getMemberCache().getConstructors(kind, nameParam);
        // XOR flips bit 2 of the search flags before the subset test: search 20 becomes 22, so a
        // candidate with flags 22 passes (22 & 22 == 22); search 22 becomes 20 and the same
        // candidate fails (20 & 22 == 20).
        length ^= 0x2;

        for (int i = 0; i < hooks.size(); ++i) {
            InfoType3 cachedHook = (InfoType3) hooks.get_Item(i);
            // Keeps a candidate only when every bit of its own binding flags is present in the
            // search flags.
            if ((length & cachedHook.getBindingFlags()) == cachedHook.getBindingFlags()) {
                if (matchesParameters(cachedHook, length, name, flags)) {
                    // Without a wildcard the name is not compared here; the cache lookup by kind
                    // and name is then the only name filter.
                    if (flag && !matchesMemberName(cachedHook, nameParam, flag2)) {
                        continue;
                    }

                    list.addItem(cachedHook);
                }
            }
        }

        return (ConstructorInfo2[]) list.toArray(new ConstructorInfo2[0]);
    }

    /**
     * Same flow as findMethods over the cache's method list; the last parameter decides whether a
     * trailing "*" counts.
     */
    private MethodInfo2[] findProperties(String nameToSearch, int searchFlag, int callConvention, TypeInfo2[] typeInfos, boolean compareIgnoreCase) {
        boolean wildcardFlag = false;
        boolean ignoreCase = false;
        int type = 0;
        String[] outName = new String[]{nameToSearch};
        boolean[] wildcardFlagArr = new boolean[]{wildcardFlag};
        boolean[] ignoreCaseFlag = new boolean[]{ignoreCase};
        int[] matchKind = new int[]{type};
        parseMemberName(searchFlag, outName, compareIgnoreCase, wildcardFlagArr, ignoreCaseFlag, matchKind);
        String searchName = outName[0];
        boolean useWildcard = wildcardFlagArr[0];
        boolean useIgnoreCase = ignoreCaseFlag[0];
        int kind = matchKind[0];
        List<MethodInfo2> matches = new List();
        List methodList = this.getMemberCache().getMethods(kind, searchName);
        // Same bit-2 flip as in findMethods.
        searchFlag ^= 2;

        for (int i = 0; i < methodList.size(); i++) {
            MethodInfo3 candidate = (MethodInfo3) methodList.get_Item(i);
            if ((searchFlag & candidate.getBindingFlags()) == candidate.getBindingFlags()) {
                if (matchesParameters(candidate, searchFlag, callConvention, typeInfos)) {
                    if (!useWildcard || matchesMemberName(candidate, searchName, useIgnoreCase)) {
                        matches.addItem(candidate);
                    }
                }
            }
        }

        return (MethodInfo2[]) matches.toArray(new MethodInfo2[0]);
    }

    /**
     * Same flow for the cache's field list, with no parameter matching.
     */
    private FieldInfo2[] findEvents(String nameToMatch, int searchFlags, boolean caseInsensitive) {
        boolean isWildcard = false;
        boolean isCaseInsensitive = false;
        int matchType = 0;
        String[] filterHolder = new String[]{nameToMatch};
        boolean[] wildcardFlag = new boolean[]{isWildcard};
        boolean[] caseInsensitiveFlag = new boolean[]{isCaseInsensitive};
        int[] matchTypeFlag = new int[]{matchType};
        parseMemberName(searchFlags, filterHolder, caseInsensitive, wildcardFlag, caseInsensitiveFlag, matchTypeFlag);
        String filter = filterHolder[0];
        boolean wildcardMatch = wildcardFlag[0];
        boolean ignoreCase = caseInsensitiveFlag[0];
        int searchType = matchTypeFlag[0];
        List<FieldInfo2> matchedMembers = new List<>();
        List allMembers = this.getMemberCache().getFields(searchType, filter);
        searchFlags ^= 2;

        for (int i = 0; i < allMembers.size(); i++) {
            FieldInfo3 member = (FieldInfo3) allMembers.get_Item(i);
            // Subset test and optional name recheck combined in one condition.
            if ((member.getBindingFlags() & searchFlags) == member.getBindingFlags() && (!wildcardMatch || matchesMemberName(member, filter, ignoreCase))) {
                matchedMembers.addItem(member);
            }
        }

        return (FieldInfo2[]) matchedMembers.toArray(new FieldInfo2[0]);
    }

    /**
     * Same flow for properties; instead of matchesParameters, only the parameter count is
     * compared, and only when paramTypes is non-null.
     */
    private PropertyBase[] findFieldInfos(String filterName, int flags, TypeInfo2[] paramTypes, boolean ignoreCase) {
        boolean wildcardFlag = false;
        boolean ignoreCaseFlag = false;
        int matchType = 0;
        String[] nameHolder = new String[]{filterName};
        boolean[] wildcardHolder = new boolean[]{wildcardFlag};
        boolean[] ignoreCaseHolder = new boolean[]{ignoreCaseFlag};
        int[] matchHolder = new int[]{matchType};
        parseMemberName(flags, nameHolder, ignoreCase, wildcardHolder, ignoreCaseHolder, matchHolder);
        String name = nameHolder[0];
        boolean useWildcard = wildcardHolder[0];
        boolean ignoreCaseParsed = ignoreCaseHolder[0];
        int parsedMatch = matchHolder[0];
        List matchedFields = new List();
        List allFields = this.getMemberCache().getProperties(parsedMatch, name);
        flags ^= 2;

        for (int i = 0; i < allFields.size(); i++) {
            PropertyInfo field = (PropertyInfo) allFields.get_Item(i);
            if ((field.getBindingFlags() & flags) == field.getBindingFlags()) {
                if ((!useWildcard || matchesMemberName(field, name, ignoreCaseParsed))
                        && (paramTypes == null || field.getParameters().length == paramTypes.length)) {
                    matchedFields.addItem(field);
                }
            }
        }


        return (PropertyBase[]) matchedFields.toArray(new PropertyBase[0]);
    }

    @Override
    public TypeInfo2 getNestedTypeImpl(String typeFullName, boolean caseInsensitive) {
        List types = null;
        // 48 is bits 16 and 32; clearing bit 8 below leaves 48, and caseInsensitive adds bit 1 for
        // 49.
        int flags = 48;
        int method = 0;
        int kindHook = 0;
        // A null name fails before any splitting or cache lookup.
        if (typeFullName == null) {
            throw new ArgumentNullException();
        }
        flags &= -9;
        if (caseInsensitive) {
            flags |= 0x1;
        }
        String[] ns = new String[]{null};
        String[] name = new String[]{null};
        // splitTypeName fills its second array with the text after the first dot and its third
        // with the text before it, so "pkg.Inner" gives ns "Inner" and name "pkg"; without a dot
        // ns gets the whole string and name stays null.
        splitTypeName(typeFullName, ns, name);
        String namespace = ns[0];
        String typeName = name[0];
        int[] wildcard = new int[]{kindHook};
        boolean[] kind = new boolean[]{caseInsensitive};
        // Normalizes the text after the dot: lower-cased with kind 2 when bit 1 is set, otherwise
        // kind 1; the caseInsensitive value placed in kind is overwritten.
        parseMemberNameDefault(flags, ns, kind, wildcard);
        String outName = ns[0];
        boolean flag = kind[0];
        method = wildcard[0];
        types = this.getMemberCache().getNestedTypes(method, outName);
        RuntimeType result = null;
        for (int i = 0; i < types.size(); i++) {
            RuntimeType candidate = (RuntimeType) types.get_Item(i);
            // The name is not compared again; the text before the dot, when present, must equal
            // the candidate's package name.
            if (matchesNamedType(candidate, flags, outName, false, typeName)) {
                // A second match throws AmbiguousMatchException; no match returns null.
                if (result != null) {
                    throw new AmbiguousMatchException("Ambiguous match found.");
                }
                result = candidate;
            }
        }
        return result;
    }

    @Override
    public TypeInfo2[] getInterfaces() {
        // Kind 0 with a null name takes every entry the cache's nested-type list yields, copied in
        // order into an array of the same size.
        List interfaces = this.getMemberCache().getNestedTypes(0, (String) null);
        TypeInfo2[] result = new TypeInfo2[interfaces.size()];
        for (int i = 0; i < interfaces.size(); i++) {
            result[i] = (TypeInfo2) interfaces.get_Item(i);
        }
        return result;
    }

    public RuntimeType(Class sourceType) {
        this.sourceClass = sourceType;
        boolean primitiveFlag = this.sourceClass.isPrimitive();
        this.resolvedClass = primitiveFlag ? ArgumentChecker.toWrapperClass(this.sourceClass) :
                this.sourceClass;
        // For a primitive this is the type TypeConverter builds for the wrapper class; otherwise
        // getDefinition returns this instance.
        this.valueType = primitiveFlag ? TypeConverter.toType(this.resolvedClass) :
                this;
        // Must run after resolvedClass is assigned, since it reads that class's modifiers; a
        // primitive therefore gets its wrapper's attributes.
        this.attributes = this.computeAttributes();
        // Uses sourceClass's enclosing class; primitives and top-level classes get null.
        this.declaringType = this.sourceClass.getDeclaringClass() != null ?
                TypeConverter.toType(this.sourceClass.getDeclaringClass())
                : null;
    }

    /**
     * Packs modifiers into bits: 32 interface, 128 abstract non-interface, 256 final, plus a low
     * visibility code.
     */
    private int computeAttributes() {
        int flags = 0;
        int mod = this.resolvedClass.getModifiers();
        if (this.resolvedClass.isInterface()) {
            flags |= 32;
        }

        // Java reports interfaces as abstract, so they are excluded to keep bit 128 for abstract
        // classes.
        if (Modifier.isAbstract(mod) && !this.resolvedClass.isInterface()) {
            flags |= 128;
        }

        if (Modifier.isFinal(mod)) {
            flags |= 256;
        }

        // Nested classes get code 2 public, 3 private, 4 protected, 5 package-private; top-level
        // classes get 1 when public, else 0. Example: a public static final nested class gives
        // 256|2 = 258, a top-level public interface 32|1 = 33.
        if (this.resolvedClass.getDeclaringClass() != null) {
            if (Modifier.isPublic(mod)) {
                flags |= 2;
            } else if (Modifier.isPrivate(mod)) {
                flags |= 3;
            } else if (Modifier.isProtected(mod)) {
                flags |= 4;
            } else {
                flags |= 5;
            }
        } else if (Modifier.isPublic(mod)) {
            flags |= 1;
        }

        return flags;
    }

    @Override
    public Class getUnderlyingType() {
        // Returns the original class, so a primitive reports its primitive class, not the wrapper.
        return this.sourceClass;
    }

    @Override
    public ModuleInfo getModule() {
        // Reports ModuleInfo.getDefault() whatever the class.
        return ModuleInfo.getDefault();
    }

    @Override
    public String getName4() {
        // Binary name from Class.getName, e.g. "java.util.Map$Entry", while getName gives the
        // simple name "Entry".
        return this.getUnderlyingType().getName();
    }

    @Override
    public String getNamespace() {
        // Package name of sourceClass, compared against the dotted prefix in getNestedTypeImpl.
        return this.getUnderlyingType().getPackage().getName();
    }

    @Override
    public String getName() {
        return this.getUnderlyingType().getSimpleName();
    }

    @Override
    public TypeInfo2 getUnderlyingSystemType() {
        // Delegates to getElementType, so it also yields declaringType; matchesMember compares
        // these two.
        return this.getElementType();
    }

    // Splits "prefix.rest" at the found dot: the part before it goes to namespace, the rest to typeName.
    private static void splitTypeName(String fullName, String[] typeName, String[] namespace) {
        // Both outputs are reset first, so a null fullName leaves both null.
        typeName[0] = null;
        namespace[0] = null;
        if (fullName != null) {
            int length = 0;
            // Only the first dot splits: "a.b.C" gives "a" before it and "b.C" after, with length
            // counting the 3 characters after the dot.
            int i = StringHelper.indexOf(fullName, ".", (short) 4);
            if (i != -1) {
                namespace[0] = StringHelper.substring(fullName, 0, i);
                length = fullName.length() - namespace[0].length() - 1;
                // A trailing dot, as in "a.", gives length 0 and an empty rest string.
                if (length != 0) {
                    typeName[0] = StringHelper.substring(fullName, i + 1, length);
                } else {
                    typeName[0] = "";
                }
            } else {
                // Without a dot the whole name goes to typeName and namespace stays null.
                typeName[0] = fullName;
            }
        }
    }

    @Override
    public TypeInfo2 getElementType() {
        // Returns declaringType, the enclosing class's type, or null for top-level classes.
        return this.declaringType;
    }

    @Override
    public TypeInfo2 getDefinition() {
        return this.valueType;
    }
}
