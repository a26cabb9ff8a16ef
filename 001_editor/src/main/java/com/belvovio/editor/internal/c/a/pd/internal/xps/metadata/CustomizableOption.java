package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Represents an option that can include additional customizing parameters.
 */
public class CustomizableOption extends MarkupRule implements OptionItem
{
    /**
     * Starts false; no shown member sets it back once lock() has run.
     */
    private boolean locked = false;

    /**
     * The switch below maps lookup result 0 to ScoredProperty and 1 to Property, so the keyword
     * order matters.
     */
    private static final KeywordTable propertyKinds = new KeywordTable("ScoredProperty", "Property");

    /**
     * Initializes a new instance of the {@link CustomizableOption} class.
     */
    public CustomizableOption(String name, ConfigItem... items)
    {
        super(name, items);
    }

    public CustomizableOption(ConfigItem... items)
    {
        // A null name means writeTo emits no name attribute.
        this(null, items);
    }

    public CustomizableOption(CustomizableOption source)
    {
        super(source);
    }

    /**
     * Options read from markup are never locked here, so callers can still add items. A missing
     * name attribute yields a null name.
     */
    CustomizableOption(XmlNode rulesNode)
    {
        super(rulesNode.getAttributes().getNamedItem("name") != null ? rulesNode.getAttributes().getNamedItem("name").getValue()
            : null);

        for (XmlNode node : (Iterable<XmlNode>) rulesNode) {
            // Matching uses the local name, so any namespace prefix is ignored; other child kinds
            // are skipped.
            switch (CustomizableOption.propertyKinds.lookup(node.getLocalName())) {
                case 0:
                    this.addItems(new ScoredPropertyElement(node));
                    break;
                case 1:
                    this.addItems(new PropertyElement(node));
                    break;
                default:
                    continue;
            }
        }
    }

    @Override
    boolean isCustomizable()
    {
        return true;
    }

    /**
     * Adds the set of {@link ConfigItem config items} to this customizable option, if modifications are still allowed.
     * @param items The set of items to add.
     * @throws IllegalStateException The option is locked.
     */
    public void addItems(ConfigItem... items)
    {
        if (this.locked) {
            throw new IllegalStateException(StringUtil.format("The {0} option cannot be modified since it is a constant. Call the clone() method, if exists, before adding custom items.", getName()));
        }
        super.addItems(items);
    }

    @Override
    XmlNode writeTo(XmlDocument document)
    {
        XmlElement node = document.createElement("psf:Option", "http://schemas.microsoft.com/windows/2003/08/printing/printschemaframework");
        // Null and empty names both leave the name attribute out.
        if (!StringUtil.isNullOrEmpty(getName())) {
            node.setAttribute("name", getName());
        }
        writeContent(document, node);
        return node;
    }

    /**
     * Prevents further modification of a {@link CustomizableOption option}.
     * @return This instance of the {@link CustomizableOption} class.
     */
    protected CustomizableOption lock()
    {
        locked = true;
        return this;
    }

    /**
     * The copy constructor does not carry the locked flag, so a copy of a locked constant starts
     * unlocked.
     */
    @Override
    Copyable copy()
    {
        return new CustomizableOption(this);
    }
}
