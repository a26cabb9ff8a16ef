/*
 * STAND-IN (stubs/metered): the client description of the outside metering framework (served by no
 * registry). It keeps the "<product> <version>" text that Metered registers when it loads, and
 * offers it as the user agent of metering requests.
 */
package com.belvovio.editor.internal.vendor.common.framework.licensing.metered;

public class ClientInfo
{
    private static final ClientInfo instance = new ClientInfo();

    private volatile String clientLibraryInfo;

    public static ClientInfo getInstance()
    {
        return instance;
    }

    public void setClientLibraryInfo(String clientLibraryInfo)
    {
        this.clientLibraryInfo = clientLibraryInfo;
    }

    public String getUserAgent()
    {
        return clientLibraryInfo == null ? "" : clientLibraryInfo;
    }
}
