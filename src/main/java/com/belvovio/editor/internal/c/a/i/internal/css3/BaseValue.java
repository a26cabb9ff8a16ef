/*
 * Serves as the common parent of this package's typed CSS values, passing a type id up to
 * CssProperty and covering each typed getter and setter. A subclass overrides only the accessors
 * that fit its shape: getSection in RgbValue, getRun in RectFunction, getChild in the counter
 * functions and getParagraph in ValueList. A caller asking for any other form gets DomException
 * with code 15.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.css.ColorValue;
import com.belvovio.editor.internal.css.CounterValue;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.PairValue;
import com.belvovio.editor.internal.css.RectValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;

// Base for CSS values: every accessor a subclass does not override is unsupported.
public abstract class BaseValue extends CssProperty {
  /**
   * The id is passed through unchanged; the two length classes pass their unit code, and the
   * others pass a fixed code.
   */
  protected BaseValue(short typeId) {
    super(typeId);
  }

  @Override
	public int getInt(short unit) {
		throw new DomException(15);
	}

  @Override
	public float getFloat(short unit) {
		throw new DomException(15);
	}

  @Override
	public CounterValue getChild() {
		throw new DomException(15);
	}

  @Override
	public RectValue getRun() {
		throw new DomException(15);
	}

  @Override
	public ColorValue getSection() {
		throw new DomException(15);
	}

  @Override
	public String getLabel() {
		throw new DomException(15);
	}

  @Override
	public void setInt(short unit, int value) {
		throw new DomException(15);
	}

  @Override
  public void setFloat(short unit, float value) {
    throw new DomException(15);
  }

  @Override
	public void setString(short unit, String text) {
		throw new DomException(15);
	}

  @Override
	public PairValue getParagraph() {
		throw new DomException(15);
	}
}
