package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Represents a feature that controls whether a print job can generate and print a banner sheet during the print process.
 */
public final class JobPrimaryBannerSheet extends Feature implements PrintOption
{
    /**
     * Options of the {@link JobPrimaryBannerSheet} feature. Only the Custom option refers to the
     * psk:JobPrimaryBannerSheetSource parameter.
     */
    public static final class BannerSheetOption extends CustomizableOption
    {
        public static BannerSheetOption none = new BannerSheetOption("psk:None");

        public static BannerSheetOption standard = new BannerSheetOption("psk:Standard");

        public static BannerSheetOption custom = new BannerSheetOption("psk:Custom", true);

        /**
         * Defaults to no source reference, the reverse of CoverBackOption; only custom passes
         * true.
         */
        private BannerSheetOption(String name)
        {
            this(name, false);
        }

        private BannerSheetOption(String name, boolean addSource)
        {
            super(name);
            // Must run before lock() below, since addItems throws on a locked option.
            if (addSource) {
                this.addItems(new ConfigItem[] { new ScoredPropertyElement("psk:BannerSheetSource", new ParameterRef(
                    "psk:JobPrimaryBannerSheetSource")) });
            }
            this.lock();
        }
    }

    public JobPrimaryBannerSheet(BannerSheetOption... options)
    {
        super("psk:JobPrimaryBannerSheet", (OptionItem[]) options);
        setOccurrence(0, Occurrence.ONE);
    }
}
