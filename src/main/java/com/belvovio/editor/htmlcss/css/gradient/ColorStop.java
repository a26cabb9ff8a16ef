/*
 * A value-like color stop made of a kind byte, a color and a stop position, extending Struct so it
 * is passed around by copying. Each instance creates its own ArgbColor and Length and fills them
 * from arguments or other stops through CloneTo, so copy, copyTo and Clone all produce a separate
 * instance. The kind decides whether the stored position is meaningful: getStopPosition,
 * serialization and hashing consult it, while equality compares all three fields.
 */
package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.ICssDataType;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Defines one color stop for a gradient function
 *
 * @description {@code color-stop = <color> [ <length-percentage> ]?}
 */
public class ColorStop extends Struct implements ICssDataType {
	/**
	 * When kind is HAS_COLOR_COMPONENT_ONLY, stopPosition holds a placeholder, either a fresh
	 * Length or Length.UnitlessZero from fromColor.
	 */
	private byte kind;
	private ArgbColor color;
	private Length stopPosition;

	public ColorStop() {
		this.color = new ArgbColor();
		this.stopPosition = new Length();
		this.kind = Kind.HAS_COLOR_COMPONENT_ONLY;
	}

	private ColorStop(byte flags, ArgbColor color, Length stopPosition) {
		this.color = new ArgbColor();
		this.stopPosition = new Length();
		this.kind = flags;
		color.CloneTo(this.color);
		stopPosition.CloneTo(this.stopPosition);
	}

	@Override
	public final boolean isDefault() {
		// Masking with 0xFF reads the kind byte as unsigned; a default stop is color-only with a
		// default color.
		return (this.kind & 0xFF) == Kind.HAS_COLOR_COMPONENT_ONLY && this.color.isDefault();
	}

	/**
	 * Gets the color component of this color stop
	 */
	public final ArgbColor getColor() {
		return this.color;
	}

	/**
	 * Gets value indicating that this color stop has a position value ({@link Length} type)
	 */
	public final boolean hasStopPosition() {
		return (this.kind & 0xFF) == Kind.HAS_COLOR_COMPONENT_AND_STOP_POSITION;
	}

	/**
	 * Gets the stop position component of this color stop
	 */
	public final Length getStopPosition() {
		// Throws instead of exposing the placeholder position kept by color-only stops.
		if (!this.hasStopPosition()) {
			throw new InvalidOperationException("Stop position is not defined in this color stop");
		}

		return this.stopPosition;
	}

	@Override
	public final String serializeDefault() {
		if (this.isDefault()) {
			// A default stop is written as the keyword transparent, not through the color's own
			// serialization.
			return "transparent";
		}

		String result = this.color.serializeDefault();

		// Color and position are joined by one space, giving "<color> <length>".
		if (this.hasStopPosition()) {
			result = StringExtensions.plusEqOperator(result, StringExtensions.concat(new String[]{" ", this.stopPosition.serializeDefault()}));
		}

		return result;
	}

	@Override
	public String toString() {
		return this.serializeDefault();
	}

	private static boolean valuesEqual(ColorStop first, ColorStop second) {
		return first.kind == second.kind
				&& ArgbColor.op_Equality(first.color, second.color)
				&& Length.op_Equality(first.stopPosition, second.stopPosition);
	}

	private static boolean equalsObject(ColorStop stop, Object other) {
		// Null or any non-ColorStop object is unequal.
		if (!com.belvovio.editor.internal.c.a.ms.lang.Operators.is(other, ColorStop.class)) {
			return false;
		}
		return valuesEqual(stop.copy(), Operators.unboxing(other, ColorStop.class).copy());
	}

	public static boolean notEquals(ColorStop first, ColorStop second) {
		return !valuesEqual(first.copy(), second.copy());
	}

	@Override
	public boolean equals(Object o) {
		return equalsObject(this.copy(), o);
	}

	@Override
	public int hashCode() {
		int hashCode = ByteExtensions.getHashCode(this.kind);
		// Each field is folded in with multiply-by-397 and XOR; the position is mixed in only when
		// the kind says it is present, consistent with equal stops having equal kinds.
		hashCode = (hashCode * 397) ^ this.color.hashCode();

		if (this.hasStopPosition()) {
			hashCode = (hashCode * 397) ^ this.stopPosition.hashCode();
		}

		return hashCode;
	}

	/**
	 * Creates a color stop with specified color
	 *
	 * @param color The color component value
	 */
	public static ColorStop fromColor(ArgbColor color) {
		// The position argument is only a placeholder; the kind marks it unused.
		return new ColorStop(Kind.HAS_COLOR_COMPONENT_ONLY, color.Clone(), Length.UnitlessZero.Clone());
	}

	/**
	 * Creates a color stop with specified color and position of stop
	 *
	 * @param color    The color component value
	 * @param position The stop position value
	 */
	public static ColorStop fromColorStop(ArgbColor color, Length position) {
		if (position.isUnitlessNonZero()) {
			throw new IllegalArgumentException("Unitless non-zero values are prohibited in color stops");
		}

		return new ColorStop(Kind.HAS_COLOR_COMPONENT_AND_STOP_POSITION, color, position.Clone());
	}

	/**
	 * Writes into the target's existing color and position objects, so the target must already own
	 * them, as every constructor ensures.
	 */
	public void copyTo(ColorStop target) {
		target.kind = this.kind;
		this.color.CloneTo(target.color);
		this.stopPosition.CloneTo(target.stopPosition);
	}

	public ColorStop copy() {
		ColorStop copy = new ColorStop();
		this.copyTo(copy);
		return copy;
	}

	private static class Kind {
		// 0
		public static final byte HAS_COLOR_COMPONENT_ONLY = 0;

		// 1
		public static final byte HAS_COLOR_COMPONENT_AND_STOP_POSITION = 1;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object other) {
		// Any argument that is not a ColorStop fails the cast with ClassCastException.
		copyTo((ColorStop) other);
	}
}
