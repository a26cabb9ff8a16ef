package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.engine.project.model.private_.runtime.TypeResolver;

/**
 * Contains connection settings for the MPD database.
 */
public class MpdSettings extends DbSettings {
    private final int projectId;
    private final String label;

    /**
     * Creates settings for the specified MPD project in the specified database.
     *
     * @param connectionString The connection string.
     * @param projectId        The project identifier.
     */
    public MpdSettings(String connectionString, int projectId) {
        super(connectionString);
        this.projectId = projectId;
        this.label = StringFormatter.format(StringDecoder.decode(new byte[]{}), new Object[]{TypeResolver.box(projectId)});
    }

    /**
     * Gets the project identifier.
     *
     * @return The project identifier.
     */
    public int getProjectId() {
        return projectId;
    }

    /**
     * Gets label of the objects associated with connection.
     *
     * @return {@link String}
     */
    String getLabel() {
        return label;
    }

    /**
     * Creates a new instance of the {@link DbSettingsHandler} derived class.
     *
     * @return {@link DbSettingsHandler}
     */
    @Override
    DbSettingsHandler createReader() {
        return new MpdReader(this);
    }

    /**
     * Creates a new instance of the {@link DbSettingsWriter} derived class.
     *
     * @return {@link DbSettingsWriter}
     */
    @Override
    DbSettingsWriter createWriter() {
        return new MpdWriter(getConnectionString());
    }
}
