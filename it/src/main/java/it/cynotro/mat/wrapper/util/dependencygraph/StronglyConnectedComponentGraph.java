package it.cynotro.mat.wrapper.util.dependencygraph;

import it.cynotro.mat.dlv.program.Atom;
import it.cynotro.mat.dlv.program.Program;

import java.util.List;
import java.util.Set;

import org.jgrapht.alg.StrongConnectivityInspector;

/**
 * The complete dependency graph seen through its strongly connected components.
 */
public class StronglyConnectedComponentGraph extends CompleteGraph {

	/** The strongly connected components, over edges of every kind */
	private List<Set<Atom>> components;

	StronglyConnectedComponentGraph(Program program) {
		super(program);
		components = new StrongConnectivityInspector<Atom, Edge>(graph).stronglyConnectedSets();
	}

	/**
	 * @return the strongly connected components, each a set holding one atom per predicate
	 */
	public List<Set<Atom>> getVertices() {
		return components;
	}

	/**
	 * @return false when an edge under "not", inside an aggregate or not, joins two predicates of
	 *         one component (a self-loop included)
	 */
	public boolean isStratified() {
		for (Edge e : graph.edgeSet()) {
			if (e.kind != Kind.NEGATIVE && e.kind != Kind.AGGREGATE_NEGATIVE) {
				continue;
			}
			for (Set<Atom> component : components) {
				if (component.contains(graph.getEdgeSource(e)) && component.contains(graph.getEdgeTarget(e))) {
					return false;
				}
			}
		}
		return true;
	}
}
