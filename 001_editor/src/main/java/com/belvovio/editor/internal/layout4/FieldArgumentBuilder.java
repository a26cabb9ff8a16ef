package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Collects text, inline nodes and nested fields into one argument. FieldBuilder.addArgument wraps
 * the whole sequence in quotes.
 */
public class FieldArgumentBuilder implements BlockBuilder
{

    /**
     * Parts are emitted in the order they were added.
     */
    private ArrayList<BlockBuilder> parts = new ArrayList<>();

    /// <summary>
    /// Appends text to the argument.
    /// </summary>
    /// <param name="text">Argument text.</param>
    /// <returns>This builder.</returns>
    public FieldArgumentBuilder addText(String text)
    {
        ListUtil.add(parts, new TextBlock(text));
        return this;
    }

    /// <summary>
    /// Appends a node to the argument.
    /// </summary>
    /// <param name="node">Node.</param>
    /// <returns>This builder.</returns>
    public FieldArgumentBuilder addNode(Inline node)
    {
        ListUtil.add(parts, new NodeBlock(node));
        return this;
    }

    /// <summary>
    /// Appends a field to the argument.
    /// </summary>
    /// <param name="field">Field.</param>
    /// <returns>This builder.</returns>
    public FieldArgumentBuilder addField(FieldBuilder field)
    {
        ListUtil.add(parts, field);
        return this;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void buildBlock(DocumentBuilder builder) throws Exception
    {
        // An empty builder emits nothing here, but FieldBuilder still writes the surrounding
        // quotes, giving an empty quoted argument.
        for (BlockBuilder part : parts)
        {
            part.buildBlock(builder);
        }
    }
}
