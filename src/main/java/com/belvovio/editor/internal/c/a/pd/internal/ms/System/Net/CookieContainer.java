package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net;

import java.net.CookieManager;

/**
 * The cookies of a series of web requests: an in-memory cookie store that accepts cookies from
 * the original server only.
 */
public class CookieContainer extends CookieManager {
}
