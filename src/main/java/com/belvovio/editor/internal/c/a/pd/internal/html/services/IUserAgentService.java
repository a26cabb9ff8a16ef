package com.belvovio.editor.internal.c.a.pd.internal.html.services;

/**
 * The user agent's settings that a browsing context's documents follow: the user style sheet,
 * the preferred language and character set, and the CSS engine mode.
 */
public interface IUserAgentService extends IService {
    String getUserStyleSheet();

    void setUserStyleSheet(String value);

    String getLanguage();

    void setLanguage(String value);

    String getCharSet();

    void setCharSet(String value);

    int getCSSEngineMode();

    void setCSSEngineMode(int value);
}
