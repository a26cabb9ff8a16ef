package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandlerCollection;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.UrlResolver;

/**
 * The network service of a browsing context: the message handlers that answer requests and the
 * resolver of relative addresses.
 */
public interface INetworkService extends IService {
    MessageHandlerCollection getMessageHandlers();

    UrlResolver getUrlResolver();

    void setUrlResolver(UrlResolver value);
}
