/*
 * Collects one test case's settings through its add and set methods; TestSuiteExecutor reads them
 * to run the case, and toString writes them back in the test-suite language. Asserts, inputs,
 * excluded inputs and selected rules keep insertion order and keep duplicates. The getters return
 * the live lists, so changes made through them reach the test case, as when the executor appends
 * global asserts.
 */
package it.cynotro.mat.dlv.testing;

import java.util.ArrayList;
import java.util.List;

/**
 * A named test case: its own inputs and excluded inputs, options replacing the invocation's,
 * a filter, the rules it selects and its asserts.
 */
public class TestCase {
	String name;
	List<Assert> assertList = new ArrayList<Assert>();
	List<InputTest> inputList = new ArrayList<InputTest>();
	List<InputTest> excludeInputList = new ArrayList<InputTest>();
	/**
	 * When this is null the executor uses the invocation's options; when set, this string is used
	 * instead.
	 */
	String newOptions;
	Filter filter;
	/**
	 * Defaults to PROGRAM; toString writes its enum name inside the header parentheses.
	 */
	ExecuteOn executeOn = ExecuteOn.PROGRAM;
	boolean includeMissingRulesInSlice;
	List<String> selectedRules = new ArrayList<String>();

	/**
	 * What the test case runs on: the whole program, the selected rules, or the program split.
	 */
	public enum ExecuteOn {
		PROGRAM, SELECTED_RULES, SPLIT_PROGRAM
	}

	public TestCase(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addAssert(Assert testAssert) {
		assertList.add(testAssert);
	}

	public List<Assert> getAssertList() {
		return assertList;
	}

	public void addInputTest(InputTest inputTest) {
		inputList.add(inputTest);
	}

	public List<InputTest> getInputList() {
		return inputList;
	}

	public void addExcludeInputTest(InputTest inputTest) {
		excludeInputList.add(inputTest);
	}

	public List<InputTest> getExcludeInputList() {
		return excludeInputList;
	}

	public String getNewOptions() {
		return newOptions;
	}

	public void setNewOptions(String newOptions) {
		this.newOptions = newOptions;
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	public ExecuteOn getExecuteOn() {
		return executeOn;
	}

	public void setExecuteOn(ExecuteOn executeOn) {
		this.executeOn = executeOn;
	}

	public boolean isIncludeMissingRulesInSlice() {
		return includeMissingRulesInSlice;
	}

	public void setIncludeMissingRulesInSlice(boolean includeMissingRulesInSlice) {
		this.includeMissingRulesInSlice = includeMissingRulesInSlice;
	}

	public List<String> getSelectedRules() {
		return selectedRules;
	}

	public void addSelectedRule(String rule) {
		selectedRules.add(rule);
	}

	/**
	 * @return the test case in the test-suite language; a filter is written by its predicates only
	 */
	@Override
	public String toString() {
		// Example: a case t with defaults, one input program a. and assertTrue("a.") prints
		// t(PROGRAM) {, then the tab-indented lines input("a."); and assertTrue("a.");, then a
		// closing brace.
		StringBuilder s = new StringBuilder(name + "(" + executeOn);
		if (includeMissingRulesInSlice)
			s.append(", SELECT_MISSING_RULES");
		s.append(") {\n");
		// quote escapes the double quotes inside the options, so a value that contains quotes
		// stays one string literal.
		if (newOptions != null)
			s.append("\tnewOptions(" + InputContent.quote(newOptions) + ");\n");
		for (InputTest input : inputList)
			s.append("\t" + input + ";\n");
		// An excluded input prints only its quoted content, without the input or inputFile
		// wrapper.
		for (InputTest input : excludeInputList)
			s.append("\texcludeInput(" + input.getInputContent() + ");\n");
		if (filter != null)
			s.append("\tfilter(" + InputContent.quote(String.join(", ", filter.getPredicates())) + ");\n");
		for (String rule : selectedRules)
			s.append("\tselectRule(" + InputContent.quote(rule) + ");\n");
		for (Assert testAssert : assertList)
			s.append("\t" + testAssert + ";\n");
		return s.append("}\n").toString();
	}
}
