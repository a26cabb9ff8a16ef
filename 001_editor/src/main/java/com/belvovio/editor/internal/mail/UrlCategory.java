package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Describes the category on a contact Url.
 
*/
public class UrlCategory
{
    /**
     The profile key
     */
    public static final String profileKey = StringDecoder.decode(new byte[]{});
    /**
     The alternate key
     */
    public static final String alternateKey = StringDecoder.decode(new byte[]{});
    /**
     The home page key
     */
    public static final String homePageKey = StringDecoder.decode(new byte[]{});
    /**
     The website key
     */
    public static final String websiteKey = StringDecoder.decode(new byte[]{});
    /**
     The fallback key
     */
    public static final String fallbackKey = StringDecoder.decode(new byte[]{});
    /**
     The blog key
     */
    public static final String blogKey = StringDecoder.decode(new byte[]{});
    /**
     The custom key
     */
    public static final String customKey = StringDecoder.decode(new byte[]{});

    private final String value;
    private final String displayName;
    private final int cachedHash;
    private static final UrlCategory profile = new UrlCategory(profileKey, StringHelper.EMPTY);
    
    /**
     The URL is a profile Url.
     
     @return The UrlCategory.
    */
    public static UrlCategory getProfile(){ return profile; }
    private static final UrlCategory alternate = new UrlCategory(alternateKey, StringHelper.EMPTY);

    /**
     The alternate URL category.
     
     @return The UrlCategory.
    */
    public static UrlCategory getAlternate(){ return alternate; }
    private static final UrlCategory homePage = new UrlCategory(homePageKey, StringHelper.EMPTY);

    /**
     The URL points to a home page.
     
     @return The UrlCategory.
    */
    public static UrlCategory getHomePage(){ return homePage; }
    private static final UrlCategory website = new UrlCategory(websiteKey, StringHelper.EMPTY);

    /**
     The URL points to a Web site.
     
     @return The UrlCategory.
    */
    public static UrlCategory getWebsite(){ return website; }
    private static final UrlCategory fallback = new UrlCategory(fallbackKey, StringHelper.EMPTY);

    /**
     The fallback URL category.
     
     @return The UrlCategory.
    */
    public static UrlCategory getFallback(){ return fallback; }
    private static final UrlCategory blog = new UrlCategory(blogKey, StringHelper.EMPTY);

    /**
     The URL points to a blog.
     
     @return The UrlCategory.
    */
    public static UrlCategory getBlog(){ return blog; }
    private static final UrlCategory custom = new UrlCategory(customKey, StringHelper.EMPTY);

    /**
     Initializes a new instance of the UrlCategory class.
     
     @param value The value.
     @param formatString The custom value.
    */
    UrlCategory(String value, String formatString)
    {
        super();
        this.value = value;

        this.formatString = formatString;

        if (!customKey.equals(value))
        {
            this.displayName = value;
        }
        else
        {
            this.displayName = StringHelper.isNullOrEmpty(formatString) ? value 
                    : StringHelper.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{customKey, formatString});
        }
        cachedHash = displayName.hashCode();
    }

    /**
     Initializes a new instance of the UrlCategory class.
     
     @param value The custom value.
    */
    public UrlCategory(String value)
    {
        this(customKey, value);
    }

    private final String formatString;

    /**
     Gets a value
     
     @return Value of this object.
    */
    public final String getValue()
    {
        return this.value;
    }

    /**
     Compares two UrlCategory objects for equality.
     
     @param category The other UrlCategory to compare with.
     @return True if category is equal to this object. Otherwise, false.
    */
    public boolean isSameAs(UrlCategory category)
    {
        return category != null && StringHelper.equalsIgnoreCase(toString(), category.toString());
    }

    /**
     Returns a string representation of the object.
     
     @return A string representation of the object.
    */
    @Override
    public String toString()
    {
        return displayName;
    }

    /**
     Serves as a hash function for a particular type.
     
     @return A hash code for the current Object.
    */
    @Override
    public int hashCode()
    {
        return cachedHash;
    }

    /**
     Determines whether the specified Object is equal to the current Object.
     
     @param obj The Object to compare with the current Object.
     @return true if the specified Object is equal to the current Object; otherwise, false.
    */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        UrlCategory other = TypeHelper.tryCast(obj, UrlCategory.class);
        return other != null && isSameAs(other);
    }

    /**
     Checks two UrlCategory instances on equality.
     
     @param category1 The first category.
     @param category2 The second category.
     @return True if category1 is same as category2. Otherwise, false.
    */
    public static boolean areEqual(UrlCategory category1, UrlCategory category2)
    {
        if (category1 == null && category2 == null)
        {
            return true;
        }
        return category1 != null && category2 != null && category1.isSameAs(category2);
    }
}
