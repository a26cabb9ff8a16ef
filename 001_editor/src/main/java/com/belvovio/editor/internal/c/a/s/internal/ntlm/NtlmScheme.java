package com.belvovio.editor.internal.c.a.s.internal.ntlm;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.presentation.internal.net.AuthenticationModule;
import com.belvovio.editor.internal.core.api.presentation.internal.net.Authorization;
import com.belvovio.editor.internal.core.api.presentation.internal.net.Credentials;
import com.belvovio.editor.internal.core.api.presentation.internal.net.HttpWebRequest;
import com.belvovio.editor.internal.core.api.presentation.internal.net.WebRequest;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A class representing the implementation details of the NTLM authentication scheme.
 */
public class NtlmScheme implements AuthenticationModule {

    /**
     * Shared by all instances and keyed by request, so each request's handler keeps its exchange
     * state across calls.
     */
    final static Hashtable2 connectionHandlers = new Hashtable2();

    public NtlmScheme() {
    }

    /**
     * Determines the correct response to a specified NTLM challenge.
     *
     * @param challenge   The challenge received from the server.
     * @param request     The webrequest of the challenge response.
     * @param credentials The credentials of the user authenticating with the server.
     * @return The correct response to an NTLM challenge.
     */
    @Override
    public Authorization authenticate(String challenge, WebRequest request, Credentials credentials) {
        // Both are needed; without them there is nothing to answer.
        if (credentials == null || challenge == null) {
            return null;
        }
        // parse the challenge
        String actualChallenge = StringHelper.trim(challenge);
        // Case-insensitive search for "ntlm" anywhere in the header, not just at the start.
        if (StringHelper.indexOf(StringHelper.toLower(actualChallenge), "ntlm") == -1) {
            return null;
        }
        int index;
        // Everything after the first space or tab, trimmed, is the payload. For example, "NTLM
        // abc=" gives "abc=". A bare "NTLM" gives null, which the handler treats as the opening
        // step.
        if ((index = StringHelper.indexOfAny(actualChallenge, new char[]{' ', '\t'})) != -1) {
            actualChallenge = StringHelper.trim(StringHelper.substring(actualChallenge, index));
        } else {
            actualChallenge = null;
        }
        HttpWebRequest httpRequest = TypeHelper.asType(request, HttpWebRequest.class);
        if (httpRequest == null) {
            return null;
        }
        // Handlers are kept per request - if none exists for the passed request, create one
        synchronized (connectionHandlers) {

            NtlmHandler ntlmHandler = (NtlmHandler) connectionHandlers.lookup(httpRequest);
            if (ntlmHandler == null) {
                ntlmHandler = new NtlmHandler();
                connectionHandlers.add3(httpRequest, ntlmHandler);
            }
            return ntlmHandler.authenticate(actualChallenge, request, credentials);
        }
    }

    /**
     * Determines the correct response to send to an NTLM server in a preauthentication scenario.
     *
     * @param request    The web request being preauthenticated.
     * @param credential The credentials of the user authenticating to the server.
     * @return Always null.
     */
    @Override
    public Authorization preAuthenticate(WebRequest request, Credentials credential) {
        // Nothing is sent up front, so every exchange begins from a server challenge in
        // authenticate.
        return null;
    }

    /**
     * @return Returns the NTLM authentication scheme name
     */
    @Override
    public String getSchemeName() {
        // Must stay equal to the scheme string the handler uses to look up credentials.
        return "NTLM";
    }
}
