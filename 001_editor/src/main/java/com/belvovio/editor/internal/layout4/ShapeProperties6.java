/*
 * Groups a shape's outline, fill, shadow, glow, reflection, scene, text and locked flag, set only
 * inside create and compared by value. create returns a shared EMPTY instance when every reference
 * is null. Otherwise it fills a new instance through private setters guarded by checkMutable and
 * interns it in the owner's map, so equal bundles share one object. appendFields feeds the
 * inherited hash that equals tests first.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShapeProperties6 extends CachedHashable
{
	private LineFormat2 outline;
	private ShapeFill fill;
	private ShadowEffect shadow;
	private GlowEffect glow;
	private ReflectionEffect reflection;
	private CellFormatKey scene;
	private ShapeGeometry3 text;
	private boolean locked;
	
	/**
	 * Shared result for bundles with no outline, fill, effects, scene or text; its hash is
	 * computed once when the class loads.
	 */
	static ShapeProperties6 EMPTY = new ShapeProperties6(null);
	static
	{
		ShapeProperties6.EMPTY.computeHashOnce();
	}
	
	private ShapeProperties6(ClonedObjectMaps semanticContext)
	{
		super(semanticContext);
		
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		
		// A mismatch in the inherited hash test rejects the object without comparing any fields.
		if (!this.hashEquals(obj))
		{
			return false;
		}
		
		ShapeProperties6 other = (ShapeProperties6)obj;
		
		return MapUtil.areEqual(this.outline, other.outline) && MapUtil.areEqual(this.fill, other.fill) && MapUtil.areEqual(this.shadow, other.shadow) && MapUtil.areEqual(this.glow, other.glow) && MapUtil.areEqual(this.reflection, other.reflection) && MapUtil.areEqual(this.scene, other.scene) && MapUtil.areEqual(this.text, other.text) && this.locked == other.locked;
	}
	
	@Override
	protected final void appendFields()
	{
		this.appendObject(this.outline);
		this.appendObject(this.fill);
		this.appendObject(this.shadow);
		this.appendObject(this.glow);
		this.appendObject(this.reflection);
		this.appendObject(this.scene);
		this.appendObject(this.text);
		this.appendBoolean(this.locked);
	}
	
	final LineFormat2 getOutline()
	{
		return this.outline;
	}
	private void setOutline(LineFormat2 value)
	{
		this.checkMutable();
		this.outline = value;
	}
	final ShapeFill getFill()
	{
		return this.fill;
	}
	private void setFill(ShapeFill value)
	{
		this.checkMutable();
		this.fill = value;
	}
	final ShadowEffect getShadow()
	{
		return this.shadow;
	}
	private void setShadow(ShadowEffect value)
	{
		this.checkMutable();
		this.shadow = value;
	}
	final GlowEffect getGlow()
	{
		return this.glow;
	}
	private void setGlow(GlowEffect value)
	{
		this.checkMutable();
		this.glow = value;
	}
	final ReflectionEffect getReflection()
	{
		return this.reflection;
	}
	private void setReflection(ReflectionEffect value)
	{
		this.checkMutable();
		this.reflection = value;
	}
	final CellFormatKey getScene()
	{
		return this.scene;
	}
	private void setScene(CellFormatKey value)
	{
		this.checkMutable();
		this.scene = value;
	}
	final ShapeGeometry3 getText()
	{
		return this.text;
	}
	private void setText(ShapeGeometry3 value)
	{
		this.checkMutable();
		this.text = value;
	}
	final boolean isLocked()
	{
		return this.locked;
	}
	private void setLocked(boolean value)
	{
		this.checkMutable();
		this.locked = value;
	}
	
	/**
	 * Only the five visual parts count here; scene, text and locked are ignored.
	 */
	final boolean hasAnyEffect()
	{
		if (this.outline == null && this.fill == null && this.shadow == null && this.glow == null && this.reflection == null)
		{
			return false;
		}
		
		return true;
	}
	
	static ShapeProperties6 create(ClonedObjectMaps semanticContext, LineFormat2 outline, ShapeFill fill, ShadowEffect shadow, GlowEffect glow, ReflectionEffect reflection, CellFormatKey scene, ShapeGeometry3 text, boolean locked)
	{
		// The locked flag is not tested, so all-null references give EMPTY for either locked
		// value.
		if (outline == null && fill == null && shadow == null && glow == null && reflection == null && scene == null && text == null)
		{
			return ShapeProperties6.EMPTY;
		}
		else
		{
			ShapeProperties6 r = new ShapeProperties6(semanticContext);
			r.setOutline(outline);
			r.setFill(fill);
			r.setShadow(shadow);
			r.setGlow(glow);
			r.setReflection(reflection);
			r.setScene(scene);
			r.setText(text);
			r.setLocked(locked);
			
			// The setters above run while the new instance is still private to this call, before
			// it can become a map key.
			return intern(r);
		}
	}
	
	// Reuses an equal instance already cached by the owner, if any.
	private static ShapeProperties6 intern(ShapeProperties6 r)
	{
		// Without an owner there is no map to share through, and a frozen instance is returned as
		// it is.
		if (r.getOwner() == null || r.isFrozen())
		{
			return r;
		}
		
		// The lookup relies on equals and the hash, so the first equal bundle stored for an owner
		// is the one each later matching create returns.
		ShapeProperties6 existing = MapUtil.get(r.getOwner().fontMap, r);
		if (existing == null)
		{
			existing = r;
			MapUtil.put(r.getOwner().fontMap, r, existing);
		}
		
		return existing;
	}
}
