package it.cynotro.mat.dlv.program.dg;

import it.cynotro.mat.dlv.program.AggregateAtom;
import it.cynotro.mat.dlv.program.Atom;
import it.cynotro.mat.dlv.program.Conjunction;
import it.cynotro.mat.dlv.program.Disjunction;
import it.cynotro.mat.dlv.program.Expression;
import it.cynotro.mat.dlv.program.IndexedProgram;
import it.cynotro.mat.dlv.program.Literal;
import it.cynotro.mat.dlv.program.NormalAtom;
import it.cynotro.mat.dlv.program.Rule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jgrapht.alg.StrongConnectivityInspector;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleDirectedGraph;

/**
 * Dependency graph over the atoms of a ground program, built from the
 * positive body literals towards the head atoms of each rule.
 */
public class NewPositiveGroundDependencyGraph {

	/** The underlying graph */
	private SimpleDirectedGraph<NormalAtom, DefaultEdge> graph = new SimpleDirectedGraph<NormalAtom, DefaultEdge>(
			DefaultEdge.class);

	/** The input program */
	private IndexedProgram program = null;

	/**
	 * Cached inspector over the graph; stays null until getStronglyConnectedComponents or update
	 * is first called.
	 */
	private StrongConnectivityInspector<NormalAtom, DefaultEdge> insp = null;

	/**
	 * Components from the last computation; not refreshed automatically when the graph changes.
	 */
	private List<Set<NormalAtom>> sccs = null;

	/**
	 * Create a dependency graph for a program
	 * 
	 * @param program
	 *            the input program
	 */
	public NewPositiveGroundDependencyGraph(IndexedProgram program) {

		this.program = program;
		createEdges();
	}

	/**
	 * Compute strongly connected components
	 * 
	 * @return the strongly connected components of the graph
	 */
	public List<Set<NormalAtom>> getStronglyConnectedComponents() {
		// Computed only on the first call. Later changes to the graph are not reflected until
		// update() is called.
		if (insp == null) {
			insp = new StrongConnectivityInspector<NormalAtom, DefaultEdge>(graph);
			sccs = insp.stronglyConnectedSets();
		}
		return sccs;
	}

	/**
	 * Recomputes the components unconditionally, replacing any cached result.
	 */
	public void update() {
		insp = new StrongConnectivityInspector<NormalAtom, DefaultEdge>(graph);
		sccs = insp.stronglyConnectedSets();
	}

	/** Create the edges and nodes of the graph */
	private void createEdges() {

		for (Expression e : program) {
			if (e instanceof Rule) {
				Rule r = (Rule) e;
				if (!r.isGround()) {
					// all rules in the program must be ground!
					throw new RuntimeException("The program is expected to be ground!");
				}
				if (r.isFact() || r.isConstraint()) {
					// we ignore facts and constraints here as they do not
					// generate edges in the graph
					continue;
				}

				// dependencies are defined on normal atoms
				HashSet<NormalAtom> to = new HashSet<NormalAtom>();
				Disjunction d = r.getHead();
				for (Atom a : d) {
					if (a instanceof NormalAtom) {
						to.add((NormalAtom) a);
					}
				}
				HashSet<NormalAtom> from = new HashSet<NormalAtom>();
				Conjunction c = r.getBody();
				for (Literal l : c) {
					if (!l.isPositive()) {
						continue; // ignore negative literal
					}
					Atom a = l.getAtom();
					if (a instanceof NormalAtom) {
						from.add((NormalAtom) a);
					} else if (a instanceof AggregateAtom) {
						throw new UnsupportedOperationException("Aggregates are not supported yet.");
					}
				}

				// now add edges and vertices
				for (NormalAtom f : from) {
					// Every positive body atom becomes a vertex, even if no edge leaves it. A head
					// atom is added only when it gets an incoming edge.
					graph.addVertex(f);
					for (NormalAtom t : to) {
						// A simple directed graph rejects self-loops, so a rule such as a :- a.
						// adds no edge.
						if (t.equals(f)) {
							continue;
						} // we skip this here

						graph.addVertex(t);
						graph.addEdge(f, t);
					}
				}
			}
		}
	}
}
