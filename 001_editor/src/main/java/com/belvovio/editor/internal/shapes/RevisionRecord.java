/*
 * Holds the fixed header of one revision entry and fills it from various revision objects, each
 * constructor setting a kind code and copying row, flag and sheet fields where the source has
 * them. writeAt packs it into 14 bytes, while the writeTo overloads copy the fields back into a
 * cell-change or cell-move object.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class RevisionRecord  {
	int recordId;// 4
	int rowIndex;// 4
	int kind;// 2
	boolean flagD;
	boolean flagE;
	boolean flagF;
	boolean flagG;
	int sheetId;// 2
	
	/**
	 * All fields stay 0 and false.
	 */
	RevisionRecord() {
	}
	
	/**
	 * The argument is not read; only fixed codes are set.
	 */
	RevisionRecord(RevisionLog obj) {
	    this.recordId = -1;
	    this.kind = 0x20;
	    this.sheetId = -1;
	}

	
	RevisionRecord(RevisionQueryTable obj) {
	    this.sheetId = obj.sheetId;
	    this.rowIndex = obj.rowIndex;
	    this.kind= 0x2e;
	}

	RevisionRecord(RevisionAutoFormat c) {
	    this.kind= 0x0c;
	    this.sheetId = c.sheetId;
	}

    RevisionRecord(RevisionDefinedName obj) {
        this.recordId = 0xC2;
        this.kind = obj.hidden ?0x22 :0x0a;
        this.rowIndex = obj.rowIndex;
        this.flagD = obj.flagD;
        this.flagE = obj.flagE;
        this.sheetId = -1;
    }

    
    RevisionRecord(RevisionRenameSheet obj) {
        this.recordId = 0x41a;
        this.kind = 0x09;
        this.rowIndex = obj.rowIndex;
        this.flagD = obj.hasOldName;
        this.flagE = obj.hasNewName;
        this.sheetId = obj.sheetId;
    }

	RevisionRecord(RevisionCellMove obj) {
	    this.recordId = 0x62;
	    this.kind = 0x04;
	    this.rowIndex = obj.rowIndex;
	    this.flagD = obj.flagD;
	    this.flagE = obj.flagE;
	    this.sheetId = obj.sheetId;
	}

	RevisionRecord(RevisionInsertSheet obj) {
	    this.recordId = 0x21c;
	    this.rowIndex = obj.rowIndex;
	    this.flagD = obj.isVisible;
	    this.flagE = obj.hasPosition;
	    this.sheetId = obj.sheetId;
	    // Action types other than 0 and 1 leave kind at 0.
	    switch (obj.actionType) {
	        case 0:
	            this.kind = 5;
	            break;
	        case 1:
	            this.kind = 6;
	            break;
	    }
	}
	
	RevisionRecord(RevisionCellComment c) {
	    this.recordId = 0x4e;
	    this.sheetId = c.sheetId;
	    this.kind= 0x0d;
	}

	RevisionRecord(RevisionCustomView o1) {
	    this.recordId = 0x26;
        this.sheetId = -1;
	    switch (o1.actionType) {
	        case 0:
	            this.kind= 0x2b;
	            break;
	        case 1:
	            this.kind= 0x2c;
	            break;
	    }
	}

	/**
	 * Besides setting kind, this mutates the caller's cellArea: action types 2 and 4 set EndRow, 3
	 * and 5 set EndColumn, to a limit chosen by isLegacy; other types change nothing and keep kind
	 * 0.
	 */
	RevisionRecord(RevisionInsertDelete o1, boolean isLegacy) {
	    this.recordId = 0x40;
	    this.sheetId = o1.sheetId;
	    this.rowIndex = o1.rowIndex;
	    switch (o1.actionType) {
		    case 2:
		        o1.cellArea.EndRow = (isLegacy ? 0xFFFF : 0xFFFFF);
		    	this.kind= 3; 
		        break;
		    case 3:
	            o1.cellArea.EndColumn = (isLegacy ? 0xFF : 0x3FFF);
		        this.kind= 2;
		        break;
	        case 4:
	            o1.cellArea.EndRow = (isLegacy ? 0xFFFF : 0xFFFFF);
		        this.kind= 1;
		        break;
		    case 5:
	            o1.cellArea.EndColumn = (isLegacy ? 0xFF : 0x3FFF);
		        this.kind= 0;
		        break;
	    }
	}

	RevisionRecord(RevisionFormat obj) {
	    this.recordId = 0x2C;
	    this.sheetId = obj.sheetId;
	    this.kind= 0x0b;
	}
	
	/**
	 * recordId is not set here and stays 0 unless writeTo changes it.
	 */
	RevisionRecord(RevisionCellChange c){
		kind= 8;
		rowIndex = c.rowIndex;
		flagD = c.flagD;
		flagE = c.flagE;
		flagG = false;
		sheetId = c.sheetId;
	}

	/**
	 * Copies this record's fields into c, not the reverse; recordId becomes 0x48 only when c has a
	 * detail of kind 5, otherwise it keeps its value.
	 */
	void writeTo(RevisionCellChange c){
		c.rowIndex = this.rowIndex;
		c.flagD  = this.flagD;
		c.flagE = this.flagE;
		c.sheetId = this.sheetId;
		
		if (null != c.detail && c.detail.kind == 5) {
			recordId = 0x48;
		}	
	}
    
    /**
     * Resets recordId to -1 before copying the fields into c.
     */
    void writeTo(RevisionCellMove c){
		this.recordId = -1;
		c.rowIndex = this.rowIndex ;
		c.flagD  = this.flagD ;
		c.flagE = this.flagE ;
		c.sheetId = this.sheetId;
	}

	int writeTo(byte[] buff) {
    	return writeAt(buff, 0);
    }
    
    /**
     * Layout from idx: recordId 4 bytes, rowIndex 4, kind 2, flags 2, sheetId 2, so buff needs 14
     * free bytes and the result is idx + 14. Only the leading bytes of each toBytes result are
     * copied.
     */
    int writeAt(byte[] buff, int idx) {
    	System.arraycopy(ByteConverter2.toBytes(this.recordId), 0, buff, idx, 4);
		idx += 4;
		
		System.arraycopy(ByteConverter2.toBytes(this.rowIndex), 0, buff, idx, 4);
		idx += 4;
		
		System.arraycopy(ByteConverter2.toBytes(this.kind), 0, buff, idx, 2);
		idx += 2;
		
		// Flag bits: D=1, E=2, F=4, G=8; D and G set gives 9.
		int flg = 0;
		if(this.flagD){
			flg += 0x01;
		}
		if(this.flagE){
			flg += 0x02;
		}
		if(this.flagF){
			flg += 0x04;
		}
		if(this.flagG){
			flg += 0x08;
		}
		System.arraycopy(ByteConverter2.toBytes(flg), 0, buff, idx, 2);
		idx += 2;
		
		System.arraycopy(ByteConverter2.toBytes(this.sheetId), 0, buff, idx, 2);
		idx += 2;
		
		return idx;
    }
}
