/*
 * Describes a temp directory named by a fixed prefix plus a random id, placed under the system
 * temp path or under a given root that must already exist. The prefix is also what TempFileService
 * matches when it looks for stale directories under the root.
 */
package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Info about directory for temporary files with random name.
 */
public class RandomTempPathInfo implements TempPathInfo {
	private static final String DIRECTORY_PREFIX = "slides_";

	private final String rootPath;

	private final String directory;

	/**
	 * The field initializer runs before either constructor body, so the id is ready when the
	 * directory name is built.
	 */
	private final String uniqueId = Guid2.newGuid().format("N");

	public RandomTempPathInfo() {
		this.rootPath = Path.getTempPath();
		this.directory = Path.combine(getRootPath(), buildDirectoryName(this.uniqueId));
	}

	public RandomTempPathInfo(String rootPath) {
		if (rootPath == null)
			throw new ArgumentNullException("rootPath");

		if (!Directory.directoryExists(rootPath)) {
			throw new ArgumentException(StringHelper.format("Directory \"{0}\" does not exist", new Object[]{rootPath}), "rootPath");
		}

		this.rootPath = rootPath;
		this.directory = Path.combine(getRootPath(), buildDirectoryName(this.uniqueId));
	}

	@Override
	public final String getDirectory() {
		return this.directory;
	}

	@Override
	public final String getRootPath() {
		return this.rootPath;
	}

	@Override
	public final String getPrefix() {
		return DIRECTORY_PREFIX;
	}

	private String buildDirectoryName(String uniqueId) {
		// Concatenates the prefix with a format placeholder and fills it, giving "slides_"
		// followed by the id.
		return StringHelper.format(StringHelper.concat(new String[]{DIRECTORY_PREFIX, "{0}"}), new Object[]{uniqueId});
	}
}
