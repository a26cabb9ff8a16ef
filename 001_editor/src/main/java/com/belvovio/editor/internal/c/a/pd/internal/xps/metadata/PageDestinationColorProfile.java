package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Represents a feature that defines the color profile that the printer should use when creating imagery for a
 * hardware page.
 */
public final class PageDestinationColorProfile extends Feature
    implements PageOption, PageFeature, PrintOption
{
    public static final class DestinationProfileOption extends CustomizableOption
    {
        /** @see PageDestinationColorProfile */
        public static DestinationProfileOption application = DestinationProfileOption.createApplication();

        /**
         * Specifies that the ICC profile is already installed on the printer.
         */
        public static DestinationProfileOption driverConfiguration = new DestinationProfileOption(
            "psk:DriverConfiguration");

        /**
         * Locking in the constructor keeps shared constants such as driverConfiguration from
         * gaining items.
         */
        private DestinationProfileOption(String name)
        {
            super(name);
            this.lock();
        }

        /**
         * Builds the Application option, whose scored properties refer to the
         * psk:PageDestinationColorProfileURI and psk:PageDestinationColorProfileEmbedded
         * parameters.
         */
        private static DestinationProfileOption createApplication()
        {
            DestinationProfileOption option = new DestinationProfileOption("psk:Application");
            option.addItems(new ConfigItem[] {
                new ScoredPropertyElement("psk:DestinationColorProfileURI", new ParameterRef("psk:PageDestinationColorProfileURI")),
                new ScoredPropertyElement("psk:DestinationColorProfileEmbedded", new ParameterRef(
                    "psk:PageDestinationColorProfileEmbedded")) });
            option.lock();
            return option;
        }
    }

    public PageDestinationColorProfile(DestinationProfileOption... options)
    {
        super("psk:PageDestinationColorProfile", (OptionItem[]) options);
        setOccurrence(0, Occurrence.ONE);
    }
}
