package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

public class ScenarioCollection extends CollectionBase<Scenario>
{
    int activeIndex;
    int lastSelected;
    ArrayList entries;

    ScenarioCollection() {
    }

    /**
     * Gets/Sets index of currently active Scenario.
     */
    public int getActiveIndex()
    {
        return activeIndex;
    }

    /**
     * Not range-checked. Both indexes stay 0 on an empty collection until set.
     */
    public void setActiveIndex(int value)
    {
        activeIndex = value;
    }

    /**
     * Gets/Sets index of last selected Scenario.
     */
    public int getLastSelected()
    {
        return lastSelected;
    }

    public void setLastSelected(int value)
    {
        lastSelected = value;
    }

    /**
     * Gets the Scenario object at the index.
     */
    @Override
    public Scenario get(int index) 
    {
        return InnerList.get(index);
    }

    /**
     * Adds a new Scenario with the name.
     * @return The index of new Scenario.
     */
    public int add(String name) 
    {
        Scenario item = new Scenario();
        item.setName(name);
        ListUtil.add(InnerList, item);
        // Returns the last position. The first add on an empty collection returns 0. Names are not
        // checked for duplicates.
        return InnerList.size() - 1;
    }  
    /**
     * Adds the given object as is, with no name or duplicate check.
     */
    int addScenario(Scenario scenario)
    {
        ListUtil.add(InnerList, scenario);
        return InnerList.size() - 1;
    }
}
