package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 Describes a collection of Url objects.
 
*/
public class UrlList implements IGenericList
{
    private final List<Url> urls;

    /**
     Initializes a new instance of the UrlList class.
    */
    public UrlList()
    {
        super();
        urls = new List<Url>();
    }

    /**
     Sets the profile URL. Previous profile URLs are no longer preferred.
     
     @param value The value.
    */
    public final void setProfile(String value)
    {
        Url item = new Url();
        item.setCategory(UrlCategory.getProfile());
        item.setHref(value);
        item.setPreferred(true);
        addUrl(item);
    }

    /**
     Gets the preferred URI to the home page.
     
     @return The home page URI.
    */
    public final String getHomePageHref()
    {
        for (Object element : this)
        {
            Url url = (Url) element;
            if (UrlCategory.areEqual(url.getCategory(), UrlCategory.getHomePage()) && url.isPreferred())
            {
                return url.getHref();
            }
        }
        return null;
    }
    public final void addHomePage(String value)
    {
        Url item = new Url();
        item.setCategory(UrlCategory.getHomePage());
        item.setHref(value);
        item.setPreferred(true);
        addUrl(item);
    }

    /**
     Gets the preferred URI to the website.
     
     @return The website URI.
    */
    public final String getWebsiteHref()
    {
        for (Object element : this)
        {
            Url url = (Url) element;
            if (UrlCategory.areEqual(url.getCategory(), UrlCategory.getWebsite()) && url.isPreferred())
            {
                return url.getHref();
            }
        }
        return null;
    }
    public final void addWebsite(String value)
    {
        Url item = new Url();
        item.setCategory(UrlCategory.getWebsite());
        item.setHref(value);
        item.setPreferred(true);
        addUrl(item);
    }

    /**
     Gets the preferred URI to the blog.
     
     @return The blog URI.
    */
    public final String getBlogHref()
    {
        for (Object element : this)
        {
            Url url = (Url) element;
            if (UrlCategory.areEqual(url.getCategory(), UrlCategory.getBlog()) && url.isPreferred())
            {
                return url.getHref();
            }
        }
        return null;
    }
    public final void addBlog(String value)
    {
        Url item = new Url();
        item.setCategory(UrlCategory.getBlog());
        item.setHref(value);
        item.setPreferred(true);
        addUrl(item);
    }

    /**
     Adds a URL associated with a contact to the collection.
     
     @param item The item.
    */
    public final void addUrl(Url item)
    {
        if (item.isPreferred())
        {
            for (Url url : urls)
            {
                if (UrlCategory.areEqual(url.getCategory(), item.getCategory()))
                {
                    url.setPreferred(false);
                }
            }
        }
        urls.addItem(item);
    }

    /**
     Inserts a URL at a specified index value.
     
     @param index The index value.
     @param item The item to insert.
    */
    public final void insertUrl(int index, Url item)
    {
        if (item.isPreferred())
        {
            for (Url url : urls)
            {
                if (UrlCategory.areEqual(url.getCategory(), item.getCategory()))
                {
                    url.setPreferred(false);
                }
            }
        }
        urls.insertItem(index, item);
    }

    /**
     Gets the URL at the specified index.
     
     @param index Index of the URL in collection.
     @return The Url object.
    */
    public final Url getUrl(int index)
    {
        return urls.get_Item(index);
    }
    public final void setUrl(int index, Url value)
    {
        if (value.isPreferred())
        {
            for (Url url : urls)
            {
                if (UrlCategory.areEqual(url.getCategory(), value.getCategory()))
                {
                    url.setPreferred(false);
                }
            }
        }
        urls.set_Item(index, value);
    }

    /**
     Checks whether the collection contains an item.
     
     @param item The item to search for.
     @return True if item is present in the collection, otherwise false.
    */
    public final boolean containsUrl(Url item)
    {
        return urls.containsItem(item);
    }

    /**
     Removes all the URLs present in the collection.
    */
    @Override
    public final void clear()
    {
        urls.clear();
    }

    /**
     Searches for the specified URL in the collection and returns the index value of the first occurrence.
     
     @param value The URL to search for in the collection.
     @return The index value of the first occurrence of the specified URL in the collection. If not found, -1 is returned.
    */
    public final int indexOfUrl(Url value)
    {
        return urls.indexOf(value);
    }

    /**
     Removes a first occurrence of the specified URL from the collection.
     
     @param item The value.
     @return True if successfully removed; otherwise, false.
    */
    public final boolean removeUrl(Url item)
    {
        return urls.removeItem(item);
    }

    /**
     Removes the collection item at the specific position.
     
     @param position Position of the item to remove.
    */
    @Override
    public final void removeAt(int position)
    {
        urls.removeAt(position);
    }

    /**
     Copies the collection items in a specific array beginning from the specific position.
     
     @param array The destination array.
     @param index The index position.
    */
    public final void copyUrlsTo(Url[] array, int index)
    {
        urls.copyToTArray(array, index);
    }

    /**
     Gets the number of the contact URLs.
     
     @return The number of contact URLs.
    */
    @Override
    public final int size()
    {
        return urls.size();
    }

    /**
     Indicates whether the collection is read only.
     
     @return True if the collection is read only, and false if it is not.
    */
    @Override
    public final boolean isReadOnly()
    {
        return urls.isReadOnly();
    }

    /**
     Returns an enumerator that iterates through the collection.
     
     @return Returns IEnumerator2 instance for UrlList.
    */
    public final IGenericEnumerator<Url> getGenericEnumerator()
    {
        return urls.iterator();
    }
    public void addUrlItem(Url item)
    {
        addUrl(item);
    }
    public boolean removeUrlItem(Url item)
    {
        return removeUrl(item);
    }
    public void insertUrlItem(int index, Url item)
    {
        insertUrl(index, item);
    }
    public int indexOfUrlItem(Url value)
    {
        return indexOfUrl(value);
    }
    public boolean containsUrlItem(Url item)
    {
        return containsUrl(item);
    }
    public void copyToUrlArray(Url[] array, int index)
    {
        copyUrlsTo(array, index);
    }
    @Override
    public void set_Item(int index, Object value)
    {
        setUrl(index, (Url) value);
    }

    @Override
    public Object get_Item(int index)
    {
        return getUrl(index);
    }

    @Override
    public void insertItem(int index, Object item)
    {
        insertUrlItem(index, (Url) item);
    }

    @Override
    public int indexOfItem(Object value)
    {
        return indexOfUrlItem((Url) value);
    }

    @Override
    public boolean removeItem(Object item)
    {
        return removeUrlItem((Url) item);
    }

    @Override
    public void copyToTArray(Object[] array, int index)
    {
        copyToUrlArray((Url[]) array, index);
    }

    @Override
    public boolean containsItem(Object item)
    {
        return containsUrlItem((Url) item);
    }

    @Override
    public void addItem(Object item)
    {
        addUrlItem((Url) item);
    }

    public IEnumerator2 getEnumerator()
    {
        return getGenericEnumerator();
    }

    @Override
    public IGenericEnumerator<Url> iterator()
    {
        return getGenericEnumerator();
    }
}
