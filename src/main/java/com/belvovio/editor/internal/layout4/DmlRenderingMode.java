package com.belvovio.editor.internal.layout4;

/**
 * Specifies modes which determine how DrawingML object are handled in the resulting document. 
 *
 */
public final class DmlRenderingMode {
	/**
	 * <p>Fallback shapes are rendered instead of DrawingML shapes.</p>
	 */
	public static final int FALLBACK = 0;
	/**
	 * <p>DrawingML shapes are rendered.</p>
	 */
	public static final int DRAWING_ML = 1;
	/**
	 * Returns the number of elements in the enum type DmlRenderingMode.
	 */
	public static final int length = 2;

	private DmlRenderingMode() {
	}

	/**
	 * Returns the name of DmlRenderingMode by specified value.
	 *
	 * @param value The DmlRenderingMode value.
	 * @return The name.
	 */
	public static String getName(int value) {
		// Values other than 0 and 1 return a message string rather than throwing.
		switch (value) {
		case 0:
			return "FALLBACK";
		case 1:
			return "DRAWING_ML";
			default:return "Unknown DmlRenderingMode value.";
		}
	}
	
	/**
	 * Returns the string representation of DmlRenderingMode value.
	 *
	 * @param value The DmlRenderingMode value.
	 * @return The string representation.
	 */
	public static String toString(int value) {
		// "DrawingML" is not the getName form "DRAWING_ML", so fromName rejects it.
		switch (value) {
		case 0:
			return "Fallback";
		case 1:
			return "DrawingML";
			default:return "Unknown DmlRenderingMode value.";
		}
	}
	
	/**
	 * Returns the DmlRenderingMode value by specified name.
	 *
	 * @param name The name.
	 * @return The DmlRenderingMode value.
	 */
	public static int fromName(String name) {
		// Case-sensitive; null or any other name throws IllegalArgumentException.
		if ("FALLBACK".equals(name)) {
			return 0;
		}
		if ("DRAWING_ML".equals(name)) {
			return 1;
		}
		
		throw new IllegalArgumentException("Unknown DmlRenderingMode name.");
	}
	
	/**
	 * Returns whole values of DmlRenderingMode enum.
	 *
	 * @return The values of DmlRenderingMode enum.
	 */
	public static int[] getValues() {
		return new int[]{0, 1};
	}
}
