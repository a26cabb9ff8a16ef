/*
 * Holds the list of module records under type id 15. readBody reads a 32-bit size, a 16-bit flags
 * value and a SizeRecord header, then reads VbaProject records while the next 16-bit value is 25.
 * writeBody writes a fixed size of 2, the module count in the flags slot, the header, and each
 * module in list order. removeModule finds a module by its reference text and drops it from the
 * same list that getModules exposes.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ModuleListRecord extends TaggedRecord
{
	private final int codePage;
	private long size;
	private int flags;
	private SizeRecord header = new SizeRecord();
        
	private final List<VbaProject> modules = new List<VbaProject>();

	ModuleListRecord(int codePage)
	{
		this.codePage = codePage;
	}

	@Override
	public int getTypeId()
	{
		return 15;
	}

	@Override
	protected void readBody(BinaryReader2 reader)
	{
		this.size = reader.readUInt32();
		this.flags = reader.readUInt16();

		this.header.readFrom(reader);

		// Peeks rather than reads, so the tag stays in the stream for VbaProject.readFrom. The
		// loop stops at the first tag other than 25 and leaves that record for the caller.
		while ((RecordReaderUtil.peekUInt16(reader) & 0xFFFF) == 25)
		{
			VbaProject module = new VbaProject(this.codePage);
			module.readFrom(reader);
			this.modules.addItem(module);
		}
	}

	@Override
	protected void writeBody(BinaryWriter writer)
	{
		// Size
		writer.writeInt(2L);
		// Flags
		writer.writeShort(this.modules.size() & 0xFFFF);
		// Header
		this.header.writeTo(writer);
		// Modules
		Iterator<VbaProject> iterator = this.modules.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().writeTo(writer);
			}
		}
		finally
		{
			// Disposes the iterator only when it is an IDisposable, and does so even if writing a
			// module throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Returns the live list, so callers that add or remove items change what writeBody emits.
	 */
	public final List<VbaProject> getModules()
	{
		return this.modules;
	}

	/**
	 * Remove module from project
	 * 
	 * @param moduleName
	 *            Module name
	 */
	final void removeModule(String moduleName)
	{
		VbaProject module = this.findModule(moduleName);
		if (module == null)
		{
			// An unknown name throws ArgumentException instead of leaving the list unchanged
			// without notice.
			throw new ArgumentException(StringHelper.format("Module with name {0} is not exists",
					new Object[] { moduleName }));
		}
		this.modules.removeItem(module);
	}

	private VbaProject findModule(final String name)
	{
		return this.modules.find(new Predicate2()
		{
			public boolean matches(VbaProject module)
			{
				// Compares the module's reference text with the wanted name; the module that
				// matches is the one removeModule deletes.
				return StringHelper.equals(module.getReferences().getText(), name);
			}

			@Override
			public boolean invoke(Object o)
			{
				return matches((VbaProject) o);
			}
		});
	}
}
