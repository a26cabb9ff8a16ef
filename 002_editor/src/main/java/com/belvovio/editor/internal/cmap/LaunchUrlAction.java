package com.belvovio.editor.internal.cmap;

final class LaunchUrlAction extends JavaScriptAction {

    /// <summary>
    /// Builds the script which launches the url.
    /// </summary>
    /// <param name="url">The url.</param>
    /// <param name="newWindow">The new window flag.</param>
    /// <returns>The script text.</returns>
    private static String buildScript(String url, boolean newWindow) {
        // The URL is escaped before it goes inside the double-quoted string literal, so quotes in
        // it cannot end the literal.
        return MessageFormatter.format("app.launchURL(\"{0}\", {1});",
                new Object[]{JavaScriptUtil.escapeString(url), newWindow ? "true" : "false"});
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="LaunchUrlAction"/> class.
    /// </summary>
    /// <param name="url">The url.</param>
    /// <param name="newWindow">Not used; the script always requests a new window.</param>
    LaunchUrlAction(String url, boolean newWindow) {
        setScript(buildScript(url, true));
    }
}
