package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.engine.project.model.private_.storage.StorageEntry;
import com.belvovio.editor.internal.engine.project.model.private_.storage.StorageFile;
import com.belvovio.editor.internal.engine.project.model.private_.streams.InputStreamWrapper;

/**
 * MPP save options.
 */
public class MPPSaveOptions
{

	/**
	 * Gets the project.
	 */
	private Project project;
	final Project getProject()
	{
		return this.project;
	}
	final void setProject(Project value)
	{
		this.project = value;
	}

	/**
	 * Gets or sets password to protect file; or {@code null} (default) if file should not be protected.
	 */
	private String protectionPassword;

	public final String getProtectionPassword()
	{
		return this.protectionPassword;
	}

	public final void setProtectionPassword(String value)
	{
		this.protectionPassword = value;
	}

	/**
	 * Gets or sets a value indicating whether invalid task resource assignments should be removed before save.
	 */
	private boolean removeInvalidAssignments;

	public final boolean getRemoveInvalidAssignments()
	{
		return this.removeInvalidAssignments;
	}

	public final void setRemoveInvalidAssignments(boolean value)
	{
		this.removeInvalidAssignments = value;
	}

	/**
	 * Gets or sets a value indicating whether view data should be saved.
	 */
	private boolean writeViewData;

	public final boolean getWriteViewData()
	{
		return this.writeViewData;
	}

	public final void setWriteViewData(boolean value)
	{
		this.writeViewData = value;
	}

	/**
	 * Helper class that loads the template project.
	 */
	private static final class TemplateLoader
	{
		/**
		 * Loads template project to be used as a clean view data source.
		 */
		final Project loadTemplateProject()
		{
			final String templateID = StringDecoder.decode(new byte[]{});

			InputStreamWrapper stream = new InputStreamWrapper(MPPSaveOptions.class.getResourceAsStream(templateID));
			try
			{
				StorageFile storageFile = StorageFile.open(stream);
				try
				{
					MemoryStream buffer = new MemoryStream();
					try
					{
						StorageEntry projectFormatEntry = (StorageEntry)storageFile.getEntries().get(0);

						// Extract project to the memory buffer.
						projectFormatEntry.writeTo(buffer);

						Project project = Project.fromStream(buffer);

						// Clean project before save.
						project.removeInvalidResourceAssignments();
						project.getResources().clear();

						return project;
					}
					finally
					{
						if (buffer != null)
						{
							buffer.dispose();
						}
					}
				}
				finally
				{
					if (storageFile != null)
					{
						storageFile.dispose();
					}
				}
			}
			finally
			{
				if (stream != null)
				{
					stream.dispose();
				}
			}
		}
	}

	/**
	 * Creates the format writer.
	 *
	 * @return Format writer instance.
	 */
	final SaveHandler createFormatWriter()
	{
		return createFormatWriter(this.getProject());
	}

	/**
	 * Creates the format writer.
	 *
	 * @param project Project that is being saved.
	 * @return Format writer instance.
	 */
	private SaveHandler createFormatWriter(Project project)
	{
		MppFormatWriter result = null;
		int format = project.getFormatInfo().getProjectFileFormat();

		switch (format)
		{
			case 1:
			case 2:
			case 10:
			case 11:
			case 12:
				result = new DefaultMppWriter();
				this.resetViewData();
				break;

			case 4:
			case 7:
				result = new MppWriterForFormats4And7();
				break;

			case 5:
			case 8:
				result = new MppWriterForFormats5And8();
				break;

			case 6:
			case 9:

				switch (project.getFormatInfo().getProjectApplicationInfo())
				{
					case 5:
						result = new MppWriterForApplication5();
						break;

					case 6:
						result = new MppWriterForApplication6();
						break;

					default:
						result = new DefaultMppWriter();
						break;
				}
				break;

			default:
				throw new UnsupportedOperationException(StringFormatter.format(StringDecoder.decode(new byte[]{}), new Object[] { EnumFormatter.getName(FileFormat.class,
					format) }));
		}

		result.setOptions(this);
		return result;
	}

	/**
	 * Resets view data.
	 */
	private void resetViewData()
	{
		// Take the view data from the template project
		Project viewDataSource = new TemplateLoader().loadTemplateProject();

		CopyToOptions options = new CopyToOptions();
		options.setCopyViewData(false);

		// Copy everything except view data into the template project
		this.getProject().copyTo(viewDataSource, options);

		this.setProject(viewDataSource);
	}
}
