/*
 * Holds the API environment, client key, signing key and reply format that PurchaseClient reads on
 * each call.
 */
package com.belvovio.editor.internal.imaging.purchase;

class ClientCredentials {

    public ApiEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(ApiEnvironment value) {
        environment = value;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String value) {
        clientKey = value;
    }

    public String getSigningKey() {
        return signingKey;
    }

    public void setSigningKey(String value) {
        signingKey = value;
    }

    public CadEntity getFormat() {
        return format;
    }

    public void setFormat(CadEntity value) {
        format = value;
    }

    /**
     * Leaves the environment and both keys null, so PurchaseClient skips all signing, because it
     * signs only when both keys are non-empty.
     */
    public ClientCredentials() {
    }

    public ClientCredentials(ApiEnvironment environment, String clientKey, String signingKey) {
        this();
        this.environment = environment;
        this.clientKey = clientKey;
        this.signingKey = signingKey;
    }

    private ApiEnvironment environment;

    private String clientKey;

    private String signingKey;

    /**
     * Xml by default, which makes createRequest send and accept XML.
     */
    private CadEntity format = CadEntity.Xml;
}
