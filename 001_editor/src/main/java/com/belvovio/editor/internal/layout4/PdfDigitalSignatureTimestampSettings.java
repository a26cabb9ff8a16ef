package com.belvovio.editor.internal.layout4;

/**
 * Options to add a timestamp to a PDF digital signature.
 *
 */
public class PdfDigitalSignatureTimestampSettings
{
    /**
     * Initialize options with default {@code null} values (no timestamp).
     */
    public PdfDigitalSignatureTimestampSettings()
    {
        // With a null server URL, createServiceConfig returns null, so this constructor means no
        // timestamp. The timeout still gets the same default as the three-argument constructor.
        this(null, null, null);
    }

    /**
     * Initialize options with specified values.
     *
     * @param serverUrl The URL of the time-stamp service.
     * @param password The user password.
     * @param username The user name.
     */
    public PdfDigitalSignatureTimestampSettings(String serverUrl, String username, String password)
    {
        // The default timeout goes through ColumnRange.fromDouble(100.0), while the long overload
        // goes through fromLong. Keep both paths in mind when changing the default.
        this(serverUrl, username, password,
            com.belvovio.editor.internal.support.internal.ColumnRange.fromDouble(100.0));
    }

    /**
     * All public constructors funnel into this one. The timeout is kept in its ColumnRange form
     * and only turned back into a long by getTimeout.
     */
    private PdfDigitalSignatureTimestampSettings(String serverUrl, String username, String password,
        com.belvovio.editor.internal.support.internal.ColumnRange timeout)
    {
        this.serverUrl = serverUrl;
        this.userName = username;
        this.password = password;
        this.timeout = timeout;
    }

    /**
     * Initialize options with specified values.
     *
     * @param serverUrl The URL of the time-stamp service.
     * @param username The user name.
     * @param password The user password.
     * @param timeout The time-stamp service timeout.
     */
    public PdfDigitalSignatureTimestampSettings(String serverUrl, String username, String password, long timeout)
    {
        this(serverUrl, username, password,
            com.belvovio.editor.internal.support.internal.ColumnRange.fromLong(timeout));
    }

    private String serverUrl;
    /**
     * The time-stamp URL.
     *
     * @return The time-stamp URL.
     */
    public String getServerUrl()
    {
        return this.serverUrl;
    }

    /**
     * The time-stamp URL.
     *
     * @param value The time-stamp URL.
     */
    public void setServerUrl(String value)
    {
        this.serverUrl = value;
    }

    private String userName;
    /**
     * The user name.
     *
     * @return The user name.
     */
    public String getUserName()
    {
        return this.userName;
    }

    /**
     * The user name.
     *
     * @param value The user name.
     */
    public void setUserName(String value)
    {
        this.userName = value;
    }

    private String password;
    /**
     * The user password.
     *
     * @return The user password.
     */
    public String getPassword()
    {
        return this.password;
    }

    /**
     * The user password.
     *
     * @param value The user password.
     */
    public void setPassword(String value)
    {
        this.password = value;
    }

    private com.belvovio.editor.internal.support.internal.ColumnRange timeout;
    /**
     * The time-stamp service timeout.
     *
     * @return The time-stamp service timeout.
     */
    public long getTimeout()
    {
        return com.belvovio.editor.internal.support.internal.ColumnRange.toLong(this.timeout);
    }

    /**
     * The time-stamp service timeout.
     *
     * @param value The time-stamp service timeout.
     */
    public void setTimeout(long value)
    {
        this.timeout = com.belvovio.editor.internal.support.internal.ColumnRange.fromLong(value);
    }

    /**
     * Only serverUrl decides whether a config is built; a null user name or password still
     * produces one. The stored timeout is passed on as is, not through getTimeout.
     */
    final com.belvovio.editor.internal.core.api.layout4.internal.TimestampServiceConfig createServiceConfig()
    {
        if (this.serverUrl == null)
        {
            return null;
        }

        String serverUrl = getServerUrl();
        String userName = getUserName();
        String password = getPassword();
        return new com.belvovio.editor.internal.core.api.layout4.internal.TimestampServiceConfig(serverUrl, userName, password,
            this.timeout);
    }
}
