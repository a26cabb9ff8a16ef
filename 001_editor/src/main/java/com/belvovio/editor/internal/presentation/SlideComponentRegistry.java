/*
 * Indexes the components and placeholders of one slide: shapes by case-insensitive name and
 * placeholders by numeric index. It also keeps lists for entries whose key is already taken, plus
 * a connector map. The add methods index entries only while the context reports it is not
 * modified; once it is, they store nothing and return true. The relationship part behind
 * getLayoutSource can be replaced only with a non-null value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.ConnectionShapeLocksElement;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;

class SlideComponentRegistry
{
    public SlideComponentRegistry(PresentationContext3 context, RelationshipsPart layout)
    {
        this.context = context;
        this.layout = layout;

        // The culture-aware, case-insensitive comparer turns names that differ only in case into
        // one key.
        shapesByName = new SortedList<String, ISlideComponent>(StringComparer2.getCultureIgnoreCase());
        components = new List<ISlideComponent>();
        connectorData = new Dictionary<IConnector, ConnectionShapeLocksElement>();
        placeholdersById = new SortedList<Long, IPlaceholder>();
        placeholders = new List<IPlaceholder>();
    }

    private PresentationContext3 context;

    public final PresentationContext3 getContext()
    {
        return context;
    }

    private RelationshipsPart layout;

    public final RelationshipsPart getLayout()
    {
        return layout;
    }

    /**
     * Modes 0 to 2 dereference the layout part directly and throw if it is null. Mode 3 returns
     * null for a missing part, and any other mode throws ArgumentOutOfRangeException.
     */
    public final RelationshipCollection getLayoutSource()
    {
        switch (context.getSlideMode())
        {
            case 0:
            case 1:
            case 2: {
                return layout.getRelationships();
            }
            case 3:
            {
                return layout == null ? null : layout.getRelationships();
            }

            default:
            {
                throw new ArgumentOutOfRangeException();
            }
        }
    }

    private final SortedList<String, ISlideComponent> shapesByName;

    public final SortedList<String, ISlideComponent> getShapesByName()
    {
        return shapesByName;
    }

    private final List<ISlideComponent> components;

    public final List<ISlideComponent> getComponents()
    {
        return components;
    }

    /**
     * Returns false only when the entry was diverted to the components list, so callers can tell
     * an indexed entry from a collected one.
     */
    public final boolean tryAddComponent(String guid, ISlideComponent component)
    {
        if (!context.isModified())
        {
            // Duplicate keys and "0" are collected separately instead of being indexed
            if (getShapesByName().containsKey(guid) || "0".equals(guid))
            {
                getComponents().addItem(component);
                return false;
            }

            getShapesByName().addItem(guid, component);
        }

        return true;
    }

    /**
     * Unlike tryAddComponent, this ignores the modified flag and the "0" rule. The
     * invariant-converted name is always written, so a later shape with the same name replaces the
     * earlier one.
     */
    public final void putShape(IShape shape)
    {
        String name = InvariantConverter.convert(((Shape)shape).getName());
        if (getShapesByName().containsKey(name))
        {
            getShapesByName().set_Item(name, shape);
        }
        else
        {
            getShapesByName().addItem(name, shape);
        }
    }

    private final Dictionary<IConnector, ConnectionShapeLocksElement> connectorData;

    public final Dictionary<IConnector, ConnectionShapeLocksElement> getConnectorData()
    {
        return connectorData;
    }

    private final SortedList<Long, IPlaceholder> placeholdersById;

    public final SortedList<Long, IPlaceholder> getPlaceholdersById()
    {
        return placeholdersById;
    }

    private final List<IPlaceholder> placeholders;

    public final List<IPlaceholder> getPlaceholders()
    {
        return placeholders;
    }

    /**
     * A duplicate index returns false either way; createIfAbsent only decides whether the
     * duplicate is still kept in the placeholders list or dropped.
     */
    public final boolean tryAddPlaceholder(long index, IPlaceholder placeholder, boolean createIfAbsent)
    {
        if (!context.isModified())
        {
            if (getPlaceholdersById().containsKey(index))
            {
                if (createIfAbsent)
                {
                    getPlaceholders().addItem(placeholder);
                    return false;
                }

                return false;
            }

            getPlaceholdersById().addItem(index, placeholder);
        }

        return true;
    }

    public final boolean tryAddPlaceholder(long index, IPlaceholder placeholder)
    {
        return tryAddPlaceholder(index, placeholder, true);
    }

    /**
     * Null is ignored, so once a part is set the layout cannot be cleared through this method.
     */
    final void setLayout(RelationshipsPart value)
    {
        if (value != null)
        {
            layout = value;
        }
    }

}
