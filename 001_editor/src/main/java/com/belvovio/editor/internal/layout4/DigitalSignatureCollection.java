/*
 * Keeps every added signature in a list, in insertion order, for counting, indexing and iteration,
 * and also indexes visible signatures by their digest Guid2 so getByName can find them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** 
 Represents a digital signature collection.
 
*/
public class DigitalSignatureCollection implements Iterable<DigitalSignature>
{
    private ArrayList<DigitalSignature> signatures = new ArrayList<DigitalSignature>();
    private HashMap<Guid2, DigitalSignature> visibleSignatures = new HashMap<Guid2, DigitalSignature>();

    /** 
     Returns true if all signatures are valid.
    */
    public boolean isValid()
    {
        // Returns true for an empty collection; otherwise returns false as soon as one signature
        // is not valid.
        for (DigitalSignature signature : this.signatures)
        {
            if (!signature.isValid())
            {
                return false;
            }
        }
        return true;
    }

    /** 
     Number of signatures.
    */
    public int getCount()
    {
        return this.signatures.size();
    }

    /** 
     Get signature by index.
     
     @param index Signature index.
     @return Signature
    */
    public DigitalSignature get(int index)
    {
        // Out-of-range indexes throw IndexOutOfBoundsException from the list.
        return this.signatures.get(index);
    }


    final void add(DigitalSignature digitalSignature)
    {
        ListUtil.add(this.signatures, digitalSignature);

        // A later visible signature with the same digest Guid2 replaces the earlier map entry,
        // though both stay in the list.
        if (digitalSignature.getVisible())
        {
            this.visibleSignatures.put(digitalSignature.getDigestOid(), digitalSignature);
        }
        else if (digitalSignature.getDigestOid().equals(Guid2.EMPTY))
        {
        }
    }

    final DigitalSignature getByName(String name)
    {
        // Null or empty names return null before any Guid2 is parsed.
        if (!StringUtils.isNotNullOrEmpty(name))
        {
            return null;
        }

        // The name must be the string form of the digest Guid2, and only visible signatures can be
        // found.
        return this.visibleSignatures.get(new Guid2(name));
    }

    @Override
    public Iterator<DigitalSignature> iterator()
    {
        return this.signatures.iterator();
    }

}
