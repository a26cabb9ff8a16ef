package com.belvovio.editor.internal.c.a.i.internal.svgexport;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.i.internal.generic.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DrawingHelpers;

/**
 * Builds a region from the visited paths.
 */
   public class ClipRegion extends PathBuilder {
		/** 
		 Initializes a new instance of the <see cref="ClipRegion"/> class.
		*/
	   public ClipRegion()
	   {
	   }
	   
	   private Region region;
	   
		/** 
		 Returns builded region
		 
		*/
		public Region getRegion()  {
			return this.region;
		}
	
		/** 
		 Pending paths
		 
		*/
	   private final ElementStack<GraphicsPath> pendingPaths = new ElementStack<GraphicsPath>();
	   
		/** 
		 Called when stroke visit is started
		*/
		@Override
		public void visitStroke(Path2 path)
		{
			// Stroke visits can nest. The outer path is saved here because the base visit replaces
			// it, and leaveStroke restores it.
			if (this.getPath() != null)
			{
				this.pendingPaths.push(this.getPath());
			}
			
			super.visitStroke(path);
		}
	
		/** 
		 Called after stroke visit is ended
		 
		 @param path The path
		*/
		@Override
		public void leaveStroke(Path2 path)
		{
			// This holds the path of the stroke being left. An inner stroke's path is merged
			// before the outer one is restored.
			GraphicsPath groupPath = this.getPath();
			
			// skip empty path
			if (groupPath.getFigures().length > 0)
			{
				// apply local transform 
				if (path.getMatrix() != null)
				{
					groupPath.transform(DrawingHelpers.fromMatrix(path.getMatrix()));
				}
				
				// build region 
				if (this.region == null)
				{
					// The first non-empty path seeds the region and later ones are unioned into
					// it. The region stays null if every path was empty.
					this.region = new Region(groupPath);
				}
				else
				{
					this.region.union(groupPath);
				}
			}
			
			// restore pending path 
			if (this.pendingPaths.size() != 0)
			{
				// An empty stack means the outermost stroke has ended, so the finished path is
				// kept.
				setPath(this.pendingPaths.pop());
			}
		}
	}
