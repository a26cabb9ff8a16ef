/*
 * Bundles the font infos, settings, theme and warning callback that a conversion passes around
 * into one object. The private constructor means instances come only from create, and the
 * package-private fields stay writable afterwards.
 */
package com.belvovio.editor.internal.layout4;

final class ConversionContext
{
    StringTable3 settings;
    Theme theme;
    FontInfoCollection fontInfos;
    IWarningCallback warningCallback;

    private ConversionContext()
    {
    }

    static ConversionContext create(FontInfoCollection fontInfos, StringTable3 settings,
                                                          Theme theme, IWarningCallback warningCallback)
    {
        ConversionContext context = new ConversionContext();
        {
            context.settings = settings;
            context.fontInfos = fontInfos;
            context.theme = theme;
            context.warningCallback = warningCallback;
        }
        return context;
    }
}
