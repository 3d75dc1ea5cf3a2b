/*
 * Parses DLV program text with a Director that feeds a SimpleProgramBuilder, then checks three
 * things: printing the result gives back the input, syntax errors report their position, and rules
 * and atoms report their kind correctly. The parse and rules helpers are shared with the other
 * test classes.
 */
package test;

import it.cynotro.mat.dlv.parser.Director;
import it.cynotro.mat.dlv.parser.ParseException;
import it.cynotro.mat.dlv.program.Expression;
import it.cynotro.mat.dlv.program.NormalAtom;
import it.cynotro.mat.dlv.program.Program;
import it.cynotro.mat.dlv.program.Rule;
import it.cynotro.mat.dlv.program.SimpleProgramBuilder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Reads programs with the Director and the SimpleProgramBuilder and prints them back.
 */
public class DirectorTest {

	/**
	 * The builder is configured on the director before start, so that the parsed expressions reach
	 * it; its product is then cast to Program.
	 */
	static Program parse(String code) throws Exception {
		Director director = new Director(new ByteArrayInputStream(code.getBytes("UTF-8")));
		SimpleProgramBuilder builder = new SimpleProgramBuilder();
		director.configureBuilder(builder);
		director.start();
		return (Program) builder.getProductHandler();
	}

	static List<Rule> rules(String code) throws Exception {
		List<Rule> rules = new ArrayList<Rule>();
		// Casts every parsed expression to Rule, so the helper suits only code that parses into
		// rules.
		for (Expression e : parse(code))
			rules.add((Rule) e);
		return rules;
	}

	@Test
	public void roundTripOfEachConstruct() throws Exception {
		String program = "% a comment\n"
				+ "a v b :- c, not -d.\n"
				+ ":- p1, p2.\n"
				+ ":~ a, b. [2:1]\n"
				+ ":~ c.\n"
				+ "a, not b?\n"
				+ "p(X,f(Y,[a,b]),[H|T],{1,2},\"s t\",_,-1) :- q(X), X < Y, Y >= 2, X != Z, X <> Z, X == Y, W = X+Y*2-1/3, r(1..10).\n"
				+ "t(X) :- 1 < #count{Y,Z: p(Y), not q(Z)} <= 3, #sum{V: w(V)} = S, #min{J: j(J)} > 0, #max{K: k(K)} < 4, #times{M: m(M)} = 1.\n"
				+ "u :- #int(X), #succ(X,Y).\n"
				+ "#maxint=20.\n"
				+ "#const c=5.\n"
				+ "#include<file.dl>.\n";
		// Exact string equality means the printer must keep the comment, the spacing used here,
		// and one expression per line with a final newline.
		Assert.assertEquals(program, parse(program).toString());
		// "|" is read as "v"; spaces inside terms are not kept
		Assert.assertEquals("x v y :- z(1,2).\n", parse("x | y :- z(1, 2).").toString());
	}

	@Test
	public void syntaxErrorNamesLineAndColumn() throws Exception {
		try {
			parse("a.\nb :- c d.");
			Assert.fail();
		} catch (ParseException e) {
			// In "b :- c d." the unexpected d is the eighth character of the second line.
			Assert.assertTrue(e.getMessage(), e.getMessage().contains("line 2, column 8"));
		}
	}

	@Test
	public void kindsOfRules() throws Exception {
		List<Rule> r = rules("a. a v b. :- a. a v b :- c, -d. a :- not b. p(X) :- q(1).");
		// a disjunctive fact is not a fact
		Assert.assertTrue(r.get(0).isFact());
		Assert.assertFalse(r.get(1).isFact());
		Assert.assertTrue(r.get(2).isConstraint());
		Assert.assertFalse(r.get(1).isConstraint());
		// strong negation does not make a rule non-Horn, "not" does; the head does not matter
		Assert.assertTrue(r.get(3).isHorn());
		Assert.assertFalse(r.get(4).isHorn());
		// The rule "a v b :- c, -d." counts four atoms: two in the head and two in the body.
		Assert.assertEquals(4, r.get(3).size());
		Assert.assertTrue(r.get(3).isGround());
		Assert.assertFalse(r.get(5).isGround());
		// The quoted "X" is a string constant, not a variable, so the fact stays ground.
		Assert.assertTrue(rules("p(\"X\", f(a)).").get(0).isGround());
	}

	@Test
	public void negationClearedCloneEqualsPlainAtom() throws Exception {
		NormalAtom negated = (NormalAtom) rules("-p(a,1).").get(0).getHead().iterator().next();
		NormalAtom plain = (NormalAtom) rules("p(a,1).").get(0).getHead().iterator().next();
		Assert.assertNotEquals(plain, negated);
		NormalAtom clone = negated.clone();
		clone.setTrueNegated(false);
		// After strong negation is cleared on the clone, the clone equals the plain atom and
		// hashes like it, while the original stays negated.
		Assert.assertEquals(plain, clone);
		Assert.assertEquals(plain.hashCode(), clone.hashCode());
		Assert.assertTrue(negated.isTrueNegated());
		// The comparison X < 2 in a body is read as a builtin atom.
		Assert.assertTrue(((NormalAtom) rules("a :- X < 2.").get(0).getBody().iterator().next().getAtom()).isBuiltin());
	}
}
