package com.belvovio.editor.internal.layout4;

/*
 * Specifies a reference to a color value from the current theme.
 */
public final class ThemeColor
	{
		/*
		 * The color is not a reference to one of the theme colors.
		 */
		public static final int NONE = -1;
		/*
		 * References the color which is named as Dark 1 or Text 1 color.
		 */
		public static final int DARK_1 = 0;
		/*
		 * References the color which is named as Light 1 or Background 1 color.
		 */
		public static final int LIGHT_1 = 1;
		/*
		 * References the color which is named as Dark 2 or Text 2 color.
		 */
		public static final int DARK_2 = 2;
		/*
		 * References the color which is named as Light 2 or Background 2 color.
		 */
		public static final int LIGHT_2 = 3;
		/*
		 * References the color which is named as Accent 1 color.
		 */
		public static final int ACCENT_1 = 4;
		/*
		 * References the color which is named as Accent 2 color.
		 */
		public static final int ACCENT_2 = 5;
		/*
		 * References the color which is named as Accent 3 color.
		 */
		public static final int ACCENT_3 = 6;
		/*
		 * References the color which is named as Accent 4 color.
		 */
		public static final int ACCENT_4 = 7;
		/*
		 * References the color which is named as Accent 5 color.
		 */
		public static final int ACCENT_5 = 8;
		/*
		 * References the color which is named as Accent 6 color.
		 */
		public static final int ACCENT_6 = 9;
		/*
		 * References the color which is named as Hyperlink color.
		 */
		public static final int HYPERLINK = 10;
		/*
		 * References the color which is named as Followed Hyperlink color.
		 */
		public static final int FOLLOWED_HYPERLINK = 11;
		/*
		 * References the color which is named as Text 1 or Dark 1 color.
		 */
		public static final int TEXT_1 = 12;
		/*
		 * References the color which is named as Text 2 or Dark 2 color.
		 */
		public static final int TEXT_2 = 13;
		/*
		 * References the color which is named as Background 1 or Light 1 color.
		 */
		public static final int BACKGROUND_1 = 14;
		/*
		 * References the color which is named as Background 2 or Light 2 color.
		 */
		public static final int BACKGROUND_2 = 15;
		private ThemeColor()
		{
		}
		/**
		 * Returns the constant's field name, and fromName accepts exactly these strings. An
		 * unknown value gives a message string rather than an exception.
		 */
		public static String getName(int value)
		{
			switch (value)
			{
				case NONE: return "NONE";
				case DARK_1: return "DARK_1";
				case LIGHT_1: return "LIGHT_1";
				case DARK_2: return "DARK_2";
				case LIGHT_2: return "LIGHT_2";
				case ACCENT_1: return "ACCENT_1";
				case ACCENT_2: return "ACCENT_2";
				case ACCENT_3: return "ACCENT_3";
				case ACCENT_4: return "ACCENT_4";
				case ACCENT_5: return "ACCENT_5";
				case ACCENT_6: return "ACCENT_6";
				case HYPERLINK: return "HYPERLINK";
				case FOLLOWED_HYPERLINK: return "FOLLOWED_HYPERLINK";
				case TEXT_1: return "TEXT_1";
				case TEXT_2: return "TEXT_2";
				case BACKGROUND_1: return "BACKGROUND_1";
				case BACKGROUND_2: return "BACKGROUND_2";
				default: return "Unknown ThemeColor value.";
			}
		}

		/**
		 * Returns the display form, which fromName does not accept.
		 */
		public static String toString(int value)
		{
			switch (value)
			{
				case NONE: return "None";
				case DARK_1: return "Dark1";
				case LIGHT_1: return "Light1";
				case DARK_2: return "Dark2";
				case LIGHT_2: return "Light2";
				case ACCENT_1: return "Accent1";
				case ACCENT_2: return "Accent2";
				case ACCENT_3: return "Accent3";
				case ACCENT_4: return "Accent4";
				case ACCENT_5: return "Accent5";
				case ACCENT_6: return "Accent6";
				case HYPERLINK: return "Hyperlink";
				case FOLLOWED_HYPERLINK: return "FollowedHyperlink";
				case TEXT_1: return "Text1";
				case TEXT_2: return "Text2";
				case BACKGROUND_1: return "Background1";
				case BACKGROUND_2: return "Background2";
				default: return "Unknown ThemeColor value.";
			}
		}

		/**
		 * Matching is exact and case-sensitive. Null or any other string throws
		 * IllegalArgumentException.
		 */
		public static int fromName(String name)
		{
			if ("NONE".equals(name))
				return NONE;
			if ("DARK_1".equals(name))
				return DARK_1;
			if ("LIGHT_1".equals(name))
				return LIGHT_1;
			if ("DARK_2".equals(name))
				return DARK_2;
			if ("LIGHT_2".equals(name))
				return LIGHT_2;
			if ("ACCENT_1".equals(name))
				return ACCENT_1;
			if ("ACCENT_2".equals(name))
				return ACCENT_2;
			if ("ACCENT_3".equals(name))
				return ACCENT_3;
			if ("ACCENT_4".equals(name))
				return ACCENT_4;
			if ("ACCENT_5".equals(name))
				return ACCENT_5;
			if ("ACCENT_6".equals(name))
				return ACCENT_6;
			if ("HYPERLINK".equals(name))
				return HYPERLINK;
			if ("FOLLOWED_HYPERLINK".equals(name))
				return FOLLOWED_HYPERLINK;
			if ("TEXT_1".equals(name))
				return TEXT_1;
			if ("TEXT_2".equals(name))
				return TEXT_2;
			if ("BACKGROUND_1".equals(name))
				return BACKGROUND_1;
			if ("BACKGROUND_2".equals(name))
				return BACKGROUND_2;
			
			throw new IllegalArgumentException("Unknown ThemeColor name.");
		}
		/*
		 * Returns array of enum constants values.
		 */
		public static int[] getValues()
		{
			// Includes NONE, so callers that iterate these values must handle -1, which is not a
			// valid slot index in ThemeColors.
			return new int[] { NONE, DARK_1, LIGHT_1, DARK_2, LIGHT_2, ACCENT_1, ACCENT_2, ACCENT_3, ACCENT_4, ACCENT_5, ACCENT_6, HYPERLINK, FOLLOWED_HYPERLINK, TEXT_1, TEXT_2, BACKGROUND_1, BACKGROUND_2 };
		}

		/**
		 * Counts NONE as well, so it is one more than the 16 real colors. ThemeColors sizes its
		 * slot array by this value, which leaves index 16 unused.
		 */
		public static final int length = 17;
	}
