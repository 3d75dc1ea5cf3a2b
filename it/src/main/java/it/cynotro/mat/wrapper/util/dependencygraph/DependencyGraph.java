package it.cynotro.mat.wrapper.util.dependencygraph;

import it.cynotro.mat.dlv.program.AggregateAtom;
import it.cynotro.mat.dlv.program.Atom;
import it.cynotro.mat.dlv.program.Expression;
import it.cynotro.mat.dlv.program.Literal;
import it.cynotro.mat.dlv.program.NormalAtom;
import it.cynotro.mat.dlv.program.Program;
import it.cynotro.mat.dlv.program.Rule;

import java.util.Collections;
import java.util.Set;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.DirectedPseudograph;

/**
 * Dependency graph over the predicates of a program: each rule gives an edge from each predicate
 * of its body to each predicate of its head. A vertex stands for a predicate whatever its arity
 * or strong negation; builtins are left out.
 */
public abstract class DependencyGraph {

	/** The kind of an edge: from a literal under "not" or not, inside an aggregate or not */
	enum Kind {
		POSITIVE, NEGATIVE, AGGREGATE_POSITIVE, AGGREGATE_NEGATIVE
	}

	/** An edge with its kind */
	static class Edge extends DefaultEdge {
		Kind kind;

		Edge(Kind kind) {
			this.kind = kind;
		}
	}

	/**
	 * The underlying graph; a pseudograph keeps self-loops and edges of several kinds between the
	 * same two predicates.
	 */
	DirectedPseudograph<Atom, Edge> graph = new DirectedPseudograph<Atom, Edge>(Edge.class);

	/**
	 * @param program
	 *            the input program
	 * @param negative
	 *            whether the literals under "not" give edges
	 */
	DependencyGraph(Program program, boolean negative) {
		for (Expression e : program) {
			if (!(e instanceof Rule)) {
				continue;
			}
			Rule r = (Rule) e;
			for (Atom a : r.getHead()) {
				graph.addVertex(vertex(a.getName()));
			}
			for (Literal l : r.getBody()) {
				if (l.getAtom() instanceof AggregateAtom) {
					for (Literal inner : ((AggregateAtom) l.getAtom()).getLiterals()) {
						addEdges(r, inner, inner.isPositive() ? Kind.AGGREGATE_POSITIVE : Kind.AGGREGATE_NEGATIVE,
								negative);
					}
				} else {
					addEdges(r, l, l.isPositive() ? Kind.POSITIVE : Kind.NEGATIVE, negative);
				}
			}
		}
	}

	public static DependencyGraph createPositiveGraph(Program program) {
		return new PositiveGraph(program);
	}

	public static DependencyGraph createCompleteGraph(Program program) {
		return new CompleteGraph(program);
	}

	public static DependencyGraph createStronglyConnectedComponentGraph(Program program) {
		return new StronglyConnectedComponentGraph(program);
	}

	public boolean hasPositiveEdge(String from, String to) {
		return hasEdge(from, to, Kind.POSITIVE);
	}

	public boolean hasAggregatePositiveEdge(String from, String to) {
		return hasEdge(from, to, Kind.AGGREGATE_POSITIVE);
	}

	boolean hasEdge(String from, String to, Kind kind) {
		// null when a predicate is not in the graph
		Set<Edge> edges = graph.getAllEdges(vertex(from), vertex(to));
		if (edges == null) {
			return false;
		}
		for (Edge e : edges) {
			if (e.kind == kind) {
				return true;
			}
		}
		return false;
	}

	/** Adds the edges of a body literal of a rule, or only its vertex */
	private void addEdges(Rule rule, Literal literal, Kind kind, boolean negative) {
		if (((NormalAtom) literal.getAtom()).isBuiltin()) {
			return;
		}
		Atom from = vertex(literal.getAtom().getName());
		graph.addVertex(from);
		if (!negative && !literal.isPositive()) {
			return;
		}
		// a constraint has no head, so no edges
		for (Atom a : rule.getHead()) {
			graph.addEdge(from, vertex(a.getName()), new Edge(kind));
		}
	}

	/** The vertex of a predicate: an atom equal to any other of the same name */
	static Atom vertex(String predicate) {
		return new NormalAtom(predicate, Collections.<String> emptyList(), false, false);
	}
}
