package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Represents a feature that defines the color profile to use when an imaging application attempts to blend two
 * images that are not in the same color space.
 */
public final class PageBlendColorSpace extends Feature implements PageOption, PageFeature, PrintOption
{
    public static final class BlendColorSpaceOption extends CustomizableOption
    {
        /** @see PageBlendColorSpace */
        public static BlendColorSpaceOption srgb = new BlendColorSpaceOption("psk:sRGB");

        /** @see PageBlendColorSpace */
        public static BlendColorSpaceOption scrgb = new BlendColorSpaceOption("psk:scRGB");

        /** @see BlendColorSpaceOption */
        public static BlendColorSpaceOption iccProfile = BlendColorSpaceOption.createIccProfile();

        /**
         * Locking here keeps the srgb and scrgb constants from gaining items.
         */
        private BlendColorSpaceOption(String name)
        {
            super(name);
            this.lock();
        }

        /**
         * Builds the ICCProfile option, whose psk:URI scored property refers to the
         * psk:PageBlendColorSpaceICCProfileURI parameter.
         */
        private static BlendColorSpaceOption createIccProfile()
        {
            BlendColorSpaceOption option = new BlendColorSpaceOption("psk:ICCProfile");
            option.addItems(new ConfigItem[] { new ScoredPropertyElement("psk:URI", new ParameterRef(
                "psk:PageBlendColorSpaceICCProfileURI")) });
            option.lock();
            return option;
        }
    }

    /**
     * Options are passed to the base feature in the order given.
     */
    public PageBlendColorSpace(BlendColorSpaceOption... options)
    {
        super("psk:PageBlendColorSpace", (OptionItem[]) options);
        setOccurrence(0, Occurrence.ONE);
    }
}
