package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Creates postscript category by name.
 */
public final class CategoryFactory
{

    /**
     * <p>
     * The <i>categoryNames</i> field.
     * </p>
     * Keyword table with category names.
     */
    public static final KeywordTable categoryNames = new KeywordTable("Category");

    /**
     * Prevents a default instance of the {@link CategoryFactory} class from being created.
     */
    private CategoryFactory()
    {
    }

    /**
     * Creates category with the specified name.
     * 
     * @param categoryName The category name.
     * @return The category.
     */
    public static Object createCategory(String categoryName)
    {
        // The exception reports "category" as the argument name, even though the parameter is
        // categoryName.
        if (StringUtils.isNullOrEmpty(categoryName))
        {
            throw new ArgumentException("category");
        }

        // Case numbers are positions in categoryNames. Only "Category" is recognised, and it
        // yields a new, empty PsDictionary on every call.
        switch (categoryNames.indexOf(categoryName))
        {
            case 0: // Category
                return new PsDictionary();

            default:
                throw new NotSupportedException(StringUtils.format("Category '{0}' is not supported", new Object[] { categoryName }));
        }
    }
}
