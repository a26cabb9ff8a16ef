package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.GenericEventHandler;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.Guid;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Provides methods to work with projects on Project Server.
 */
public final class ProjectServerManager {
    private final ServerConnection connection;
    private Event<WebRequestEventArgs> executingWebRequest;
    private final Tracer tracer = new DefaultTracer(1);

	/**
	 * Initializes a new instance of the {@link ProjectServerManager} class, using
	 * the specified {@link ProjectServerCredentials}.
	 *
	 * @param credentials The credentials to authenticate on Project Server.
	 */
    public ProjectServerManager(ProjectServerCredentials credentials) throws IOException {
		if (credentials == null) {
			throw new ArgumentNullException(StringDecoder.a(new byte[]{}));
		}

        this.connection = new CredentialedServerConnection(credentials);
        this.connection.getWebRequestEvent().add(new GenericEventHandler<WebRequestEventArgs>() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(this) + StringDecoder.a(new byte[]{});
            }

            @Override
            public void invoke(Object sender, WebRequestEventArgs e) {
                onExecutingWebRequest(sender, e);
            }

        });

    }

    private void onExecutingWebRequest(Object sender, WebRequestEventArgs e) {
        if (executingWebRequest == null) {
            return;
        }

        executingWebRequest.invoke(this, e);
    }

	/**
	 * Saves the specified {@link Project} to Project Server with default parameters.
	 */
	public final void createNewProject(Project project) throws Exception {
		tracer.trace(31, StringDecoder.a(new byte[]{}));
		this.createNewProject(project, new ProjectServerSaveOptions());
	}

	/**
	 * Saves the specified {@link Project} to Project Server with the specified
	 * {@link ProjectServerSaveOptions}.
	 */
	public final void createNewProject(Project project, ProjectServerSaveOptions options) throws Exception {
		tracer.trace(31, StringDecoder.a(new byte[]{}), options.toDisplayString());
		new ProjectSaver(this.connection, tracer).save(project, options, true);
	}

	/**
	 * Reads the project with the specified GUID from Project Server.
	 */
	public final Project getProject(UUID projectUid) throws Exception {
		return this.getProjectByGuid(Guid.fromUuid(projectUid));
	}

	Project getProjectByGuid(Guid projectGuid) throws Exception {
		tracer.trace(31, StringDecoder.a(new byte[]{}), projectGuid.copy());
		ProjectReader projectReader = new ProjectReader(this.connection, tracer);
		return projectReader.readProject(projectGuid.copy());
	}

	/**
	 * Gets the list of project infos from the Project Server.
	 *
	 * @return The project information.
	 */
	public final IGenericEnumerable<ProjectInfo> getProjectList() {
		tracer.trace(31, StringDecoder.a(new byte[]{}));
		ProjectReader projectReader = new ProjectReader(this.connection, tracer);
		return projectReader.readProjectList();
	}

	/**
	 * Gets the raw data of the project with the specified GUID as a stream.
	 */
	public final InputStream getProjectRawData(UUID projectGuid) {
		return Stream.toInputStream(this.getProjectRawDataByGuid(Guid.fromUuid(projectGuid)));
	}

	Stream getProjectRawDataByGuid(Guid projectGuid) {
		tracer.trace(31, StringDecoder.a(new byte[]{}), projectGuid.copy());
		ProjectReader projectReader = new ProjectReader(this.connection, tracer);
		return projectReader.readRawData(projectGuid.copy());
	}

	/**
	 * Saves modifications of the specified {@link Project} to Project Server.
	 */
	public final void updateProject(Project project) throws Exception {
		tracer.trace(31, StringDecoder.a(new byte[]{}));
		updateProject(project, new ProjectServerSaveOptions());
	}

	/**
	 * Saves modifications of the specified {@link Project} to Project Server with
	 * the specified {@link ProjectServerSaveOptions}.
	 */
	public final void updateProject(Project project, ProjectServerSaveOptions options) throws Exception {
		tracer.trace(31, StringDecoder.a(new byte[]{}), options.toDisplayString());
		new ProjectSaver(this.connection, tracer).save(project, options, false);
	}

	/**
	 * Occurs when a web request is executing.
	 */
	public final Event<WebRequestEventArgs> getExecutingWebRequest() {
		return executingWebRequest;
	}

	public final void setExecutingWebRequest(Event<WebRequestEventArgs> value) {
		executingWebRequest = value;
	}
}
