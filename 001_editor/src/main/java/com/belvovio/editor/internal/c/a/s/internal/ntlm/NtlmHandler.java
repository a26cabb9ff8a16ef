package com.belvovio.editor.internal.c.a.s.internal.ntlm;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.presentation.internal.counters.FontParser;
import com.belvovio.editor.internal.core.api.presentation.internal.counters.MessageBase;
import com.belvovio.editor.internal.core.api.presentation.internal.counters.ProgressCallback;
import com.belvovio.editor.internal.core.api.presentation.internal.counters.UnitConverter;
import com.belvovio.editor.internal.core.api.presentation.internal.net.Authorization;
import com.belvovio.editor.internal.core.api.presentation.internal.net.Credentials;
import com.belvovio.editor.internal.core.api.presentation.internal.net.HttpWebRequest;
import com.belvovio.editor.internal.core.api.presentation.internal.net.PkcsUnpadder;
import com.belvovio.editor.internal.core.api.presentation.internal.net.WebRequest;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds the state of the NTLM exchange for one request.
 */
class NtlmHandler {
    public NtlmHandler() {
    }

    /**
     * The last NTLM message built. The next call looks at its type to decide which stage comes
     * next, so one handler must serve only one request.
     */
    private MessageBase cachedContext;

    /**
     * Determines the correct response to a specified NTLM challenge.
     *
     * @param challenge  The NTLM challenge received from the server.
     * @param request    The HTTP webrequest associated with the challenge response.
     * @param credential The credentials of the user authenticating to the server.
     * @return The correct response to an NTLM challenge.
     */
    public Authorization authenticate(String challenge, WebRequest request, Credentials credential) {
        // Non-HTTP requests get no answer, and the cached stage is left untouched.
        HttpWebRequest httpRequest = TypeHelper.asType(request, HttpWebRequest.class);
        if (httpRequest == null) {
            return null;
        }
        // credential must be non-null here. The scheme name passed in matches
        // NtlmScheme.getSchemeName().
        PkcsUnpadder networkCredential = credential.getCredential(httpRequest.getRequestUri(), "NTLM");
        if (networkCredential == null) {
            return null;
        }

        String userName = networkCredential.getUserName();
        String domainName = networkCredential.getDomain();
        String password = networkCredential.getPassword();
        if (userName == null || "".equals(userName)) {
            return null;
        }
        boolean mutual = false;

        if (StringHelper.isNullOrEmpty(domainName)) {
            // is the domain embedded in the user name?
            int userNameSplitter = StringHelper.indexOf(userName, '\\');
            if (userNameSplitter == -1) {
                userNameSplitter = StringHelper.indexOf(userName, '/');
            }
            if (userNameSplitter >= 0) {
                domainName = StringHelper.substring(userName, 0, userNameSplitter);
                userName = StringHelper.substring(userName, userNameSplitter + 1);
            }
        }

        // The NTLM exchange begins here

        if (cachedContext == null) {
            // No cached context
            UnitConverter ntlmContext = new UnitConverter();
            ntlmContext.setDomain(domainName);
            ntlmContext.setHost("");
            // Sets this bit on top of the message's default flags before the first message is
            // cached.
            ntlmContext.setFlags(ntlmContext.getFlags() | 0x80000);

            cachedContext = ntlmContext;
        } else if (cachedContext.getType() == 1) {
            // we're at the last stage of authentication - make sure the header has the response
            if (challenge == null) {
                cachedContext = null; // Invalidate the cached context
                return null;
            }
            mutual = true;

            // The challenge has already had the scheme word stripped by NtlmScheme, so it is just
            // the Base64 payload.
            byte[] decodedBytes = HexParser.fromBase64String(challenge);

            ProgressCallback serverMessage = new ProgressCallback(decodedBytes);
            // A missing password is sent as empty so the response can still be computed.
            if (password == null) {
                password = "";
            }
            FontParser ntlmResponse = new FontParser(serverMessage);
            ntlmResponse.setUsername(userName);
            ntlmResponse.setPassword(password);
            ntlmResponse.setDomain(domainName);
            cachedContext = ntlmResponse;
        } else {
            // A null or empty challenge at any later stage starts the exchange over with a fresh
            // first message. Any other challenge resends the cached message.
            if (challenge == null || StringHelper.equals(challenge, StringHelper.Empty)) {
                // we need to restart the exchange
                UnitConverter ntlmContext = new UnitConverter();
                ntlmContext.setDomain(domainName);
                ntlmContext.setHost("");
                cachedContext = ntlmContext;
            } else // the server responded with the second stage of the handshake...
            {
                mutual = true;
            }
        }

        // Every path reaching here has left cachedContext non-null. The header is the scheme word,
        // a space, then the Base64 of the current message.
        String creds = "NTLM " + HexParser.toBase64String(cachedContext.getBytes());
        return new Authorization(creds, mutual);
    }
}
