package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * Represents information about the browser/user agent.
 */
public interface NavigatorInfo {

	/**
     * Gets the code name of the application.
     *
     * @return The code name.
     */
	String getAppName();

	/**
     * Gets the version of the application.
     *
     * @return The version.
     */
	String getAppVersion();

	/**
     * Gets the platform, string representation.
     *
     * @return The platform name.
     */
	String getPlatform();

	/**
     * Gets the set user-agent.
     *
     * @return The full user-agent.
     */
	String getUserAgent();

	/**
     * Gets the set language.
     *
     * @return The language.
     */
	String getLanguage();

	/**
     * Gets a boolean indicating whether the user is currently online.
     *
     * @return The user's online status.
     */
	boolean isOnline();

	/**
     * Gets the product representation.
     *
     * @return The product representation.
     */
	String getProduct();
}
