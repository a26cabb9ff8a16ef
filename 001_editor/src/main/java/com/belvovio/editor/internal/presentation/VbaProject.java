/*
 * Wraps a VbaProject2 record tree as the public VBA project. Every constructor goes through
 * initialize, which creates empty module and reference collections, stores the project data and
 * then fills both collections from it. Modules and references are read once, at construction. The
 * name is read from the directory's project record on every call. toBinary serializes the same
 * VbaProject2, while copy and isSameAs work on the name and the ordered module list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public final class VbaProject implements IVbaProject {

    /**
     * Builds fresh project data from the fixed arguments 1252 and "VBAProject", then loads
     * whatever modules and references that data already holds.
     */
    public VbaProject() {
        initialize(new com.belvovio.editor.internal.vba.VbaProject2(1252, "VBAProject"));
    }


    /**
     * Parses the raw bytes into a VbaProject2 before the shared initialization runs.
     */
    public VbaProject(byte[] data) {
        initialize(new com.belvovio.editor.internal.vba.VbaProject2((data)));
    }

    VbaProject(com.belvovio.editor.internal.vba.VbaProject2 projectData) {
        initialize(projectData);
    }

    /**
     * Both collections are created before loading because loadModules and loadReferences add into
     * them. loadReferences throws InvalidOperationException when the directory has no root
     * storage.
     */
    private void initialize(com.belvovio.editor.internal.vba.VbaProject2 projectData) {
        if (projectData == null)
            throw new ArgumentNullException();

        this.modules = new VbaModuleCollection(this);
        this.references = new VbaReferenceCollection(this);

        this.projectData = projectData;

        this.loadModules();
        this.loadReferences();
    }

    private VbaModuleCollection modules;

    private VbaReferenceCollection references;

    @Override
    public String getName() {
        return this.projectData.getProjectInfo().getDirectory().getProjectRecord().getNameRecord().getValue();
    }

    @Override
    public IVbaModuleCollection getModules() {
        return this.modules;
    }

    @Override
    public IVbaReferenceCollection getReferences() {
        return this.references;
    }

    @Override
    public byte[] toBinary() {
        return this.projectData.toBytes();
    }

    /**
     * Wraps the store returned by takeModule under the given name, so source edits on the module
     * go to that store.
     */
    final VbaModule createModule(String name) {
        com.belvovio.editor.internal.vba.ProjectProtection moduleData = this.projectData.takeModule(name);
        return new VbaModule(name, moduleData);
    }

    /**
     * Only references that TypeHelper.asType can view as VbaReferenceOleTypeLib are accepted, and
     * any other kind throws NotSupportedException. VbaReferenceCollection.add calls this before
     * appending, so a rejected reference never enters its list.
     */
    final void addReference(IVbaReference reference) {
        VbaReferenceOleTypeLib oleTypeLib = TypeHelper.asType(reference, VbaReferenceOleTypeLib.class);
        if (oleTypeLib != null) {
            this.projectData.renameModule(oleTypeLib.getName(), oleTypeLib.getLibid());
        } else {
            throw new NotSupportedException("Only OLE TypeLib references allowed");
        }
    }

    final void setName(String value) {
        this.projectData.removeModule(value);
    }

    /**
     * Returns false for null, for a different name or for a different module count. It then
     * compares modules pairwise at the same index, so the same modules in another order count as
     * different.
     */
    final boolean isSameAs(VbaProject project) {
        if (project == null) {
            return false;
        }

        if (!StringHelper.areEqual(project.getName(), this.getName())) {
            return false;
        }

        if (project.getModules().size() != this.getModules().size()) {
            return false;
        }

        for (int i = 0; i < this.getModules().size(); i++) {
            if (!((VbaModule) this.getModules().get_Item(i)).isSameAs((VbaModule) project.getModules().get_Item(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Starts from a new default project, copies this project's name into its name record and
     * appends a copy of each module. This project's references are not copied into the result.
     */
    VbaProject copy() {
        VbaProject result = new VbaProject();

        String name = this.getName();
        result.projectData.getProjectInfo().getDirectory().getProjectRecord().getNameRecord().setValue(name);
        Iterator iterator = this.getModules().iterator();
        try {
            while (iterator.hasNext()) {
                VbaModule vbaModule = (VbaModule) iterator.next();
                result.modules.add(vbaModule.copy());
            }
        } finally {
            // The iterator is disposed in finally whenever it implements IDisposable, so it is
            // released even if a cast or a copy throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }


    /**
     * Adds one module for each entry of the module map whose key header reports valid, using the
     * map key as the module name. Entries that fail the check are skipped without error.
     */
    private void loadModules() {
        Iterator iterator = this.projectData.getProjectInfo().getModules().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
                com.belvovio.editor.internal.vba.ProjectProtection moduleData = (com.belvovio.editor.internal.vba.ProjectProtection) keyValuePair.getValue();
                if (moduleData.getKey().getHeader().isValid()) {
                    String projectName = (String) keyValuePair.getKey();
                    VbaModule module = new VbaModule(projectName, moduleData);
                    this.modules.add(module);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Sorts each root storage entry by its body type. FileRecord yields TypeLibReference,
     * ReferenceRecord yields VbaReferenceOleTypeLib carrying its text, ProjectHelpPath yields
     * VbaReferenceProjectImpl, and any other type throws. Items go straight into the backing list,
     * bypassing addReference.
     */
    private void loadReferences() {
        if (this.projectData.getProjectInfo().getDirectory().getRootStorage() == null) {
            throw new InvalidOperationException();
        }

        Iterator iterator = this.projectData.getProjectInfo().getDirectory().getRootStorage().getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                com.belvovio.editor.internal.vba.EntryRecord entry = (com.belvovio.editor.internal.vba.EntryRecord) iterator.next();
                // An entry with no extra data, or with a null extra name, is loaded under the
                // empty name instead of failing.
                String name = "";

                if (entry.getExtra() != null && entry.getExtra().getName() != null) {
                    name = entry.getExtra().getName();
                }

                if (TypeHelper.<com.belvovio.editor.internal.vba.FileRecord>asType(entry.getBody(), com.belvovio.editor.internal.vba.FileRecord.class) != null) {
                    TypeLibReference typeLibReference = new TypeLibReference(name);

                    this.references.getReferenceList().addItem(typeLibReference);
                    continue;
                }

                com.belvovio.editor.internal.vba.ReferenceRecord referenceRecord = TypeHelper.<com.belvovio.editor.internal.vba.ReferenceRecord>asType(entry.getBody(), com.belvovio.editor.internal.vba.ReferenceRecord.class);
                if (referenceRecord != null) {
                    VbaReferenceOleTypeLib oleTypeLibRef = new VbaReferenceOleTypeLib(name, referenceRecord.getText());
                    this.references.getReferenceList().addItem(oleTypeLibRef);
                    continue;
                }

                if (TypeHelper.<com.belvovio.editor.internal.vba.ProjectHelpPath>asType(entry.getBody(), com.belvovio.editor.internal.vba.ProjectHelpPath.class) == null) {
                    throw new InvalidOperationException("Unknown VBA Project reference type");
                }

                VbaReferenceProjectImpl projectRef = new VbaReferenceProjectImpl(name);
                this.references.getReferenceList().addItem(projectRef);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }


    private com.belvovio.editor.internal.vba.VbaProject2 projectData;

    final com.belvovio.editor.internal.vba.VbaProject2 getProjectData() {
        return this.projectData;
    }
}
