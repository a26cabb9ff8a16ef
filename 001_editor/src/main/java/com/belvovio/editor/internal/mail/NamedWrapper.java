/*
 * Presents another TimeZoneInfo under a different standard name. getStandardName returns the name
 * given to the constructor, and each other override here forwards to the wrapped instance.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** Wrapper to change name  */
class NamedWrapper extends TimeZoneInfo
{
    private final String name;
    private final TimeZoneInfo inner;

    NamedWrapper(TimeZoneInfo inner, String name)
    {
        this.name = name;
        this.inner = inner;
    }

    @Override
    String getStandardName()
    {
        return name;
    }

    @Override
    String getDaylightName()
    {
        return inner.getDaylightName();
    }


    @Override
    String getDisplayName()
    {
        return inner.getDisplayName();
    }

    @Override
    int getBaseOffset()
    {
        return inner.getBaseOffset();
    }

    @Override
    List<EntryInfo> getAdjustmentRules()
    {
        return inner.getAdjustmentRules();
    }
}
