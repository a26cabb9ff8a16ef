package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Represents a feature that defines whether a cover page or back page is in a printed job.
 */
public final class JobPrimaryCoverBack extends Feature implements PrintOption
{
    /**
     * Options of the {@link JobPrimaryCoverBack} feature. All options except NoCover and BlankCover refer to the
     * psk:JobPrimaryCoverBackSource parameter.
     */
    public static final class CoverBackOption extends CustomizableOption
    {
        public static CoverBackOption noCover = new CoverBackOption("psk:NoCover", false);

        public static CoverBackOption printBack = new CoverBackOption("psk:PrintBack");

        public static CoverBackOption printBoth = new CoverBackOption("psk:PrintBoth");

        public static CoverBackOption printFront = new CoverBackOption("psk:PrintFront");

        public static CoverBackOption blankCover = new CoverBackOption("psk:BlankCover", false);

        /**
         * Defaults to adding the source reference, so printBack, printBoth and printFront get it;
         * noCover and blankCover pass false.
         */
        private CoverBackOption(String name)
        {
            this(name, true);
        }

        private CoverBackOption(String name, boolean addSource)
        {
            super(name);
            // The item is added before lock() below, since addItems throws once the option is
            // locked.
            if (addSource) {
                this.addItems(new ConfigItem[] { new ScoredPropertyElement("psk:CoverBackSource", new ParameterRef(
                    "psk:JobPrimaryCoverBackSource")) });
            }
            this.lock();
        }
    }

    public JobPrimaryCoverBack(CoverBackOption... options)
    {
        // The cast selects the OptionItem[] form of the base constructor.
        super("psk:JobPrimaryCoverBack", (OptionItem[]) options);
        setOccurrence(0, Occurrence.ONE);
    }
}
