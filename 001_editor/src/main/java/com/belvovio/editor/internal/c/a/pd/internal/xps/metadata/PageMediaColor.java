/*
 * Lists named page-color options as locked instances; each one except noColor carries a single
 * psk:MediaColorsRGB scored property that holds its color string, and a factory builds custom
 * colors. A caller picks options and passes them to the PageMediaColor constructor, which wraps
 * them in a psk:PageMediaColor feature with occurrence slot 0 set to ONE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Represents a feature that defines the color of the page.
 */
public final class PageMediaColor extends Feature implements PageOption, PageFeature, PrintOption
{
    /**
     * There are two construction paths. The one-argument form makes an option with no items. The
     * two-argument form passes its scored property straight to the base constructor, so the item
     * is in place before lock runs and the addItems lock check is never reached.
     */
    public static final class MediaColorOption extends CustomizableOption
    {
        /** @see PageMediaColor */
        public static MediaColorOption black = new MediaColorOption("psk:Black", "#FF000000");

        /** @see PageMediaColor */
        public static MediaColorOption blue = new MediaColorOption("psk:Blue", "#FF0000FF");

        /** @see PageMediaColor */
        public static MediaColorOption brown = new MediaColorOption("psk:Brown", "#FFA52A2A");

        /** @see PageMediaColor */
        public static MediaColorOption gold = new MediaColorOption("psk:Gold", "#FFFFD700");

        /** @see PageMediaColor */
        public static MediaColorOption goldenRod = new MediaColorOption("psk:GoldenRod", "#FFDAA520");

        /** @see PageMediaColor */
        public static MediaColorOption gray = new MediaColorOption("psk:Gray", "#FF808080");

        /** @see PageMediaColor */
        public static MediaColorOption green = new MediaColorOption("psk:Green", "#FF008000");

        /** @see PageMediaColor */
        public static MediaColorOption ivory = new MediaColorOption("psk:Ivory", "#FFFFFFF0");

        /** @see PageMediaColor */
        public static MediaColorOption noColor = new MediaColorOption("psk:NoColor");

        /** @see PageMediaColor */
        public static MediaColorOption orange = new MediaColorOption("psk:Orange", "#FFFFA500");

        /** @see PageMediaColor */
        public static MediaColorOption pink = new MediaColorOption("psk:Pink", "#FFFFC0CB");

        /** @see PageMediaColor */
        public static MediaColorOption red = new MediaColorOption("psk:Red", "#FFFF0000");

        /** @see PageMediaColor */
        public static MediaColorOption silver = new MediaColorOption("psk:Silver", "#FFC0C0C0");

        /** @see PageMediaColor */
        public static MediaColorOption turquoise = new MediaColorOption("psk:Turquoise", "#FF40E0D0");

        /** @see PageMediaColor */
        public static MediaColorOption violet = new MediaColorOption("psk:Violet", "#FFEE82EE");

        /** @see PageMediaColor */
        public static MediaColorOption white = new MediaColorOption("psk:White", "#FFFFFFFF");

        /** @see PageMediaColor */
        public static MediaColorOption yellow = new MediaColorOption("psk:Yellow", "#FFFFFF00");

        /**
         * Creates a custom media color option with the given RGB color value.
         */
        public static MediaColorOption custom(String mediaColorRGB)
        {
            // Each call builds a new locked instance, unlike the static constants. Two calls with
            // the same string give two distinct objects, and the string is stored as given, with
            // no format check here.
            return new MediaColorOption("psk:Custom", mediaColorRGB);
        }

        private MediaColorOption(String name)
        {
            super(name);
            this.lock();
        }

        private MediaColorOption(String name, String color)
        {
            super(name, new ScoredPropertyElement("psk:MediaColorsRGB", new StringValue(color)));
            // Locking comes last so the shared constants cannot gain items later; a later addItems
            // call on them throws IllegalStateException.
            this.lock();
        }
    }

    public PageMediaColor(MediaColorOption... options)
    {
        super("psk:PageMediaColor", (OptionItem[]) options);
        setOccurrence(0, Occurrence.ONE);
    }
}
