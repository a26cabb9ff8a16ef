/*
 * Models a VBA storage as three parts: a project header stream, a dir stream and one stream per
 * module, with modules kept in a dictionary keyed by name. Reading fills the header, then the
 * directory, then the modules, because module streams are looked up by the names listed in the
 * directory's footer entries. Writing emits the same three parts as new child streams. Adding a
 * module goes through the directory first, then registers a ProjectProtection that shares that
 * directory.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StorageEntry;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Vba project class
 */
public class VbaProject3
{
	private ArchiveHeader projectStorage;
	private ArchiveDirectory directory;
	/**
	 * Only modules whose stream had data when read, or that were added later, appear here.
	 */
	private Dictionary<String, ProjectProtection> modules = new Dictionary<String, ProjectProtection>();

	VbaProject3(int codePage, String projectName)
	{
		this.projectStorage = new ArchiveHeader();
		this.directory = new ArchiveDirectory(codePage, projectName);
	}

	/**
	 * Requires a storage named exactly VBA; null gives ArgumentNullException and any other name
	 * InvalidOperationException.
	 */
	VbaProject3(StorageEntry vbaStorage)
	{
		if (vbaStorage == null)
		{
			throw new ArgumentNullException();
		}

		if (!"VBA".equals(vbaStorage.getName()))
		{
			throw new InvalidOperationException();
		}

		// Order matters: readModules iterates the directory that readDirStream sets.
		readProjectStream(vbaStorage);
		readDirStream(vbaStorage);
		readModules(vbaStorage);
	}

	final void write(StorageEntry vbaStorage)
	{
		// The _VBA_PROJECT Stream
		writeProjectStream(vbaStorage);

		// The dir Stream
		writeDirStream(vbaStorage);

		// module streams
		writeModules(vbaStorage);
	}

	/**
	 * A name already in the dictionary is rejected with ArgumentException; otherwise the directory
	 * entry is created first and then wrapped, and the wrapper is returned.
	 */
	final ProjectProtection addModule(String name)
	{
		if (this.modules.containsKey(name))
		{
			throw new ArgumentException(StringHelper.format("Module with name {0} already exists", new Object[]{name}));
		}

		VbaProject newModule = this.directory.addEntry(name);
		return createModule(newModule);
	}
	
	final void removeModule(String name)
	{
		if (!this.modules.containsKey(name))
		{
			throw new ArgumentException(StringHelper.format("Module with name {0} is not exists", new Object[]{name}));
		}

		this.directory.setName(name);
		this.modules.removeItemByKey(name);
	}
	
	final void addProjectReference(String name, String dllLibId)
	{
		// The code page is the low 16 bits of the references cookie, for example a cookie of
		// 0x000104E4 gives 0x04E4, which is 1252.
		int codePage = this.directory.getHeader().getReferences().getCookie() & 0xffff;

		// create reference record
		EntryRecord referenceRecord = new EntryRecord(codePage);

		// name record
		referenceRecord.setExtra(new ProjectName(codePage, name));

		// dll-reference record
		referenceRecord.setBody(new ReferenceRecord(codePage, dllLibId));

		// The finished record carries the name as its extra part and the library id as its body.
		this.directory.addRecord(referenceRecord);
	}

	private ProjectProtection createModule(VbaProject module)
	{
		ProjectProtection newProjectProtection = new ProjectProtection(module, this.directory);
		// The key is the name read back from the entry, which is what containsKey checks and
		// writeModules later use.
		this.modules.addItem(module.getReferences().getName(), newProjectProtection);
		return newProjectProtection;
	}

	private void readProjectStream(StorageEntry vbaStorage)
	{
		StreamEntry projectStream = TypeHelper.asType(
				vbaStorage.getChildByName("_VBA_PROJECT"), StreamEntry.class);
		if (projectStream == null)
		{
			throw new VbaFormatException("Can't read VBA project");
		}

		// A present but zero-size stream is not parsed and leaves the field as it was.
		if (projectStream.getSize() > 0)
		{
			this.projectStorage = new ArchiveHeader(projectStream);
		}
	}

	private void writeProjectStream(StorageEntry vbaStorage)
	{
		StreamEntry projectStream = new StreamEntry("_VBA_PROJECT");
		this.projectStorage.writeTo(projectStream);
		if (!vbaStorage.addChild(projectStream))
		{
		}
	}

	private void readDirStream(StorageEntry vbaStorage)
	{
		StreamEntry dirStream = TypeHelper.asType(
				vbaStorage.getChildByName("dir"), StreamEntry.class);
		if (dirStream == null)
		{
			throw new VbaFormatException("Can't read VBA project");
		}

		if (dirStream.getSize() > 0)
		{
			this.directory = new ArchiveDirectory(dirStream);
		}
	}

	private void writeDirStream(StorageEntry vbaStorage)
	{
		StreamEntry dirStream = new StreamEntry("dir");
		this.directory.writeTo(dirStream);
		if (!vbaStorage.addChild(dirStream))
		{
		}
	}

	private void readModules(StorageEntry vbaStorage)
	{
		Iterator iterator = this.directory.getFooter().getEntries()
				.iterator();
		try
		{
			while (iterator.hasNext())
			{
				VbaProject entry = (VbaProject) iterator.next();
				StreamEntry streamEntry = TypeHelper.asType(
						vbaStorage.getChildByName(entry.getReferences().getName()), StreamEntry.class);
				// Every directory entry must have a matching stream; a missing one aborts the read
				// with InvalidOperationException, while an empty one is skipped and never added to
				// the modules.
				if (streamEntry == null)
				{
					throw new InvalidOperationException();
				}

				if (streamEntry.getSize() > 0)
				{
					ProjectProtection newProjectProtection = new ProjectProtection(
							streamEntry, entry, this.directory);

					this.modules.addItem(entry.getReferences().getName(),
							newProjectProtection);
				}
			}
		}
		finally
		{
			// Disposal happens only when the iterator implements IDisposable, and it runs even
			// when a missing stream throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	private void writeModules(StorageEntry vbaStorage)
	{
		// Each dictionary pair produces one stream named by its key, filled by that module's write
		// and added to the storage.
		Iterator iterator = this.modules.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair module = (KeyValuePair) iterator
						.next();
				StreamEntry moduleStream = new StreamEntry((String) module.getKey());
				((ProjectProtection) module.getValue()).write(moduleStream);
				vbaStorage.addChild(moduleStream);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	public final ArchiveDirectory getDirectory()
	{
		return this.directory;
	}

	public final Dictionary<String, ProjectProtection> getModules()
	{
		return this.modules;
	}
}
