package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * Static settings shared by every caller in the process; the static block applies the defaults
 * when the class loads.
 */
class RenderSettings {
	private static int dpi;
	private static boolean enabled;
	private static boolean active;
	private static int level;

	static {
		resetDefaults();
	}

	/**
	 * Restores dpi, enabled and level but leaves active as it is.
	 */
	static void resetDefaults() {
		dpi = 48;
		enabled = true;
		level = 0;
	}

	static int getBufferSize() {
		// Only dpi 128 with enabled off gives 256; the defaults (dpi 48) give 4096.
		if ((dpi == 128) && (!enabled)) {
			return 256;
		}
		return 4096;
	}

	static int getLevel() {
		return level;
	}

	static void setLevel(int level) {
		RenderSettings.level = level;
	}

	static int getDpi() {
		return dpi;
	}

	static void setDpi(int dpi) {
		RenderSettings.dpi = dpi;
	}

	static boolean isEnabled() {
		return enabled;
	}

	static void setEnabled(boolean enabled) {
		RenderSettings.enabled = enabled;
	}

	static boolean isActive() {
		return active;
	}

	static void setActive(boolean active) {
		RenderSettings.active = active;
	}
}
