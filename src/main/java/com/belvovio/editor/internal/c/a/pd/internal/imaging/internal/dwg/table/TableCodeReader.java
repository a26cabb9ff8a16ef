/*
 * Reads one table cell from a stream of typed values, each with a numeric group code, and keeps
 * each recognised code in its own pre-created property. readTable begins at the value the caller
 * already holds. It takes code 171 only if that is the first value, then dispatches each later
 * value by number to the matching property. It skips unknown codes and stops when code 304
 * arrives. The value after 304 is returned, so the caller carries on reading from there. DwgTable
 * later reads the same properties back through the getters in order to write the cell.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dwg.table;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Each field starts as a new property built with its own group code, so none is null unless a
 * setter passes null.
 */
public class TableCodeReader {
	
	/**
	 * Filled only when 171 is the first value given to readTable; the loop has no case for 171.
	 */
	private ShortProperty code171 = new ShortProperty(171);

	private ShortProperty code172 = new ShortProperty(172);

	private ShortProperty code173 = new ShortProperty(173);
	
	private ShortProperty code174 = new ShortProperty(174);
	
	private ShortProperty code175 = new ShortProperty(175);
	
	private ShortProperty code176 = new ShortProperty(176);
	
	/**
	 * Code 91 is held as an IntProperty, whereas 90, 92, 93 and 94 are ShortProperty fields.
	 */
	private IntProperty code91 = new IntProperty(91);
	
	private ShortProperty code178 = new ShortProperty(178);

	private ShortProperty code145 = new ShortProperty(145);

	/**
	 * String-typed codes in this class are 1, 2, 7, 144, 300, 301, 302, 304, 331, 340 and 344.
	 */
	private StringTag code344 = new StringTag(344);

	private StringTag code1 = new StringTag(1);

	private StringTag code2 = new StringTag(2);

	private StringTag code340 = new StringTag(340);

	private StringTag code144 = new StringTag(144);

	private ShortProperty code179 = new ShortProperty(179);

	private StringTag code331 = new StringTag(331);
	
	private StringTag code300 = new StringTag(300);

	private StringTag code7 = new StringTag(7);

	/**
	 * The only DoubleProperty in a cell.
	 */
	private DoubleProperty code140 = new DoubleProperty(140);
	
	private ShortProperty code170 = new ShortProperty(170);
	
	/**
	 * Bound to code 64, which case 64 in readTable routes here.
	 */
	private ShortProperty cellStyleVersion = new ShortProperty(64);

	private ShortProperty code63 = new ShortProperty(63);

	private ShortProperty code69 = new ShortProperty(69);

	private ShortProperty code65 = new ShortProperty(65);

	private ShortProperty code66 = new ShortProperty(66);

	private ShortProperty code68 = new ShortProperty(68);
	
	private ShortProperty code279 = new ShortProperty(279);
	
	private ShortProperty code275 = new ShortProperty(275);
	
	private ShortProperty code276 = new ShortProperty(276);
	
	private ShortProperty code278 = new ShortProperty(278);
	
	private ShortProperty code283 = new ShortProperty(283);

	private ShortProperty code289 = new ShortProperty(289);

	private ShortProperty code285 = new ShortProperty(285);

	private ShortProperty code286 = new ShortProperty(286);

	private ShortProperty code288 = new ShortProperty(288);

	private ShortProperty code92 = new ShortProperty(92);

	private StringTag code301 = new StringTag(301);

	private ShortProperty code93 = new ShortProperty(93);

	private ShortProperty code90 = new ShortProperty(90);

	private ShortProperty code94 = new ShortProperty(94);

	private StringTag code302 = new StringTag(302);

	/**
	 * Read only after the loop ends; it receives the terminating value itself.
	 */
	private StringTag code304 = new StringTag(304);

	/**
	 * Gets the cell style version.
	 * 
	 * @return The cell style version.
	 */
	public final ShortProperty getCellStyleVersion() {
		return this.cellStyleVersion;
	}

	/**
	 * Sets the cell style version
	 * 
	 * @param value The cell style version.
	 */
	public final void setCellStyleVersion(ShortProperty value) {
		// readTable reads through the getters, so an instance installed here receives later reads
		// of code 64; passing null would make that read throw a NullPointerException.
		this.cellStyleVersion = value;
	}

	/**
	 * Gets the code 63
	 * 
	 * @return the Code 63
	 */
	public final ShortProperty getCode63() {
		return this.code63;
	}

	/**
	 * Replaces the stored instance; the next code 63 value read by readTable goes into the new
	 * one.
	 */
	public final void setCode63(ShortProperty value) {
		this.code63 = value;
	}

	/**
	 * Gets the Code 69
	 * 
	 * @return the Code 69
	 */
	public final ShortProperty getCode69() {
		return this.code69;
	}

	public final void setCode69(ShortProperty value) {
		this.code69 = value;
	}

	/**
	 * Gets the Code 65
	 * 
	 * @return the Code 65
	 */
	public final ShortProperty getCode65() {
		return this.code65;
	}

	public final void setCode65(ShortProperty value) {
		this.code65 = value;
	}

	/**
	 * Gets the Code 66
	 *
	 * @return the Code 66
	 */
	public final ShortProperty getCode66() {
		return this.code66;
	}

	public final void setCode66(ShortProperty value) {
		this.code66 = value;
	}

	/**
	 * Gets the Code 68
	 *
	 * @return the Code 68
	 */
	public final ShortProperty getCode68() {
		return this.code68;
	}

	public final void setCode68(ShortProperty value) {
		this.code68 = value;
	}

	/**
	 * Gets the Code 279
	 * 
	 * @return the Code 279
	 */
	public final ShortProperty getCode279() {
		return this.code279;
	}

	public final void setCode279(ShortProperty value) {
		this.code279 = value;
	}

	/**
	 * Gets the Code 275
	 * 
	 * @return the Code 275
	 */
	public final ShortProperty getCode275() {
		return this.code275;
	}

	public final void setCode275(ShortProperty value) {
		this.code275 = value;
	}

	/**
	 * Gets the Code 276
	 * 
	 * @return the Code 276
	 */
	public final ShortProperty getCode276() {
		return this.code276;
	}

	public final void setCode276(ShortProperty value) {
		this.code276 = value;
	}

	/**
	 * Gets the Code 278
	 * 
	 * @return the Code 278
	 */
	public final ShortProperty getCode278() {
		return this.code278;
	}

	public final void setCode278(ShortProperty value) {
		this.code278 = value;
	}

	/**
	 * Gets the Code 283
	 * 
	 * @return the Code 283
	 */
	public final ShortProperty getCode283() {
		return this.code283;
	}

	public final void setCode283(ShortProperty value) {
		this.code283 = value;
	}

	/**
	 * Gets the Code 289
	 * 
	 * @return the Code 289
	 */
	public final ShortProperty getCode289() {
		return this.code289;
	}

	public final void setCode289(ShortProperty value) {
		this.code289 = value;
	}

	/**
	 * Gets the Code 285
	 * 
	 * @return the Code 285
	 */
	public final ShortProperty getCode285() {
		return this.code285;
	}

	public final void setCode285(ShortProperty value) {
		this.code285 = value;
	}

	/**
	 * Gets the Code 286
	 * 
	 * @return the Code 286
	 */
	public final ShortProperty getCode286() {
		return this.code286;
	}

	public final void setCode286(ShortProperty value) {
		this.code286 = value;
	}

	/**
	 * Gets the Code 288
	 * 
	 * @return the Code 288
	 */
	public final ShortProperty getCode288() {
		return this.code288;
	}

	public final void setCode288(ShortProperty value) {
		this.code288 = value;
	}

	/**
	 * Gets the Code 7
	 * 
	 * @return the Code 7
	 */
	public final StringTag getCode7() {
		return this.code7;
	}

	/**
	 * Same rule as the other setters: readTable writes into whatever instance the getter returns
	 * at that moment.
	 */
	public final void setCode7(StringTag value) {
		this.code7 = value;
	}

	/**
	 * Gets the Code 331
	 * 
	 * @return the Code 331
	 */
	public final StringTag getCode331() {
		return this.code331;
	}

	public final void setCode331(StringTag value) {
		this.code331 = value;
	}

	/**
	 * Gets the Code 179
	 *
	 * @return the Code 179
	 */
	public final ShortProperty getCode179() {
		return this.code179;
	}

	public final void setCode179(ShortProperty value) {
		this.code179 = value;
	}

	/**
	 * Gets the Code 340
	 * 
	 * @return the Code 340
	 */
	public final StringTag getCode340() {
		return this.code340;
	}

	public final void setCode340(StringTag value) {
		this.code340 = value;
	}

	/**
	 * Gets the Code 144
	 * 
	 * @return the Code 144
	 */
	public final StringTag getCode144() {
		return this.code144;
	}

	public final void setCode144(StringTag value) {
		this.code144 = value;
	}

	/**
	 * Gets the Code 170
	 * 
	 * @return the Code 170
	 */

	public final ShortProperty getCode170() {
		return this.code170;
	}

	public final void setCode170(ShortProperty value) {
		this.code170 = value;
	}

	/**
	 * Gets the Code 171
	 *
	 * @return the Code 171
	 */
	public final ShortProperty getCode171() {
		return this.code171;
	}

	public final void setCode171(ShortProperty value) {
		this.code171 = value;
	}

	/**
	 * Gets the Code 172
	 * 
	 * @return the Code 172
	 */
	public final ShortProperty getCode172() {
		return this.code172;
	}

	public final void setCode172(ShortProperty value) {
		this.code172 = value;
	}

	/**
	 * Gets the Code 173
	 * 
	 * @return the Code 173
	 */
	public final ShortProperty getCode173() {
		return this.code173;
	}

	public final void setCode173(ShortProperty value) {
		this.code173 = value;
	}

	/**
	 * Gets the Code 174
	 *
	 * @return the Code 174
	 */
	public final ShortProperty getCode174() {
		return this.code174;
	}

	public final void setCode174(ShortProperty value) {
		this.code174 = value;
	}

	/**
	 * Gets the Code 175
	 * 
	 * @return the Code 175
	 */
	public final ShortProperty getCode175() {
		return this.code175;
	}

	public final void setCode175(ShortProperty value) {
		this.code175 = value;
	}

	/**
	 * Gets the Code 176
	 * 
	 * @return the Code 176
	 */
	public final ShortProperty getCode176() {
		return this.code176;
	}

	public final void setCode176(ShortProperty value) {
		this.code176 = value;
	}

	/**
	 * Gets the Code 91
	 * 
	 * @return the Code 91
	 */
	public final IntProperty getCode91() {
		return this.code91;
	}

	/**
	 * The replacement must be an IntProperty, matching the 91 case that reads into it.
	 */
	public final void setCode91(IntProperty value) {
		this.code91 = value;
	}

	/**
	 * Gets the Code 178
	 * 
	 * @return the Code 178
	 */
	public final ShortProperty getCode178() {
		return this.code178;
	}

	public final void setCode178(ShortProperty value) {
		this.code178 = value;
	}

	/**
	 * Gets the Code 145
	 * 
	 * @return the Code 145
	 */
	public final ShortProperty getCode145() {
		return this.code145;
	}

	public final void setCode145(ShortProperty value) {
		this.code145 = value;
	}

	/**
	 * Gets the Code 344
	 *
	 * @return the Code 344
	 */
	public final StringTag getCode344() {
		return this.code344;
	}

	public final void setCode344(StringTag value) {
		this.code344 = value;
	}

	/**
	 * Gets the Code 140
	 *
	 * @return the Code 140
	 */
	public final DoubleProperty getCode140() {
		return this.code140;
	}

	public final void setCode140(DoubleProperty value) {
		this.code140 = value;
	}

	/**
	 * Gets the Code 92
	 *
	 * @return the Code 92
	 */
	public final ShortProperty getCode92() {
		return this.code92;
	}

	public final void setCode92(ShortProperty value) {
		this.code92 = value;
	}

	/**
	 * Gets the Code 301
	 *
	 * @return the Code 301
	 */
	public final StringTag getCode301() {
		return this.code301;
	}

	public final void setCode301(StringTag value) {
		this.code301 = value;
	}

	/**
	 * Gets the Code 93
	 *
	 * @return the Code 93
	 */
	public final ShortProperty getCode93() {
		return this.code93;
	}

	public final void setCode93(ShortProperty value) {
		this.code93 = value;
	}

	/**
	 * Gets the Code 90
	 *
	 * @return the Code 90
	 */
	public final ShortProperty getCode90() {
		return this.code90;
	}

	public final void setCode90(ShortProperty value) {
		this.code90 = value;
	}

	/**
	 * Gets the Code 1
	 *
	 * @return the Code 1
	 */
	public final StringTag getCode1() {
		return this.code1;
	}

	/**
	 * Code 1 is read by the loop and written by DwgTable between 90 and 94.
	 */
	public final void setCode1(StringTag value) {
		this.code1 = value;
	}

	/**
	 * Gets the Code 2
	 *
	 * @return the Code 2
	 */
	public final StringTag getCode2() {
		return this.code2;
	}

	public final void setCode2(StringTag value) {
		this.code2 = value;
	}

	/**
	 * Gets the Code 94
	 *
	 * @return the Code 94
	 */
	public final ShortProperty getCode94() {
		return this.code94;
	}

	public final void setCode94(ShortProperty value) {
		this.code94 = value;
	}

	/**
	 * Gets the Code 300
	 *
	 * @return the Code 300
	 */
	public final StringTag getCode300() {
		return this.code300;
	}

	public final void setCode300(StringTag value) {
		this.code300 = value;
	}

	/**
	 * Gets the Code 302
	 *
	 * @return the Code 302
	 */
	public final StringTag getCode302() {
		return this.code302;
	}

	public final void setCode302(StringTag value) {
		this.code302 = value;
	}

	/**
	 * Gets the Code 304
	 *
	 * @return the Code 304
	 */
	public final StringTag getCode304() {
		return this.code304;
	}

	public final void setCode304(StringTag value) {
		// Called by nothing in readTable; the loop always reads 304 into the instance getCode304
		// returns.
		this.code304 = value;
	}
	
	/**
	 * Reads the cell values up to and including code 304.
	 *
	 * @return the value read after code 304
	 */
	public final TypedValue readTable(TypedValue value, DxfReader reader) {
		TypedValue currentValue = value;
			// The leading 171 check runs once, before the loop; a 171 seen later falls to the
			// default branch and is skipped.
			if(currentValue.getNumber() == 171) {
				// At this point value and currentValue are the same object, so either could be
				// passed.
				this.getCode171().read(value);
				currentValue = reader.readNext();
			}
			
			// The loop has no other exit than a 304 value, so it runs until one appears or a call
			// throws. Every branch must advance the reader; a branch that does not would handle
			// the same value forever.
			while (currentValue.getNumber() != 304)
			{
				// Each case reads the value into the property named by its code and then fetches
				// the next value. A repeated code calls read again on the same property.
				switch (currentValue.getNumber())
				{
					case 90:
					{
						this.getCode90().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					// Code 91 is the one integer case handled by an IntProperty.
					case 91:
					{
						this.getCode91().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 92:
					{
						this.getCode92().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 93:
					{
						this.getCode93().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 94:
					{
						this.getCode94().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 2:
					{
						this.getCode2().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 1:
					{
						this.getCode1().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 63:
					{
						this.getCode63().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 69:
					{
						this.getCode69().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 65:
					{
						this.getCode65().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 66:
					{
						this.getCode66().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 68:
					{
						this.getCode68().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 279:
					{
						this.getCode279().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 275:
					{
						this.getCode275().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 276:
					{
						this.getCode276().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 278:
					{
						this.getCode278().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 283:
					{
						this.getCode283().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 289:
					{
						this.getCode289().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 285:
					{
						this.getCode285().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 286:
					{
						this.getCode286().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 288:
					{
						this.getCode288().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 7:
					{
						this.getCode7().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 331:
					{
						this.getCode331().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 179:
					{
						this.getCode179().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 340:
					{
						this.getCode340().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 144:
					{
						this.getCode144().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 170:
					{
						this.getCode170().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					// Code 64 is stored as the cell style version, not under a code64 name.
					case 64:
					{
						this.getCellStyleVersion().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 172:
					{
						this.getCode172().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 173:
					{
						this.getCode173().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 174:
					{
						this.getCode174().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 175:
					{
						this.getCode175().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 176:
					{
						this.getCode176().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 178:
					{
						this.getCode178().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 145:
					{
						this.getCode145().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 344:
					{
						this.getCode344().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 140:
					{
						this.getCode140().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 300:
					{
						this.getCode300().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 301:
					{
						this.getCode301().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
					case 302:
					{
						this.getCode302().read(currentValue);
						currentValue = reader.readNext();
						break;
					}
						
					// Unrecognised codes are consumed without being stored. For example, a stray
					// 999 is passed over and the next value is checked.
					default:
						currentValue = reader.readNext();
						break;
				}
			}
			
			// The 304 value that ended the loop is stored before advancing, so it is not lost.
			this.getCode304().read(currentValue);	
			
			// Trace: values 171, 172, 999, 1, 304, X. Code 171 goes to code171, 172 to code172,
			// 999 is skipped, 1 goes to code1, and 304 ends the loop and goes to code304. X is
			// returned.
			return reader.readNext();
	}

}
