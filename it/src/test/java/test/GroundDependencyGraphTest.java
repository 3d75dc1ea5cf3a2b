/*
 * Builds the positive ground dependency graph of a parsed program through an IndexedProgram. It
 * checks the strongly connected components by the printed names of their atoms, and checks that a
 * program with variables makes construction throw.
 */
package test;

import it.cynotro.mat.dlv.program.IndexedProgram;
import it.cynotro.mat.dlv.program.NormalAtom;
import it.cynotro.mat.dlv.program.dg.NewPositiveGroundDependencyGraph;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

public class GroundDependencyGraphTest {

	@Test
	public void componentsFollowPositiveBodies() throws Exception {
		NewPositiveGroundDependencyGraph graph = new NewPositiveGroundDependencyGraph(
				new IndexedProgram(DirectorTest.parse("a :- b. b :- a, not c. c :- d. e. :- a.")));
		Set<String> components = new HashSet<String>();
		for (Set<NormalAtom> scc : graph.getStronglyConnectedComponents())
			components.add(new java.util.TreeSet<String>(names(scc)).toString());
		// c under "not" gives no edge, so d and c stay apart from a and b
		Assert.assertEquals(new HashSet<String>(List.of("[a, b]", "[c]", "[d]")), components);
	}

	@Test(expected = RuntimeException.class)
	public void nonGroundProgramIsRejected() throws Exception {
		new NewPositiveGroundDependencyGraph(new IndexedProgram(DirectorTest.parse("a(X) :- b(X).")));
	}

	private static Set<String> names(Set<NormalAtom> scc) {
		Set<String> names = new HashSet<String>();
		for (NormalAtom a : scc)
			names.add(a.toString());
		return names;
	}
}
