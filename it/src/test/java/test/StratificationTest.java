/*
 * Builds a StronglyConnectedComponentGraph from parsed code and checks that a predicate depending
 * on itself through "not" makes the program unstratified, while a positive self-dependency does
 * not.
 */
package test;

import it.cynotro.mat.wrapper.util.dependencygraph.DependencyGraph;
import it.cynotro.mat.wrapper.util.dependencygraph.StronglyConnectedComponentGraph;

import org.junit.Assert;
import org.junit.Test;

/**
 * A self-loop under "not" breaks stratification, a positive one does not.
 */
public class StratificationTest {

	@Test
	public void selfLoopTest() throws Exception {
		Assert.assertFalse(graph("a :- not a.").isStratified());
		Assert.assertTrue(graph("a :- a.").isStratified());
	}

	private StronglyConnectedComponentGraph graph(String code) throws Exception {
		// The factory is declared to return DependencyGraph, so the cast is needed to reach
		// isStratified.
		return (StronglyConnectedComponentGraph) DependencyGraph.createStronglyConnectedComponentGraph(DirectorTest.parse(code));
	}
}
