/*
 * Runs test suites end to end against the executable named by the dlv.executable system property.
 * Each check builds a suite with one parsed input program and one test case. It then drives a
 * TestSuiteExecutor through setProgramInput, setInvocation, startTestSuiteExecution and
 * waitUntilTestExecutionFinishes, and compares which asserts failed. Separate tests cover a
 * missing input file, a missing executable and the reading of best-model output.
 */
package test;

import it.cynotro.mat.dlv.parser.Director;
import it.cynotro.mat.dlv.testing.Assert;
import it.cynotro.mat.dlv.testing.InputTest;
import it.cynotro.mat.dlv.testing.TestCase;
import it.cynotro.mat.dlv.testing.TestInvocation;
import it.cynotro.mat.dlv.testing.TestSuite;
import it.cynotro.mat.dlv.testing.execution.TestCaseExecutor;
import it.cynotro.mat.dlv.testing.execution.TestSuiteExecutor;
import it.cynotro.mat.dlv.testing.execution.TestSuiteExecutor.TestState;
import it.cynotro.mat.wrapper.DLVInvocationImpl;
import it.cynotro.mat.wrapper.exception.ExecutableNotFoundInTestSuiteException;
import it.cynotro.mat.wrapper.exception.FileNotFoundInTestSuiteException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * Runs suites against the DLV stand-in named by the system property dlv.executable.
 */
public class SuiteExecutionTest {

	/**
	 * "a v b." has the answer sets {a} and {b}.
	 */
	@Test
	public void countingAsserts() throws Exception {
		// With the models {a} and {b}, a is true in exactly one model. So assertTrueIn 1 and
		// assertFalseInAtMost 1 pass, while assertTrueIn 2 and assertTrueInAtMost 0 fail. The
		// constraint ":- a." holds in {b} alone, and assertTrue on a fails because of {b}. A count
		// of -1 is passed for the kinds that use no count.
		check("a v b.",
				Arrays.asList(newAssert("assertTrueIn", 1, "a."), newAssert("assertTrueInAtLeast", 1, "a."),
						newAssert("assertFalseInAtMost", 1, "a."), newAssert("assertConstraintIn", 1, ":- a."),
						newAssert("assertBravelyTrue", -1, "b."), newAssert("assertNumberModels", 2, null)),
				Arrays.asList(newAssert("assertTrueIn", 2, "a."), newAssert("assertTrueInAtLeast", 2, "a."),
						newAssert("assertTrueInAtMost", 0, "a."), newAssert("assertBravelyFalse", -1, "a. b."),
						newAssert("assertTrue", -1, "a."), newAssert("assertNumberModels", 1, null),
						newAssert("assertNoModels", -1, null)));
	}

	/**
	 * With no answer set, asserts about every model hold, counts are compared with 0 and the
	 * bravely kinds fail.
	 */
	@Test
	public void countingAssertsWithoutModels() throws Exception {
		// The fact a together with the constraint ":- a." leaves no answer set, so
		// assertNumberModels 0 passes, and assertFalseInAtLeast 1 fails because there is no model
		// to count.
		check("a. :- a.",
				Arrays.asList(newAssert("assertNoModels", -1, null), newAssert("assertNumberModels", 0, null),
						newAssert("assertTrue", -1, "a."), newAssert("assertTrueInAtMost", 1, "a.")),
				Arrays.asList(newAssert("assertBravelyTrue", -1, "a."), newAssert("assertFalseInAtLeast", 1, "a."),
						newAssert("assertNumberModels", 1, null)));
	}

	@Test
	public void constraintWithVariable() throws Exception {
		// With p(1), p(2) and q(1), no X has both p and q with X > 1, and q(1) comes with p(1), so
		// both passing constraints hold; p(2) without q(2) breaks the failing one.
		check("p(1). p(2). q(1).",
				Arrays.asList(newAssert("assertConstraint", -1, ":- p(X), q(X), X > 1."),
						newAssert("assertConstraintInAtLeast", 1, ":- q(X), not p(X).")),
				Arrays.asList(newAssert("assertConstraint", -1, ":- p(X), not q(X).")));
	}

	@Test(expected = FileNotFoundInTestSuiteException.class)
	public void missingInputFile() throws Exception {
		TestSuite suite = new TestSuite(new TestInvocation("invoc", System.getProperty("dlv.executable"), null));
		suite.addInputTest(new InputTest("no/such/file.dl"));
		// setProgramInput alone is expected to throw for an input path that does not exist.
		new TestSuiteExecutor(suite).setProgramInput();
	}

	@Test(expected = ExecutableNotFoundInTestSuiteException.class)
	public void missingExecutable() throws Exception {
		// setInvocation alone, with no input set, is expected to throw for an executable path that
		// does not exist.
		new TestSuiteExecutor(new TestSuite(new TestInvocation("invoc", "no/such/dlv", null))).setInvocation();
	}

	@Test
	public void bestModelOutput() throws Exception {
		DLVInvocationImpl invocation = new DLVInvocationImpl();
		// Feeds the Director a best-model line followed by its cost line; exactly one model, {b},
		// must be read, so the cost line adds no model.
		Director director = new Director(new ByteArrayInputStream("Best model: {b}\nCost ([Weight:Level]): <[1:1]>\n".getBytes("UTF-8")));
		director.configureDlvInvocation(invocation);
		director.startOutput();
		org.junit.Assert.assertEquals("[{b}]", invocation.getModels().toString());
	}

	/**
	 * The passing asserts alone pass the test case; with the failing ones added, exactly these
	 * fail.
	 */
	private void check(String program, List<Assert> passing, List<Assert> failing) throws Exception {
		// The passing list is first shown to pass on its own, so a failure in the full run cannot
		// come from it.
		org.junit.Assert.assertEquals(TestState.PASSED, run(program, passing).getTestCaseState());
		List<Assert> all = new ArrayList<Assert>(passing);
		all.addAll(failing);
		TestCaseExecutor executor = run(program, all);
		org.junit.Assert.assertEquals(TestState.FAILED, executor.getTestCaseState());
		// The failed asserts' keys must equal the failing list as a set, so each failing assert
		// has to fail and no passing one may; the lists share the same Assert instances as the
		// run.
		org.junit.Assert.assertEquals(new HashSet<Assert>(failing), executor.getFailedAsserts().keySet());
	}

	private TestCaseExecutor run(String program, List<Assert> asserts) throws Exception {
		TestSuite suite = new TestSuite(new TestInvocation("invoc", System.getProperty("dlv.executable"), null));
		suite.addInputTest(new InputTest(DirectorTest.parse(program)));
		TestCase testCase = new TestCase("case");
		for (Assert testAssert : asserts)
			testCase.addAssert(testAssert);
		suite.addTestCase(testCase);
		TestSuiteExecutor executor = new TestSuiteExecutor(suite);
		executor.setProgramInput();
		executor.setInvocation();
		executor.startTestSuiteExecution();
		executor.waitUntilTestExecutionFinishes();
		// Only one test case is added, so the first executor belongs to it.
		return executor.getTestCaseExecutors().get(0);
	}

	private Assert newAssert(String name, int numberModels, String program) throws Exception {
		Assert testAssert = new Assert(name);
		testAssert.setNumberModels(numberModels);
		// A null program leaves the expected output unset, as the count-only asserts require.
		if (program != null)
			testAssert.getExpectedOutput().setContent(DirectorTest.parse(program));
		return testAssert;
	}
}
