package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.layout.values.SizeProperties;

/**
 * Holds page master values read from styles. sequenceNumber stays 0 until computeSequenceNumber
 * runs.
 */
public abstract class AbstractPageMaster extends FoElement
{
    protected SizeProperties lengthProperty;

    protected int nestingLevel;

    // Field to store region
    private String regionName;

    // Field to store the content width
    private int contentWidth;

    private char separatorChar;

    private int fillLength;

    private SizeProperties borderProperty;

    private String language;

    private String format;

    private String source;

    // Field to store the property set
    private PropertySet propertySet;

    // Field to store the sequence number (actual or calculated)
    protected int sequenceNumber = 0;

    /**
     * Initializes a new instance of the {@link AbstractPageMaster} class.
     *
     * @param parent The parent node.
     */
    public AbstractPageMaster(FoNode parent)
    {
        super(parent);
    }

    @Override
    public void applyGroup(StyledNode styles)
    {
        super.applyGroup(styles);

        this.lengthProperty = styles.lookupValueOrDefault(126).getSizeProperties();
        this.nestingLevel = styles.lookupValueOrDefault(109).getIntValue();
        this.regionName = styles.lookupValueOrDefault(110).getStringValue();
        this.contentWidth = styles.lookupValueOrDefault(142).getIntValue();
        this.separatorChar = styles.lookupValueOrDefault(113).getCharValue();
        this.fillLength = TypeHelper.checkNotNull(styles.lookupValueOrDefault(114).getRawValue(), int.class);
        this.borderProperty = styles.lookupValueOrDefault(197).getSizeProperties();
        this.language = styles.lookupValueOrDefault(134).getStringValue();
        this.format = styles.lookupValueOrDefault(81).getStringValue();
        this.source = styles.lookupValueOrDefault(276).getStringValue();
    }

    @Override
    public void endElement()
    {
        // propertySet exists only after endElement. Calling getProperty earlier throws
        // NullPointerException.
        this.propertySet = new PropertySet(
                this.regionName,
                this.separatorChar,
                this.fillLength,
                this.contentWidth,
                this.source,
                this.language,
                this.format);
    }

    /**
     * Computes the sequence number.
     */
    public final void computeSequenceNumber()
    {
        // A non-zero level continues from the document's last number. Level 0 uses the priority as
        // an explicit number instead.
        if (this.lengthProperty.getLevel() != 0)
        {
            this.sequenceNumber = this.getDocument().getLastNumber() + 1;

            // 11 forces an odd number, 10 forces an even number
            switch (this.lengthProperty.getLevel())
            {
                // Example: with a last number of 5 the start is 6, so level 11 gives 7 and level
                // 10 keeps 6. Any other non-zero level keeps last + 1.
                case 11:
                    if (this.sequenceNumber % 2 == 0)
                    {
                        this.sequenceNumber++;
                    }

                    break;

                case 10:
                    if (this.sequenceNumber % 2 == 1)
                    {
                        this.sequenceNumber++;
                    }
                    break;
            }
        }
        else
        {
            int order = this.lengthProperty.getPriority();
            // A priority of 0 or below falls back to 1; a priority of 3 gives 3.
            this.sequenceNumber = order > 0 ? order : 1;
        }
    }

    /**
     * Gets the sequence number.
     */
    public final int getSequenceNumber()
    {
        return this.sequenceNumber;
    }

    /**
     * Gets the property value
     *
     * @param property The property to get the value of
     * @return The String value of the property.
     */
    public final String getProperty(int property)
    {
        return this.propertySet.getProperty(property);
    }

    /**
     * Gets the document being processed.
     */
    @Override
    public PageSequence getDocument()
    {
        // The parent must be a PageSequence, or computeSequenceNumber fails with
        // ClassCastException.
        return (PageSequence) this.getParent();
    }

    /**
     * Gets the nested level.
     */
    public final int getNestingLevel()
    {
        return this.nestingLevel;
    }

    /**
     * Gets the length property.
     */
    public final SizeProperties getLengthProperty()
    {
        return this.lengthProperty;
    }
}
