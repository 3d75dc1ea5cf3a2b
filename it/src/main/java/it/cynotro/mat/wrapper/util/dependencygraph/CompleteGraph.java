package it.cynotro.mat.wrapper.util.dependencygraph;

import it.cynotro.mat.dlv.program.Program;

/**
 * Dependency graph with the edges of every body literal, under "not" or not.
 */
public class CompleteGraph extends DependencyGraph {

	CompleteGraph(Program program) {
		super(program, true);
	}

	public boolean hasAggregateNegativeEdge(String from, String to) {
		return hasEdge(from, to, Kind.AGGREGATE_NEGATIVE);
	}
}
