package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ColorScale;
import com.belvovio.editor.internal.markup.elements.ExtensionList5;
import com.belvovio.editor.internal.markup.elements.FallbackElement;
import com.belvovio.editor.internal.markup.elements.ImageGeoInfo;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

/**
 * Defines various options that affect how formulas are evaluated.
 */
class CalculationOptions extends MetricsBase
{
    /**
     * These fields hold exactly what the setters receive. Nothing is validated here, and unset
     * fields keep Java's default of zero, false or null.
     */
    private long maxRowCount;
    private FallbackElement functionTable;
    private ItemGroup nameResolver;
    private ImageGeoInfo valueConverter;
    private ColorScale errorHandler;
    private boolean ignoreCase;
    /**
     * A long like maxRowCount; any value, including zero or a negative one, is stored unchanged.
     */
    private long maxIterations;
    private ExtensionList5 referenceParser;

    /**
     * @return The maximum table size which could be loaded into memory during vertical lookups.
     */
    public final long getMaxRowCount()
    {
        return maxRowCount;
    }

    /**
     * Stored as given; no limit is enforced by this class.
     */
    public final void setMaxRowCount(long value)
    {
        maxRowCount = value;
    }

    /**
     * List of functions for use in calculations.
     * @return The function table.
     */
    public final FallbackElement getFunctionTable()
    {
        return functionTable;
    }

    public final void setFunctionTable(FallbackElement value)
    {
        functionTable = value;
    }

    /**
     * @return The name resolver.
     */
    public final ItemGroup getNameResolver()
    {
        return nameResolver;
    }

    public final void setNameResolver(ItemGroup value)
    {
        nameResolver = value;
    }

    /**
     * @return The reference parser.
     */
    public final ExtensionList5 getReferenceParser()
    {
        return referenceParser;
    }

    public final void setReferenceParser(ExtensionList5 value)
    {
        referenceParser = value;
    }

    /**
     * @return The value converter.
     */
    public final ImageGeoInfo getValueConverter()
    {
        return valueConverter;
    }

    public final void setValueConverter(ImageGeoInfo value)
    {
        valueConverter = value;
    }

    /**
     * @return The error handler.
     */
    public final ColorScale getErrorHandler()
    {
        return errorHandler;
    }

    public final void setErrorHandler(ColorScale value)
    {
        errorHandler = value;
    }

    public final boolean isIgnoreCase()
    {
        return ignoreCase;
    }

    /**
     * Only stored here; the class itself performs no name comparisons.
     */
    public final void setIgnoreCase(boolean value)
    {
        ignoreCase = value;
    }

    /**
     * @return The maximum number of iterations performed by circulatory calculations.
     */
    public final long getMaxIterations()
    {
        return maxIterations;
    }

    /**
     * No check is made against negative or zero counts.
     */
    public final void setMaxIterations(long value)
    {
        maxIterations = value;
    }
}
