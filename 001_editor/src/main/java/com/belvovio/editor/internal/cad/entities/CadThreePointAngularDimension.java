package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
    /// Measures the angular difference between two elements by selecting three points to indicate the endpoints to measure.
    /// </summary>
    /// <remarks>
    /// This is an angular dimension by three points
    /// </remarks>

    public class CadThreePointAngularDimension extends DimensionEntity {
        public final Vector3 getXLine1Point() {
            return xLine1Point;
        }

        public final void setXLine1Point(Vector3 value) {
            xLine1Point = value;
        }

        /// <summary>
        /// Gets or sets the first extension line definition point, WCS/UCS.
        /// </summary>

        private Vector3 xLine1Point;

        /// <summary>
        /// Gets or sets the second extension line definition point, WCS/UCS.
        /// </summary>
        public final Vector3 getXLine2Point() {
            return xLine2Point;
        }

        public final void setXLine2Point(Vector3 value) {
            xLine2Point = value;
        }

        private Vector3 xLine2Point;

        /// <summary>
        /// Gets or sets the center point, WCS/UCS.
        /// </summary>
        public final Vector3 getCenterPoint()
        {
            return centerPoint;
        }

        public final void setCenterPoint(Vector3 value)
        {
            centerPoint = value;
        }

        private Vector3 centerPoint;

        public CadThreePointAngularDimension() {
            // Center uses codes 15/25/35, the extension lines 13-14, and the arc point 16/26/36.
            centerPoint = Vector3.create(15, 25, 35);
            xLine1Point = Vector3.create(13, 23, 33);
            // This reuses the base class's defPoint object, so the marker set on it below re-tags
            // the shared instance. It must be assigned before that call.
            defPoint = super.getDefPoint();
            xLine2Point = Vector3.create(14, 24, 34);
            arcDefPoint = Vector3.create(16, 26, 36);

            centerPoint.setSubclassMarker("AcDb3PointAngularDimension", this);
            xLine1Point.setSubclassMarker("AcDb3PointAngularDimension", this);
            defPoint.setSubclassMarker("AcDb3PointAngularDimension", this);
            xLine2Point.setSubclassMarker("AcDb3PointAngularDimension", this);
            arcDefPoint.setSubclassMarker("AcDb3PointAngularDimension", this);

            setSpace(9);
            // Flag 5 here, where the aligned dimension uses 1.
            setFlags(5);
        }

        /// <summary>
        /// Gets the type code.
        /// </summary>
        /// <value>
        /// The type code.
        /// </value>
		@Override
		@SuppressWarnings("SuspiciousNameCombination")
		public int getTypeCode() {
			// Type code 23 for this class.
			return 23;
		}

        /**
         * No accessor here; it stays bound to the base's defPoint unless copyFrom replaces it.
         */
        private Vector3 defPoint;

        /**
         * Has no setter, so only the constructor and copyFrom assign it.
         */
        public final Vector3 getArcDefPoint() {
            return arcDefPoint;
        }

        private Vector3 arcDefPoint;


        @Override
        public void copyFrom(DwgFieldVisitor entity)
        {
            super.copyFrom(entity);

            CadThreePointAngularDimension ent = TypeHelper.cast(entity, CadThreePointAngularDimension.class);
            if (ent != null)
            {
                // Copies references, so both entities share the same point objects afterwards.
                this.centerPoint = ent.centerPoint;
                this.xLine1Point = ent.xLine1Point;
                this.defPoint = ent.defPoint;
                this.xLine2Point = ent.xLine2Point;
                this.arcDefPoint = ent.arcDefPoint;
            }
        }

    }
