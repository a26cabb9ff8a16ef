package com.belvovio.editor.internal.presentation;

class ResourceLoadingArgsImpl implements IResourceLoadingArgs {
    private String originalUri;
    private String uri;
    private byte[] data;

    /**
     * Initializes a new instance of the ResourceLoadingArgsImpl class.
     *
     * @param originalUri The original resource URI.
     */
    public ResourceLoadingArgsImpl(String originalUri) {
        this.originalUri = originalUri;
        // The URI starts equal to the original, so it stays unchanged if setUri is never called.
        this.uri = originalUri;
        // Starts as an empty array rather than null, so getData returns non-null unless
        // setData(null) is called.
        this.data = new byte[0];
    }

    /**
     * Gets original resource URI.
     *
     * @return original resource URI.
     */
    @Override
    public final String getOriginalUri() {
        return this.originalUri;
    }

    /**
     * Gets modified resource URI.
     *
     * @return modified resource URI.
     */
    @Override
    public final String getUri() {
        return this.uri;
    }

    /**
     * Sets modified resource URI.
     *
     * @param value The value.
     */
    @Override
    public final void setUri(String value) {
        this.uri = value;
    }

    /**
     * Sets resource data.
     *
     * @param value The value.
     */
    @Override
    public final void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Gets resource data.
     * @return resource data.
     */
    final byte[] getData() {
        return this.data;
    }
}
