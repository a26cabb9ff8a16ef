package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.ArrayList;

/// <summary>
/// Implement a path from the difference (edit) graph.
/// </summary>
final class DiffPath
{
	/**
	 * limit packs the allowed extent; evaluate and getMaxRatio read the width from its low 32 bits
	 * as float bits.
	 */
	private long limit = 0;
	private ArrayList<TransformableShape> paths;
	private float scale;
	private int direction;
	private int snakeOffset;
	private ArrayList<ScaledMetrics> matched;
	private float bias;
	public DiffPath(long limit, float scale, int direction, int snakeOffset, float bias)
	{
        this.paths = new ArrayList<TransformableShape>();
        this.matched = new ArrayList<ScaledMetrics>();
        this.limit = limit;
        this.scale = scale;
        this.direction = direction;
        this.snakeOffset = snakeOffset;
        this.bias = bias;
	}
		
    private TransformableShape getLastPath()
		{
			// Used on the first iteration of the algorithm
            if (this.paths.size() == 0)
			{
                // Builds a new candidate path without adding it to paths. With no paths,
                // snakeOffset picks the seed and only 0 or 1 are accepted. Otherwise the candidate
                // is a scaled copy of the last path using bias times scale.
                switch (this.snakeOffset)
                {
                    case 0:
                        return new PositionedLayout(0L);

                    case 1:
                        return new FloatingLayout(0L);

                    default:
                        throw new IllegalStateException("Unexpected snake algorithm offset.");
                }
			}
			else
			{
                TransformableShape path = this.paths.get(this.paths.size() - 1);
                return path.scaleCopy(this.direction == 0, computeBias());
			}
		}
		
		/// <summary>
		/// Returns rectangle that should fully fit the content of all paths.
		/// </summary>
        public final RectF totalExtent()
		{
            if (this.paths.size() == 0) {
                return new RectF();
            } else {
                // The first path is unioned twice, which leaves the result unchanged.
                RectF result = this.paths.get(0).getPosition();
                for (TransformableShape path : this.paths)
                {
                    result = RectF.union(result, path.getPosition());
                }

                return result;
			}
		}
		
        /// <summary>
        /// Returns true if supplied shape can be added to the current path and not
        /// exceed current extent limit.
        /// </summary>
        /// <param name="shape">Shape to try</param>
        /// <returns>True if the shape can be added without exceeding limit</returns>
        public final boolean tryAppend(ScaledMetrics shape)
		{
            // The shape takes this path's scale even when it is then rejected.
            shape.setScale(this.scale);

            RectF total = totalExtent();

            // Appends to the existing last path, so at least one path must exist or lastPath
            // throws.
            TransformableShape last = lastPath();
            RectF extent = last.getBounds(shape);
            total = RectF.union(extent, total);

            if (!fitsLimit(total)) {
                return false;
            }

            last.addElement(shape);
            ListUtil.add(this.matched, shape);
            return true;
        }

        /// <summary>
        /// Returns true if supplied total size is within range of allowed scaling
        /// </summary>
        /// <param name="size">Total extent to check</param>
        /// <returns>True if the extent does not exceed limit</returns>
        private boolean fitsLimit(RectF size)
		{
            return size.getWidth() <= Float.intBitsToFloat((int) this.limit) && size.getHeight() <= UnitConverter.toFloat(this.limit);
		}
		
        public final boolean tryInsert(ScaledMetrics shape)
        {
            shape.setScale(this.scale);

            RectF total = totalExtent();

            // The candidate joins paths only when the shape fits; a rejected shape leaves paths
            // and matched unchanged.
            TransformableShape last = getLastPath();
            RectF extent = last.getBounds(shape);
            total = RectF.union(extent, total);

            if (!fitsLimit(total)) {
                return false;
            }

            // OK, let's add
            ListUtil.add(this.paths, last);
            last.addElement(shape);
            ListUtil.add(this.matched, shape);

            return true;
		}
		
        public final void commitLastPath()
		{
            // Adds a new empty candidate path, so later tryAppend calls go into it.
            ListUtil.add(this.paths, getLastPath());
		}
		
        public final float evaluateLast(ScaledMetrics b)
        {
            return evaluate(lastPath(), b);
        }

        public final float evaluateNext(ScaledMetrics b)
        {
            return evaluate(getLastPath(), b);
        }

        private float evaluate(TransformableShape path, ScaledMetrics b)
		{
            RectF total = totalExtent();
            RectF extent = path.getBounds(b);
            total = RectF.union(total, extent);

            // The limit packs the allowed width in its low 32 bits as float bits
            float hRatio = Float.intBitsToFloat((int) this.limit) / total.getWidth();
            // Example: scale 1, allowed width 800 and total width 1000 give hRatio 0.8; if vRatio
            // is 0.5 the result is 0.5, as the tighter axis wins.
            float vRatio = UnitConverter.toFloat(this.limit) / total.getHeight();

            return this.scale * Math.min(hRatio, vRatio);
		}
		
		/// <summary>
		/// Returns maximum ratio each page can be scaled using this path.
		/// </summary>
        /// <returns>Maximum allowed scaling point between 0 and 1.</returns>
        public final float getMaxRatio()
        {
            float result = 0;
            // Needs at least one path, and every path after the first must hold an element. With
            // one path the loop does not run and the result is 0. Only the horizontal ratio
            // counts, and total stays the first path's extent.
            RectF total = this.paths.get(0).getPosition();

            for (int i = 0; i <= this.paths.size() - 2; i++)
            {
                RectF extent = RectF.union(total, this.paths.get(i).getBounds((ScaledMetrics) this.paths.get(i + 1).getElements().get(0)));

                float hRatio = Float.intBitsToFloat((int) this.limit) / extent.getWidth();
                result = Math.max(result, hRatio);
            }

            return this.scale * result;
		}
		
		/// <summary>
		/// Returns duplicate of this object scaled to supplied value.
		/// </summary>
		/// <param name="scale">Scale to change.</param>
        /// <returns>Copy of this object.</returns>
        public final DiffPath withScale(float scale)
        {
            // Elements are replayed at the new scale. tryAppend changes each element's scale in
            // place, and elements that no longer fit are dropped.
            DiffPath result = new DiffPath(this.limit, scale, this.direction, this.snakeOffset, this.bias);

            for (TransformableShape path : this.paths)
            {
                result.commitLastPath();
                for (ScaledMetrics element : path.getElements())
                {
                    result.tryAppend(element);
                }
            }

            return result;
		}

        public final TransformableShape lastPath()
        {
            this.paths.size();
            // Throws when there are no paths.
            return this.paths.get(this.paths.size() - 1);
        }
		
        public final float getScale()
			{
            return this.scale;
			}
		
        public final ArrayList<TransformableShape> getPaths()
			{
            return this.paths;
			}

        public final ArrayList<ScaledMetrics> getMatched()
			{
            return this.matched;
			}

        public final long getLimit()
			{
            return this.limit;
			}

        public final int getDirection()
			{
            return this.direction;
			}

        public final int getSnakeOffset()
			{
            return this.snakeOffset;
			}
			
			/// <summary>
			/// Gets the bias value scaled by the current scale.
			/// </summary>
			/// <value>Bias value.</value>
        private float computeBias()
			{
            return this.bias * this.scale;
			}
	}
