/*
 * Evaluates preset shape geometry: an instance either holds its own definition (shapeType 0) or
 * takes guide formulas and paths from a preset found in ProfileRegistry, keeping only its own copy
 * of the adjust values. computePaths first runs computeGuides to fill a guide table, then has each
 * PathBuilder build a GeometryPath from that table. Formula arguments are encoded longs that
 * resolveValue and resolveDouble map to a computed guide, an inline constant or an adjust value.
 * Each guide has a flag byte in a parallel summary array, where 0x10 marks it as computed.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class PresetShapeGeometry4 {
	// 0: geometry is defined by this instance; any other value takes it from the registered preset
	private int shapeType = -1;
	/**
	 * Preset looked up by setShapeType; whenever shapeType is nonzero, it supplies the guide
	 * formulas and paths.
	 */
	private PresetShapeGeometry4 parent = null;
	TimedName[] adjustValues;
	private RangeRef[] pathList;
	ConnectionSite[] textBoxes;
	private GuideDefinition[] guideFormulas;
	private PathBuilder[] shapePaths;
	ConnectionInfo[] connectionLeft;
	ConnectionInfo[] connectionTop;

	static final ConnectionSite[] EMPTY_BOXES = new ConnectionSite[0];
	static final String[] GUIDE_NAMES = new String[] { "c",
			"w",
			"h",
			"ss",
			"ls",
			"hc", // horizontal center
			"vc", // vertical center
			"l",
			"t",
			"r",
			"b" };

	/**
	 * A repeat of the current type, or a 0, is ignored. Leaving the self-defined state drops this
	 * instance's own definition and sets textBoxes to the shared empty array rather than null. If
	 * the registry has no preset for the type, adjustValues keeps its current value.
	 */
	void setShapeType(int type) {
		if (shapeType == type || type == 0)
			return;
		if (shapeType == 0) {
			adjustValues = null;
			pathList = null;
			textBoxes = EMPTY_BOXES;
			guideFormulas = null;
			shapePaths = null;
			connectionLeft = null;
			connectionTop = null;
		}
		shapeType = type;
		parent = ProfileRegistry.find(shapeType);
		if (parent == null)
			return;
		adjustValues = copyFormulas(parent.adjustValues);
	}

	GeometryPath[] computePaths(float width, float height, float widthOffset,
			float heightOffset) {
		PresetShapeGeometry4 predef = shapeType != 0
				? parent
				: this;
		PathBuilder[] embodiments = predef.shapePaths;
		// An empty path list yields null rather than an empty array.
		if (embodiments.length == 0)
			return null;

		GeometryPath[] built = new GeometryPath[embodiments.length];
		byte[] summary = null;
		double[] currentGuides = null;
		// Single-element arrays act as out parameters; computeGuides puts freshly allocated guide
		// values and flags into them.
		byte[][] _summary = { summary };
		double[][] _currentGuides = { currentGuides };
		computeGuides(widthOffset, heightOffset, _summary, _currentGuides);
		summary = _summary[0];
		currentGuides = _currentGuides[0];
		for (int i = 0; i < embodiments.length; ++i) {
			boolean bool = false;
			boolean[] _bool = { bool };
			// Every builder gets this instance together with the same guide table and flags.
			built[i] = embodiments[i].build(this, currentGuides, summary, width,
					height, widthOffset, heightOffset, _bool);
			bool = _bool[0];
		}
		return built;
	}

	/**
	 * Returns the resolved value and discards its flag byte.
	 */
	float resolveFloat(double[] currentGuides, byte[] summary,
			long proposedValue) {
		byte status = 0;
		byte[] _status = { status };
		float got = resolveValue(currentGuides, summary, proposedValue,
				_status);
		status = _status[0];
		return got;
	}

	float resolveValue(double[] currentGuides, byte[] summary,
			long proposedValue, byte[] statusFlags) {
		statusFlags[0] = 0;
		// Example: -27273042329601 maps to guide index 0 (c), and 27273042316901 maps to
		// adjustValues[0]; values from -27273042329600 to 27273042316900 are returned as they are.
		// Unlike resolveDouble, this path does not check whether the guide has been computed.
		if (proposedValue < -27273042329600L) {
			// computed guide
			statusFlags[0] = summary[(int) ((-27273042329600L) - proposedValue - 1)];
			return (float) currentGuides[(int) ((-27273042329600L) - proposedValue
					- 1)];
		}
		if (proposedValue <= 27273042316900L) {
			// inline constant
			return (float) proposedValue;
		}
		// adjust values data
		return (adjustValues[(int) (proposedValue - 27273042316900L - 1)]
				.getTimestamp());
	}

	void computeGuides(float widthOffset, float heightOffset,
			byte[][] summary, double[][] currentGuides) {
		PresetShapeGeometry4 predef = shapeType != 0
				? parent
				: this;
		GuideDefinition[] formulas = predef.guideFormulas;
		// The first 11 slots hold the built-in guides named in GUIDE_NAMES, and formula k fills
		// slot 11 + k.
		currentGuides[0] = new double[formulas.length + 11];
		summary[0] = new byte[formulas.length + 11];
		// l, t, r and b get flags 1, 4, 2 and 8. Each computed guide ORs in the flags of its three
		// arguments, so these bits carry over to every guide derived from them.
		summary[0][7] = 1;
		summary[0][8] = 4;
		summary[0][9] = 2;
		summary[0][10] = 8;

		for (int i = 0; i < 11; ++i)
			summary[0][i] |= 0x10;
		// predefined guides
		currentGuides[0][0] = 21600000; // c

		currentGuides[0][1] = widthOffset; // w

		currentGuides[0][2] = heightOffset; // h
		currentGuides[0][3] = (widthOffset > heightOffset ? heightOffset
				: widthOffset); // ss
		currentGuides[0][4] = (widthOffset > heightOffset ? widthOffset
				: heightOffset); // ls
		currentGuides[0][5] = widthOffset / 2f; // hc
		currentGuides[0][6] = heightOffset / 2f; // vc
		currentGuides[0][7] = 0; // l
		currentGuides[0][8] = 0; // t
		currentGuides[0][9] = widthOffset; // r
		currentGuides[0][10] = heightOffset; // b

		// All predefined guides are computable
		int type;
		boolean r = true;
		int pos = 10;

		// repeat while a pass computes something, starting at the first guide still missing
		while (r && pos < currentGuides[0].length) {
			type = (pos);

			r = false;
			pos = currentGuides[0].length;
			// pos starts at 10, so the first pass begins at slot 11, just after the built-in
			// guides.
			for (int i = Math.max(type, 11); i < currentGuides[0].length; ++i)
				if ((summary[0][i] & 0x10) != 0x10) {
					GuideDefinition formula = formulas[i - 11];
					byte a = 0;
					byte b0 = 0;
					byte c = 0;
					byte[] _a = { a };
					double v0 = resolveDouble(currentGuides[0], summary[0],
							formula.arg1, _a);
					a = _a[0];
					byte[] _b = { b0 };
					double v1 = resolveDouble(currentGuides[0], summary[0],
							formula.arg2, _b);
					b0 = _b[0];
					byte[] _c = { c };
					double v2 = resolveDouble(currentGuides[0], summary[0],
							formula.arg3, _c);
					c = _c[0];
					if (Double.isNaN(v0) || Double.isNaN(v1) || Double.isNaN(v2)) {
						if (i < pos)
							pos = i;
						continue;
					}
					switch (formula.operation) {
					case 0: // */
						currentGuides[0][i] = (v0) * (v1) / (v2);
						break;
					case 1: // +-
						currentGuides[0][i] = (v0) + (v1) - (v2);
						break;
					case 2: // +/
						currentGuides[0][i] = ((v0) + (v1)) / (v2);
						break;
					case 3: // if
						currentGuides[0][i] = (v0) > 0 ? (v1) : (v2);
						break;
					case 4: // abs |x|
						currentGuides[0][i] = Math.abs(v0);
						break;
					case 5: // at2
						// Example: v0 = 0 and v1 = 1 give (π/2) / (2π/21600000) = 5400000.
						currentGuides[0][i] = Math.atan2(v1, v0)
								/ (2 * Math.PI / (60000.0 * 360.0));
						break;
					case 6: // cat2 xCos(atan(z/y))
						currentGuides[0][i] = (v0)
								* Math.cos(Math.atan2((v2), (v1)));
						break;
					case 7: // cos
						currentGuides[0][i] = (v0)
								* Math.cos((v1) * (2 * Math.PI / (60000.0 * 360.0)));
						break;
					case 8: // max
						currentGuides[0][i] = Math.max(v0, v1);
						break;
					case 9: // min
						currentGuides[0][i] = Math.min(v0, v1);
						break;
					case 10: // mod(x, y, z) (x2 + y2 + z2)^(1/2)
						currentGuides[0][i] = Math.sqrt((v0) * (v0) + (v1)
								* (v1) + (v2) * (v2));
						break;
					case 11: // pin
						currentGuides[0][i] = ((v0) > (v1) ? (v0)
								: ((v1) > (v2) ? (v2) : (v1)));
						break;
					case 12: // sat2 x sin(atan(z/y))
						currentGuides[0][i] = (v0)
								* Math.sin(Math.atan2((v2), (v1)));
						break;
					case 13: // sin
						currentGuides[0][i] = (v0)
								* Math.sin((v1) * (2 * Math.PI / (60000.0 * 360.0)));
						break;
					case 14: // sqrt(x)
						currentGuides[0][i] = Math.sqrt(v0);
						break;
					case 15: // tan
						currentGuides[0][i] = (v0)
								* Math.tan((v1) * (2 * Math.PI / (60000.0 * 360.0)));
						break;
					case 16: // val - value
						currentGuides[0][i] = (v0);
						break;
					default:
						break;
					}
					r = true;
					// Marks the guide computed and merges in the flags of its arguments.
					summary[0][i] = (byte) (a | b0 | c | 0x10);
				}
		}
	}

	public PresetShapeGeometry4() {
	};

	public PresetShapeGeometry4(TimedName[] adjustValues, GuideDefinition[] formulas,
			RangeRef[] pathList, ConnectionSite[] chunks,
			PathBuilder[] paths, ConnectionInfo left, ConnectionInfo top) {
		this.adjustValues = adjustValues;
		this.pathList = pathList;
		this.textBoxes = chunks;
		this.guideFormulas = formulas;
		this.shapePaths = paths;
		shapeType = 0;
		// The connection arrays stay null when left is null; whenever left is given, top is
		// wrapped too, even if it is null.
		if (left != null) {
			connectionLeft = new ConnectionInfo[1];
			connectionLeft[0] = left;
			connectionTop = new ConnectionInfo[1];
			connectionTop[0] = top;
		}
	}

	/**
	 * Fills a new array with TimedName objects, each constructed from the matching source entry.
	 */
	static TimedName[] copyFormulas(TimedName[] val) {
		TimedName[] v = new TimedName[val.length];
		for (int i = 0; i < val.length; ++i)
			v[i] = new TimedName(val[i]);
		return v;
	}

	/**
	 * Divides by 60000, so 5400000 becomes 90.0f; the flag byte is discarded.
	 */
	float resolveAngle(double[] currentGuides, byte[] summary, long proposedValue) {
		byte status = 0;
		byte[] _status = { status };
		float got = resolveValue(currentGuides, summary, proposedValue,
				_status) / 60000f;
		status = _status[0];
		return got;
	}

	private double resolveDouble(double[] currentGuides, byte[] summary,
			long proposedValue, byte[] statusFlags) {
		statusFlags[0] = 0;
		// Adjust values are checked first and need no readiness test; anything not matched by
		// either range comes back as an inline constant.
		if (proposedValue > 27273042316900L)
			return adjustValues[(int) (proposedValue - 27273042316900L - 1)]
					.getTimestamp();
		if (proposedValue < -27273042329600L) {
			int index = (int) ((-27273042329600L) - proposedValue - 1);
			// computed guide, usable only once it has been calculated
			if ((summary[index] & 0x10) == 0x10) {
				statusFlags[0] = summary[index];
				return currentGuides[index];
			}
			return Double.NaN;
		}
		return proposedValue;
	}
}
