/*
 * Stores one entry of the mapping table: a key, a status byte, an optional array of replacement
 * codepoints and a DefaultHolder for a second status byte. Each of the four public constructors
 * funnels into the four-argument one, which sets fields through private setters. Because there are
 * no public setters, fields are assigned only during construction, although the codepoint array
 * returned by its getter can still be altered by a caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.idnamapping;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value="T:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord")
@ApiType()
public class MappingTableRecord
{

    /**
     * Every constructor ends by calling setIdna2008Status, so this initial holder is always
     * replaced.
     */
    private DefaultHolder<Byte> idna2008Status = new DefaultHolder<>((Byte.class));
    
    @ApiOverride
	@ApiMember()
	@DocReference(value="P:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.Idna2008Status")
    public final DefaultHolder<Byte> getIdna2008Status()
    {
    	// This getter returns the result of copy() rather than the field, unlike getKey and
    	// getMappedCodepoints.
    	return idna2008Status.copy();
    }

    @ApiOverride
	@ApiMember()
	@DocReference(value="P:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.Idna2008Status")
    private void setIdna2008Status(DefaultHolder<Byte> idna2008Status)
    {
    	// A null argument throws NullPointerException here. The constructors without a holder
    	// argument avoid that by passing a holder built from null.
    	this.idna2008Status = idna2008Status.copy();
    }

    private MappingKey key;
    
    @ApiOverride
	@ApiMember()
	@DocReference(value="P:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.Key")
    public final MappingKey getKey()
    {
    	return key;
    }

    @ApiOverride
	@ApiMember()
	@DocReference(value="P:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.Key")
    private void setKey(MappingKey key)
    {
    	this.key = key;
    }

    private int[] mappedCodepoints;
    
    @ApiOverride
	@ApiMember()
	@DocReference(value="P:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.MappedCodepoints")
    public final int[] getMappedCodepoints()
    {
    	// This returns the stored array reference itself. It is null for records built by the two
    	// constructors that take no int[] argument.
    	return mappedCodepoints;
    }
    
    @ApiOverride
	@ApiMember()
	@DocReference(value="P:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.MappedCodepoints")
    private void setMappedCodepoints(int[] mappedCodepoints)
    {
    	this.mappedCodepoints = mappedCodepoints;
    }

    private byte status;
    
    @ApiOverride
	@ApiMember()
	@DocReference(value="P:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.Status")
    public final byte getStatus()
    {
    	return status;
    }
    
    @ApiOverride
	@ApiMember()
	@DocReference(value="P:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.Status")
    private void setStatus(byte status)
    {
    	this.status = status;
    }
	
    
	@ApiMember()
	@DocReference(value="M:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.#ctor(MappingTableKey,CodepointStatus)")
    public MappingTableRecord(MappingKey key, byte status)
    {
        this(key, status, null, new DefaultHolder<Byte>(null));
    }

	@ApiMember()
	@DocReference(value="M:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.#ctor(MappingTableKey,CodepointStatus,CodepointIdna2008Status?)")
    public MappingTableRecord(MappingKey key, byte status, DefaultHolder<Byte> idna2008Status)
    {
        // The holder is copied here, again in the four-argument constructor and again in the
        // setter. A null holder fails at this first copy().
        this(key, status, null, idna2008Status.copy());
    }

	@ApiMember()
	@DocReference(value="M:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.#ctor(MappingTableKey,CodepointStatus,int[])")
    public MappingTableRecord(MappingKey key, byte status, int[] mappedCodepoints)
    {
        this(key, status, mappedCodepoints, new DefaultHolder<Byte>(null));
    }

	@ApiMember()
	@DocReference(value="M:Aspose.Html.URL.Hosts.Idna.MappingTable.MappingTableRecord.#ctor(MappingTableKey,CodepointStatus,int[],CodepointIdna2008Status?)")
    public MappingTableRecord(MappingKey key, byte status, int[] mappedCodepoints, DefaultHolder<Byte>  idna2008Status)
    {
        // No setter reads another field, so the order of these four calls does not affect the
        // result.
        setKey(key);
		setStatus(status);
		setMappedCodepoints(mappedCodepoints);
		setIdna2008Status(idna2008Status.copy());
    }

}
