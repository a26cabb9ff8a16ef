package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.engine.project.model.private_.ms.System.Guid;

import java.util.UUID;

/**
 * Contains connection settings for the MS Project Server database.
 */
public class MspDbSettings extends DbSettings {
    private final Guid guidHolder;
    private String schema;

    /**
     * Creates settings for the specified project in the specified database.
     *
     * @param connectionString The connection string.
     * @param guid             The project identifier.
     */
    public MspDbSettings(String connectionString, UUID guid) {
        this(connectionString, Guid.fromUuid(guid));
    }

    /**
     * Creates settings for the specified project in the specified database.
     *
     * @param connectionString The connection string.
     * @param guidHolder       Database {@code UNIQUEIDENTIFIER} ( GUID) type identifier holder.
     */
    MspDbSettings(String connectionString, Guid guidHolder) {
        super(connectionString);
        this.guidHolder = new Guid();
        guidHolder.copyTo(this.guidHolder);

        // Default database schema.
        this.setSchema(StringDecoder.decode(new byte[]{}));
    }

    /**
     * Gets the project with which connection is associated.
     *
     * @return {@link UUID}
     */
    public final UUID getProjectGuid() {
        return Guid.toUuid(getGuidHolder());
    }

    /**
     * Gets database {@code UNIQUEIDENTIFIER} ( GUID) type identifier holder.
     *
     * @return {@link Guid}
     */
    Guid getGuidHolder() {
        return guidHolder;
    }

    /**
     * Creates a new instance of the {@link DbSettingsHandler} derived class.
     *
     * @return {@link DbSettingsHandler}
     */
    @Override
    DbSettingsHandler createReader() {
        return new MspDbReader(this);
    }

    /**
     * Creates a new instance of the {@link DbSettingsWriter} derived class.
     *
     * @return {@link DbSettingsWriter}
     */
    @Override
    DbSettingsWriter createWriter() {
        return new MspDbWriter(getConnectionString());
    }

    /**
     * Gets schema of the database, to which connection will be made.
     *
     * @return {@link String}
     */
    public final String getSchema() {
        return schema;
    }

    /**
     * Sets schema of the database, to which connection will be made.
     *
     * @param value the value to set.
     */
    public final void setSchema(String value) {
        this.schema = value;
    }
}
