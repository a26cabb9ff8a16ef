package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.pdf.internal.runtime.Context;
import com.belvovio.editor.internal.pdf.internal.runtime.DynamicInvoker;

/**
 * Class keeps the horizontal line on the page with the text fragments on it.
 */
public class FragmentCollection extends ScanLine
{

    /**
     * Creates an instance without creating the fragment list.
     */
    public FragmentCollection(Context context) {
        // The context argument is not used, and fragments stays null until assigned.
        super(Context.EMPTY);
    }

    public ObjectList<TextFragment2> fragments;

    /**
     * Initializes a new instance of the <see cref="FragmentCollection"/> class.
     */
    public FragmentCollection()
    {
        super(Context.EMPTY);
        // Base-class fields are initialised before the fragment list is created.
        this.initFields(this);
    }

    protected static void initFields(FragmentCollection thisInstance)
    {
        ScanLine.initFields(thisInstance);
        thisInstance.fragments = new ObjectList<TextFragment2>();
    }

    /**
     * Sorts the fragment list passed in the parameter with FragmentTopComparator (left, then top).
     * @param fragments Fragment list.
     */
    public static void addTopComparator(ObjectList<TextFragment2> fragments)
    {
        // Sorts the given list in place. The shared comparator is created on the first call and
        // reused afterwards.
        fragments.sort(FragmentTopComparator.instance != null ? FragmentTopComparator.instance : (FragmentTopComparator.instance = new FragmentTopComparator()));
    }

    /**
     * Method sort collection of TextFragments by position of fragments (Top coordinate, then Left)
     */
    public void sortFragmentsByTop()
    {
        // FragmentLeftComparator orders by top descending, then by left ascending, so the greater
        // top comes first. The list is sorted in place.
        fragments.sort(FragmentLeftComparator.instance != null ? FragmentLeftComparator.instance : (FragmentLeftComparator.instance = new FragmentLeftComparator()));
    }

    /**
     * Method sort collection of TextFragments by position of fragments (Left coordinate, then Top)
     */
    public void sortFragmentsByLeft()
    {
        // Delegates to addTopComparator, which orders by left ascending, then by top descending.
        addTopComparator(fragments);
    }

    @Override
    public Object setObjectProperty(String propertyName, Object value, boolean loging)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "Fragments":
                    // Stores the given reference. Later sorts reorder the caller's list, and a
                    // value of another type fails only when the list is used.
                    this.fragments = (ObjectList<TextFragment2>) (value);
                    return value;
            }
        }
        return super.setObjectProperty(propertyName, value, loging);
    }

    @Override
    public Object getObjectProperty(String propertyName, boolean loging, boolean exact, boolean createDynamicInvoker)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "Fragments":
                    // Returns the live list, so changes made by the caller affect this line.
                    return this.fragments;
                case "sortFragmentsByTop":
                    return new DynamicInvoker(this, "sortFragmentsByTop");
                case "sortFragmentsByLeft":
                    return new DynamicInvoker(this, "sortFragmentsByLeft");
            }
        }
        return super.getObjectProperty(propertyName, loging, exact, createDynamicInvoker);
    }

    @Override
    public Object invokeMethod(String methodName, Object[] args)
    {
        if (methodName != null)
        {
            switch (methodName)
            {
                case "sortFragmentsByTop":
                    // Both sort methods return nothing, so null is returned to the dynamic caller.
                    sortFragmentsByTop();
                    return null;
                case "sortFragmentsByLeft":
                    sortFragmentsByLeft();
                    return null;
            }
        }
        return super.invokeMethod(methodName, args);
    }

    @Override
    public void addPropertyNames(ObjectList<String> names)
    {
        // Added before the base class names.
        names.add("Fragments");
        super.addPropertyNames(names);
    }
}
