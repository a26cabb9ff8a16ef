package com.belvovio.editor.internal.pdf.converters;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/// Class for creation manipulating node converters collection.
class ConverterRegistry
{
    /**
     * One factory is shared by every registry. Each registry instance still builds its own
     * converter list.
     */
    private static final ConverterFactory converterFactory = ConverterFactory.getInstance();

    private IGenericList<NodeConverter> converters;

    private ConverterList registry;

    public final com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo locale = new com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo("en-US");

    /// Initializes new instance of ConverterRegistry class.
    protected ConverterRegistry()
    {
        this.registry = new ConverterList(this);
    }

    /**
     * Builds the converter list lazily, on the first lookup rather than in the constructor.
     */
    private IGenericList<NodeConverter> getConverters()
    {
        if ((this.converters == null))
        {
            this.converters = converterFactory.createConverters();
        }

        return this.converters;
    }

    /// Gets converter collection for manipulating.
    public ConverterList getRegistry()
    {
        return this.registry;
    }

    /// Finds appropriate converter for specified node instance.
    /// 
    /// @param node Instace of node to be converted.
    /// @return Node converter.
    public NodeConverter findConverter(ApsNode node)
    {
        // The first converter whose accepts returns true wins. The list order therefore decides
        // between converters that accept overlapping node types. Returns null when no converter
        // matches.
        for (NodeConverter converter : this.getConverters())
        {
            if (converter.accepts(node))
            {
                return converter;
            }
        }

        return null;
    }

    /// Find appropriate converter by it's type name.
    /// 
    /// @param name Type name.
    /// @return Node converter
    public NodeConverter findConverterByName(String name)
    {
        // Uses the same first-match rule, by type name. Returns null when no converter matches.
        for (NodeConverter converter : this.getConverters())
        {
            if (converter.matchesName(name))
            {
                return converter;
            }
        }

        return null;
    }
}
