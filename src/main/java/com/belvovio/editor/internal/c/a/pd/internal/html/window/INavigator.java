package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * The navigator of a window (window.navigator): what the user agent tells a script about itself,
 * and the registration of content and protocol handlers.
 */
public interface INavigator {
    String getAppCodeName();

    String getAppName();

    String getAppVersion();

    boolean isJavaEnabled();

    String getLanguage();

    MimeTypeProvider getMimeTypes();

    boolean isOnLine();

    String getPlatform();

    PluginCollection getPlugins();

    String getProduct();

    String getUserAgent();

    void registerContentHandler(String mimeType, String url, String title);

    void registerProtocolHandler(String protocol, String uri, String title);

    boolean taintEnabled();

    void unregisterContentHandler(String mimeType, String url);

    void unregisterProtocolHandler(String protocol, String url);
}
