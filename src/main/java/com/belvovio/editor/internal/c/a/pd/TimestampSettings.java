package com.belvovio.editor.internal.c.a.pd;

/**
 * Settings of the time-stamp server a signature is time-stamped by (RFC 3161): the server's URL,
 * the "user:password" credentials sent as HTTP basic authentication (none when null or empty), and
 * the digest algorithm of the time-stamped hash as the signers read it: 0 SHA-1, 1 SHA-256,
 * 2 SHA-512 (any other code is refused by Pkcs7Signature and TimestampClient).
 */
public class TimestampSettings
{
    private final String serverUrl;
    private final String basicAuthCredentials;
    private final int digestHashAlgorithm;

    public TimestampSettings(String serverUrl, String basicAuthCredentials, int digestHashAlgorithm)
    {
        this.serverUrl = serverUrl;
        this.basicAuthCredentials = basicAuthCredentials;
        this.digestHashAlgorithm = digestHashAlgorithm;
    }

    public String getServerUrl()
    {
        return serverUrl;
    }

    public String getBasicAuthCredentials()
    {
        return basicAuthCredentials;
    }

    public int getDigestHashAlgorithm()
    {
        return digestHashAlgorithm;
    }
}
