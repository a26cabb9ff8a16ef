/*
 * Holds what is needed to connect to a project server site. One constructor takes a site URL and
 * an access token; the other takes a site URL, a user name and a password. Both check every
 * argument for null before storing anything. toString picks one of two formats depending on
 * whether getCredentials returns a value.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public final class ProjectServerCredentials {
    private String authToken;

    private com.belvovio.editor.internal.c.a.t.private_.ms.System.Net.NetworkCredential credentials;

    private String password;


    private String siteUrl;


    private String userName;


    /**
     * Leaves userName and password null.
     */
    public ProjectServerCredentials(String siteUrl,String authToken){
        // Each null argument raises ArgumentNullException before any field is set, so a failed
        // construction stores nothing.
        if (siteUrl == null) {
            throw new ArgumentNullException(
                    StringDecoder.decode(new byte[]{}));
        }
        if (authToken == null) {
            throw new ArgumentNullException(
                    StringDecoder.decode(new byte[]{}));
        }
        setSiteUrl(siteUrl);
        // If the token starts with the given prefix, only a substring is stored, taken with start
        // 9 and length authToken.length() - 9; otherwise the token is stored unchanged. For a
        // 40-character prefixed token those arguments are 9 and 31.
        setAuthToken(StringFormatter.startsWith(authToken,
                StringDecoder.decode(new byte[]{}) , (short)2) ? StringFormatter.substring(authToken, 9, authToken.length() - 9) : authToken);
    }

    /**
     * Leaves authToken null, so getAuthToken returns null for credentials built this way.
     */
    public ProjectServerCredentials(String siteUrl,String userName, String password) {
        if (siteUrl == null) {
            throw new ArgumentNullException(
                    StringDecoder.decode(new byte[]{}));
        }
        if (userName == null) {
            throw new ArgumentNullException(
                    StringDecoder.decode(new byte[]{}));
        }
        if (password == null) {
            throw new ArgumentNullException(
                    StringDecoder.decode(new byte[]{}));
        }
        setSiteUrl(siteUrl);
        setUserName(userName);
        setPassword(password);
    }

    public final String getAuthToken() {
        return this.authToken;
    }

    final void setAuthToken(String value) {
        this.authToken = value;
    }

    final com.belvovio.editor.internal.c.a.t.private_.ms.System.Net.NetworkCredential getCredentials() {
        return this.credentials;
    }

    final String getPassword() {
        return this.password;
    }

    final void setPassword(String value) {
        this.password = value;
    }

    public final String getSiteUrl() {
        return this.siteUrl;
    }

    private void setSiteUrl(String value) {
        this.siteUrl = value;
    }

    public final String getUserName() {
        return this.userName;
    }

    private void setUserName(String value) {
        this.userName = value;
    }

    @Override
    public String toString()
    {
        // The branch depends only on whether credentials is non-null.
        if (getCredentials() != null) {
            return StringFormatter.format(
                    new String[]{});
        } else {
            return StringFormatter.format(
                    new String[]{});
        }
    }
}
