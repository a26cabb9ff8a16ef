package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Version2;

/**
 * Describes an assembly's unique identity in full.
 */
public class AssemblyName {
    /**
     * Used to set and get the simple name of the assembly.
     */
    private String name;
    
    /**
     * Gets the public key token of the assembly.
     */
    private String publicKeyToken;
    
    /**
     * Used to set and get the cultural information for an assembly.
     */
    private CultureInfo2 culture = CultureInfo2.getDefaultCulture();
    
    /**
     * Enables you to set and get the major, minor, build, and revision numbers of the assembly.
     */
    private Version2 version;
    
    /**
     * Initializes a new AssemblyName instance.
     */
    public AssemblyName() {
    }
    
    /**
     * Initializes a new instance of the AssemblyName class with
     * a specified name.
     *
     * @param assemblyName The display name of the assembly.
     */
    public AssemblyName(String assemblyName) {
        throw new NotImplementedException();
    }
    
    /**
     * Used to set and get the simple name of the assembly.
     */
    public String getName() {
        return name;
    }
    
    public void setName(String value) {
        name = value;
    }
    
    /**
     * Gets the public key token.
     */
    public String getPublicKeyToken() {
        return publicKeyToken;
    }
    
    public void setPublicKeyToken(String value) {
        publicKeyToken = value;
    }
    
    /**
     * Used to set and get the cultural information for an assembly.
     */
    public CultureInfo2 getCulture() {
        // Starts as the default culture rather than null; setCulture replaces it with any value,
        // null included.
        return culture;
    }
    
    public void setCulture(CultureInfo2 value) {
        culture = value;
    }
    
    /**
     * Enables you to set and get the major, minor, build, and revision numbers of the assembly.
     */
    public Version2 getVersion() {
        return version;
    }
    
    public void setVersion(Version2 value) {
        version = value;
    }
    
    /**
     * Gets the full name of the assembly, also known as the display name.
     */
    @Override
    public String toString() {
        // The four values fill {0} to {3} in order. Culture is always written as "neutral", and
        // the culture field is not read.
        return StringHelper.format("{0}, Version={1}, Culture={2}, PublicKeyToken={3}",
                new Object[]{name, version, "neutral", publicKeyToken});
    }
}
