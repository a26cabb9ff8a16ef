package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

/**
 * The proxy a WebRequest goes through (WebRequest.getProxy/setProxy and the default proxy).
 */
public interface WebProxy {
}
