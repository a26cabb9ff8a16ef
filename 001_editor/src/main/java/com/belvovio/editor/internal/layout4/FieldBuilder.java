package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

/**
 * Builds a field as an ordered list of parts: start marker, control char, type name, control char,
 * end marker. Every later part is inserted just before the end marker.
 */
public class FieldBuilder implements BlockBuilder
{

    private FieldStartInserter typeMarker;

    private FieldBlock fieldEndMarker;

    private ArrayList<BlockBuilder> parts;

    /// <summary>
    /// Creates a field builder of the given type.
    /// </summary>
    /// <param name="fieldType">The type of the field to create.</param>
    public FieldBuilder(int fieldType)
    {
        // A null code name means the type cannot be written. The constructor throws before any
        // parts are created.
        String typeName = BookmarkLookup.getFieldCodeName(fieldType);

        if (typeName == null)
        {
            throw new IllegalArgumentException(StringFormatter.format("Field type '{0}' is not supported.",
                    BookmarkLookup.getFieldTypeName(fieldType)));
        }

        typeMarker = new FieldStartInserter(fieldType);
        fieldEndMarker = new FieldBlock(fieldType);

        // The list always ends with fieldEndMarker; insertBeforeEnd relies on this.
        parts = new ArrayList<BlockBuilder>();
        ListUtil.add(parts, typeMarker);
        ListUtil.add(parts, ControlCharProperty.instance);
        ListUtil.add(parts, new TextBlock(typeName));
        ListUtil.add(parts, ControlCharProperty.instance);
        ListUtil.add(parts, fieldEndMarker);
    }

    /// <summary>
    /// Appends an argument to the field code.
    /// </summary>
    /// <param name="text">Argument text.</param>
    /// <returns>Current field builder.</returns>
    public FieldBuilder addArgument(String text)
    {
        // Plain text arguments are escaped. Switch names and nested builders are added without
        // escaping.
        text = HyperlinkFieldCode.quote(text);
        addPart(new TextBlock(text));
        return this;
    }

    /// <summary>
    /// Appends a numeric argument to the field code.
    /// </summary>
    /// <param name="number">Argument number.</param>
    /// <returns>Current field builder.</returns>
    public FieldBuilder addArgument(int number)
    {
        return addArgument(NumberFormatter.formatInt(number));
    }

    /// <summary>
    /// Appends a numeric argument to the field code.
    /// </summary>
    /// <param name="number">Argument number.</param>
    /// <returns>Current field builder.</returns>
    public FieldBuilder addArgument(double number)
    {
        return addArgument(NumberFormatter.formatDouble(number));
    }

    /**
     * A nested field is added as its own part, followed by a control char, with no quotes around
     * it.
     */
    public FieldBuilder addArgument(FieldBuilder field)
    {
        addPart(field);
        return this;
    }

    public FieldBuilder addArgument(FieldArgumentBuilder argument)
    {
        addNestedArgument(argument);
        return this;
    }

    /// <summary>
    /// Appends a switch to the field.
    /// </summary>
    /// <param name="propertyText">Switch text.</param>
    /// <returns>Current field builder.</returns>
    public FieldBuilder addSwitch(String propertyText)
    {
        return addSwitch(propertyText, null);
    }

    /// <summary>
    /// Appends a switch and its argument to the field.
    /// A backslash is prepended to the switch if it has none.
    /// </summary>
    /// <param name="switchName">Switch text.</param>
    /// <param name="argument">Argument.</param>
    /// <returns>Current field builder.</returns>
    public FieldBuilder addSwitch(String switchName, String argument)
    {
        // A backslash is prepended only if missing: "f" becomes \f, while \f stays as given.
        String switchText = StringUtils.startsWith(switchName, "\\") ? switchName : new StringBuilder(
                "\\" + switchName).toString();
        addPart(new TextBlock(switchText));

        // A null or empty argument writes the switch alone.
        if (StringUtils.isNotNullOrEmpty(argument))
            addArgument(argument);

        return this;
    }

    /// <summary>
    /// Appends a switch and its numeric argument to the field.
    /// </summary>
    /// <param name="propertyText">Switch text.</param>
    /// <param name="number">Argument.</param>
    /// <returns>Current field builder.</returns>
    public FieldBuilder addSwitch(String propertyText, int number)
    {
        return addSwitch(propertyText, NumberFormatter.formatInt(number));
    }

    /// <summary>
    /// Appends a switch and its numeric argument to the field.
    /// </summary>
    /// <param name="propertyText">Switch text.</param>
    /// <param name="number">Argument.</param>
    /// <returns>Current field builder.</returns>
    public FieldBuilder addSwitch(String propertyText, double number)
    {
        return addSwitch(propertyText, NumberFormatter.formatDouble(number));
    }

    /// <summary>
    /// Inserts the field into the specified inline content.
    /// </summary>
    /// <param name="inline">Inline node.</param>
    /// <returns>Inserted field</returns>
    public Field buildAndInsert(Inline inline) throws Exception
    {
        return buildAndInsertNode(inline);
    }

    /// <summary>
    /// Inserts the field into the specified paragraph.
    /// </summary>
    /// <param name="paragraph">Paragraph node.</param>
    /// <returns>Inserted field</returns>
    public Field buildAndInsert(Paragraph paragraph) throws Exception
    {
        return buildAndInsertNode(paragraph);
    }

    private Field buildAndInsertNode(Node position) throws Exception
    {
        DocumentBuilder builder = new DocumentBuilder(position.getOwnerDocument());
        // The field is written at this position in the owner document.
        builder.moveTo(position);

        buildBlock(builder);

        // The start, separator and end nodes are only recorded by the markers while buildBlock
        // runs, so this must follow it.
        return NodeTypeChecker.createField(typeMarker.getStartNode(), fieldEndMarker.getSeparator(),
                fieldEndMarker.getEnd());
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void buildBlock(DocumentBuilder builder) throws Exception
    {
        for (BlockBuilder part : parts)
            part.buildBlock(builder);
    }

    private void insertBeforeEnd(BlockBuilder item)
    {
        // Inserting at size() - 1 keeps the end marker last. For example, [start, cc, IF, cc, end]
        // plus "x" becomes [start, cc, IF, cc, x, cc, end] via addPart.
        parts.add(parts.size() - 1, item);
    }

    private void addPart(BlockBuilder block)
    {
        insertBeforeEnd(block);
        insertBeforeEnd(ControlCharProperty.instance);
    }

    // Wraps the argument in quote delimiters.
    private void addNestedArgument(BlockBuilder item)
    {
        // Writes quote, argument, quote, control char, so a composite argument reads as a single
        // quoted argument.
        insertBeforeEnd(QuoteDelimiter.instance);
        insertBeforeEnd(item);
        insertBeforeEnd(QuoteDelimiter.instance);
        insertBeforeEnd(ControlCharProperty.instance);
    }
}
