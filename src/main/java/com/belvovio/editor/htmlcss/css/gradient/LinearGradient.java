/*
 * Represents a linear or repeating-linear gradient whose direction is unspecified, a corner, a
 * side or an angle, packed together with the repeating flag into a single flags byte. Color stops
 * live in the GradientColorStops base. Because the constructor is private, instances come from the
 * static factories, each of which builds the flags and takes the first two stops; later stops are
 * appended with addStop. The corner, side and angle accessors throw InvalidOperationException
 * unless the spec kind matches, and toString and equality read the same flags.
 */
package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.LengthUnitSet;
import com.belvovio.editor.htmlcss.css.datatypes.Side;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.HashMap;
import java.util.Map;

/// <summary>
/// Reference-type gradient
/// </summary>
public final class LinearGradient extends GradientColorStops implements Gradient, IEquatable<LinearGradient> {
	/**
	 * Bits 0-1: direction kind (see AngleSpec), bits 2-3: side or corner, bit 4: repeating flag
	 */
    private byte flags;
    /**
     * Set by by-angle constructor or allocated on ctor execution
     */
    private Angle angle = new Angle();

    /**
     * The factories pass Angle.Zero for non-angle kinds. copyTo writes into the Angle allocated at
     * the field declaration, so that field is non-null before this line runs.
     */
    private LinearGradient(byte flags, Angle angle, ColorStop start, ColorStop last) {
        super(start.copy(), last.copy());

        this.flags = flags;
        angle.copyTo(this.angle);
    }
    
    /**
     * @return Gradient is repeated if true
     */
	public final boolean isRepeating() {
		// Masking with 255 turns the signed byte into 0..255 before testing bit 4 (value 16).
		return ((flags & 255) & 16) == 16;
	}

	public final String getName() {
		return StringExtensions.format("{0}{1}", isRepeating() ? "repeating-" : "", "linear-gradient");
	}
	
	public final byte getSpecKind() {
		return (byte) ((flags & 255) & 3);
	}
	
	public final byte getCorner() {
		if (getSpecKind() == 1) {
			// For flags 25 (corner 2, repeating), 25 >> 2 is 6, and 6 & 3 gives corner 2.
			return (byte) (((flags & 255) >> 2) & 3);
		}
		else {
			throw new InvalidOperationException(StringExtensions.format("This linear gradient is not corner-specified, but '{0}'", AngleSpec.getSpecNames().get(getSpecKind())));
		}
	}

	/**
	 * Corner codes match GradientParser.combineCorner. Any value outside 0..3 throws.
	 */
	private static String cornerName(byte corner) {
		switch (corner) {
		case 3:
			return "bottom left";
		case 2:
			return "bottom right";
		case 0:
			return "top left";
		case 1:
			return "top right";
		default:
			throw new InvalidEnumArgumentException("corner", (int) (corner & 255),
					ObjectExtensions.getType(LengthUnitSet.class));
		}
	}

	public final byte getSide() {
		if (getSpecKind() == 2) {
			return (byte) (((flags & 255) >> 2) & 3);
		} else {
			throw new InvalidOperationException(
					StringExtensions.format("This linear gradient is not side-specified, but '{0}'",
							AngleSpec.getSpecNames().get(getSpecKind())));
		}
	}
	
	public final Angle getAngle() {
		if (getSpecKind() == 3) {
			return angle;
		} else {
			throw new InvalidOperationException(
					StringExtensions.format("This linear gradient is not angle-specified, but '{0}'",
							AngleSpec.getSpecNames().get(getSpecKind())));
		}
	}

	/**
	 * repeating-linear-gradient(to left, slateblue 20%, transparent 20%, transparent
	 * 40%, yellow 40%, yellow 60%, transparent 60%, transparent 80%, tomato 80%)
	 * 
	 */
	@Override
	public String toString() {
		// The prefix stays empty for spec kind 0, which gives output of the form
		// 'linear-gradient(<stops>)'.
		String prefix = StringExtensions.Empty;
		
		if (getSpecKind() == 3) {
			prefix = StringExtensions.concat(new String[] {
				angle.serializeDefault(), ", "
			});
		}
		else if (getSpecKind() == 1) {
			prefix = StringExtensions.concat(new String[] {
				"to ", cornerName(getCorner()), ", "
			});
		}
		else if (getSpecKind() == 2) {
			prefix = StringExtensions.concat(new String[] {
				"to ", StringExtensions.toLowerInvariant((String) Side.getSideNames().get(getSide())), ", "
			});
		}
		
		return StringExtensions.format("{0}({1}{2})", getName(), prefix, super.toString());
	}

	private static boolean contentEquals(LinearGradient obj0, LinearGradient obj1) {
		if (ObjectExtensions.referenceEquals(obj0, obj1)) {
			return true;
		}

		if (ObjectExtensions.referenceEquals(obj0, null) || ObjectExtensions.referenceEquals(null, obj1)) {
			return false;
		}

		// Equal flags mean the same kind, the same side or corner, and the same repeating flag.
		// The angle is compared only for kind 3; otherwise it is ignored, and the stops are
		// compared last.
		if ((obj0.flags & 255) == (obj1.flags & 255)
				&& (obj0.getSpecKind() != 3 || !Angle.isNotEqualTo(obj0.angle, obj1.angle))
				&& equalsStops(obj0, obj1)) {
			return true;
		}

		return false;
	}

	private static boolean objectEquals(LinearGradient obj0, Object obj1) {
		if (ObjectExtensions.referenceEquals(obj0, obj1)) {
			return true;
		}

		if (ObjectExtensions.referenceEquals(obj0, null)) {
			return false;
		}

		// Operators.as views obj1 as a LinearGradient. A null result, including for objects of
		// other types, makes the comparison false.
		LinearGradient other = Operators.as(obj1, LinearGradient.class);

		if (other == null) {
			return false;
		}

		return contentEquals(obj0, other);
	}

	/**
	 * IEquatable implementation
	 */
	public final boolean isEqualTo(LinearGradient other) {
		return contentEquals(this, other);
	}

	@Override
	public boolean equals(Object obj) {
		return objectEquals(this, obj);
	}

	public static LinearGradient create(boolean repeating, ColorStop start, ColorStop last) {
		// Only bit 4 can be set here, so bits 0-1 stay 0 and the spec kind is NotSpecified.
		int flagsInt = (repeating) ? 0x10 : 0;
		return new LinearGradient((byte) flagsInt, Angle.Zero.copy(), start.copy(), last.copy());
	}

	/**
	 * Creates new <see cref="LinearGradient" /> at specified <paramref name="corner" />
	 */
	public static LinearGradient createCorner(boolean repeating, byte corner, ColorStop start, ColorStop last) {
		if (!org.apache.commons.lang3.ArrayUtils.contains(LengthUnitSet.getUnits(), corner)) {
			throw new InvalidEnumArgumentException("corner", (int) (corner & 255),
					ObjectExtensions.getType(LengthUnitSet.class));
		}

		// The corner goes into bits 2-3 and kind 1 into bits 0-1. For example, corner 2 gives (2
		// << 2) | 1 = 9, and repeating adds 16 to make 25.
		byte flags = (byte) ((((corner & 255) << 2)) | 1);

		if (repeating) {
			flags = (byte) (flags & 255 | 0x10);
		}

		return new LinearGradient(flags, Angle.Zero.copy(), start.copy(), last.copy());
	}
	
	/**
	 * Creates new <see cref="LinearGradient" /> at specified <paramref name="side" />
	 */
	public static LinearGradient createSide(boolean repeating, byte side, ColorStop start, ColorStop last) {
		if (!org.apache.commons.lang3.ArrayUtils.contains(LengthUnitSet.getUnits(), side)) {
			throw new InvalidEnumArgumentException("side", (side & 255), ObjectExtensions.getType(Side.class));
		}

		// For side 3 (left), (3 << 2) | 2 = 14, so getSpecKind reads 2 and getSide reads 3.
		byte flags = (byte)((((side & 255) << 2)) | 2);
		
		if (repeating) {
			flags = (byte) (flags & 255 | 0x10);
		}
		
		return new LinearGradient(flags, Angle.Zero.copy(), start.copy(), last.copy());
	}
	
	public static LinearGradient createAngle(boolean repeating, Angle angle, ColorStop start, ColorStop last) {
		// Kind 3 leaves bits 2-3 at zero; the direction lives only in the angle field.
		byte flags = 3;
		
		if (repeating) {
			flags = (byte) (flags & 255 | 0x10);
		}
		
		return new LinearGradient(flags, angle.copy(), start.copy(), last.copy());
	}
	
	public static LinearGradient createFromColorStops(
		boolean repeating, Angle angle, SortedList<Float, ColorStop> colorStops
	) {
		if (colorStops == null) {
			throw new NullPointerException("colorStops");
		}
		
		// A gradient needs two stops for its constructor, so smaller lists are rejected before
		// anything is read.
		if (colorStops.size() < 2) {
			throw new IllegalArgumentException("Length cannot be less than 2");
		}
		
		// Values come out in ascending key order. The first two form the gradient and the rest are
		// appended in that order.
		IGenericList<ColorStop> sortedValues = colorStops.getValueList();
		LinearGradient result = 
			createAngle(repeating, angle.copy(), sortedValues.get_Item(0).copy(), sortedValues.get_Item(1).copy());
		
		for (int index = 2; index < sortedValues.size(); index++) {
			result.addStop(sortedValues.get_Item(index).copy());
		}
		
		return result;
	}
	
	public static final class AngleSpec extends com.belvovio.editor.internal.c.a.ms.System.Enum {
		/**
		 * A new map is built on each call. Its keys are the same codes held in bits 0-1 of flags
		 * and in the builder's specKind.
		 */
		public static Map<Byte, String> getSpecNames() {
			Map<Byte, String> specNames = new HashMap<Byte, String>();
			specNames.put(Byte.valueOf((byte) 0), "NotSpecified");
			specNames.put(Byte.valueOf((byte) 1), "Corner");
			specNames.put(Byte.valueOf((byte) 2), "Side");
			specNames.put(Byte.valueOf((byte) 3), "Angle");
			return specNames;
		}		
	}
}
