package it.cynotro.mat.dlv.testing;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit-test suite for a program: the invocation running it, its inputs, its test cases and the
 * global asserts.
 */
public class TestSuite {
	TestInvocation invocation;
	List<InputTest> inputList = new ArrayList<InputTest>();
	List<TestCase> testCases = new ArrayList<TestCase>();
	List<Assert> globalAssertList = new ArrayList<Assert>();

	public TestSuite(TestInvocation invocation) {
		this.invocation = invocation;
	}

	public TestInvocation getInvocation() {
		return invocation;
	}

	public void addInputTest(InputTest inputTest) {
		inputList.add(inputTest);
	}

	public List<InputTest> getInputList() {
		return inputList;
	}

	public void addTestCase(TestCase testCase) {
		testCases.add(testCase);
	}

	public List<TestCase> getTestCases() {
		return testCases;
	}

	public void addGlobalAssert(Assert testAssert) {
		globalAssertList.add(testAssert);
	}

	public List<Assert> getGlobalAssertList() {
		return globalAssertList;
	}

	/**
	 * @return the suite in the test-suite language, which parses back to the same suite
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(invocation + ";\n");
		for (InputTest input : inputList)
			s.append(input + ";\n");
		for (TestCase testCase : testCases)
			s.append(testCase);
		for (Assert testAssert : globalAssertList)
			s.append(testAssert + ";\n");
		return s.toString();
	}
}
