package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Represents a feature that controls whether a print job can generate and print an error sheet during the
 * print process.
 */
public final class JobErrorSheet extends Feature implements PrintOption
{
    /**
     * Options of the {@link JobErrorSheet} feature.
     */
    public static final class ErrorSheetOption extends CustomizableOption implements ErrorSheetItem
    {
        /**
         * Prints an error sheet taken from the psk:JobErrorSheetSource parameter.
         */
        public ErrorSheetOption customOption = (ErrorSheetOption) new ErrorSheetOption("psk:Custom")
            .addItem(new ScoredPropertyElement("psk:ErrorSheetSource", new ParameterRef("psk:JobErrorSheetSource")))
            .lock();

        /**
         * Does not print an error sheet.
         */
        public ErrorSheetOption noneOption = (ErrorSheetOption) new ErrorSheetOption("psk:None").lock();

        /**
         * Prints an error sheet.
         */
        public ErrorSheetOption standardOption = (ErrorSheetOption) new ErrorSheetOption("psk:Standard").lock();

        private ErrorSheetOption(String name)
        {
            super(name);
        }

        /**
         * Returns this so calls can chain before lock(); once locked, CustomizableOption.addItems
         * throws IllegalStateException.
         */
        private ErrorSheetOption addItem(ScoredPropertyElement item)
        {
            addItems(item);
            return this;
        }
    }

    /**
     * Represents a feature that determines under what conditions an error sheet is returned when a job completes.
     */
    public static final class ErrorSheetWhen extends Feature implements ErrorSheetItem
    {
        /**
         * ErrorSheetWhen is both its own feature and an item of JobErrorSheet.
         */
        public ErrorSheetWhen(ErrorSheetWhenValue... values)
        {
            super("psk:ErrorSheetWhen", values);
            setOccurrence(0, Occurrence.ONE);
        }

        public static final class ErrorSheetWhenValue extends CustomizableOption
        {
            /** @see ErrorSheetWhen */
            public static ErrorSheetWhenValue always = new ErrorSheetWhenValue("psk:Always");

            /** @see ErrorSheetWhen */
            public static ErrorSheetWhenValue onError = new ErrorSheetWhenValue("psk:OnError");

            /**
             * Locked at construction, so the shared always and onError constants cannot gain
             * items.
             */
            private ErrorSheetWhenValue(String name)
            {
                super(name);
                this.lock();
            }
        }
    }

    /**
     * Marker type that lets both ErrorSheetOption and ErrorSheetWhen be passed to the
     * JobErrorSheet constructor.
     */
    public interface ErrorSheetItem extends OptionItem
    {
    }

    /**
     * Returned by getChildNames, so every call shares this one array.
     */
    private static String[] childNames = new String[] { "psk:JobErrorSheet", "psf:SelectionType" };

    /**
     * Creates the feature from the given items. The <b>Custom</b> option has a
     * {@link ScoredPropertyElement scored property element} subelement that refers to the
     * psk:JobErrorSheetSource parameter.
     */
    public JobErrorSheet(ErrorSheetItem... items)
    {
        // Items of either kind go to the base feature in the order given.
        super("psk:JobErrorSheet", items);
        setOccurrence(0, Occurrence.ONE);
    }

    @Override
    String[] getChildNames()
    {
        return JobErrorSheet.childNames;
    }
}
