/*
 * Picks one method from a candidate array for a list of argument types. selectMethodInternal tries
 * three stages in order. First it looks for a single candidate whose parameter types are identical
 * to the arguments. Next it tries a candidate matched through a trailing params-array parameter.
 * Last, unless bit 0x10000 of bindingAttr is set, it takes the most specific applicable candidate,
 * ranked by moreSpecificMethod and compareTypes. findBestMethod is a separate static path that
 * filters by isSameType and breaks ties by class hierarchy depth.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ElementUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.compat.dotnet.runtime.ms.System.ParamArrayAttribute;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class DefaultBinder extends Binder {

	public DefaultBinder() {
	}

	@Override
	public MethodBase selectMethod(int bindingAttr, MethodBase[] match, RuntimeType[] types, Placeholder[] modifiers) {
		return selectMethodInternal(bindingAttr, match, types, modifiers, false);
	}

	/**
	 * Tests whether an argument of widerType fits a parameter of narrowerType; isApplicable passes
	 * the argument type first. Identity or a null widerType passes, a difference in
	 * isNonSpecialType fails, and value types are settled by isCompatibleWith alone.
	 */
	private static boolean isCompatibleType(RuntimeType widerType, RuntimeType narrowerType) {
		if (widerType == narrowerType)
			return true;
		if (widerType == null)

			return true;

		if (narrowerType.isNonSpecialType() != widerType.isNonSpecialType())
			return false;

		if (narrowerType.isValueType()) {

			return narrowerType.isCompatibleWith(widerType);
		}

		// A delegate narrowerType is replaced by its EnumHelper.getUnderlyingType, and every later
		// check uses the replacement.
		if (narrowerType.isDelegate()) {
			narrowerType = EnumHelper.getUnderlyingType(narrowerType);
			if (widerType == narrowerType) {
				return true;
			}
		}

		if (narrowerType.isMarshalByRef() && narrowerType.getEnclosingMethod() == TypeHelper.getTypeInfo(Nullable.class)
				&& narrowerType.getNestedTypesArray()[0] == widerType)
			return true;

		// widening rules keyed by type code
		switch (RuntimeType.getTypeCode(widerType)) {
		// Each case accepts only the listed narrower codes, and most defaults also accept the
		// Object type info, or EnumHelper when widerType is a delegate. Wider code 6 with narrower
		// code 9 gives true, while wider 9 with narrower 10 reaches the default. Only wider code 3
		// paired with another code, and wider codes not listed, fall through to the checks below
		// the switch.
		case 3:
			switch (RuntimeType.getTypeCode(narrowerType)) {
			case 3:
				return true;
			default:
				break;
			}
			break;
		case 4:
			switch (RuntimeType.getTypeCode(narrowerType)) {
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				return true;

			default:
				return narrowerType == TypeHelper.getTypeInfo(Object.class);
			}
		case 5:
			switch (RuntimeType.getTypeCode(narrowerType)) {
			case 7:
			case 9:
			case 11:
			case 13:
			case 14:
				return true;

			default:

				return narrowerType == TypeHelper.getTypeInfo(Object.class)
						|| (widerType.isDelegate() && narrowerType == TypeHelper.getTypeInfo(EnumHelper.class));
			}
		case 6:
			switch (RuntimeType.getTypeCode(narrowerType)) {
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				return true;

			default:

				return narrowerType == TypeHelper.getTypeInfo(Object.class)
						|| (widerType.isDelegate() && narrowerType == TypeHelper.getTypeInfo(EnumHelper.class));
			}
		case 7:
			switch (RuntimeType.getTypeCode(narrowerType)) {
			case 9:
			case 11:
			case 13:
			case 14:
				return true;

			default:

				return narrowerType == TypeHelper.getTypeInfo(Object.class)
						|| (widerType.isDelegate() && narrowerType == TypeHelper.getTypeInfo(EnumHelper.class));
			}
		case 8:
			switch (RuntimeType.getTypeCode(narrowerType)) {
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				return true;

			default:

				return narrowerType == TypeHelper.getTypeInfo(Object.class)
						|| (widerType.isDelegate() && narrowerType == TypeHelper.getTypeInfo(EnumHelper.class));
			}
		case 9:
			switch (RuntimeType.getTypeCode(narrowerType)) {
			case 9:
			case 11:
			case 13:
			case 14:
				return true;

			default:

				return narrowerType == TypeHelper.getTypeInfo(Object.class)
						|| (widerType.isDelegate() && narrowerType == TypeHelper.getTypeInfo(EnumHelper.class));
			}
		case 10:
			switch (RuntimeType.getTypeCode(narrowerType)) {
			case 11:
			case 12:
			case 13:
			case 14:
				return true;

			default:

				return narrowerType == TypeHelper.getTypeInfo(Object.class)
						|| (widerType.isDelegate() && narrowerType == TypeHelper.getTypeInfo(EnumHelper.class));
			}
		case 11:

		case 12:

			switch (RuntimeType.getTypeCode(narrowerType)) {
			case 13:
			case 14:
				return true;

			default:
				return narrowerType == TypeHelper.getTypeInfo(Object.class)
						|| (widerType.isDelegate() && narrowerType == TypeHelper.getTypeInfo(EnumHelper.class));
			}
		case 13:
			return ((RuntimeType.getTypeCode(narrowerType) == 14)
					|| narrowerType == TypeHelper.getTypeInfo(Object.class));

		default:
			break;
		}
		if (narrowerType == TypeHelper.getTypeInfo(Object.class) && widerType.isSpecialType())
			return true;

		if (narrowerType.isContextful() && widerType == TypeHelper.getTypeInfo(Guid2.class))
			return true;

		return narrowerType.isCompatibleWith(widerType);
	}

	private MethodBase selectMethodInternal(int bindingAttr, MethodBase[] match, RuntimeType[] types, Placeholder[] modifiers, boolean allowByRefMatch) {

		if (match == null)
			throw new ArgumentNullException("match");

		// Holds the only candidate whose parameter types are reference-identical to types; a
		// second such candidate clears it and stops the loop. For candidates A(T) and B(T) with
		// types [T], A is stored, B resets it to null, and the later stages decide.
		MethodBase firstByRefMatch = null;

		for (int i = 0; i < match.length; i++) {
			MethodBase method = match[i];

			ParameterInfo2[] args = method.getParameters();

			if (args.length == types.length) {

				int j = 0;
				for (; j < types.length; j++) {
					if (types[j] != args[j].getParameterType())
						break;
				}

				if (j == types.length) {
					if (firstByRefMatch != null) {
						firstByRefMatch = null;
						break;
					} else
						firstByRefMatch = method;
				}
			}
		}

		if (firstByRefMatch != null)
			return firstByRefMatch;

		for (int i = 0; i < match.length; i++) {
			MethodBase vba = match[i];
			ParameterInfo2[] auxargs = vba.getParameters();
			// A candidate qualifies if it has parameters, has at most one more than there are
			// arguments, and ElementUtils.removeElement returns true for its last one. With
			// parameters (P, Q) and types [P, E, E], where E is Q's declaring type, index 0 is
			// compared with P and indexes 1 and 2 with E.
			if (auxargs.length <= (types.length + 1) && auxargs.length != 0
					&& ElementUtils.removeElement(auxargs[auxargs.length - 1], TypeHelper.getTypeInfo(ParamArrayAttribute.class))) {
				RuntimeType type = auxargs[auxargs.length - 1].getParameterType().getDeclaringType();

				int j = 0;

				for (; j < types.length; j++) {
					RuntimeType pcls = (j >= auxargs.length - 1 ? type : auxargs[j].getParameterType());
					if (types[j] != pcls)
						break;
				}

				if (j == types.length) {
					return vba;
				}
			}
		}

		// With this bit set, only the two exact stages count and anything else yields null.
		if ((bindingAttr & 0x10000) != 0)
			return null;

		// Holds the winner so far; each applicable candidate of the same arity is weighed against
		// it by moreSpecificMethod, which may throw. It stays null if no candidate applies.
		MethodBase curSlot = null;

		for (int i = 0; i < match.length; i++) {
			MethodBase vba = match[i];
			ParameterInfo2[] args = vba.getParameters();

			if (args.length != types.length)
				continue;

			if (!isApplicable(types, args, allowByRefMatch))
				continue;

			if (curSlot != null) {
				curSlot = moreSpecificMethod(curSlot, vba, types);
			} else {
				curSlot = vba;
			}
		}

		return curSlot;
	}

	/**
	 * Every argument must pass isCompatibleType against the parameter at the same index. The retry
	 * with a non-special parameter type's declaring type runs only when allowByRefMatch is true,
	 * and selectMethod never passes true.
	 */
	private static boolean isApplicable(RuntimeType[] types, ParameterInfo2[] args, boolean allowByRefMatch) {
		for (int j = 0; j < types.length; j++) {

			boolean match = isCompatibleType(types[j], args[j].getParameterType());
			if (!match && allowByRefMatch) {
				RuntimeType pcls = args[j].getParameterType();

				if (pcls.isNonSpecialType())
					match = isCompatibleType(types[j], pcls.getDeclaringType());
			}

			if (!match)
				return false;
		}

		return true;
	}

	private MethodBase moreSpecificMethod(MethodBase m1, MethodBase m2, RuntimeType[] types) {
		ParameterInfo2[] param1 = m1.getParameters();
		ParameterInfo2[] param2 = m2.getParameters();

		int cmp = 0;

		// cmp keeps the first nonzero compareTypes result, and a later nonzero result of the other
		// sign throws. For results [0, -1, 0], cmp ends at -1 and m1 wins, since compareTypes
		// gives -1 when the first type is assignable from the second. For [1, -1] the loop throws.
		for (int j = 0; j < param1.length; j++) {
			int val = compareTypes(param1[j].getParameterType(), param2[j].getParameterType());

			if (val == 0 || cmp == 0) {
				if (val != 0)
					cmp = val;

				continue;
			}

			if (cmp != val)
				throw new AmbiguousMatchException();
		}

		if (cmp != 0)
			return cmp > 0 ? m2 : m1;

		// When the parameter types are equal, the declaring types decide: the method whose
		// declaring type isAssignableFrom the other's wins. Equal or unrelated declaring types go
		// on to the next test.
		RuntimeType declaringType1 = m1.getDeclaringType4();
		RuntimeType declaringType2 = m2.getDeclaringType4();

		if (declaringType1 != declaringType2) {
			if (declaringType1.isAssignableFrom(declaringType2))
				return m1;

			if (declaringType2.isAssignableFrom(declaringType1))
				return m2;
		}

		// A candidate with bit 2 of its calling convention set loses. MethodBase returns 1 unless
		// a subclass overrides it, so two candidates that don't override it end in
		// AmbiguousMatchException.
		boolean v1 = (m1.getCallingConvention() & 2) != 0;
		boolean v2 = (m2.getCallingConvention() & 2) != 0;

		if (v1 && !v2)
			return m2;
		if (v2 && !v1)
			return m1;

		throw new AmbiguousMatchException();
	}

	/**
	 * Returns 0, 1 or -1 by the first rule that applies, in this order: isComImport, then
	 * declaring types when both types are nested, then assignability either way, then a value type
	 * listed among the other type's interfaces. 0 means no rule applied.
	 */
	private int compareTypes(RuntimeType t1, RuntimeType t2) {

		if (t1 == t2)
			return 0;

		if (t1.isComImport() && !t2.isComImport())
			return 1;
		if (!t1.isComImport() && t2.isComImport())
			return -1;

		if (t1.isNestedType() && t2.isNestedType())
			return compareTypes(t1.getDeclaringType(), t2.getDeclaringType());

		if (t1.isAssignableFrom(t2))
			return -1;
		if (t2.isAssignableFrom(t1))
			return 1;

		if (t1.isValueType()) {
			if (ArrayHelper2.indexOf(ArrayHelper2.wrap(t2.getInterfaces()), t1, 0, t2.getInterfaces().length) >= 0)
				return 1;
		}
		if (t2.isValueType()) {
			if (ArrayHelper2.indexOf(ArrayHelper2.wrap(t1.getInterfaces()), t2, 0, t1.getInterfaces().length) >= 0)
				return -1;
		}

		return 0;
	}

	/**
	 * Keeps candidates that have parameters and whose first types.length parameter types pass
	 * isSameType. It returns null for none, the single match for one, or findMostDerived's pick
	 * for several.
	 */
	public static MethodBase findBestMethod(MethodBase[] match, RuntimeType[] types, Placeholder[] modifiers) {
		if (match == null)
			throw new ArgumentNullException("match");

		MethodBase[] aux = new MethodBase[match.length];
		int curIdx = 0;

		for (int i = 0; i < match.length; i++) {

			ParameterInfo2[] args = match[i].getParameterInfos();

			if (args.length == 0)
				continue;

			int j = 0;
			for (; j < types.length; j++) {

				RuntimeType pcls = args[j].getParameterType();
				if (!pcls.isSameType(types[j]))
					break;
			}

			if (j < types.length)
				continue;

			aux[curIdx] = match[i];
			curIdx++;
		}

		switch (curIdx) {
		case 0:
			return null;

		case 1:
			return aux[0];

		default: {
			return findMostDerived(aux, curIdx);
		}
		}
	}

	/**
	 * Depths are at least 1 and maxDepth starts at 0, so the first entry becomes bestMatch. An
	 * entry whose depth equals the current best's throws. For depths [2, 3, 2] the second entry
	 * wins; for [2, 3, 3] the third entry throws.
	 */
	static MethodBase findMostDerived(MethodBase[] match, int matchSize) {
		int maxDepth = 0;
		MethodBase bestMatch = null;
		int hierarchyDepth;
		for (int i = 0; i < matchSize; i++) {
			hierarchyDepth = getHierarchyDepth(match[i].getDeclaringType4());

			if (hierarchyDepth == maxDepth)
				throw new AmbiguousMatchException("Ambiguous match found.");
			else if (hierarchyDepth > maxDepth) {
				maxDepth = hierarchyDepth;
				bestMatch = match[i];
			}
		}
		return bestMatch;
	}

	/**
	 * Counts t plus each base type, so a type with no base type has depth 1; t must not be null.
	 */
	static int getHierarchyDepth(RuntimeType t) {
		int depth = 0;

		RuntimeType currentType = t;
		do {
			depth++;
			currentType = currentType.getBaseType();
		} while (currentType != null);

		return depth;
	}

	static boolean haveSameParameters(MethodBase first, MethodBase second) {
		ParameterInfo2[] firstParams = first.getParameterInfos();
		ParameterInfo2[] secondParams = second.getParameterInfos();

		if (firstParams.length != secondParams.length)
			return false;

		for (int i = 0, end = firstParams.length; i < end; i++) {
			if (!firstParams[i].getParameterType().isSameType(secondParams[i].getParameterType()))
				return false;
		}

		return true;
	}
}
