package com.belvovio.editor.internal.layout4;

/**
 * Specifies modes which determine how DrawingML effects are handled in the resulting document. 
 * 
 */
public final class DmlEffectsRenderingMode {
	/**
	 * <p>Simplified DrawingML effect handling. If the specific effect properties have good compatibility
	 * between formats (e.g. shadow, reflection), these properties are preserved. If specific
	 * effect properties are complex (e.g. glow, soft edge, 3D) only a basic format-specific
	 * compatibility fallback rendering is used by default (can be customized via the
	 * {@link SaveOptions}.{@link SaveOptions#setDmlEffectsRenderingMode(int)} property).</p>
	 */
	public static final int SIMPLIFIED = 0;
	/**
	 * <p>No DrawingML effect handling. DrawingML effects are ignored.</p>
	 */
	public static final int NONE = 1;
	/**
	 * <p>Fine DrawingML effect handling. All the effect properties are supported and are
	 * rendered by direct mapping to the PDF world. Advanced PDF features (e.g. clipping,
	 * transparency, shadings) are used which might increase resulting file size and impact
	 * performance and compatibility of the resulting document.</p>
	 */
	public static final int FINE = 2;
	/**
	 * Returns the number of elements in the enum type DmlEffectsRenderingMode.
	 */
	public static final int length = 3;

	private DmlEffectsRenderingMode() {
	}

	/**
	 * Returns the name of DmlEffectsRenderingMode by specified value.
	 *
	 * @param value The DmlEffectsRenderingMode value.
	 * @return The name.
	 */
	public static String getName(int value) {
		// NONE is 1, not 0; the zero value is SIMPLIFIED. Out-of-range values return a message
		// string rather than throwing.
		switch (value) {
		case 0:
			return "SIMPLIFIED";
		case 1:
			return "NONE";
		case 2:
			return "FINE";
			default:return "Unknown DmlEffectsRenderingMode value.";
		}
	}
	
	/**
	 * Returns the string representation of DmlEffectsRenderingMode value.
	 *
	 * @param value The DmlEffectsRenderingMode value.
	 * @return The string representation.
	 */
	public static String toString(int value) {
		// These display strings differ in case from getName, so passing them back to fromName
		// throws.
		switch (value) {
		case 0:
			return "Simplified";
		case 1:
			return "None";
		case 2:
			return "Fine";
			default:return "Unknown DmlEffectsRenderingMode value.";
		}
	}
	
	/**
	 * Returns the DmlEffectsRenderingMode value by specified name.
	 *
	 * @param name The name.
	 * @return The DmlEffectsRenderingMode value.
	 */
	public static int fromName(String name) {
		// Matching is case-sensitive, and only the upper-case names are accepted. A null name
		// reaches the exception.
		if ("SIMPLIFIED".equals(name)) {
			return 0;
		}
		if ("NONE".equals(name)) {
			return 1;
		}
		if ("FINE".equals(name)) {
			return 2;
		}
		
		throw new IllegalArgumentException("Unknown DmlEffectsRenderingMode name.");
	}
	
	/**
	 * Returns whole values of DmlEffectsRenderingMode enum.
	 *
	 * @return The values of DmlEffectsRenderingMode enum.
	 */
	public static int[] getValues() {
		// Values are listed in constant order, and the count equals length (3).
		return new int[]{0, 1, 2};
	}
}
