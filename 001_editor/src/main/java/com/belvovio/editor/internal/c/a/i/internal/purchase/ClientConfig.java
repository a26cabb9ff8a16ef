/*
 * Holds what a purchase client needs to reach and sign requests to the API: the endpoint, a client
 * key and a secret key. The data format is fixed at construction and has no setter.
 */
package com.belvovio.editor.internal.c.a.i.internal.purchase;

class ClientConfig {
    private ApiEndpoint endpoint;
    private String clientKey;
    private String secretKey;
    /**
     * With this fixed to Xml, createRequest in PurchaseClient always picks the XML content type.
     */
    private final DataFormat format = DataFormat.Xml;

    public ApiEndpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(ApiEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public DataFormat getFormat() {
        return format;
    }

    /**
     * Leaves the endpoint and both keys null until the setters are called. Signing is skipped
     * while either key is null or empty.
     */
    public ClientConfig() {
    }

    public ClientConfig(ApiEndpoint endpoint, String clientKey, String secretKey) {
        this.endpoint = endpoint;
        this.clientKey = clientKey;
        this.secretKey = secretKey;
    }
}
