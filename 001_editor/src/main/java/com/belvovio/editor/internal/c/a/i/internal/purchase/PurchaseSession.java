/*
 * Keeps one ClientConfig and hands it to each PurchaseClient it creates, wrapped in an
 * ApiProvider. The endpoint and client key setters write through to that shared config.
 */
package com.belvovio.editor.internal.c.a.i.internal.purchase;

class PurchaseSession {
    private ClientConfig config;

    public ApiEndpoint getEndpoint() {
        return config.getEndpoint();
    }

    public void setEndpoint(ApiEndpoint value) {
        config.setEndpoint(value);
    }

    public String getClientKey() {
        return config.getClientKey();
    }

    public void setClientKey(String value) {
        config.setClientKey(value);
    }

    public ClientConfig getConfig() {
        return config;
    }

    public void setConfig(ClientConfig config) {
        this.config = config;
    }

    /**
     * The secret key is reachable only through the config; this class has no getter or setter of
     * its own for it.
     */
    public PurchaseSession(ApiEndpoint endpoint, String clientKey, String secretKey) {
        config = new ClientConfig(endpoint, clientKey, secretKey);
    }

    /**
     * Providers share this config object. setEndpoint or setClientKey affect providers already
     * created, while setConfig swaps the object and leaves earlier providers on the old one.
     */
    public ApiProvider createProvider() {
        return new ApiProvider(new PurchaseClient(config));
    }
}
