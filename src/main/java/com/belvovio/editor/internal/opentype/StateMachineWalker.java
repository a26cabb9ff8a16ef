package com.belvovio.editor.internal.opentype;

class StateMachineWalker {
	private BitStreamReader source;
	private HuffmanTree states;

	public StateMachineWalker(BitStreamReader source, int size) {
		states = new HuffmanTree(size);
		this.source = source;
	}

	// Follows one bit per step from the root until a node carrying a symbol is reached.
	public final short nextSymbol() {
		short node = 1;
		while (true) {
			node = source.readBit() ? states.nodes[node].right : states.nodes[node].left;
			short symbol = states.nodes[node].symbol;
			if (symbol >= 0) {
				// The weight changes after every decoded symbol, so later calls depend on all
				// earlier ones.
				states.updateWeight(node);
				return symbol;
			}
		}
	}
}
