package com.belvovio.editor.internal.c.a.pd.internal.html.dom.urls;

import com.belvovio.editor.internal.c.a.pd.internal.uri.UriScheme;

/**
 * The special URL schemes and their default ports: ftp 21, http 80, https 443, ws 80, wss 443.
 * The file scheme is special too but has no default port.
 */
public final class SpecialSchemes {
    public static final String FILE = "file";

    private SpecialSchemes() {
    }

    /**
     * Returns the default port of the scheme, or -1 when it has none (file and the non-special
     * schemes).
     */
    public static int getDefaultPort(UriScheme scheme) {
        if (scheme == null) {
            return -1;
        }
        switch (scheme.getName()) {
            case "ftp":
                return 21;
            case "http":
            case "ws":
                return 80;
            case "https":
            case "wss":
                return 443;
            default:
                return -1;
        }
    }

    /**
     * Whether the port is the default port of the scheme, so a URL does not keep it.
     */
    public static boolean isDefaultPort(UriScheme scheme, int port) {
        return getDefaultPort(scheme) == port;
    }
}
