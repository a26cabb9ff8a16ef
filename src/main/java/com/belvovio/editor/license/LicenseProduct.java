/*
 * Supplies the platform, family and release-date values required by the shared assembly-constants
 * base, plus the evaluation banner text, all through one lazily created instance.
 */
package com.belvovio.editor.license;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.g.f.l.AssemblyConstants;

public class LicenseProduct extends AssemblyConstants
{
    private LicenseProduct()
    {
    }
    
    @Override
    public String getReleaseDate()
    {        
        return "2023.09.01"
        ;
    }

    @Override
    public String getPlatform()
    {        
        return "Java"
        ;
    }

    @Override
    public String getFamily()
    {        
        return "BelvoVio.Editor"
        ;
    }

    /**
     * Text of the evaluation banner, naming the product that runs without a license.
     */
    public String getEvaluationMessage()
    {
        // getProduct comes from the base class, and its result fills the {0} placeholder.
        return StringExtensions.format("Evaluation Only. Created with {0}.", getProduct());
    }

    /**
     * The JVM loads this holder only on the first getInstance call, so INSTANCE is created once,
     * lazily and thread-safely, without explicit locking.
     */
    private static class InstanceHolder
    {
        static final LicenseProduct INSTANCE = new LicenseProduct();
    }
    // exposing single instance
    public static LicenseProduct getInstance()
    {
        return InstanceHolder.INSTANCE;
    }
}
