package com.belvovio.editor.internal.html.parser.tree;

/**
 * The state of one run of the adoption agency algorithm. The tree builder makes a fresh one with
 * initAdoptionState before each run; the run itself keeps its bookmark, formatting element and
 * furthest block in locals, so nothing is held here yet.
 */
public class AdoptionState {
}
