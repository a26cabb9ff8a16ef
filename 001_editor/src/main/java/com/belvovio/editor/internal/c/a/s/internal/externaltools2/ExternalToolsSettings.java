/*
 * Holds the two values ExternalTools reads when it first builds its caller; the caller type is
 * fixed when the class loads, from PlatformPaths.isPlatformTypeZero.
 */
package com.belvovio.editor.internal.c.a.s.internal.externaltools2;

import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformPaths;

public class ExternalToolsSettings {
    // 0 selects the local converter, 3 the proxy service
    private static int callerType = PlatformPaths.isPlatformTypeZero ? 0 : 3;
    /**
     * Read only when the caller type is 3, as the ExternalToolsProxy constructor argument.
     */
    private static String serviceUrl = "http://203.0.113.10/ExternaltoolsProxy/ExternalToolsProxyService.asmx";

    public static int getCallerType() {
        return callerType;
    }

    public static String getServiceUrl() {
        return serviceUrl;
    }
}
