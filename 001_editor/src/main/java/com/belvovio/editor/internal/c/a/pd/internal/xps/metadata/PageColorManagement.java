/*
 * Offers four fixed color-management choices as locked, shared option constants and bundles the
 * ones a caller passes into a psk:PageColorManagement feature whose occurrence slot 0 is set to
 * ONE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Represents a feature that specifies the color management method.
 */
public final class PageColorManagement extends Feature
    implements PageOption, PageFeature, PrintOption
{
    public static final class ColorManagementOption extends CustomizableOption
    {
        /** @see PageColorManagement */
        public static ColorManagementOption none = new ColorManagementOption("psk:None");

        /** @see PageColorManagement */
        public static ColorManagementOption device = new ColorManagementOption("psk:Device");

        /** @see PageColorManagement */
        public static ColorManagementOption driver = new ColorManagementOption("psk:Driver");

        /** @see PageColorManagement */
        public static ColorManagementOption system = new ColorManagementOption("psk:System");

        private ColorManagementOption(String name)
        {
            super(name);
            // Locked at construction, so addItems on any of the four constants throws
            // IllegalStateException; none of them carries extra items.
            this.lock();
        }
    }

    public PageColorManagement(ColorManagementOption... options)
    {
        super("psk:PageColorManagement", (OptionItem[]) options);
        setOccurrence(0, Occurrence.ONE);
    }
}
