/*
 * Checks that TestParser turns source text in the DLV test language into a TestSuite object graph
 * holding the expected values. Each case builds a source string and hands it to getTest, which
 * wraps the text in a UTF-8 byte stream and calls the parser's start method. The case then walks
 * the resulting suite through its getters: the invocation, the suite input list, the test cases
 * with their mode, options, inputs, exclusions, filter, selected rules and asserts, and the global
 * assert list. Embedded program text comes back as a Program whose toString ends each statement
 * with a newline, while file inputs come back as the plain path string. The last test also
 * reparses the suite's own toString output to check that printing and parsing agree.
 */
package test;

import it.cynotro.mat.dlv.program.Program;
import it.cynotro.mat.dlv.testing.InputTest;
import it.cynotro.mat.dlv.testing.TestCase;
import it.cynotro.mat.dlv.testing.TestCase.ExecuteOn;
import it.cynotro.mat.dlv.testing.TestSuite;
import it.cynotro.mat.dlv.testing.parser.ParseException;
import it.cynotro.mat.dlv.testing.parser.TestParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.junit.Assert;
import org.junit.Test;

/**
 * Holds no fields; each test method reuses one local TestSuite variable and replaces it with a
 * fresh parse for each source string, so no case depends on the result of an earlier one.
 */
public class TestingParserTest {

	/**
	 * Covers the directives that come before any test case: invocation with one or with three
	 * string arguments, and input and inputFile entries that build the suite's input list in
	 * source order.
	 */
	@Test
	public void directiveTest() throws Exception {
		// The one-argument form of invocation is accepted by the parser; only the name is checked
		// here, so nothing is asserted about what executable or options hold in that form.
		String code = "invocation(\"name\");";
		TestSuite test = getTest(code);
		Assert.assertTrue(test.getInvocation().getName().equals("name"));

		// With three arguments the values map by position to name, executable and options.
		code = "invocation(\"name\", \"executable\", \"options\");";
		test = getTest(code);
		Assert.assertTrue(test.getInvocation().getName().equals("name"));
		Assert.assertTrue(test.getInvocation().getExecutable().equals("executable"));
		Assert.assertTrue(test.getInvocation().getOptions().equals("options"));

		// An inputFile directive stores its argument as the raw path string, which is why equals
		// against a String succeeds here instead of an instanceof Program check.
		code = "invocation(\"name\", \"executable\", \"options\");inputFile(\"pathFile\");";
		test = getTest(code);
		Assert.assertTrue(test.getInputList().get(0).getInputContent().getContent().equals("pathFile"));

		// Three inputFile directives give three list entries at indices 0, 1 and 2 in the order
		// written, so each directive appends to the list and none replaces an earlier entry.
		code = "invocation(\"name\", \"executable\", \"options\");inputFile(\"pathFile1\");inputFile(\"pathFile2\");inputFile(\"pathFile3\");";
		test = getTest(code);
		Assert.assertTrue(test.getInputList().get(0).getInputContent().getContent().equals("pathFile1"));
		Assert.assertTrue(test.getInputList().get(1).getInputContent().getContent().equals("pathFile2"));
		Assert.assertTrue(test.getInputList().get(2).getInputContent().getContent().equals("pathFile3"));

		// input and inputFile share one input list: input("program.") lands at index 0 as a parsed
		// Program and inputFile at index 1 as a string. Program.toString yields "program."
		// followed by a newline, so comparisons with embedded code must include that trailing
		// newline.
		code = "invocation(\"name\", \"executable\", \"options\");input(\"program.\");inputFile(\"pathFile\");";
		test = getTest(code);
		// The instanceof check tells parsed program input apart from path input, which holds a
		// String.
		Assert.assertTrue(test.getInputList().get(0).getInputContent().getContent() instanceof Program);
		Assert.assertTrue(test.getInputList().get(0).getInputContent().getContent().toString().equals("program.\n"));
		Assert.assertTrue(test.getInputList().get(1).getInputContent().getContent().equals("pathFile"));

		// Checks the invocation fields together with three file inputs in a single parse, showing
		// that the directives after invocation leave its name, executable and options as written.
		code = "invocation(\"name\", \"executable\", \"options\");inputFile(\"pathFile1\");inputFile(\"pathFile2\");inputFile(\"pathFile3\");";
		test = getTest(code);
		Assert.assertTrue(test.getInvocation().getName().equals("name"));
		Assert.assertTrue(test.getInvocation().getExecutable().equals("executable"));
		Assert.assertTrue(test.getInvocation().getOptions().equals("options"));
		Assert.assertTrue(test.getInputList().get(0).getInputContent().getContent().equals("pathFile1"));
		Assert.assertTrue(test.getInputList().get(1).getInputContent().getContent().equals("pathFile2"));
		Assert.assertTrue(test.getInputList().get(2).getInputContent().getContent().equals("pathFile3"));
	}

	/**
	 * Covers the body of a test case: the optional mode arguments in parentheses and each
	 * statement that can appear inside the braces. Each source has one statement per parse, so
	 * every result sits at index 0 of its list.
	 */
	@Test
	public void testCaseTest() throws Exception {
		// Empty parentheses give ExecuteOn.PROGRAM, so PROGRAM is the mode a test case gets when
		// none is written.
		String code = "invocation(\"name\", \"executable\", \"options\");test1(){ }";
		TestSuite test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);

		// A single mode argument sets ExecuteOn directly; the three modes exercised in this file
		// are SELECTED_RULES, PROGRAM and SPLIT_PROGRAM.
		code = "invocation(\"name\", \"executable\", \"options\");test1(SELECTED_RULES){ }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.SELECTED_RULES);

		// Without SELECT_MISSING_RULES the include-missing-rules flag reads false, for PROGRAM
		// here and for SPLIT_PROGRAM in the next case.
		code = "invocation(\"name\", \"executable\", \"options\");test1(PROGRAM){ }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(!test.getTestCases().get(0).isIncludeMissingRulesInSlice());
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);

		code = "invocation(\"name\", \"executable\", \"options\");test1(SPLIT_PROGRAM){ }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(!test.getTestCases().get(0).isIncludeMissingRulesInSlice());
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.SPLIT_PROGRAM);

		// SELECT_MISSING_RULES is written second, after the mode, and sets
		// isIncludeMissingRulesInSlice to true while leaving the mode as written; the next two
		// cases show the same for PROGRAM and SPLIT_PROGRAM.
		code = "invocation(\"name\", \"executable\", \"options\");test1(SELECTED_RULES, SELECT_MISSING_RULES){ }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).isIncludeMissingRulesInSlice());
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.SELECTED_RULES);
		
		code = "invocation(\"name\", \"executable\", \"options\");test1(PROGRAM, SELECT_MISSING_RULES){ }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).isIncludeMissingRulesInSlice());
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		
		code = "invocation(\"name\", \"executable\", \"options\");test1(SPLIT_PROGRAM, SELECT_MISSING_RULES){ }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).isIncludeMissingRulesInSlice());
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.SPLIT_PROGRAM);

		code = "invocation(\"name\", \"executable\", \"options\");test1(SELECTED_RULES){ }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(!test.getTestCases().get(0).isIncludeMissingRulesInSlice());
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.SELECTED_RULES);
		
		code = "invocation(\"name\", \"executable\", \"options\");test1(PROGRAM){ }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		
		code = "invocation(\"name\", \"executable\", \"options\");test1(SPLIT_PROGRAM){ }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.SPLIT_PROGRAM);

		// newOptions stores its string on the test case, with the embedded space kept, and the
		// mode stays the default PROGRAM.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ newOptions(\"new options\");}";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getNewOptions().equals("new options"));

		// Inside a test case inputFile fills the test case's own input list, read through
		// getTestCases, again as a plain path string.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ inputFile(\"inputFile\");}";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getInputList().get(0).getInputContent().getContent().equals("inputFile"));
		
		// input inside a test case is parsed into a Program just like the suite-level directive,
		// and prints back with a trailing newline.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ input(\"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getInputList().get(0).getInputContent().getContent() instanceof Program);
		Assert.assertTrue(test.getTestCases().get(0).getInputList().get(0).getInputContent().getContent().toString().equals("program.\n"));
		
		// excludeInput content is read from getExcludeInputList, a list separate from the input
		// list, and is also parsed into a Program.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ excludeInput(\"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getExcludeInputList().get(0).getInputContent().getContent() instanceof Program);
		Assert.assertTrue(test.getTestCases().get(0).getExcludeInputList().get(0).getInputContent().getContent().toString().equals("program.\n"));
		
		// Each assert records the keyword it was written with as its name, its quoted argument as
		// a Program in the expected output, and whether it is a constraint assert; every truth
		// assert checked in this method reports isConstraintType as false.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertTrue(\"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		// The name checked is the exact keyword as written, case included.
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertTrue"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertCautiouslyTrue(\"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertCautiouslyTrue"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());
		
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertBravelyTrue(\"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertBravelyTrue"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());
		
		// The In, InAtLeast and InAtMost forms take a model count before the program text; the 2
		// written here is read back from getNumberModels as 2.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertTrueIn(2, \"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertTrueIn"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertTrueInAtLeast(2, \"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertTrueInAtLeast"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertTrueInAtMost(2, \"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertTrueInAtMost"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		// The False forms take the same argument shapes as the True forms: a program alone, or a
		// count followed by a program.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertFalse(\"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertFalse"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertCautiouslyFalse(\"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertCautiouslyFalse"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());
		
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertBravelyFalse(\"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertBravelyFalse"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());
		
		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertFalseIn(2, \"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertFalseIn"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertFalseInAtLeast(2, \"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertFalseInAtLeast"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		code = "invocation(\"name\", \"executable\", \"options\");test1(){ assertFalseInAtMost(2, \"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertFalseInAtMost"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());
		
		// Extra spaces between statements are skipped. A selectRule before an assert fills its own
		// list: the rule name goes to getSelectedRules and the assert to index 0 of getAssertList.
		// The mode is still PROGRAM, so a selectRule statement does not switch it.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){   selectRule(\"rule1\");    assertFalseInAtMost(2, \"program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertFalseInAtMost"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertTrue(test.getTestCases().get(0).getSelectedRules().get(0).equals("rule1"));
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());
		
		// Constraint asserts keep the leading ":-" in the parsed Program and are the only asserts
		// in this method that report isConstraintType as true. The mode is not checked for these
		// cases.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){   assertConstraint(\":- program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertConstraint"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals(":- program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		// Counted constraint asserts take the count first, like the other counted forms.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){   assertConstraintIn(2, \":- program.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertConstraintIn"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals(":- program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());
		
		// A constraint body with two literals prints back with a comma and one space between them,
		// as ":- program1, program2." followed by a newline.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){   assertConstraintInAtLeast(2, \":- program1, program2.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertConstraintInAtLeast"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals(":- program1, program2.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());
		
		code = "invocation(\"name\", \"executable\", \"options\");test1(){   assertConstraintInAtMost(2, \":- program1, program2.\"); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertConstraintInAtMost"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals(":- program1, program2.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		// assertNumberModels carries only a count: the content of its expected output is null, and
		// the 3 comes back from getNumberModels.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){   assertNumberModels(3); }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertNumberModels"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() == null);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 3);
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

		// assertNoModels is written without parentheses. It has no expected content, and its model
		// count is below zero; the check fails for any value of zero or more.
		code = "invocation(\"name\", \"executable\", \"options\");test1(){   assertNoModels; }";
		test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertNoModels"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() == null);
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() >= 0);
		Assert.assertFalse(test.getTestCases().get(0).getAssertList().get(0).isConstraintType());

	}

	/**
	 * Checks that an assert written after the closing brace of a test case goes to the suite's
	 * global assert list, with the same name, Program content and count fields as an assert inside
	 * a test case.
	 */
	@Test
	public void globalAssertTest() throws Exception {
		// The same assert text appears twice, once inside test1 and once after it, so the expected
		// values match and only the list each is read from tells the two apart.
		String code = "invocation(\"name\", \"executable\", \"options\");test1(){  assertFalseInAtMost(2, \"program.\"); }assertFalseInAtMost(2, \"program.\");";
		TestSuite test = getTest(code);
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.PROGRAM);
		// getGlobalAssertList holds asserts that belong to the suite, not to a test case.
		Assert.assertTrue(test.getGlobalAssertList().get(0).getName().equals("assertFalseInAtMost"));
		Assert.assertTrue(test.getGlobalAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getGlobalAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getGlobalAssertList().get(0).getNumberModels() == 2);
	}

	/**
	 * Parses a suite that uses every directive together and checks each field. It then feeds the
	 * suite's toString output back into the parser and checks the same fields again, so a change
	 * to the printer or to the grammar that breaks the round trip fails here.
	 */
	@Test
	public void toStringTest() throws Exception {
		// The Java \n escapes put real newlines in the source. Inside the assertBravelyFalse
		// argument the newline falls within the quoted string, so the test language must accept a
		// string that spans lines and parse it as two statements.
		String code = "invocation(\"name\", \"executable\", \"options\");\n" + "input(\"program.\");\n" + "inputFile(\"pathFile\");\n"
				+ "test1(SPLIT_PROGRAM, SELECT_MISSING_RULES){ \n" + "    newOptions(\"new options\");\n"
				+ "    inputFile(\"inputFile\");\n" + "    input(\"program.\");\n" + "    excludeInput(\"program.\");\n" + "    filter(\"pred1, pred2, pred3\");\n" + "    selectRule(\"rule1\");\n" + "    selectRule(\"rule2\");\n"
				+ "    assertFalseInAtMost(2, \"program.\");\n" + "    assertBravelyFalse(\"program.\nprogram2.\");\n" + "}\n"
				+ "assertFalseInAtMost(2, \"program.\");";
		TestSuite test = getTest(code);
		Assert.assertTrue(test.getInvocation().getName().equals("name"));
		Assert.assertTrue(test.getInvocation().getExecutable().equals("executable"));
		Assert.assertTrue(test.getInvocation().getOptions().equals("options"));
		// Suite-level input keeps source order: the input program at index 0 and the inputFile
		// path at index 1.
		Assert.assertTrue(test.getInputList().get(0).getInputContent().getContent() instanceof Program);
		Assert.assertTrue(test.getInputList().get(0).getInputContent().getContent().toString().equals("program.\n"));
		Assert.assertTrue(test.getInputList().get(1).getInputContent().getContent().equals("pathFile"));
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		// Both mode arguments survive the parse: SPLIT_PROGRAM as the mode and
		// SELECT_MISSING_RULES as the flag.
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.SPLIT_PROGRAM);
		Assert.assertTrue(test.getTestCases().get(0).isIncludeMissingRulesInSlice());
		// Within test1 the inputFile comes first in the body, so it is index 0 of the test case
		// input list and the input program is index 1; newOptions, written between them, does not
		// take a slot in that list.
		Assert.assertTrue(test.getTestCases().get(0).getInputList().get(0).getInputContent().getContent().equals("inputFile"));
		Assert.assertTrue(test.getTestCases().get(0).getNewOptions().equals("new options"));
		Assert.assertTrue(test.getTestCases().get(0).getInputList().get(1).getInputContent().getContent() instanceof Program);
		Assert.assertTrue(test.getTestCases().get(0).getInputList().get(1).getInputContent().getContent().toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getExcludeInputList().get(0).getInputContent().getContent() instanceof Program);
		Assert.assertTrue(test.getTestCases().get(0).getExcludeInputList().get(0).getInputContent().getContent().toString().equals("program.\n"));
		// filter takes one comma-separated string and splits it into predicate names; the exact
		// matches against "pred2" and "pred3" show that the space after each comma is dropped.
		Assert.assertTrue(test.getTestCases().get(0).getFilter().getPredicates().get(0).equals("pred1"));
		Assert.assertTrue(test.getTestCases().get(0).getFilter().getPredicates().get(1).equals("pred2"));
		Assert.assertTrue(test.getTestCases().get(0).getFilter().getPredicates().get(2).equals("pred3"));
		// Two selectRule statements give two entries in the order written.
		Assert.assertTrue(test.getTestCases().get(0).getSelectedRules().get(0).equals("rule1"));
		Assert.assertTrue(test.getTestCases().get(0).getSelectedRules().get(1).equals("rule2"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertFalseInAtMost"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		// The second assert in the body is index 1 of the assert list; its two-statement program
		// prints as "program." and "program2." on separate lines, each followed by a newline.
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(1).getName().equals("assertBravelyFalse"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(1).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(1).getExpectedOutput().getContent()).toString().equals("program.\nprogram2.\n"));
		Assert.assertTrue(test.getGlobalAssertList().get(0).getName().equals("assertFalseInAtMost"));
		Assert.assertTrue(test.getGlobalAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getGlobalAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getGlobalAssertList().get(0).getNumberModels() == 2);
		Assert.assertTrue(test.getTestCases().get(0).getSelectedRules().get(0).equals("rule1"));
		// The regenerated source is written to standard output and then parsed again; the second
		// parse replaces test, so every check below reads the reparsed suite.
		System.out.println(test.toString());
		test = getTest(test.toString());

		// Repeats the field checks on the reparsed suite, so the printed form must give back the
		// invocation, both input lists, the exclude list, the filter, the selected rules and both
		// assert lists in their original order.
		Assert.assertTrue(test.getInvocation().getName().equals("name"));
		Assert.assertTrue(test.getInvocation().getExecutable().equals("executable"));
		Assert.assertTrue(test.getInvocation().getOptions().equals("options"));
		Assert.assertTrue(test.getInputList().get(0).getInputContent().getContent() instanceof Program);
		Assert.assertTrue(test.getInputList().get(0).getInputContent().getContent().toString().equals("program.\n"));
		Assert.assertTrue(test.getInputList().get(1).getInputContent().getContent().equals("pathFile"));
		Assert.assertTrue(test.getTestCases().get(0).getName().equals("test1"));
		Assert.assertTrue(test.getTestCases().get(0).getExecuteOn() == ExecuteOn.SPLIT_PROGRAM);
		// Order inside the test case must survive printing: inputFile at index 0 and the input
		// program at index 1 again.
		Assert.assertTrue(test.getTestCases().get(0).getInputList().get(0).getInputContent().getContent().equals("inputFile"));
		Assert.assertTrue(test.getTestCases().get(0).getNewOptions().equals("new options"));
		Assert.assertTrue(test.getTestCases().get(0).getInputList().get(1).getInputContent().getContent() instanceof Program);
		Assert.assertTrue(test.getTestCases().get(0).getInputList().get(1).getInputContent().getContent().toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getExcludeInputList().get(0).getInputContent().getContent() instanceof Program);
		Assert.assertTrue(test.getTestCases().get(0).getExcludeInputList().get(0).getInputContent().getContent().toString().equals("program.\n"));
		// The printed filter must split back into the same three predicate names.
		Assert.assertTrue(test.getTestCases().get(0).getFilter().getPredicates().get(0).equals("pred1"));
		Assert.assertTrue(test.getTestCases().get(0).getFilter().getPredicates().get(1).equals("pred2"));
		Assert.assertTrue(test.getTestCases().get(0).getFilter().getPredicates().get(2).equals("pred3"));
		Assert.assertTrue(test.getTestCases().get(0).getSelectedRules().get(0).equals("rule1"));
		Assert.assertTrue(test.getTestCases().get(0).getSelectedRules().get(1).equals("rule2"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getName().equals("assertFalseInAtMost"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(0).getNumberModels() == 2);
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(1).getName().equals("assertBravelyFalse"));
		Assert.assertTrue(test.getTestCases().get(0).getAssertList().get(1).getExpectedOutput().getContent() instanceof Program);
		// The string that spans lines must print in a form the parser reads back as the same two
		// statements.
		Assert.assertTrue(((Program) test.getTestCases().get(0).getAssertList().get(1).getExpectedOutput().getContent()).toString().equals("program.\nprogram2.\n"));
		Assert.assertTrue(test.getGlobalAssertList().get(0).getName().equals("assertFalseInAtMost"));
		Assert.assertTrue(test.getGlobalAssertList().get(0).getExpectedOutput().getContent() instanceof Program);
		Assert.assertTrue(((Program) test.getGlobalAssertList().get(0).getExpectedOutput().getContent()).toString().equals("program.\n"));
		Assert.assertTrue(test.getGlobalAssertList().get(0).getNumberModels() == 2);
		Assert.assertTrue(test.getTestCases().get(0).getSelectedRules().get(0).equals("rule1"));

	}

	/**
	 * Parses one complete suite source and returns the built TestSuite. The source is turned into
	 * UTF-8 bytes because TestParser reads from a stream, not a String. Two checked ParseException
	 * types can come out: the test-language parser's own, and the one from the
	 * it.cynotro.mat.dlv.parser package raised while parsing embedded programs. The second is
	 * written fully qualified because both share a simple name.
	 */
	private TestSuite getTest(String code) throws ParseException, UnsupportedEncodingException, it.cynotro.mat.dlv.parser.ParseException {
		// getBytes with a charset name is the call that declares UnsupportedEncodingException;
		// UTF-8 is one of the charsets every Java platform must support.
		TestParser parser = new TestParser(new ByteArrayInputStream(code.getBytes("UTF-8")));
		// Each call builds a new parser over a new stream, so one parse leaves nothing behind for
		// the next.
		return parser.start();
	}

}
