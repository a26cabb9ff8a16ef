/*
 * Holds the credentials for purchase calls and creates services whose clients share that same
 * credentials object.
 */
package com.belvovio.editor.internal.imaging.purchase;

class PurchaseSession {

    public ApiEnvironment getEnvironment() {
        return credentials.getEnvironment();
    }

    /**
     * These setters change the shared credentials object, so clients from earlier createService
     * calls see the change; setCredentials instead swaps in a new object, and earlier clients keep
     * the old one.
     */
    public void setEnvironment(ApiEnvironment value) {
        credentials.setEnvironment(value);
    }

    public String getClientKey() {
        return credentials.getClientKey();
    }

    public void setClientKey(String value) {
        credentials.setClientKey(value);
    }

    public ClientCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(ClientCredentials credentials) {
        this.credentials = credentials;
    }

    public PurchaseSession(ApiEnvironment environment, String clientKey, String signingKey) {
        credentials = new ClientCredentials(environment, clientKey, signingKey);
    }

    public PurchaseService createService() {
        return new PurchaseService(new PurchaseClient(credentials));
    }

    private ClientCredentials credentials;
}
