package com.belvovio.editor.internal.c.a.i.internal.pixels;

import java.io.InputStream;
import java.util.Date;

/**
 * Abstract provider with a lazily created shared instance.
 */
public abstract class ResourceProvider
{

    /**
     * Gets an ID value for the specified type.
     *
     * @param name         Name of the type.
     * @param declaringAsm The declaring class.
     */
    public abstract int getTypeId(String name, Class<?> declaringAsm);

    /**
     * Reads a header from the stream.
     *
     * @param lic Header stream.
     * @return status
     */
    public abstract int readHeader(InputStream lic);

    public abstract void flush();

    /**
     * Gets the session object.
     */
    public abstract LicenseMode getSession();

    /**
     * @return session of the current provider
     */
    public static LicenseMode getCurrentSession()
    {
        // Creates the provider first if none exists yet.
        return getInstance().getSession();
    }

    /**
     * Gets the current resource provider, creating it on first use.
     *
     * @return Current resource provider.
     */
    public static synchronized ResourceProvider getInstance()
    {
        // The method is synchronized, so concurrent first calls create only one XmlLicense; the
        // instance is never replaced once set.
        if (instance == null)
        {
            instance = new XmlLicense();
        }

        return instance;
    }

    /**
     * Read and written only inside the synchronized getInstance.
     */
    private static ResourceProvider instance;

    static class EntryInfo
    {
        String path;

        int attributes;

        Date created;

        Date modified;

        String[] names;
    }
}
