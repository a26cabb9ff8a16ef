package com.belvovio.editor.internal.layout4;

/**
 * Specifies modes which determine how DrawingML 3D effects are handled in the resulting document.
 * 
 */
public final class Dml3DEffectsRenderingMode {
	/**
	 * <p>Basic 3D effect handling. Depth, extrusion and contour properties are handled, effect
	 * properties are ignored.</p>
	 */
	public static final int BASIC = 0;
	/**
	 * <p>Advanced 3D effect handling. All effect properties are handled, however only basic
	 * 2D representation is used for shapes and shape groups.</p>
	 */
	public static final int ADVANCED = 1;
	/**
	 * Returns the number of elements in the enum type Dml3DEffectsRenderingMode.
	 */
	public static final int length = 2;

	private Dml3DEffectsRenderingMode() {
	}

	/**
	 * Returns the name of Dml3DEffectsRenderingMode by specified value.
	 *
	 * @param value The Dml3DEffectsRenderingMode value.
	 * @return The name.
	 */
	public static String getName(int value) {
		// Values other than 0 and 1 return a message string rather than throwing.
		switch (value) {
		case 0:
			return "BASIC";
		case 1:
			return "ADVANCED";
			default:return "Unknown Dml3DEffectsRenderingMode value.";
		}
	}
	
	/**
	 * Returns the string representation of Dml3DEffectsRenderingMode value.
	 *
	 * @param value The Dml3DEffectsRenderingMode value.
	 * @return The string representation.
	 */
	public static String toString(int value) {
		// These display strings differ in case from getName, so fromName rejects them.
		switch (value) {
		case 0:
			return "Basic";
		case 1:
			return "Advanced";
			default:return "Unknown Dml3DEffectsRenderingMode value.";
		}
	}
	
	/**
	 * Returns the Dml3DEffectsRenderingMode value by specified name.
	 *
	 * @param name The name.
	 * @return The Dml3DEffectsRenderingMode value.
	 */
	public static int fromName(String name) {
		// Matching is case-sensitive against the getName form. A null name falls through to the
		// exception.
		if ("BASIC".equals(name)) {
			return 0;
		}
		if ("ADVANCED".equals(name)) {
			return 1;
		}
		
		throw new IllegalArgumentException("Unknown Dml3DEffectsRenderingMode name.");
	}
	
	/**
	 * Returns whole values of Dml3DEffectsRenderingMode enum.
	 *
	 * @return The values of Dml3DEffectsRenderingMode enum.
	 */
	public static int[] getValues() {
		// Values are listed in constant order, and the count equals length.
		return new int[]{0, 1};
	}
}
