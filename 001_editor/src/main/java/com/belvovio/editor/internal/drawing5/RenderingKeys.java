package com.belvovio.editor.internal.drawing5;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.stroke.BaseRenderer;

import java.awt.RenderingHints.Key;

/**
 * Custom rendering keys.
 */
public class RenderingKeys
{
	/**
	 * The X DPI rendering key.
	 */
	public static final Key DPI_X 
		= new DpiRenderingKey(1, "dpiX");
	
	/**
	 * The Y DPI rendering key.
	 */
	public static final Key DPI_Y 
		= new DpiRenderingKey(2, "dpiY");
	
	/**
	 * The rendering context rendering key.
	 */
	public static final Key GRAPHICS
		= new GraphicsRenderingKey();
	
	/**
	 * The path adjuster strategy rendering key.
	 */
	public static final Key PATH_ADJUSTER
		= new PathAdjusterRenderingKey();
	
	/**
	 * Rendering key whose value is DPI.
	 */
	public static class DpiRenderingKey extends Key {
		private final String name;
		
		/**
		 * RenderingHints.Key rejects a second instance of the same class with the same id. That is
		 * why DPI_X and DPI_Y use 1 and 2.
		 */
		private DpiRenderingKey(int id, String name)
		{
			super(id);
			this.name = name;
		}
		
		@Override
		public boolean isCompatibleValue(Object val) {
			// RenderingHints refuses values for which this returns false. Any Number, integral or
			// floating, is accepted as DPI.
			if (val instanceof Number)
				return true;
			
			return false;
		}

		@Override
		public String toString() {
			return name;
		}
	}
	
	/**
	 * Rendering key whose value is the rendering context.
	 */
	public static class GraphicsRenderingKey extends Key
	{
		/**
		 * Id 1 can be reused here because uniqueness is checked per key class. A second instance
		 * of this class would be rejected.
		 */
		private GraphicsRenderingKey()
		{
			super(1);
		}
		
		@Override
		public boolean isCompatibleValue(Object val)
		{
			if (val instanceof RenderContext2)
				return true;
			
			return false;
		}

		@Override
		public String toString() 
		{
			return "Graphics";
		}
	}
	
	
	/**
	 * Rendering key whose value is the path adjuster strategy.
	 */
	private static class PathAdjusterRenderingKey extends Key
	{
		private PathAdjusterRenderingKey()
		{
			super(1);
		}
		
		@Override
		public boolean isCompatibleValue(Object val) 
		{
			// Only BaseRenderer instances can be stored under this key.
			if (val instanceof BaseRenderer)
				return true;
			
			return false;
		}

		@Override
		public String toString() 
		{
			return "PathAdjuster";
		}
	}
}
