/*
 * Holds the ordered list of project properties, each a key/value pair with a typed record for
 * every known key. readProperties fills the list from a PropertyReader, requiring ID first and
 * stopping after GC; addDefaultProperties fills it for a new project instead. writeProperties
 * writes every entry in list order, so the position where addModule inserts decides where Module
 * lines appear in the output. addModule needs an ID or Module entry to be present already, so one
 * of the two fill methods has to run first.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.PropertyReader;
import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.c.a.s.ms.System.Guid;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ProjectPropertiesBuilder {
    /**
     * List order is output order; Module entries added through addModule stay grouped after the ID
     * entry.
     */
    private List<ProjectProperty> properties = new List<ProjectProperty>();

    /**
     * Positions in this table are the case labels in readProperties: 0 is ID and 6 is GC, so
     * reordering the names would send keys to the wrong record type.
     */
    private final static NameIndex PROPERTY_KEYS =
            new NameIndex("ID",
                    "Module",
                    "Name",
                    "HelpContextID",
                    "CMG",
                    "DPB",
                    "GC");

    /// <summary>
    /// Read properties
    /// </summary>
    /// <param name="propertyReader">Stream containing properties</param>
    final void readProperties(PropertyReader propertyReader) {
        // The first pair must have the key ID; anything else means the stream is not in the
        // expected form.
        KeyValuePair<String, String> element = ProjectPropertyParser.parseProperty(propertyReader).Clone();
        if (!"ID".equals(element.getKey()))
            throw new VbaFormatException();

        final ProjectIdProperty idProperty = new ProjectIdProperty(element.getValue());
        properties.addItem(idProperty);

        do {
            // Each parsed pair is copied into the same element instance, so the loop condition
            // sees the key that was just read.
            ProjectPropertyParser.parseProperty(propertyReader).CloneTo(element);
            ProjectProperty item;
            // Keys that are not in the table fall through to the default case.
            switch (PROPERTY_KEYS.indexOf(element.getKey())) {
                case 0: {
                    item = new ProjectIdProperty(element.getValue());
                    properties.addItem(item);
                    break;
                }
                case 1: {
                    item = new ProjectModuleProperty(element.getValue());
                    properties.addItem(item);
                    break;
                }
                case 2: {
                    item = new NameRecord(element.getValue());
                    properties.addItem(item);
                    break;
                }
                case 3: {
                    item = new HelpContextRecord(element.getValue());
                    properties.addItem(item);
                    break;
                }
                case 4: {
                    item = new ProjectCmgRecord(element.getValue());
                    properties.addItem(item);
                    break;
                }
                case 5: {
                    item = new ProjectDpbRecord(element.getValue());
                    properties.addItem(item);
                    break;
                }
                case 6: {
                    item = new ProjectGcRecord(element.getValue());
                    properties.addItem(item);
                    break;
                }

                default: {
                    // Unrecognized keys are kept together with their original key, so they survive
                    // a later write.
                    item = new ProjectNameRecord(element.getValue(), element.getKey());
                    properties.addItem(item);
                    break;
                }
            }
        }
        while (!isLastKey(element.getKey()));
    }

    final void writeProperties(StringWriter2 writer) {
        Iterator<ProjectProperty> iterator = properties.iterator();
        try {
            while (iterator.hasNext()) {
                // Each property writes itself; nothing is reordered or filtered here.
                iterator.next().write(writer);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    final void addDefaultProperties(String projectName) {
        // One GUID is shared: its "B" format becomes the ID value, and copies of it seed the CMG,
        // DPB and GC keys.
        Guid guid = Guid.newGuid().Clone();

        ProjectIdProperty idRecord = new ProjectIdProperty(
                StringHelper.stringValue(
                        guid.formatGuid("B")));
        properties.addItem(idRecord);

        NameRecord nameRecord = new NameRecord(projectName);
        properties.addItem(nameRecord);

        HelpContextRecord helpRecord = new HelpContextRecord("0");
        properties.addItem(helpRecord);

        // Each key is built from the GUID, a length and a payload of that many bytes: four zero
        // bytes for CMG, one zero byte for DPB and one 0xFF byte for GC.
        VbaProjectKey cmgKey = new VbaProjectKey(guid.Clone(), 4L, new byte[]{0, 0, 0, 0});
        ProjectCmgRecord cmgRecord = new ProjectCmgRecord(cmgKey.toString());
        properties.addItem(cmgRecord);

        VbaProjectKey dpbKey = new VbaProjectKey(guid.Clone(), 1L, new byte[]{0});
        ProjectDpbRecord dpbRecord = new ProjectDpbRecord(dpbKey.toString());
        properties.addItem(dpbRecord);

        VbaProjectKey gcKey = new VbaProjectKey(guid.Clone(), 1L, new byte[]{-1});
        ProjectGcRecord gcRecord = new ProjectGcRecord(gcKey.toString());
        properties.addItem(gcRecord);
    }

    final void addModule(String name) {
        ProjectModuleProperty item = new ProjectModuleProperty(name);
        // For example, with [ID, Name, ...] the new Module goes to index 1, and with [ID, Module
        // A, Module B, Name] it goes to index 3, right after Module B.
        properties.insertItem(findInsertIndex(), item);
    }

    final void removeModule(final String moduleName) {
        final ProjectProperty property = properties.find(new Predicate2() {
            public boolean matches(ProjectProperty o) {
                // Only entries keyed Module are candidates, so a Name or any other property with
                // the same value is never removed.
                return "Module".equals(o.getKey()) && StringHelper.isEqual(o.getValue(), moduleName);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((ProjectProperty) o);
            }
        });

        if (property != null) {
            properties.removeItem(property);
        } else {
            // A missing module throws ArgumentException instead of leaving the list unchanged.
            throw new ArgumentException(StringHelper.format("Property for module with name {0} is not exists",
                    new Object[]{moduleName}));
        }
    }

    /// <summary>
    /// Check last key
    /// </summary>
    /// <param name="key">Current name</param>
    /// <returns>Return true, if this is last property key</returns>
    private boolean isLastKey(String key) {
        // The comparison is case-sensitive and matches only the exact key GC.
        return "GC".equals(key);
    }

    private int findInsertIndex() {
        // findLast picks the last Module entry, so a new module lands after every existing one.
        ProjectProperty lastModule = properties.findLast(new Predicate2() {
            public boolean matches(ProjectProperty obj) {
                return "Module".equals(obj.getKey());
            }

            @Override
            public boolean invoke(Object o) {
                return matches((ProjectProperty) o);
            }
        });

        if (lastModule != null) {
            properties.indexOf(lastModule);
            return properties.indexOf(lastModule) + 1;
        }
        else
        {
            // With no modules yet, the new module goes directly after the last ID entry.
            ProjectProperty projectId = properties.findLast(new Predicate2() {
                public boolean matches(ProjectProperty obj) {
                    return "ID".equals(obj.getKey());
                }

                @Override
                public boolean invoke(Object o) {
                    return matches((ProjectProperty) o);
                }
            });

            // Neither a Module nor an ID entry exists, as on a builder that has been neither read
            // nor given defaults.
            if (projectId == null)
                throw new InvalidOperationException();

            return properties.indexOf(projectId) + 1;
        }
    }
}
