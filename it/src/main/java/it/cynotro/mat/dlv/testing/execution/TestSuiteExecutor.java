package it.cynotro.mat.dlv.testing.execution;

import it.cynotro.mat.dlv.parser.Builder;
import it.cynotro.mat.dlv.parser.Director;
import it.cynotro.mat.dlv.parser.ParseException;
import it.cynotro.mat.dlv.program.Expression;
import it.cynotro.mat.dlv.program.Literal;
import it.cynotro.mat.dlv.program.NormalAtom;
import it.cynotro.mat.dlv.program.Program;
import it.cynotro.mat.dlv.program.Rule;
import it.cynotro.mat.dlv.program.SimpleProgramBuilder;
import it.cynotro.mat.dlv.testing.Assert;
import it.cynotro.mat.dlv.testing.Filter;
import it.cynotro.mat.dlv.testing.InputTest;
import it.cynotro.mat.dlv.testing.TestCase;
import it.cynotro.mat.dlv.testing.TestInvocation;
import it.cynotro.mat.dlv.testing.TestSuite;
import it.cynotro.mat.wrapper.DLVInvocationImpl;
import it.cynotro.mat.wrapper.Model;
import it.cynotro.mat.wrapper.exception.ExecutableNotFoundInTestSuiteException;
import it.cynotro.mat.wrapper.exception.FileNotFoundInTestSuiteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the test cases of a suite through DLV, one execution per test case, in a background thread.
 */
public class TestSuiteExecutor {
	TestSuite testSuite;
	Program programInput = new Program();
	TestInvocation invocation;
	List<TestCaseExecutor> testCaseExecutors = new ArrayList<TestCaseExecutor>();
	volatile TestState state = TestState.READY;
	Thread execution;

	public enum TestState {
		READY, RUNNING, PASSED, FAILED
	}

	/**
	 * Where an assert stands in an execution: its state and the number of models so far in which
	 * its program is true (false, or its constraint holds).
	 */
	public static class AssertState {
		Assert testAssert;
		public TestState state = TestState.READY;
		int holding;

		public AssertState(Assert testAssert) {
			this.testAssert = testAssert;
		}

		public Assert getAssert() {
			return testAssert;
		}
	}

	public TestSuiteExecutor(TestSuite testSuite) {
		this.testSuite = testSuite;
	}

	/**
	 * Gathers the suite's inputs, parsing the files they name.
	 */
	public void setProgramInput() throws IOException, ParseException, FileNotFoundInTestSuiteException {
		programInput = read(testSuite.getInputList());
	}

	public void setInvocation() throws ExecutableNotFoundInTestSuiteException {
		invocation = testSuite.getInvocation();
		if (invocation.getExecutable() == null || !new File(invocation.getExecutable()).exists())
			throw new ExecutableNotFoundInTestSuiteException(invocation.getExecutable());
	}

	/**
	 * Runs the test cases in a thread; the suite's global asserts join each test case's asserts.
	 */
	public void startTestSuiteExecution() {
		state = TestState.RUNNING;
		testCaseExecutors.clear();
		for (TestCase testCase : testSuite.getTestCases()) {
			for (Assert testAssert : testSuite.getGlobalAssertList()) {
				if (!testCase.getAssertList().contains(testAssert))
					testCase.addAssert(testAssert);
			}
			testCaseExecutors.add(new TestCaseExecutor(this, testCase));
		}
		execution = new Thread(() -> {
			TestState suiteState = TestState.PASSED;
			for (TestCaseExecutor executor : testCaseExecutors) {
				execute(executor);
				if (executor.getTestCaseState() == TestState.FAILED)
					suiteState = TestState.FAILED;
			}
			state = suiteState;
		});
		execution.start();
	}

	public void waitUntilTestExecutionFinishes() {
		try {
			execution.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public TestState getTestSuiteState() {
		return state;
	}

	public List<TestCaseExecutor> getTestCaseExecutors() {
		return testCaseExecutors;
	}

	/**
	 * Runs DLV on the suite's inputs plus the test case's, less the rules of its excluded inputs;
	 * a run that fails fails the test case with DLV's message.
	 */
	void execute(TestCaseExecutor executor) {
		TestCase testCase = executor.getTestCase();
		try {
			Program program = new Program();
			Set<String> excluded = new HashSet<String>();
			for (Expression expression : read(testCase.getExcludeInputList()))
				excluded.add(expression.toString());
			for (Program input : new Program[] { programInput, read(testCase.getInputList()) }) {
				for (Expression expression : input) {
					if (!excluded.contains(expression.toString()))
						program.add(expression);
				}
			}
			String options = testCase.getNewOptions() != null ? testCase.getNewOptions() : invocation.getOptions();
			DLVInvocationImpl dlv = new DLVInvocationImpl();
			dlv.run(invocation.getExecutable(), options, program);
			for (Model model : dlv.getModels())
				executor.processModel(model);
			executor.executionFinished();
		} catch (Exception e) {
			executor.state = TestState.FAILED;
			executor.failureMotivation = "Execution of test case '" + testCase.getName() + "' failed : " + e.getMessage() + "\n";
		}
	}

	/**
	 * @return the programs of the inputs, the files among them parsed, in one program
	 */
	static Program read(List<InputTest> inputs) throws IOException, ParseException, FileNotFoundInTestSuiteException {
		Program program = new Program();
		for (InputTest input : inputs) {
			Object content = input.getInputContent().getContent();
			if (content instanceof String) {
				try (InputStream file = new FileInputStream((String) content)) {
					Director director = new Director(file);
					Builder builder = new SimpleProgramBuilder();
					director.configureBuilder(builder);
					director.start();
					content = builder.getProductHandler();
				} catch (FileNotFoundException e) {
					throw new FileNotFoundInTestSuiteException((String) content);
				}
			}
			for (Expression expression : (Program) content)
				program.add(expression);
		}
		return program;
	}

	/**
	 * Checks an assert on one model (the count includes it), or on none when model is null and the
	 * count 0. The state becomes PASSED or FAILED once the assert is decided; while it is not,
	 * failedAsserts holds the reason it would fail if no further model came.
	 */
	public static void assertion(AssertState assertState, HashMap<Assert, String> failedAsserts, Model model,
			int numberModelsFound, Filter filter) {
		if (assertState.state == TestState.PASSED || assertState.state == TestState.FAILED)
			return;
		assertState.state = TestState.RUNNING;
		Assert testAssert = assertState.getAssert();
		String name = testAssert.getName();
		int number = testAssert.getNumberModels();
		String failure = null;
		if (model != null && !name.equals("assertNumberModels") && !name.equals("assertNoModels")) {
			model = filter(model, filter);
			failure = check(testAssert, model);
			if (failure == null)
				assertState.holding++;
		}
		int count = assertState.holding;
		String holding = name.contains("True") ? " where it is true" : name.contains("False") ? " where it is false"
				: " where the constraint holds";
		int min = 0, max = Integer.MAX_VALUE;
		if (name.equals("assertNumberModels") || name.equals("assertNoModels")) {
			count = numberModelsFound;
			holding = "";
			min = max = Math.max(number, 0);
		} else if (name.startsWith("assertBravely")) {
			min = 1;
		} else if (name.endsWith("InAtLeast")) {
			min = number;
		} else if (name.endsWith("InAtMost")) {
			max = number;
		} else if (name.endsWith("In")) {
			min = max = number;
		} else {
			// true, false or constraint holding in every model: undecided until a model fails it
			if (failure != null) {
				failedAsserts.put(testAssert, failure);
				assertState.state = TestState.FAILED;
			} else if (model == null) {
				assertState.state = TestState.PASSED;
			}
			return;
		}
		if (count > max) {
			failedAsserts.put(testAssert, "more than " + max + " model(s)" + holding + ", expected " + expected(min, max));
			assertState.state = TestState.FAILED;
		} else if (count >= min && (max == Integer.MAX_VALUE || model == null)) {
			failedAsserts.remove(testAssert);
			assertState.state = TestState.PASSED;
		} else if (count >= min) {
			failedAsserts.remove(testAssert);
		} else {
			failedAsserts.put(testAssert, count + " model(s)" + holding + ", expected " + expected(min, max));
			if (model == null)
				assertState.state = TestState.FAILED;
		}
	}

	static String expected(int min, int max) {
		return min == max ? "exactly " + min : max == Integer.MAX_VALUE ? "at least " + min : "at most " + max;
	}

	/**
	 * Removes from pending the asserts that passed; those that failed keep in failedAsserts the
	 * reason that assertion recorded.
	 */
	public static void managePendingAsserts(List<Assert> pending, HashMap<Assert, String> failedAsserts) {
		pending.removeIf(testAssert -> !failedAsserts.containsKey(testAssert));
	}

	/**
	 * @return the model reduced to the atoms the filter keeps (all of them for a null filter)
	 */
	static Model filter(Model model, Filter filter) {
		if (filter == null)
			return model;
		Model filtered = new Model();
		for (NormalAtom atom : model) {
			if (filter.getPredicates().contains(atom.getName())
					&& (filter.getType() != Filter.TypeFilter.POSITIVE || !atom.isTrueNegated())
					&& (filter.getType() != Filter.TypeFilter.NEGATIVE || atom.isTrueNegated()))
				filtered.addAtom(atom);
		}
		return filtered;
	}

	/**
	 * @return null when the assert's program is true (false, or its constraints hold) in the model,
	 *         else the atoms or the constraint that make it fail
	 */
	static String check(Assert testAssert, Model model) {
		Program program = (Program) testAssert.getExpectedOutput().getContent();
		List<String> wrong = new ArrayList<String>();
		boolean expectTrue = testAssert.getName().contains("True");
		for (Expression expression : program) {
			if (!(expression instanceof Rule))
				continue;
			Rule rule = (Rule) expression;
			if (testAssert.isConstraintType() && rule.isConstraint()) {
				List<Literal> positive = new ArrayList<Literal>(), rest = new ArrayList<Literal>();
				for (Literal literal : rule.getBody()) {
					NormalAtom atom = (NormalAtom) literal.getAtom();
					(literal.isPositive() && !atom.isBuiltin() ? positive : rest).add(literal);
				}
				if (violated(positive, rest, 0, new HashMap<String, String>(), model))
					wrong.add(rule.toString());
			} else if (!testAssert.isConstraintType() && rule.isFact()) {
				NormalAtom atom = (NormalAtom) rule.getHead().iterator().next();
				if (model.contains(atom) != expectTrue)
					wrong.add(atom.toString());
			}
		}
		if (wrong.isEmpty())
			return null;
		if (testAssert.isConstraintType())
			return "constraint " + String.join(" ", wrong) + " violated in model " + model;
		return (expectTrue ? "atoms missing from model " : "atoms true in model ") + model + " : " + String.join(", ", wrong);
	}

	/**
	 * @return true when some binding of the variables, extending the given one, matches the
	 *         positive atoms from index i on in the model and makes every other literal true
	 */
	static boolean violated(List<Literal> positive, List<Literal> rest, int i, Map<String, String> binding, Model model) {
		if (i < positive.size()) {
			for (NormalAtom atom : model) {
				Map<String, String> extended = new HashMap<String, String>(binding);
				if (match((NormalAtom) positive.get(i).getAtom(), atom, extended)
						&& violated(positive, rest, i + 1, extended, model))
					return true;
			}
			return false;
		}
		for (Literal literal : rest) {
			NormalAtom atom = ((NormalAtom) literal.getAtom()).clone();
			atom.getTerms().replaceAll(term -> binding.getOrDefault(term, term));
			if ((atom.isBuiltin() ? compare(atom) : model.contains(atom)) != literal.isPositive())
				return false;
		}
		return true;
	}

	/**
	 * Matches a body atom against a model atom, binding its variables.
	 */
	static boolean match(NormalAtom pattern, NormalAtom atom, Map<String, String> binding) {
		if (!pattern.getName().equals(atom.getName()) || pattern.isTrueNegated() != atom.isTrueNegated()
				|| pattern.getTerms().size() != atom.getTerms().size())
			return false;
		for (int t = 0; t < pattern.getTerms().size(); t++) {
			String term = pattern.getTerms().get(t), value = atom.getTerms().get(t);
			if (term.equals("_"))
				continue;
			if (Character.isUpperCase(term.charAt(0)) || term.charAt(0) == '_')
				term = binding.computeIfAbsent(term, variable -> value);
			if (!term.equals(value))
				return false;
		}
		return true;
	}

	/**
	 * A comparison between instantiated terms: = and != on their text, the others on integers.
	 */
	static boolean compare(NormalAtom builtin) {
		String left = builtin.getTerms().get(0), right = builtin.getTerms().get(1);
		switch (builtin.getName()) {
		case "=":
		case "==":
			return left.equals(right);
		case "!=":
		case "<>":
			return !left.equals(right);
		}
		int difference = Integer.compare(Integer.parseInt(left), Integer.parseInt(right));
		switch (builtin.getName()) {
		case "<":
			return difference < 0;
		case ">":
			return difference > 0;
		case "<=":
			return difference <= 0;
		default:
			return difference >= 0;
		}
	}
}
