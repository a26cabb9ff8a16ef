package com.belvovio.editor.internal.sections;

import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class SectionData {
    
    private StringTag header;
    private IntTag ownerHandle;
    private IntTag parentHandle;
    private IntTag groupHandle;
    private List<StringTag> reactors;
    private StringTag linkedEntity;
    private StringTag flags;
    private IntTag extra;
    private StringTag codeTwo;
    private StringTag codeThree;
    private SectionHandleTable extension;
    
	public SectionData() {
		header = new StringTag(1);
		ownerHandle = new IntTag(90);
		parentHandle = new IntTag(91);
		groupHandle = new IntTag(92);
		reactors = new List<StringTag>();
		linkedEntity = new StringTag(331);
		flags = new StringTag(1);
		extra = new IntTag(93);
		codeTwo = new StringTag(2);
		codeThree = new StringTag(3);
		extension = new SectionHandleTable();
	}
	
	public final SectionHandleTable getExtension() {
		return extension;
	}
	public final void setExtension(SectionHandleTable value) {
		extension = value;
	}
	public final StringTag getHeader() {
		return header;
	}
	public final void setHeader(StringTag value) {
		header = value;
	}
	public final IntTag getOwnerHandle() {
		return ownerHandle;
	}
	public final void setOwnerHandle(IntTag value) {
		ownerHandle = value;
	}
	public final IntTag getParentHandle() {
		return parentHandle;
	}
	public final void setParentHandle(IntTag value) {
		parentHandle = value;
	}
	public final IntTag getGroupHandle() {
		return groupHandle;
	}
	public final void setGroupHandle(IntTag value) {
		groupHandle = value;
	}
	public final List<StringTag> getReactors() {
		return reactors;
	}
	public final void setReactors(List<StringTag> value) {
		reactors = value;
	}
	public final StringTag getLinkedEntity() {
		return linkedEntity;
	}
	public final void setLinkedEntity(StringTag value) {
		linkedEntity = value;
	}
	public final StringTag getFlags() {
		return flags;
	}
	public final void setFlags(StringTag value) {
		flags = value;
	}
	public final IntTag getExtra() {
		return extra;
	}
	public final void setExtra(IntTag value) {
		extra = value;
	}
	public final StringTag getCodeTwo() {
		return codeTwo;
	}
	public final void setCodeTwo(StringTag value) {
		codeTwo = value;
	}
	public final StringTag getCodeThree() {
		return codeThree;
	}
	public final void setCodeThree(StringTag value) {
		codeThree = value;
	}
    
	
	// Consumes the optional group codes in fixed order and returns the first pair not consumed.
	public final TypedValue readEntity(TypedValue value, DxfReader reader) {
		// The value must not be null, and the reader must already be past it.
		if (value.getFlags() == 1) {
			header.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 90) {
			ownerHandle.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 91) {
			parentHandle.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 92) {
			groupHandle.read(value);
			value = reader.readNext();
		}
		// Code 330 may repeat. Each pair is appended as a new tag, and zero pairs leave the list
		// untouched. The list is never cleared, so a second call appends to what the first one
		// read.
		while (value.getFlags() == 330) {
	         StringTag reactor = new StringTag(330);
	         reactor.read(value);
	         reactors.addItem(reactor);
	         value = reader.readNext();
		 }
		if (value.getFlags() == 331) {
			linkedEntity.read(value);
			value = reader.readNext();
		}
		// header and flags both use code 1 and are told apart only by position. For example, 1,
		// 90, 1 fills header, then ownerHandle, then flags.
		if (value.getFlags() == 1) {
			flags.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 93) {
			extra.read(value);
			value = reader.readNext();
		}
		// The pair after code 2 goes to extension, which may consume 90 to 92, 2, 3 and others.
		// The pair it returns continues this scan.
		if (value.getFlags() == 2) {
			codeTwo.read(value);
			TypedValue _value = reader.readNext();
			value = extension.readEntity(_value, reader);}
		// After a code 2, extension always consumes the first 3 it reaches, so codeThree gets only
		// a 3 that directly follows that one. Without a code 2, codeThree takes the first 3.
		if (value.getFlags() == 3) {
			codeThree.read(value);
			value = reader.readNext();
		}
		return value;
	}
	
}
