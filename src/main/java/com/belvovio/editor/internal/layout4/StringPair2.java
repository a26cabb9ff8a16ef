package com.belvovio.editor.internal.layout4;

/**
 * A font scheme entry of a theme: the script name (the key, e.g. "Jpan") and its typeface.
 */
final class StringPair2
{
    private final String key;
    private final String value;

    StringPair2(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    final String getKey()
    {
        return this.key;
    }

    final String getValue()
    {
        return this.value;
    }

    /**
     * Both parts are strings, so a new pair over the same strings is an independent copy.
     */
    final StringPair2 copy()
    {
        return new StringPair2(this.key, this.value);
    }
}
