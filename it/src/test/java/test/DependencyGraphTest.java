package test;

import it.cynotro.mat.dlv.parser.Builder;
import it.cynotro.mat.dlv.parser.Director;
import it.cynotro.mat.dlv.parser.ParseException;
import it.cynotro.mat.dlv.program.Atom;
import it.cynotro.mat.dlv.program.Program;
import it.cynotro.mat.dlv.program.SimpleProgramBuilder;
import it.cynotro.mat.wrapper.DLVInvocationImpl;
import it.cynotro.mat.wrapper.util.dependencygraph.CompleteGraph;
import it.cynotro.mat.wrapper.util.dependencygraph.DependencyGraph;
import it.cynotro.mat.wrapper.util.dependencygraph.PositiveGraph;
import it.cynotro.mat.wrapper.util.dependencygraph.StronglyConnectedComponentGraph;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * Checks how parsed programs become dependency graphs: positive, complete and strongly connected
 * component graphs, plus stratification. Edges always point from a body predicate to the head
 * predicate that depends on it, and vertices are looked up by predicate name alone, without arity.
 */
public class DependencyGraphTest {
    
    boolean trace = false;
     
    public DependencyGraphTest() {        
    }
    
    @Test
    public void positiveGraphTest () throws UnsupportedEncodingException, ParseException {
        // The rules are concatenated with no separator, so each one must end with its own '.' for
        // the parser to split them. In e(X) :- -f(X) the '-' is classical negation, and the
        // assertions expect it to still give a positive edge from f to e. Only 'not' removes the
        // positive edge.
        String code ="a(X) :- not b(X)." + //Same rule with no positive predicates in the body
                    "e(X) :- -f(X)." + // Same rule with a single negevted positive predicate into the body
                    "a_d v b_d v c_d :- a(X), u(X,Y), not ciccio(Y,X)." + //Rule with a lot of body predicates (positive, negated and negative) and disjunctiomn (3 head predicates)
                    "aggrHead :- 44 = #count {X1: inAggregate(X1, X2), inAggregate2(X1), not inAggregate3(X1)}, a(X)." + // Rule with aggregate in body 
                    "c(X) :- d(X)."; // Simple rule to test 
        Program p = getProgram (code);
        // The factory result is cast to the concrete graph type. If the factory returned another
        // type, this would throw ClassCastException before any assertion runs.
        PositiveGraph graph = (PositiveGraph)DependencyGraph.createPositiveGraph(p);   
        
        //Test for a(X) :- not b(X). -----------------------
        
            //Test on first vertex = a in head, second vertex = b in body, we must not have positive edge becouse b is negated
            Assert.assertTrue(!graph.hasPositiveEdge("a", "b"));

            //Test on first vertex = b in body, second vertex = a in head, we must not have positive edge becouse b is negated
            Assert.assertTrue(!graph.hasPositiveEdge("b", "a"));
               
        //Test for c(X) :- d(X). -----------------------------

            //Test on first vertex = c in head, second vertex = d in body, the edge goes only from body to head
            Assert.assertTrue(!graph.hasPositiveEdge("c", "d"));

            //Test on first vertex = d in body, second vertex = c in head, we must have a positive edge
            Assert.assertTrue(graph.hasPositiveEdge("d", "c"));

        //Test for e(X) :- -f(X). -----------------------------
  
            //Test on first vertex = e in head, second vertex = f in body, we must not have positive edge becouse f is negative
            Assert.assertTrue(!graph.hasPositiveEdge("e", "f"));
        
            //Test on first vertex = f in body, second vertex = e in head, we must have a positi ve edge becouse there are an edge between vertices
            Assert.assertTrue(graph.hasPositiveEdge("f", "e"));
            
        //Test on a_d v b_d v c_d :- a(X), u(X,Y), not ciccio(Y,X). -----------   
              
            //Test whene first vertex is head predicate and second veriex is a positive body predicate
            Assert.assertTrue(!graph.hasPositiveEdge("a_d", "a"));
            // Every atom of the disjunctive head gets its own edge from each positive body
            // predicate. Each of a_d, b_d and c_d is checked separately.
            Assert.assertTrue(graph.hasPositiveEdge("a", "a_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("b_d", "a"));
            Assert.assertTrue(graph.hasPositiveEdge("a", "b_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("c_d", "a"));
            Assert.assertTrue(graph.hasPositiveEdge("a", "c_d"));
            
            //Test for positive body predicate whene is a normal atom
            Assert.assertTrue(!graph.hasPositiveEdge("a_d", "u"));
            Assert.assertTrue(graph.hasPositiveEdge("u", "a_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("b_d", "u"));
            Assert.assertTrue(graph.hasPositiveEdge("u", "b_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("c_d", "u"));
            Assert.assertTrue(graph.hasPositiveEdge("u", "c_d"));
            
            //Test for negative body predicate
            Assert.assertTrue(!graph.hasPositiveEdge("a_d", "ciccio"));
            // ciccio appears only under 'not', so no positive edge may exist in either direction.
            Assert.assertTrue(!graph.hasPositiveEdge("ciccio", "a_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("b_d", "ciccio"));
            Assert.assertTrue(!graph.hasPositiveEdge("ciccio", "b_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("c_d", "ciccio"));
            Assert.assertTrue(!graph.hasPositiveEdge("ciccio", "c_d"));
            
              
        //Test for aggrHead :- 44 = #count {X1: inAggregate(X1, X2), inAggregate2(X1), not inAggregate3(X1)}, a(X). -----------
            
            //Test head predicate in first vertex and normal positive predicate in concond vertex
            Assert.assertTrue(graph.hasPositiveEdge("a", "aggrHead"));
            // a(X) sits outside the aggregate in the same rule, so it yields an ordinary positive
            // edge, unlike the atoms inside #count.
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "a"));
            
            //Test for aggregate predicates, must not have normal edge but positive aggregate edge
                 //Edge between inAggregate
            Assert.assertTrue(!graph.hasPositiveEdge("inAggregate", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "inAggregate"));
            // Body atoms inside #count get a separate aggregate edge kind instead of a plain
            // positive edge. Both the plain and the aggregate edge run only from body to head.
            Assert.assertTrue(graph.hasAggregatePositiveEdge("inAggregate", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("aggrHead", "inAggregate"));
     
                 //Edge between inAggregate2
            Assert.assertTrue(!graph.hasPositiveEdge("inAggregate2", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "inAggregate2"));   
            Assert.assertTrue(graph.hasAggregatePositiveEdge("inAggregate2", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("aggrHead", "inAggregate2"));
                 
                 //Edge between inAggregate3
            Assert.assertTrue(!graph.hasPositiveEdge("inAggregate3", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "inAggregate3"));   
            // inAggregate3 is under 'not' inside the aggregate, so it gets neither a plain nor a
            // positive aggregate edge.
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("inAggregate3", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("aggrHead", "inAggregate3"));
           
    }
    
    @Test
    public void completeGraphTest () throws UnsupportedEncodingException, ParseException {
        String code = "a(X) :- not b(X)." + //Same rule with no positive predicates in the body
                    "e(X) :- -f(X)." + // Same rule with a single negevted positive predicate into the body
                    "a_d v b_d v c_d :- a(X), u(X,Y), not ciccio(Y,X)." + //Rule with a lot of body predicates (positive, negated and negative) and disjunctiomn (3 head predicates)
                    "aggrHead :- 44 = #count {X1: inAggregate(X1, X2), inAggregate2(X1), not inAggregate3(X1)}, a(X)." + // Rule with aggregate in body 
                    "c(X) :- d(X)."; // Simple rule to test 
        Program p = getProgram (code);
        // This is the same program as the positive graph test. Every positive edge assertion must
        // hold here too, and the negative aggregate checks are added below.
        CompleteGraph graph = (CompleteGraph)DependencyGraph.createCompleteGraph(p);
        
        
        //Test for a(X) :- not b(X). -----------------------
        
            //Test on first vertex = a in head, second vertex = b in body, we must not have positive edge becouse b is negated
            Assert.assertTrue(!graph.hasPositiveEdge("a", "b"));

            //Test on first vertex = b in body, second vertex = a in head, we must not have positive edge becouse b is negated
            Assert.assertTrue(!graph.hasPositiveEdge("b", "a"));
               
        //Test for c(X) :- d(X). -----------------------------

            //Test on first vertex = c in head, second vertex = d in body, the edge goes only from body to head
            Assert.assertTrue(!graph.hasPositiveEdge("c", "d"));

            //Test on first vertex = d in body, second vertex = c in head, we must have a positive edge
            Assert.assertTrue(graph.hasPositiveEdge("d", "c"));

        //Test for e(X) :- -f(X). -----------------------------
  
            //Test on first vertex = e in head, second vertex = f in body, we must not have positive edge becouse f is negative
            Assert.assertTrue(!graph.hasPositiveEdge("e", "f"));
        
            //Test on first vertex = f in body, second vertex = e in head, we must have a positi ve edge becouse there are an edge between vertices
            Assert.assertTrue(graph.hasPositiveEdge("f", "e"));
            
        //Test on a_d v b_d v c_d :- a(X), u(X,Y), not ciccio(Y,X). -----------   
              
            //Test whene first vertex is head predicate and second veriex is a positive body predicate
            Assert.assertTrue(!graph.hasPositiveEdge("a_d", "a"));
            Assert.assertTrue(graph.hasPositiveEdge("a", "a_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("b_d", "a"));
            Assert.assertTrue(graph.hasPositiveEdge("a", "b_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("c_d", "a"));
            Assert.assertTrue(graph.hasPositiveEdge("a", "c_d"));
            
            //Test for positive body predicate whene is a normal atom
            Assert.assertTrue(!graph.hasPositiveEdge("a_d", "u"));
            Assert.assertTrue(graph.hasPositiveEdge("u", "a_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("b_d", "u"));
            Assert.assertTrue(graph.hasPositiveEdge("u", "b_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("c_d", "u"));
            Assert.assertTrue(graph.hasPositiveEdge("u", "c_d"));
            
            //Test for negative body predicate
            Assert.assertTrue(!graph.hasPositiveEdge("a_d", "ciccio"));
            Assert.assertTrue(!graph.hasPositiveEdge("ciccio", "a_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("b_d", "ciccio"));
            Assert.assertTrue(!graph.hasPositiveEdge("ciccio", "b_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("c_d", "ciccio"));
            Assert.assertTrue(!graph.hasPositiveEdge("ciccio", "c_d"));
            
              
        //Test for aggrHead :- 44 = #count {X1: inAggregate(X1, X2), inAggregate2(X1), not inAggregate3(X1)}, a(X). -----------
            
            //Test head predicate in first vertex and normal positive predicate in concond vertex
            Assert.assertTrue(graph.hasPositiveEdge("a", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "a"));
            
            //Test for aggregate predicates, must not have normal edge but positive aggregate edge
                 //Edge between inAggregate
            Assert.assertTrue(!graph.hasPositiveEdge("inAggregate", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "inAggregate"));
            Assert.assertTrue(graph.hasAggregatePositiveEdge("inAggregate", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("aggrHead", "inAggregate"));
     
                 //Edge between inAggregate2
            Assert.assertTrue(!graph.hasPositiveEdge("inAggregate2", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "inAggregate2"));   
            Assert.assertTrue(graph.hasAggregatePositiveEdge("inAggregate2", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("aggrHead", "inAggregate2"));
                 
                 //Edge between inAggregate3
            Assert.assertTrue(!graph.hasPositiveEdge("inAggregate3", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "inAggregate3"));   
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("inAggregate3", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("aggrHead", "inAggregate3"));
            
            // Only the complete graph is checked for negative aggregate edges. The negated literal
            // inside the aggregate gives one, from body to head only.
            Assert.assertTrue(graph.hasAggregateNegativeEdge("inAggregate3", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregateNegativeEdge("aggrHead", "inAggregate3"));
           }
    @Test
    public void connectedComponentGraphTest () throws UnsupportedEncodingException, ParseException {
         String code = "a(X) :- not b(X)." + //Same rule with no positive predicates in the body
                    "e(X) :- -f(X)." + // Same rule with a single negevted positive predicate into the body
                    "a_d v b_d v c_d :- a(X), u(X,Y), not ciccio(Y,X)." + //Rule with a lot of body predicates (positive, negated and negative) and disjunctiomn (3 head predicates)
                    "aggrHead :- 44 = #count {X1: inAggregate(X1, X2), inAggregate2(X1), not inAggregate3(X1)}, a(X)." + // Rule with aggregate in body 
                    "c(X) :- d(X)."; // Simple rule to test 
        Program p = getProgram (code);
        // The component graph must answer the same edge queries as the other two graphs for the
        // same program.
        StronglyConnectedComponentGraph graph = (StronglyConnectedComponentGraph)DependencyGraph.createStronglyConnectedComponentGraph(p);
        
        
        
        //Test for a(X) :- not b(X). -----------------------
        
            //Test on first vertex = a in head, second vertex = b in body, we must not have positive edge becouse b is negated
            Assert.assertTrue(!graph.hasPositiveEdge("a", "b"));

            //Test on first vertex = b in body, second vertex = a in head, we must not have positive edge becouse b is negated
            Assert.assertTrue(!graph.hasPositiveEdge("b", "a"));
               
        //Test for c(X) :- d(X). -----------------------------

            //Test on first vertex = c in head, second vertex = d in body, the edge goes only from body to head
            Assert.assertTrue(!graph.hasPositiveEdge("c", "d"));

            //Test on first vertex = d in body, second vertex = c in head, we must have a positive edge
            Assert.assertTrue(graph.hasPositiveEdge("d", "c"));

        //Test for e(X) :- -f(X). -----------------------------
  
            //Test on first vertex = e in head, second vertex = f in body, we must not have positive edge becouse f is negative
            Assert.assertTrue(!graph.hasPositiveEdge("e", "f"));
        
            //Test on first vertex = f in body, second vertex = e in head, we must have a positi ve edge becouse there are an edge between vertices
            Assert.assertTrue(graph.hasPositiveEdge("f", "e"));
            
        //Test on a_d v b_d v c_d :- a(X), u(X,Y), not ciccio(Y,X). -----------   
              
            //Test whene first vertex is head predicate and second veriex is a positive body predicate
            Assert.assertTrue(!graph.hasPositiveEdge("a_d", "a"));
            Assert.assertTrue(graph.hasPositiveEdge("a", "a_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("b_d", "a"));
            Assert.assertTrue(graph.hasPositiveEdge("a", "b_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("c_d", "a"));
            Assert.assertTrue(graph.hasPositiveEdge("a", "c_d"));
            
            //Test for positive body predicate whene is a normal atom
            Assert.assertTrue(!graph.hasPositiveEdge("a_d", "u"));
            Assert.assertTrue(graph.hasPositiveEdge("u", "a_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("b_d", "u"));
            Assert.assertTrue(graph.hasPositiveEdge("u", "b_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("c_d", "u"));
            Assert.assertTrue(graph.hasPositiveEdge("u", "c_d"));
            
            //Test for negative body predicate
            Assert.assertTrue(!graph.hasPositiveEdge("a_d", "ciccio"));
            Assert.assertTrue(!graph.hasPositiveEdge("ciccio", "a_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("b_d", "ciccio"));
            Assert.assertTrue(!graph.hasPositiveEdge("ciccio", "b_d"));
            Assert.assertTrue(!graph.hasPositiveEdge("c_d", "ciccio"));
            Assert.assertTrue(!graph.hasPositiveEdge("ciccio", "c_d"));
            
              
        //Test for aggrHead :- 44 = #count {X1: inAggregate(X1, X2), inAggregate2(X1), not inAggregate3(X1)}, a(X). -----------
            
            //Test head predicate in first vertex and normal positive predicate in concond vertex
            Assert.assertTrue(graph.hasPositiveEdge("a", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "a"));
            
            //Test for aggregate predicates, must not have normal edge but positive aggregate edge
                 //Edge between inAggregate
            Assert.assertTrue(!graph.hasPositiveEdge("inAggregate", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "inAggregate"));
            Assert.assertTrue(graph.hasAggregatePositiveEdge("inAggregate", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("aggrHead", "inAggregate"));
     
                 //Edge between inAggregate2
            Assert.assertTrue(!graph.hasPositiveEdge("inAggregate2", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "inAggregate2"));   
            Assert.assertTrue(graph.hasAggregatePositiveEdge("inAggregate2", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("aggrHead", "inAggregate2"));
                 
                 //Edge between inAggregate3
            Assert.assertTrue(!graph.hasPositiveEdge("inAggregate3", "aggrHead"));
            Assert.assertTrue(!graph.hasPositiveEdge("aggrHead", "inAggregate3"));   
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("inAggregate3", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregatePositiveEdge("aggrHead", "inAggregate3"));
            
            Assert.assertTrue(graph.hasAggregateNegativeEdge("inAggregate3", "aggrHead"));
            Assert.assertTrue(!graph.hasAggregateNegativeEdge("aggrHead", "inAggregate3"));
              
    }
    
    @Test
    public void connectedComponentGraphTest2 () throws UnsupportedEncodingException, ParseException {
        String code = 
        //Case with no negative predicate but same set mutually dipendant (a depends on b, and b on a)
                       "a(X) :- b(X)."
                     + "b(X) :- a(X).";
        Program p = getProgram (code);
        StronglyConnectedComponentGraph graph = (StronglyConnectedComponentGraph)DependencyGraph.createStronglyConnectedComponentGraph(p);
        
        // Two rules whose predicates depend on each other must collapse into exactly one vertex.
        Assert.assertTrue(graph.getVertices().size()==1);
        // Each vertex of this graph is a set of atoms. a and b depend on each other, so they must
        // fall into one component of size 2.
        Assert.assertTrue(((Set) graph.getVertices().get(0)).size()==2);
        // The vertex is cast through the raw Set type so the loop can treat it as Set<Atom>. The
        // element type is not checked by this cast, so a non-Atom element would fail only when the
        // loop reads it.
        for (Atom atom : (Set<Atom>) (Set) graph.getVertices().get(0)) {
            Assert.assertTrue(atom.getName().equals("a") || atom.getName().equals("b"));
        }
        
        code = 
        //Case with negative predicate but same set mutually dipendant (a depends on b, and b on a)
                       "a(X) :- not b(X)."
                     + "b(X) :- a(X).";
        p = getProgram (code);
        graph = (StronglyConnectedComponentGraph)DependencyGraph.createStronglyConnectedComponentGraph(p);
        
        // The 'not' does not split the component. Mutual dependency through a negated body literal
        // still puts a and b in the same set.
        Assert.assertTrue(graph.getVertices().size()==1);
        Assert.assertTrue(((Set) graph.getVertices().get(0)).size()==2);
        for (Atom atom : (Set<Atom>) (Set) graph.getVertices().get(0)) {
            Assert.assertTrue(atom.getName().equals("a") || atom.getName().equals("b"));
        }
    }
   
    @Test
    public void stratifiedProgramTest () throws UnsupportedEncodingException, ParseException {
        String code =   "a :- not b." // negative and mutually dependents 
                +   "b :- a.";
        Program p = getProgram (code);
        StronglyConnectedComponentGraph graph = (StronglyConnectedComponentGraph)DependencyGraph.createStronglyConnectedComponentGraph(p);
        
        // The cycle a -> b -> a passes through 'not b', so no stratification exists.
        Assert.assertTrue(!graph.isStratified());
        
        // b leads to c positively and c leads back to a and b through 'not c'. This cycle through
        // negation spans a disjunctive head.
        code =          "a v b :- not c." // mutually dependents with negative
                    + "c :- b.";
        p = getProgram (code);
        graph = (StronglyConnectedComponentGraph)DependencyGraph.createStronglyConnectedComponentGraph(p);
        
        Assert.assertTrue(!graph.isStratified());
        
        // A negated body predicate alone, with no cycle back to it, keeps the program stratified.
        code =  "a v b :- not c."; // only negative 
        p = getProgram (code);
        graph = (StronglyConnectedComponentGraph)DependencyGraph.createStronglyConnectedComponentGraph(p);
        
        Assert.assertTrue(graph.isStratified());
        
        code =  "a v b :- c."; // only positive 
        p = getProgram (code);
        graph = (StronglyConnectedComponentGraph)DependencyGraph.createStronglyConnectedComponentGraph(p);
        
        Assert.assertTrue(graph.isStratified());
        
        code =        "a :- b." //mutually dependents without negative
                    + "b :- a.";
        p = getProgram (code);
        graph = (StronglyConnectedComponentGraph)DependencyGraph.createStronglyConnectedComponentGraph(p);
    
        // A cycle made only of positive edges does not break stratification.
        Assert.assertTrue(graph.isStratified());
        
        code =  //mutually dipendant with negative predicate
                    "p(X,Y):-q(X),q(Y),not t(X,Y)."
                  + "p(X,Y):-r(X),t(X,Y)."
                  + "t(X,Y):-p(X,Y),s(Y)."
                  + "q(X):-a(X).";
        p = getProgram (code);
        graph = (StronglyConnectedComponentGraph)DependencyGraph.createStronglyConnectedComponentGraph(p);
    
        // p depends on 'not t' in the first rule, and t depends on p in the third, so there is a
        // cycle through negation. That cycle is what makes the program unstratified, even though
        // the other edges are positive.
        Assert.assertTrue(!graph.isStratified());
        
    }
    
    private Program getProgram (String code) throws UnsupportedEncodingException, ParseException {
        // The text is encoded as UTF-8 bytes because the parser reads a byte stream. getBytes with
        // a charset name throws the checked UnsupportedEncodingException, which is why every test
        // declares it.
        Director director = new Director(new ByteArrayInputStream(code.getBytes("UTF-8")));
        Builder builder = new SimpleProgramBuilder();
        // The builder has to be attached before start(), or the parse events would not reach it.
        director.configureBuilder(builder);
        director.start();
        // The product is read only after start() has consumed the whole stream, and it is cast to
        // Program.
        Program p = (Program) builder.getProductHandler();
        return p;
    }
    
    private Program getOutput (String code) throws UnsupportedEncodingException, ParseException {
        Director director = new Director(new ByteArrayInputStream(code.getBytes("UTF-8")));
        DLVInvocationImpl invocation = new DLVInvocationImpl();
        director.configureDlvInvocation(invocation);
        director.startOutput();
        return null;
    }
}
