/*
 * Holds the settings of a VBA project together with its references, modules and item list.
 * Package-private setters fill the fields. Public getters expose only the name, description, help
 * context, help file, compilation arguments, modules and references. The version numbers,
 * constants, help file name, help topic, language code and code page are stored with no getter
 * here.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a Visual Basic for Applications (VBA) project.
 */
public class VbaProject {

    /**
     * Creates all three collections up front, so the getters return empty collections rather than
     * null before the project is populated.
     */
    VbaProject() {
        setReferences(new VbaReferenceCollection());
        setModules(new VbaModuleCollection());
        setItems(new List<VbaProjectItem>());
    }

    final void setMajorVersion(int value) {
        majorVersion = value;
    }

    private int majorVersion;

    public final String getCompilationArguments() {
        return compilationArguments;
    }

    final void setCompilationArguments(String value) {
        compilationArguments = value;
    }

    private String compilationArguments;

    final void setConstants(String value) {
        constants = value;
    }

    private String constants;

    public final String getDescription() {
        return description;
    }

    final void setDescription(String value) {
        description = value;
    }

    private String description;

    final void setHelpFileName(String value) {
        helpFileName = value;
    }

    private String helpFileName;

    final void setHelpFile(String value) {
        // Routes through the private assignHelpFile, which sets helpFile; that field is separate
        // from helpFileName.
        assignHelpFile(value);
    }

    public final int getHelpContextId() {
        return helpContextId;
    }

    final void setHelpContextId(int value) {
        helpContextId = value;
    }

    private int helpContextId;

    public final String getHelpFile() {
        return helpFile;
    }

    private void assignHelpFile(String value) {
        helpFile = value;
    }

    final void setHelpTopic(String value) {
        helpTopic = value;
    }

    private String helpFile;

    private String helpTopic;

    final List<VbaProjectItem> getItems() {
        return items;
    }

    /**
     * Package-private and unchecked, so a caller can replace the item list, null included.
     */
    final void setItems(List<VbaProjectItem> value) {
        items = value;
    }

    private List<VbaProjectItem> items;

    /**
     * Gets the modules in the project.
     */
    public final VbaModuleCollection getModules() {
        return modules;
    }

    /**
     * Private and called only from the constructor, so the modules collection object stays the
     * same for the whole life of the project.
     */
    private void setModules(VbaModuleCollection value) {
        modules = value;
    }

    private VbaModuleCollection modules;

    final void setLanguageCode(int value) {
        languageCode = value;
    }

    private int languageCode;

    public final String getName() {
        return name;
    }

    final void setName(String value) {
        name = value;
    }

    private String name;

    /**
     * Gets the references in the project.
     */
    public final VbaReferenceCollection getReferences() {
        return references;
    }

    private void setReferences(VbaReferenceCollection value) {
        references = value;
    }

    private VbaReferenceCollection references;

    final void setCodePage(int value) {
        codePage = value;
    }

    private int codePage;

    final void setMinorVersion(int value) {
        minorVersion = value;
    }

    private int minorVersion;
}
