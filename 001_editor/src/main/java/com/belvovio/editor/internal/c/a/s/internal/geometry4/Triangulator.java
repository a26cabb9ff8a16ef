/*
 * Splits a mesh along its selected edges into nested regions and returns one RenderCommand per
 * level. buildLevels flood-fills faces from a skeleton seed, counts regions with odd levels, then
 * removes even-level edges and faces, mutating the source. With a count of at most one the
 * source's points come back as one entry; otherwise faces are relabelled per connected region,
 * vertices and selected edges are copied into per-level groups, and each group runs buildLevels
 * itself.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;

/**
 An entity able to separate single mesh to array of separate meshes.
 */
public final class Triangulator {
	private MeshModel source;

	/**
	 Initializes triangulator for certain mesh model.
	 */
	public Triangulator(MeshModel triangulationSource) {
		source = triangulationSource;
	}

	/**
	 Triangulate, build levels and cluster meshes metadata (edges, vertices).
	 \return The triangulate.
	 */
	public final PairList triangulate() {
		// One-element array lets triangulateTrivial report the count back; -1 (no skeleton) makes
		// triangulate return null.
		int[] levels = new int[]{0};
		PairList model = this.triangulateTrivial(levels);
		if (levels[0] <= 1) {
			return model;
		}
		return this.triangulateWithLevels(levels[0]);
	}

	/**
	 Returns the whole source as a single pair when it has no more than one level.
	 \return Pair or null if can't triangulate trivially.
	 */
	private PairList triangulateTrivial(int[] levelsWrap) {
		levelsWrap[0] = this.buildLevels();
		if (levelsWrap[0] == 1 || levelsWrap[0] == 0) {
			PairList model = new PairList(1);
			model.addPair(this.source.getPoints());
			return model;
		}
		// Both branches return null; triangulate uses this result only when the count is at most
		// 1.
		if (levelsWrap[0] == -1) {
			return null;
		} else {
			return null;
		}
	}

	/**
	 Assigns the level to all faces reachable from the given face without crossing selected edges.
	 \param f Starting face.
	 \param level Level to assign.
	 */
	private void labelRegion(Triangle f, int level) {
		// Breadth-first fill that never crosses a selected edge and enters only faces still at -1;
		// faces are labelled before being queued, so each is queued once and a queue sized to the
		// face count suffices.
		FaceQueue currentLayer = new FaceQueue(source.getFaces().size());
		Triangle curFace = f;
		int count = 0;
		curFace.setLevel(level);
		do {
			for (int i = 0; i < 3; i++) {
				if (curFace.getEdges()[i].isSelected()) {
					continue;
				}
				Triangle neigbour = curFace.getEdges()[i].getOtherFace(curFace);
				if ((neigbour != null) && (neigbour.getLevel() == -1)) {
					neigbour.setLevel(level);
					currentLayer.enqueue(neigbour);
					count++;
				}
			}
			// count is the number of queued faces not yet taken: a start with two new neighbours
			// gives 2, then 1 and 0 as they are dequeued, and -1 ends the fill.
			if (--count >= 0) {
				curFace = currentLayer.dequeue();
			} else {
				break;
			}
		} while (true);
		f.setLevel(level);
	}

	/**
	 Splits the mesh into one pair per level.
	 \return The with levels.
	 */
	private PairList triangulateWithLevels(int levels) {
		int facesCount = source.getFaces().size();
		// Resetting to -1 lets each region bounded by selected edges be labelled anew with 0, 1, 2
		// ... in face order.
		for (int i = 0; i < facesCount; i++) {
			source.getFaces().getItem(i).setLevel(-1);
		}
		int curlev = 0;
		for (int i = 0; i < facesCount; i++) {
			if (source.getFaces().getItem(i).getLevel() == -1) {
				labelRegion(source.getFaces().getItem(i), curlev);
				curlev++;
			}
		}

		VertexListGroups gvert = buildVertexGroups(levels);
		EdgeListGroups gedge = buildEdgeGroups(levels);

		PairList pl = new PairList(levels);
		for (int g = 0; g < levels; g++) {
			RenderCommand po = new RenderCommand(gvert.getGroup(g), gedge.getGroup(g));
			// Runs only for its side effects on the per-level mesh; the count is not used.
			new Triangulator(po).buildLevels();
			pl.addPair(po);
		}
		return pl;
	}

	private VertexListGroups buildVertexGroups(int levels) {
		VertexListGroups gvert = new VertexListGroups(levels);
		for (int i = 0; i < levels; i++) {
			gvert.addGroup(new VertexList());
		}
		// Indices based on levels.
		List<Integer> includedIndices = new List<Integer>();

		int cn = source.getVertices().getCount();
		for (int g = 0; g < cn; g++) {
			includedIndices.clear();
			int edgeCount = source.getVertices().getItem(g).getEdges().size();
			for (int e = 0; e < edgeCount; e++) {
				// Collects distinct edge levels: levels 0, 2, 0 give [0, 2], so copies go to
				// points[0] and points[2] and points[1] stays null. Each level must be below
				// levels or the array store fails.
				if (includedIndices.indexOf(source.getVertices().getItem(g).getEdges().getItem(e).getLevel()) == -1) {
					includedIndices.addItem(source.getVertices().getItem(g).getEdges().getItem(e).getLevel());
				}
			}
			int lc = includedIndices.size();
			source.getVertices().getItem(g).setPoints(new Vertex[levels]);
			for (int i = 0; i < lc; i++) {
				Vertex buildedVertex = new Vertex(source.getVertices().getItem(g));
				source.getVertices().getItem(g).getPoints()[includedIndices.get_Item(i)] = buildedVertex;
				gvert.getGroup(includedIndices.get_Item(i)).addItem(buildedVertex);
			}
		}
		return gvert;
	}

	private EdgeListGroups buildEdgeGroups(int levels) {
		EdgeListGroups gedge = new EdgeListGroups(levels);
		for (int i = 0; i < levels; i++) {
			gedge.addGroup(new EdgeList());
		}
		int ec = source.getEdges().getEdgeCount();
		for (int g = 0; g < ec; g++) {
			if (source.getEdges().getEdge(g).isSelected()) {
				Edge currentEdge = source.getEdges().getEdge(g);
				Triangle fz = currentEdge.getFaces()[0];
				Triangle fo = currentEdge.getFaces()[1];
				if (fz != null && fo != null) {
					if (fz.getLevel() == fo.getLevel()) {
						addEdgeToGroup(gedge, currentEdge, fz.getLevel());
					} else {
						addEdgeToGroup(gedge, currentEdge, fz.getLevel());
						addEdgeToGroup(gedge, currentEdge, fo.getLevel());
					}
				} else if (fz != null && fo == null) {
					addEdgeToGroup(gedge, currentEdge, fz.getLevel());
				} else if (fz == null && fo != null) {
					addEdgeToGroup(gedge, currentEdge, fo.getLevel());
				}
			}
		}
		return gedge;
	}

	private void addEdgeToGroup(EdgeListGroups gedge, Edge currentEdge, int level) {
		// Both endpoints need a copy on this level; the edge is dropped when those copies are near
		// each other.
		if (!(currentEdge.getVertices()[0].getPoints()[level].isNear(currentEdge.getVertices()[1].getPoints()[level]))) {
			Edge newEdge = new Edge(currentEdge.getVertices()[0].getPoints()[level], currentEdge.getVertices()[1].getPoints()[level]);
			gedge.getGroup(level).addEdge(newEdge);
		}
	}

	private int buildLevels() {
		if (source.getSkeleton() == null) {
			return -1;
		}
		int needed = this.flipEdgesCount();
		this.legalizeEdges();
		return needed;
	}

	private int flipEdgesCount() {
		EdgeList grow = new EdgeList();
		int ec = source.getEdges().getEdgeCount();
		for (int i = 0; i < ec; i++) {
			if (source.getEdges().getEdge(i).isSelected()) {
				grow.addEdge(source.getEdges().getEdge(i));
			}
		}
		// Seeds level 0 from the single face of the skeleton's first edge.
		Triangle firstTriangle = source.getSkeleton().getEdges().getEdge(0).getSingleFace();
		int level = 0;
		int last = 0;
		int count = 0;
		// Skeleton, grow with edges.
		labelRegion(firstTriangle, count);
		EdgeListGroups levels = new EdgeListGroups();

		levels.addGroup(new EdgeList());
		levels.addGroup(new EdgeList());
		int gc = grow.getEdgeCount();
		for (int i = 0; i < gc; i++) {
			// Faces are read without a null check, so each selected edge needs two faces here.
			if (((grow.getEdge(i).getFaces()[0].getLevel() == 0) || (grow.getEdge(i).getFaces()[1].getLevel() == 0))) {
				levels.getGroup(0).addEdge(grow.getEdge(i));
			} else {
				levels.getGroup(1).addEdge(grow.getEdge(i));
			}
		}
		// Each round floods the unlabelled side of every edge at this level with the next level,
		// counting odd levels; edges of the next group not touching it move one group further. One
		// group is appended per round, so index level + 2 always exists. One selected ring makes
		// the inner region level 1 and returns 1.
		while (levels.getGroup(level).getEdgeCount() > 0) {
			for (int g = 0; g < levels.getGroup(level).getEdgeCount(); g++) {
				Triangle Beta = findFreeTriangle(levels, level, g);
				if (Beta != null) {
					labelRegion(Beta, level + 1);
					if ((level + 1) % 2 == 1) {
						last++;
					}
				}
			}
			EdgeList nextL = levels.getGroup(level + 1);
			levels.setGroup(level + 1, new EdgeList());
			levels.addGroup(new EdgeList());
			for (int i = 0; i < nextL.getEdgeCount(); i++) {
				if ((nextL.getEdge(i).getFaces()[0].getLevel() == level + 1) || (nextL.getEdge(i).getFaces()[1].getLevel() == level + 1)) {
					levels.getGroup(level + 1).addEdge(nextL.getEdge(i));
				} else {
					levels.getGroup(level + 2).addEdge(nextL.getEdge(i));
				}
			}
			level++;
		}
		return last;
	}

	private Triangle findFreeTriangle(EdgeListGroups levels, int level, int g) {
		Triangle Beta = null;
		// If both faces are unlabelled the second one wins.
		if (levels.getGroup(level).getEdge(g).getFaces()[0].getLevel() == -1) {
			Beta = levels.getGroup(level).getEdge(g).getFaces()[0];
		}
		if (levels.getGroup(level).getEdge(g).getFaces()[1].getLevel() == -1) {
			Beta = levels.getGroup(level).getEdge(g).getFaces()[1];
		}
		return Beta;
	}

	private void legalizeEdges() {
		// Remove by full mesh model.
		Queue<Edge> currentLayer = new Queue<Edge>(source.getEdges().getEdgeCount());
		for (int i = 0; i < source.getEdges().getEdgeCount(); i++) {
			currentLayer.enqueue(source.getEdges().getEdge(i));
		}
		int count = currentLayer.size();
		for (int i = 0; i < count; i++) {
			Edge e = currentLayer.dequeue();
			if (e.isSelected()) {
				continue;
			}
			if (e.getFaces()[0] != null && e.getFaces()[1] != null && (e.getFaces()[0].getLevel() % 2) == 0 && (e.getFaces()[1].getLevel() % 2) == 0) {
				MeshEdgeRemover.removeEdge(source, e, false);
			}
			if (!((e.getFaces()[0] == null && e.getFaces()[1] != null && ((e.getFaces()[1].getLevel() % 2) == 0)) || (e.getFaces()[1] == null && e.getFaces()[0] != null && ((e
					.getFaces()[0].getLevel() % 2) == 0)))) {
			} else {
				MeshEdgeRemover.removeEdge(source, e, false);
			}
		}
		int ec = source.getEdges().getEdgeCount();
		for (int i = 0; i < ec; i++) {
			Edge e = source.getEdges().getEdge(i);
			// For a selected edge between two faces, the even-level face is removed, faces[0]
			// checked first.
			if (e.isSelected() && e.getFaces()[0] != null && e.getFaces()[1] != null) {
				if ((e.getFaces()[0].getLevel() % 2) == 0) {
					MeshEdgeRemover.removeTriangle(source, e.getFaces()[0], true);
				} else if ((e.getFaces()[1].getLevel() % 2) == 0) {
					MeshEdgeRemover.removeTriangle(source, e.getFaces()[1], true);
				}
			}
		}
	}

}
