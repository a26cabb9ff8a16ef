/*
 * Models a VBA project held in a compound file. Its parts are the VBA storage wrapped by
 * VbaProject3, any form storages, the PROJECT stream, and the optional PROJECTlk and PROJECTwm
 * streams. One constructor builds an empty project from a code page and a name; the others read
 * every part through readAll, from bytes or from an open CompoundFile. toBytes calls load, which
 * builds a new CompoundFile from the fields and saves it. takeModule and removeModule update the
 * project info, the PROJECT properties and the PROJECTwm model together, so module changes must go
 * through them to keep those parts in step.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFileException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.DirectoryEntry;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StorageEntry;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public final class VbaProject2
{
	/**
	 * Replaced by readVbaStorage when reading. Its directory supplies the code page and module
	 * list used by the later read steps.
	 */
	private VbaProject3 projectInfo;
	/**
	 * Form storages keyed by module reference text. Only readModules fills this map, and load
	 * hands each entry the new root entry.
	 */
	private Dictionary<String, VbaFormFrame> modules = new Dictionary<String, VbaFormFrame>();

	/**
	 * Kept as read and added back unchanged on save. It is null when the source had no PROJECTlk
	 * entry or that entry was not a stream.
	 */
	private StreamEntry projectLkStream;
	private DirStream projectWmStream;
	private ProjectProperties projectStream;

	/**
	 * Leaves the form map empty and the PROJECTlk field null, so load writes only the VBA storage,
	 * PROJECT and PROJECTwm.
	 */
	public VbaProject2(int codePage, String projectName)
	{
		this.projectInfo = new VbaProject3(codePage, projectName);
		this.projectWmStream = new DirStream(TypeHelper.toInt(codePage, 8));
		this.projectStream = new ProjectProperties(TypeHelper.toInt(codePage, 8), projectName);
	}

	public VbaProject2(byte[] bytes)
	{
		MemoryStream2 buffer;
		{
			buffer = new MemoryStream2(bytes);
		}
		// The buffer is disposed in finally even when reading fails, and only after readAll has
		// finished with the compound file opened over it.
		try
		{
			this.readAll(VbaProject2.open(buffer));
		}
		finally
		{
			if (buffer != null)
			{
				buffer.dispose();
			}
		}
	}

	public VbaProject2(CompoundFile storage)
	{
		this.readAll(storage);
	}

	void load(SeekableStream stream)
	{
		// Parts go into a new CompoundFile in a fixed order: the VBA storage, the form checks
		// against the root, then PROJECT, PROJECTlk and PROJECTwm, before the file is saved to the
		// stream.
		CompoundFile compoundFile = new CompoundFile();
		writeVbaStorage(compoundFile);
		readProjectStream(compoundFile);
		writeProjectStream(compoundFile);
		writeProjectLk(compoundFile);
		writeProjectWm(compoundFile);
		compoundFile.save(stream);
	}

	public byte[] toBytes()
	{
		MemoryStream2 buffer;
		{
			buffer = new MemoryStream2();
		}
		try
		{
			// load must finish writing into the in-memory buffer before toArray copies it out and
			// the buffer is disposed.
			this.load(buffer);
			return buffer.toArray();
		}
		finally
		{
			if (buffer != null)
			{
				buffer.dispose();
			}
		}
	}

	public VbaProject3 getProjectInfo()
	{
		return this.projectInfo;
	}

	/**
	 * Add module to VBA project
	 * 
	 * @param moduleName
	 *            Module name
	 */
	public PointF2 takeModule(String moduleName)
	{
		// Adds the module to the VBA storage, the PROJECT properties and the PROJECTwm model, and
		// returns whatever VbaProject3.addModule returned.
		PointF2 reference = this.projectInfo.addModule(moduleName);
		this.projectStream.getProperties().addProperty(moduleName);
		this.projectWmStream.addModule(moduleName);
		return reference;
	}

	public void renameModule(String oldName, String newName)
	{
		// Passes both names to VbaProject3.addProjectReference only; this call does not change the
		// PROJECT properties or the PROJECTwm model.
		this.projectInfo.addProjectReference(oldName, newName);
	}

	public void removeModule(String moduleName)
	{
		// Removes the module from the same three parts that takeModule adds it to, starting with
		// the VBA storage.
		this.projectInfo.removeModule(moduleName);
		this.projectStream.getProperties().removeProperty(moduleName);
		this.projectWmStream.removeModule(moduleName);
	}

	private void readAll(CompoundFile compoundFile)
	{
		// readVbaStorage must run first, because readModules, readProjectStreamInfo and
		// readProjectWm all read the module list or the code page from projectInfo's directory.
		this.readVbaStorage(compoundFile);
		this.readModules(compoundFile);
		this.readProjectStreamInfo(compoundFile);
		this.readProjectLk(compoundFile);
		this.readProjectWm(compoundFile);
	}

	private static CompoundFile open(SeekableStream stream)
	{
		try
		{
			// Any CompoundFileException, or any other runtime failure, is rethrown as
			// VbaFormatException. For other runtime failures only the cause of the original
			// exception is kept.
			return new CompoundFile(stream);
		}
		catch (CompoundFileException e)
		{
			throw new VbaFormatException("Can't read VBA project", e);
		}
		catch (RuntimeException e)
		{
			throw new VbaFormatException("Can't read VBA project.", new com.belvovio.editor.internal.c.a.s.exceptions.Exception(e.getCause()));
		}
	}

	private void readVbaStorage(CompoundFile compoundFile)
	{
		// A missing VBA entry, or one that is not a storage, leaves vbaStorage null and ends the
		// read with VbaFormatException.
		DirectoryEntry vbaEntry = compoundFile.getRootEntry().getChildByName("VBA");
		StorageEntry vbaStorage;
		if (vbaEntry instanceof StorageEntry)
		{
			vbaStorage = (StorageEntry) ((vbaEntry instanceof StorageEntry) ? vbaEntry : null);
		}
		else
		{
			vbaStorage = null;
		}
		final StorageEntry fragment = vbaStorage;
		if (fragment == null)
		{
			throw new VbaFormatException("Can't read VBA project");
		}
		this.projectInfo = new VbaProject3(fragment);
	}

	private void writeVbaStorage(CompoundFile compoundFile)
	{
		StorageEntry entry = new StorageEntry("VBA");
		this.projectInfo.write(entry);
		if (!compoundFile.getRootEntry().addChild(entry))
		{
		}
	}

	private void readModules(CompoundFile compoundFile)
	{
		for (VbaProject module : this.projectInfo.getDirectory().getModuleList().getModules())
		{
			// Only modules with type value 34 are looked up, as root storages named after their
			// reference text. Other modules, and names with no matching storage, are skipped.
			if (module.getType().getValue() == 34)
			{
				DirectoryEntry streamEntry = compoundFile.getRootEntry().getChildByName(
						module.getReferences().getText());
				StorageEntry formStorage;
				if (streamEntry instanceof StorageEntry)
				{
					formStorage = (StorageEntry) ((streamEntry instanceof StorageEntry) ? streamEntry : null);
				}
				else
				{
					formStorage = null;
				}
				final StorageEntry fragment = formStorage;
				if (fragment != null)
				{
					VbaFormFrame vbaForm = new VbaFormFrame(fragment, this.projectInfo.getDirectory().getInformation()
							.getReferences().getCodePage());
					this.modules.addItem(module.getReferences().getText(), vbaForm);
				}
			}
		}
	}

	private void readProjectStream(CompoundFile compoundFile)
	{
		for (KeyValuePair<String, VbaFormFrame> form : modules)
		{
			VbaFormFrame vbaForm = form.getValue();
			// Gives each form read earlier the new root entry. A project built from a code page
			// and name has no forms, so the loop does nothing for it.
			vbaForm.checkProject(compoundFile.getRootEntry());
		}
	}

	private void readProjectStreamInfo(CompoundFile compoundFile)
	{
		// PROJECT must exist; if it is there but is not a stream, null is passed on to
		// ProjectProperties instead.
		if (compoundFile.getRootEntry().getChildByName("PROJECT") == null)
		{
			throw new VbaFormatException("Can't read VBA project");
		}
		DirectoryEntry streamEntry = compoundFile.getRootEntry().getChildByName("PROJECT");
		StreamEntry projectStream;
		if (streamEntry instanceof StreamEntry)
		{
			projectStream = (StreamEntry) ((streamEntry instanceof StreamEntry) ? streamEntry : null);
		}
		else
		{
			projectStream = null;
		}
		// Decodes PROJECT with the code page from the VBA directory, which is why readVbaStorage
		// runs first.
		this.projectStream = new ProjectProperties(projectStream, this.projectInfo.getDirectory().getInformation()
				.getReferences().getCodePage());
	}

	private void writeProjectStream(CompoundFile compoundFile)
	{
		StreamEntry entry = new StreamEntry("PROJECT");
		this.projectStream.saveProperties(entry);
		if (!compoundFile.getRootEntry().addChild(entry))
		{
		}
	}

	private void readProjectLk(CompoundFile compoundFile)
	{
		DirectoryEntry streamEntry = compoundFile.getRootEntry().getChildByName("PROJECTlk");
		if (streamEntry instanceof StreamEntry)
		{
			this.projectLkStream = (StreamEntry) ((streamEntry instanceof StreamEntry) ? streamEntry : null);
		}
		else
		{
			this.projectLkStream = null;
		}
	}

	private void writeProjectLk(CompoundFile compoundFile)
	{
		// Nothing is written when no PROJECTlk stream was read; otherwise the entry from the
		// source is added as it was.
		if (this.projectLkStream == null)
		{
			return;
		}
		if (!compoundFile.getRootEntry().addChild(this.projectLkStream))
		{
		}
	}

	private void readProjectWm(CompoundFile compoundFile)
	{
		DirectoryEntry streamEntry = compoundFile.getRootEntry().getChildByName("PROJECTwm");
		StreamEntry wmStream;
		if (streamEntry instanceof StreamEntry)
		{
			wmStream = (StreamEntry) ((streamEntry instanceof StreamEntry) ? streamEntry : null);
		}
		else
		{
			wmStream = null;
		}
		final StreamEntry fragment = wmStream;
		// The reading constructors set this field nowhere else, so a missing PROJECTwm leaves it
		// null and writeProjectWm then skips it.
		if (fragment != null)
		{
			this.projectWmStream = new DirStream(fragment, this.projectInfo.getDirectory().getInformation()
					.getReferences().getCodePage());
		}
	}

	private void writeProjectWm(CompoundFile compoundFile)
	{
		if (this.projectWmStream == null)
		{
			return;
		}
		// Rebuilt from the DirStream model on every save, unlike PROJECTlk, which is copied as it
		// was read.
		StreamEntry entry = new StreamEntry("PROJECTwm");
		this.projectWmStream.serialize(entry);
		if (!compoundFile.getRootEntry().addChild(entry))
		{
		}
	}
}
