package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * The Class Settings.
 */
public class Settings {
    /** The Constant NoLimit. */
    public static final long NO_LIMIT = Long.MAX_VALUE;

    /** The Constant DefaultBufferSize. */
    public static final int DEFAULT_BUFFER_SIZE = 85 * 1024;

    /** The size limit. */
    private long sizeLimit;

    /** The buffer size. */
    private int bufferSize;

    /** The read timeout. */
    private int readTimeout;

    /** The write timeout. */
    private int writeTimeout;

    /** The mode. */
    private int mode;

    /** The default name. */
    private String defaultName;

    /** The enabled. */
    private boolean enabled;

    /** The serialization settings. */
    private SerializationSettings serializationSettings;

    /**
     * Create default.
     *
     * @return the settings
     */
    public static Settings createDefault() {
        // A bare new Settings() keeps Java field defaults: size limit 0, buffer size 0, and null
        // name and serialization settings. Only this factory fills them in.
        Settings s = new Settings();
        // 85 * 1024 = 87040.
        s.setBufferSize(DEFAULT_BUFFER_SIZE);
        // NO_LIMIT is Long.MAX_VALUE, the same value setSizeLimit substitutes for non-positive
        // input.
        s.setSizeLimit(NO_LIMIT);
        s.setReadTimeout(100);
        s.setWriteTimeout(100);
        s.setMode(0);
        // The default name is set to StringUtils.EMPTY instead of being left null.
        s.setDefaultName(StringUtils.EMPTY);
        s.setEnabled(false);
        // Each Settings built here gets its own SerializationSettings instance.
        s.setSerializationSettings(SerializationSettings.createDefault());
        return s;
    }

    /**
     * Gets the size limit.
     *
     * @return the size limit
     */
    public final long getSizeLimit() {
        return sizeLimit;
    }

    /**
     * Sets the size limit; non-positive values mean no limit.
     *
     * @param value
     *            the new size limit
     */
    public final void setSizeLimit(long value) {
        // Zero and negative values map to Long.MAX_VALUE. After any call to this setter the limit
        // is always positive.
        if (value > 0) {
            sizeLimit = value;
        } else {
            sizeLimit = Long.MAX_VALUE;
        }
    }

    /**
     * Gets the buffer size.
     *
     * @return the buffer size
     */
    public final int getBufferSize() {
        return bufferSize;
    }

    /**
     * Sets the buffer size.
     *
     * @param value
     *            the new buffer size
     */
    public final void setBufferSize(int value) {
        // No range check is made, so zero or negative buffer sizes are stored as given.
        bufferSize = value;
    }

    /**
     * Gets the read timeout.
     *
     * @return the read timeout
     */
    public final int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Sets the read timeout.
     *
     * @param value
     *            the new read timeout
     */
    public final void setReadTimeout(int value) {
        // Stored as given; the unit is not fixed here.
        readTimeout = value;
    }

    /**
     * Gets the write timeout.
     *
     * @return the write timeout
     */
    public final int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * Sets the write timeout.
     *
     * @param value
     *            the new write timeout
     */
    public final void setWriteTimeout(int value) {
        writeTimeout = value;
    }

    /**
     * Gets the mode.
     *
     * @return the mode
     */
    public final int getMode() {
        return mode;
    }

    /**
     * Sets the mode.
     *
     * @param value
     *            the new mode
     */
    public final void setMode(int value) {
        // Any int is accepted, and createDefault uses 0.
        mode = value;
    }

    /**
     * Gets the default name.
     *
     * @return the default name
     */
    public final String getDefaultName() {
        return defaultName;
    }

    /**
     * Sets the default name.
     *
     * @param value
     *            the new default name
     */
    public final void setDefaultName(String value) {
        defaultName = value;
    }

    /**
     * Checks if is enabled.
     *
     * @return true, if is enabled
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the enabled.
     *
     * @param value
     *            the new enabled
     */
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Gets the serialization settings.
     *
     * @return the serialization settings
     */
    public final SerializationSettings getSerializationSettings() {
        return serializationSettings;
    }

    /**
     * Sets the serialization settings.
     *
     * @param value
     *            the new serialization settings
     */
    public final void setSerializationSettings(SerializationSettings value) {
        serializationSettings = value;
    }
}
