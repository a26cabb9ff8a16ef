package com.belvovio.editor.internal.c.a.t;

/**
 *  Represents connection settings for Primavera database.
 */
public class PrimaveraDbSettings extends DbSettings {
    /**
     *  Initializes a new instance of the {@link PrimaveraDbSettings} class.
     *  @param connectionString Connection string to the database.
     *  @param projectId Id of Primavera project to export tasks from
     */
    public PrimaveraDbSettings(String connectionString, int projectId) {
        super(connectionString);
        this.projectId = projectId;
    }

    @Override
    DbSettingsHandler createHandler() {
        return new PrimaveraDbSettingsHandler(this);
    }

    private final int projectId;

    /**
     *  Gets id of Primavera project to export tasks from.
     */
    public final int getProjectId() {
        return projectId;
    }

    @Override
    DbSettingsWriter createWriter() {
        return new PrimaveraDbSettingsWriter(this.getConnectionInfo());
    }
}
