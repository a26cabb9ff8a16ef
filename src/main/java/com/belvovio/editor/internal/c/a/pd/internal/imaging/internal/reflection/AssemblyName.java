/*
 * Holds the parts of an assembly identity (a name, a public key token, a version and a
 * CultureInfo2 value) as plain mutable fields set through setters, and renders them as one
 * comma-separated identity string in toString.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Version2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

public class AssemblyName {
    private String name;
    private String publicKeyToken;
    /**
     * Unlike the other fields, which start null, this one begins with the invariant culture value.
     */
    private CultureInfo2 hashAlgorithm = CultureInfo2.getInvariant();
    private Version2 version;

    public AssemblyName() {
    }

    public AssemblyName(String assemblyName) {
        throw new NotImplementedException();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublicKeyToken() {
        return publicKeyToken;
    }

    public void setPublicKeyToken(String publicKeyToken) {
        this.publicKeyToken = publicKeyToken;
    }

    public CultureInfo2 getHashAlgorithm() {
        return hashAlgorithm;
    }

    public void setHashAlgorithm(CultureInfo2 hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }

    public Version2 getVersion() {
        return version;
    }

    public void setVersion(Version2 version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Fills the four placeholders in order; the Culture slot is always the literal neutral, so
        // hashAlgorithm never appears in the output.
        return StringUtils.format("{0}, Version={1}, Culture={2}, PublicKeyToken={3}", new Object[]{name, version, "neutral", publicKeyToken});
    }
}
