package com.belvovio.editor.internal.c.a.pd.internal.css6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
* The media type.
*/
final class MediaType extends EnumBase {
	/**
	 * Use for all devices.
	 */
	public static final int ALL = 0;

	/**
	 * Intended for speech synthesizers.
	 */
	public static final int AURAL = 1;

	/**
	 * For braille tactile feedback devices.
	 */
	public static final int BRAILLE = 2;

	/**
	 * For paged braille printers.
	 */
	public static final int EMBOSSED = 3;

	/**
	 * For handheld devices.
	 */
	public static final int HANDHELD = 4;

	/**
	 * For paged, opaque material and for documents viewed onscreen in print preview mode.
	 */
	public static final int PRINT = 5;

	/**
	 * For projected presentations, like slides.
	 */
	public static final int PROJECTION = 6;

	/**
	 * Intended for non-paged computer screens.
	 */
	public static final int SCREEN = 7;

	/**
	 * For media using a fixed-pitch character grid, such as teletypes and terminals.
	 */
	public static final int TTY = 8;

	/**
	 * For television-type devices.
	 */
	public static final int TV = 9;

	static {
		// Maps the lowercase CSS media keywords to the constants above. Each name and number pair
		// must match its field, and the values must stay unique.
		EnumBase.register(new EnumBase.EnumRegistration(MediaType.class, java.lang.Integer.class) {{
			addConstant("all", ALL);
			addConstant("aural", AURAL);
			addConstant("braille", BRAILLE);
			addConstant("embossed", EMBOSSED);
			addConstant("handheld", HANDHELD);
			addConstant("print", PRINT);
			addConstant("projection", PROJECTION);
			addConstant("screen", SCREEN);
			addConstant("tty", TTY);
			addConstant("tv", TV);
		}});
	}

	/**
	 * this class cannot be instantiated.
	 */
	private MediaType() {
	}
}
