package com.belvovio.editor.license;

/** Represents basic information about a product. */
public class ProductInfo extends com.belvovio.editor.internal.c.g.f.l.AssemblyConstants
{
    /**
     * Private, so SingletonHolder.INSTANCE is the only instance.
     */
    private ProductInfo()
    {
    }

    /**
     * Gets a ProductInfo instance.
     *
     * @return A ProductInfo instance.
     */
    public static ProductInfo getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    /** Gets the product version. */
    @Override
    public String getReleaseDate()
    {
        return "2025.03.25";
    }

    /**
     * Gets the product platform.
     *
     * @return The product platform.
     */
    @Override
    public String getPlatform()
    {
        return "Java";
    }

    /**
     * Gets the product family.
     *
     * @return The product family.
     */
    @Override
    public String getFamily()
    {
        return "BelvoVio.Editor";
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call. JVM class initialization
     * makes that creation thread-safe without explicit locking.
     */
    private static class SingletonHolder
    {
        static final ProductInfo INSTANCE = new ProductInfo();
    }
}
