/*
 * Base delegate type whose equality can follow a string id instead of equals. getDelegateId
 * returns null here, so subclasses opt in by overriding it. op_Equality, op_Inequality and
 * Event.remove compare ids when both sides supply one, and fall back to equals otherwise.
 */
package com.belvovio.editor.internal.bundled.imaging.core.system;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.bundled.imaging.core.internal.types.Delegate;

public abstract class MulticastDelegate extends Delegate {

	@Override
	public final Delegate[] getInvocationList() {
		throw new NotImplementedException();
	}

	@Override
	protected Delegate combineImpl(Delegate d) {
		throw new NotImplementedException();
	}

	@Override
	protected final Delegate removeImpl(Delegate d) {
		throw new NotImplementedException();
	}

	/**
	 * Identifier used to match delegates when removing or comparing them; null if none.
	 */
	public String getDelegateId() {
		return null;
	}

	/**
	 * Two nulls are equal, and null against non-null is not. Example: a and b both with id "k" are
	 * equal even if equals disagrees. If b has no id, a.equals(b) decides.
	 */
	public static boolean op_Equality(MulticastDelegate a, MulticastDelegate b) {
		if (a == null) {
			return b == null;
		}

		String idA = a.getDelegateId();
		if (idA != null && b != null && b.getDelegateId() != null) {
			return idA.equals(b.getDelegateId());
		} else {
			return a.equals(b);
		}
	}

	/**
	 * Mirrors op_Equality case by case and returns the opposite result, including for nulls.
	 */
	public static boolean op_Inequality(MulticastDelegate a, MulticastDelegate b) {
		if (a == null) {
			return b != null;
		}

		String idA = a.getDelegateId();
		if (idA != null && b != null && b.getDelegateId() != null) {
			return !idA.equals(b.getDelegateId());
		} else {
			return !a.equals(b);
		}
	}
}
