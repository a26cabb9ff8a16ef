package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.formats.project.model.private_.ms.System.Guid;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.TimeSpan;

import java.util.UUID;

/**
 * Represents options that will be used to save a {@link Project} to Project Server.
 */
public final class ProjectServerSaveOptions {
    private TimeSpan pollingInterval = new TimeSpan();
    private Guid projectGuid = new Guid();
    private TimeSpan timeout = new TimeSpan();

	public ProjectServerSaveOptions() {
		this.assignTimeout(TimeSpan.create(3.0).copy());
		this.assignPollingInterval(TimeSpan.of(2.0).copy());
		this.assignProjectGuid(Guid.EMPTY.copy());
	}

    final String toDisplayString() {
		return StringFormatter.format(StringDecoder.a(new byte[]{}), new Object[] { this.copyProjectGuid().copy(), this.copyTimeout().copy(), this.copyPollingInterval().copy() });
	}

	/**
	 * Gets and sets the interval between checks when waiting for the
	 * Project to be saved.
	 */
    public final double getPollingInterval() {
        return TimeSpan.toValue(copyPollingInterval());
    }

    public final void setPollingInterval(double value) {
        this.assignPollingInterval(TimeSpan.fromValue(value));
    }

    TimeSpan copyPollingInterval() {
        return pollingInterval.copy();
    }

    void assignPollingInterval(TimeSpan value) {
        pollingInterval = value.copy();
    }

	/**
	 * Gets and sets the Guid of the project to be saved.
	 */
    public final UUID getProjectGuid() {
        return Guid.toUuid(copyProjectGuid());
    }

    public final void setProjectGuid(UUID value) {
        this.assignProjectGuid(Guid.fromUuid(value));
    }

    Guid copyProjectGuid() {
        return projectGuid.copy();
    }

    void assignProjectGuid(Guid value) {
        projectGuid = value.copy();
    }

	/**
	 * Gets and sets the project name.
	 */
    public final String getProjectName() {
        return projectName;
    }

    public final void setProjectName(String value) {
        projectName = value;
    }

    private String projectName;

	/**
	 * Gets and sets the time to wait for the Project to be saved.
	 */
    public final double getTimeout() {
        return TimeSpan.toValue(copyTimeout());
    }

    public final void setTimeout(double value) {
        this.assignTimeout(TimeSpan.fromValue(value));
    }

    TimeSpan copyTimeout() {
        return timeout.copy();
    }

    void assignTimeout(TimeSpan value) {
        timeout = value.copy();
    }
}
