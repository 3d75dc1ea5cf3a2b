package it.cynotro.mat.wrapper.util.dependencygraph;

import it.cynotro.mat.dlv.program.Program;

/**
 * Dependency graph with the edges of the literals not under "not", inside aggregates or not.
 */
public class PositiveGraph extends DependencyGraph {

	PositiveGraph(Program program) {
		super(program, false);
	}
}
