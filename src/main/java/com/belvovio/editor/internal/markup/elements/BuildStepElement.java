/*
 * Reads and writes an element that carries two optional attributes, a step id and a build step
 * symbol. Both start at their defaults, and the reading constructor overwrites only the attributes
 * that are present, then skips the element body. writeElement emits an attribute only when its
 * value differs from the default, so a default-valued element round-trips with no attributes at
 * all.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BuildStepElement extends TextElementBase
{
    /**
     * Holds its own Guid2 instance, which initDefaults fills from DEFAULT_STEP_ID through copyTo
     * instead of pointing the field at the shared constant.
     */
    private Guid2 stepId = new Guid2();
    private byte buildStep;

    public static final Guid2 DEFAULT_STEP_ID = Guid2.EMPTY.copy();
    public static final byte DEFAULT_BUILD_STEP = BackgroundStyleMap.parseSymbol("sp");

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "id", "bldStep"
    );

    public BuildStepElement(final XmlReader2 reader)
    {
        initDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        stepId = new Guid2(value);
                        return true;
                    case 1:
                        buildStep = BackgroundStyleMap.parseSymbol(value);
                        return true;
                }
                return false;
            }
        });

        // Attributes are handled first, and the rest of the element, including any children, is
        // passed over and not kept.
        skipElement(reader);
    }

    public BuildStepElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        DEFAULT_STEP_ID.copyTo(stepId);
        buildStep = DEFAULT_BUILD_STEP;
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(namespaceUri, localName, null);

        // the id is written wrapped in braces
        if (!Guid2.areEqual(stepId, DEFAULT_STEP_ID))
            writer.writeAttributeUri("id", StringHelper.concat(new String[]{"{", StringHelper.toUpper(stepId.copy().toString()), "}"}));

        // The comparison is against the symbol parsed from "sp", so a step read as "sp" is left
        // out on write.
        if (buildStep != DEFAULT_BUILD_STEP)
            writer.writeAttributeUri("bldStep", BackgroundStyleMap.formatSymbol(buildStep));

        writer.writeEndElement();
    }
}
