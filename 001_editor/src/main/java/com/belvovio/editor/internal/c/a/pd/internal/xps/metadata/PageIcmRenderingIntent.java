package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Represents a feature that defines the rendering intent that should be used when imagery is rasterized at the
 * printer according to the destination color profile.
 */
public final class PageIcmRenderingIntent extends Feature
    implements PageOption, PageFeature, PrintOption
{
    public static final class RenderingIntentOption extends CustomizableOption
    {
        /** @see RenderingIntentOption */
        public static RenderingIntentOption absoluteColorimetric = new RenderingIntentOption("psk:AbsoluteColorimetric");

        /** @see RenderingIntentOption */
        public static RenderingIntentOption relativeColorimetric = new RenderingIntentOption("psk:RelativeColorimetric");

        /** @see RenderingIntentOption */
        public static RenderingIntentOption photographs = new RenderingIntentOption("psk:Photographs");

        /** @see RenderingIntentOption */
        public static RenderingIntentOption businessGraphics = new RenderingIntentOption("psk:BusinessGraphics");

        /**
         * Locked at construction, so these shared rendering intents cannot gain items.
         */
        private RenderingIntentOption(String name)
        {
            super(name);
            this.lock();
        }
    }

    public PageIcmRenderingIntent(RenderingIntentOption... options)
    {
        // The feature name spells ICM in capitals, unlike the class name; the markup uses this
        // exact spelling.
        super("psk:PageICMRenderingIntent", (OptionItem[]) options);
        setOccurrence(0, Occurrence.ONE);
    }
}
