/*
 * Builds a directed graph over ground atoms, with an edge from each atom in a rule's positive body
 * to each different atom in its head, and finds its strongly connected components with JGraphT.
 * Rules arrive either all at once through the IndexedProgram constructor or one at a time through
 * addRule. getStronglyConnectedComponents computes the components only on its first call and then
 * returns the cached list, so after further addRule calls, update must run to refresh it.
 */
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

public class NewPositiveGroundDependencyGraphIncremental {
    private SimpleDirectedGraph<NormalAtom, DefaultEdge> graph
            = new SimpleDirectedGraph<NormalAtom, DefaultEdge>(DefaultEdge.class);
    private IndexedProgram program = null;
    /**
     * insp and sccs stay null until components are first computed, and null insp is the signal to
     * compute them.
     */
    private StrongConnectivityInspector<NormalAtom, DefaultEdge> insp = null;
    private List<Set<NormalAtom>> sccs = null;

    /**
     * With no program the graph starts empty and is filled only through addRule.
     */
    public NewPositiveGroundDependencyGraphIncremental() {
        this.program = null;
    }

    public NewPositiveGroundDependencyGraphIncremental(IndexedProgram indexedProgram) {
        this.program = indexedProgram;
        this.createEdges();
    }

    public List<Set<NormalAtom>> getStronglyConnectedComponents() {
        if (insp == null) {
            insp = new StrongConnectivityInspector<NormalAtom, DefaultEdge>(graph);
            sccs = insp.stronglyConnectedSets();
        }
        return sccs;
    }

    public void update() {
        insp = new StrongConnectivityInspector<NormalAtom, DefaultEdge>(graph);
        sccs = insp.stronglyConnectedSets();
    }


    public void addRule(Rule rule) {
        if (!rule.isGround()) {
            throw new RuntimeException("The program is expected to be ground!");
        }
        //facts and constraints add nothing to the graph
        if (rule.isFact() || rule.isConstraint()) {
            return;
        }

        //get a set Head(rule)
        HashSet<NormalAtom> to = new HashSet<NormalAtom>();
        Disjunction d = rule.getHead();
        for (Atom a : d) {
            // Non-normal head atoms are silently dropped, whereas an aggregate in the positive
            // body throws below.
            if (a instanceof NormalAtom) {
                to.add((NormalAtom) a);
            }
        }

        //get a set of positive Body(rule)
        HashSet<NormalAtom> from = new HashSet<NormalAtom>();
        Conjunction c = rule.getBody();
        for (Literal l : c) {
            // Negative literals add no edges, so the graph holds positive dependencies only.
            if (!l.isPositive()) {
                continue;
            }
            Atom a = l.getAtom();
            if (a instanceof NormalAtom) {
                from.add((NormalAtom) a);
            } else if (a instanceof AggregateAtom) {
                throw new UnsupportedOperationException("Aggregates are not supported yet.");
            }
        }

        //add edges to graph
        for (NormalAtom f : from) {
            graph.addVertex(f);
            for (NormalAtom t : to) {
                // SimpleDirectedGraph rejects self-loops, so an atom in both head and positive
                // body must be skipped here.
                if (t.equals(f)) { //ignore reflexivity
                    continue;
                }
                graph.addVertex(t);
                graph.addEdge(f, t);
            }
        }
    }

    private void createEdges() {
        // Expressions that are not rules are ignored.
        for (Expression e : program) {
            if (e instanceof Rule) {
                Rule rule = (Rule) e;
                addRule(rule);
            }
        }
    }

}
