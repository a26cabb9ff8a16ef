/*
 * Holds the page setup a load uses: an enabled flag, a PageSetupSettings with page sections,
 * spacing and the odd/even flag, and a default printer layout. DocumentPageLoader reads the name,
 * layout and flags, while PageSetupAdjuster reads the size and margins of the any-page section.
 */
package com.belvovio.editor.internal.pagelayout2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.metrics.DisplaySettings;

public class PageSetup2
{
    private String name = null;
    private boolean enabled = true;
    private PageSetupSettings settings = new PageSetupSettings();
    private com.belvovio.editor.internal.c.a.s.internal.converters2.PrinterPageSettings layout = PageSetup2.createDefaultLayout();

    public PageSetup2( )
    {

    }

    @Deprecated
    public final PageSize getPageSize()
    {
        // The any-page section becomes null after PageSetupSettings.setOddEvenPages, and from then
        // on both deprecated getters throw.
        if ( settings.getAnyPage() == null )
            throw new InvalidOperationException( "PageSetup.AnyPage is not defined." );

        return settings.getAnyPage().getSize();
    }

    @Deprecated
    public final Margins2 getMargins()
    {
        if ( settings.getAnyPage() == null )
            throw new InvalidOperationException( "PageSetup.AnyPage is not defined." );

        return settings.getAnyPage().getMargins();
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final Dimension2 getSpacing()
    {
        return settings.getSpacing();
    }

    public final boolean isOddEvenEnabled()
    {
        return settings.isOddEvenEnabled();
    }

    public final String getName()
    {
        return name;
    }

    public final PageSetupSettings getSettings()
    {
        return settings;
    }

    public final com.belvovio.editor.internal.c.a.s.internal.converters2.PrinterPageSettings getLayout()
    {
        return layout;
    }

    private static com.belvovio.editor.internal.c.a.s.internal.converters2.PrinterPageSettings createDefaultLayout()
    {
        com.belvovio.editor.internal.c.a.s.internal.converters2.PrinterPageSettings setup = new com.belvovio.editor.internal.c.a.s.internal.converters2.PrinterPageSettings();

        // Paper kind 7 with the display's default resolution.
        setup.setPaperKind( 7 );
        setup.setResolution( DisplaySettings.getDisplaySize().getDefaultResolution() );
        setup.setCopies( setup.getPaperSize().getDefaultCopies() );
        // This assignment replaces the one above, so copies ends as 1 when paper height is at
        // least its width and 0 otherwise, for example 0 for a sheet wider than it is tall.
        setup.setCopies( setup.getPaperSize().getHeight() >= setup.getPaperSize().getWidth() ? 1 : 0 );

        return setup;
    }
}
