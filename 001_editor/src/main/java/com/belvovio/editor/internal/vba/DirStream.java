/*
 * Parses and rebuilds a stream made of consecutive ProjectConstant records followed by a zero
 * terminator, and lets callers add or remove an entry by name. The constructor that takes a
 * StreamEntry reads every record up front into the modules list. serialize writes that same list
 * back out in order, so additions and removals made between the two are what change the output.
 * The code page given to either constructor is handed to every record this class creates.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class DirStream {
    private final int codePage;
    /**
     * Entries keep the order they were read or appended in, and serialize emits them in this
     * order.
     */
    private final List<ProjectConstant> modules = new List<ProjectConstant>();

    DirStream(
            int codePage) {
        this.codePage = codePage;
    }

    DirStream(StreamEntry source, int codePage) {
        if (source == null)
            throw new ArgumentNullException();

        this.codePage = codePage;
        byte[] raw = source.toByteArray();
        MemoryStream2 memory = new MemoryStream2(raw);
        try {
            BinaryReader2 reader = new BinaryReader2(memory);
            try {
                // Records are read until only two bytes remain, which must be the terminator; a
                // stream of exactly two bytes yields no records at all.
                while (memory.getPosition() < raw.length - 2) // subtract length of terminator
                {
                    ProjectConstant item = new ProjectConstant(this.codePage);
                    item.readFrom(reader);
                    modules.addItem(item);
                }

                // Masked so the value is treated as unsigned; any nonzero terminator is rejected
                // as a format error.
                if ((reader.readUInt16() & 0xFFFF) != 0)
                    throw new VbaFormatException();
            } finally {
                if (reader != null)
                    reader.dispose();
            }
        } finally {
            if (memory != null)
                memory.dispose();
        }
    }

    final void serialize(StreamEntry target) {
        MemoryStream2 memory = new MemoryStream2();
        try {
            BinaryWriter writer = new BinaryWriter(memory);
            try {
                Iterator<ProjectConstant> iterator = modules.iterator();
                try {
                    while (iterator.hasNext()) {
                        // Each record writes its own bytes; the terminator is written only after
                        // all records.
                        iterator.next().writeTo(writer);
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }

                writer.writeInt32(0);
                target.write(memory.toArray());
            } finally {
                if (writer != null)
                    writer.dispose();
            }
        } finally {
            if (memory != null)
                memory.dispose();
        }
    }

    final void addModule(final String name) {
        // New records are appended at the end, so they serialize after every existing one.
        ProjectConstant record = new ProjectConstant(codePage, name);
        modules.addItem(record);
    }


    final void removeModule(final String name) {
        // Names are compared with StringHelper.isEqual, and the matched record is then removed by
        // reference.
        ProjectConstant item = modules.find(new Predicate2() {
            public boolean matches(ProjectConstant obj) {
                return StringHelper.isEqual(obj.getName(), name);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((ProjectConstant) o);
            }
        });

        // An unknown name throws rather than leaving the list unchanged in silence.
        if (item == null) {
            throw new ArgumentException(StringHelper.format("NAMEMAP entry for module with name {0} is not exists",
                    new Object[]{name}));
        }

        modules.removeItem(item);
    }
}
