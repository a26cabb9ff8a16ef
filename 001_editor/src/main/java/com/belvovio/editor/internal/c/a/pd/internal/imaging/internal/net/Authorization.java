/*
 * Holds an authorization token together with a completion flag, an optional connection group id,
 * protection scopes and an authentication module. The shorter constructors chain to the
 * three-argument one, so complete defaults to true and connectionGroupId defaults to null.
 * protectionScopes and authenticationModule stay null until their setters are called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public class Authorization {

    private String message;
    private boolean complete;
    private String connectionGroupId;
    private String[] protectionScopes;
    private AuthenticationModule authenticationModule;

    public Authorization(String token) {
        this(token, true);
    }

    public Authorization(String token, boolean complete) {
        this(token, complete, null);
    }

    public Authorization(String token, boolean complete, String connectionGroupId) {
        this.message = token;
        this.complete = complete;
        this.connectionGroupId = connectionGroupId;
    }

    public String getMessage() {
        return message;
    }

    public boolean isComplete() {
        return complete;
    }

    public String getConnectionGroupId() {
        return connectionGroupId;
    }

    public String[] getProtectionScopes() {
        return protectionScopes;
    }

    public void setProtectionScopes(String[] value) {
        protectionScopes = value;
    }

    AuthenticationModule getAuthenticationModule() {
        return authenticationModule;
    }

    /**
     * This setter is package-private, so the module can only be attached from within this package.
     */
    void setAuthenticationModule(AuthenticationModule module) {
        authenticationModule = module;
    }

    static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception notImplemented() {
        return new NotImplementedException();
    }

    /**
     * Mutual authentication is not available here: both accessors throw the exception built by
     * notImplemented.
     */
    public boolean isMutuallyAuthenticated() {
        throw notImplemented();
    }

    public void setMutuallyAuthenticated(boolean value) {
        throw notImplemented();
    }
}
