/*
 * Checks through JUnit how a suite executor judges test cases against a logic program run by an
 * external executable. Each test builds a TestSuite with one global input program, then adds
 * TestCase objects that carry Assert expectations and, in some tests, local inputs, excluded
 * inputs, extra options or a Filter. Every test drives the TestSuiteExecutor in the same order:
 * setProgramInput, setInvocation, startTestSuiteExecution and waitUntilTestExecutionFinishes. Only
 * after that are the per-case states and the suite state compared with PASSED or FAILED. Program
 * text becomes Program objects through getProgram, and the shared suite field is rebuilt before
 * every test.
 */
package test;

import it.cynotro.mat.dlv.parser.Builder;
import it.cynotro.mat.dlv.parser.Director;
import it.cynotro.mat.dlv.parser.ParseException;
import it.cynotro.mat.dlv.program.Program;
import it.cynotro.mat.dlv.program.SimpleProgramBuilder;
import it.cynotro.mat.dlv.testing.Assert;
import it.cynotro.mat.dlv.testing.Filter;
import it.cynotro.mat.dlv.testing.InputTest;
import it.cynotro.mat.dlv.testing.TestCase;
import it.cynotro.mat.dlv.testing.TestInvocation;
import it.cynotro.mat.dlv.testing.TestSuite;
import it.cynotro.mat.dlv.testing.execution.TestCaseExecutor;
import it.cynotro.mat.dlv.testing.execution.TestSuiteExecutor;
import it.cynotro.mat.wrapper.DLVInvocationException;
import it.cynotro.mat.wrapper.exception.ExecutableNotFoundInTestSuiteException;
import it.cynotro.mat.wrapper.exception.FileNotFoundInTestSuiteException;
import it.cynotro.mat.wrapper.exception.TestSuiteException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import org.junit.Before;
import org.junit.Test;

public class SimpleExecutionTestingTest 
{
	
	/**
	 * Shared suite, replaced by initializeTest before each test method, so inputs and cases added
	 * in one test never reach the next.
	 */
	TestSuite testSuite;
	
	@Before
	public void initializeTest() throws FileNotFoundException
	{
		// The executable path is read from the dlv.executable system property given to the test
		// JVM; System.getProperty yields null when that property is not set.
		testSuite=new TestSuite(new TestInvocation("invoc",System.getProperty("dlv.executable") ,null));

	}

	@Test
	public void TestOneTestCase() throws DLVInvocationException, IOException, ParseException, FileNotFoundInTestSuiteException, ExecutableNotFoundInTestSuiteException
	{
		InputTest inputTest=new InputTest(true);
		// The range a(1..10) gives the facts a(1) to a(10), and the rule copies each one into b,
		// so b(1) to b(10) follow.
		String programCode="a(1..10).b(X):-a(X).";
		inputTest.getInputContent().setContent(getProgram(programCode));
		testSuite.addInputTest(inputTest);
		
		TestCase testCase=new TestCase("inTutti");
		Assert assert1=new Assert("assertTrue");
		// The expected output lists ciao, which the input program never states, so this assert
		// cannot be met and the case is expected to end FAILED.
		assert1.getExpectedOutput().setContent(getProgram("a(1). a(2). a(10). b(5). ciao."));
		testCase.addAssert(assert1);
		testSuite.addTestCase(testCase);
		
		
		// Each test runs the executor through the same steps, and the states are read only after
		// waitUntilTestExecutionFinishes returns.
		TestSuiteExecutor executor=new TestSuiteExecutor(testSuite);
		executor.setProgramInput();
		executor.setInvocation();
		// These two asserts are attached after the executor was created and set up but before
		// execution starts; the checks below only require FAILED, which assert1's ciao already
		// accounts for.
		Assert assert2=new Assert("assertTrue");
		assert2.getExpectedOutput().setContent(getProgram("a(1). a(2). a(10). b(5)."));
		testCase.addAssert(assert2);
		Assert assert3=new Assert("assertTrue");
		assert3.getExpectedOutput().setContent(getProgram("a(1). a(2). a(10). b(5). manzo."));
		testCase.addAssert(assert3);
		
		executor.startTestSuiteExecution();
		executor.waitUntilTestExecutionFinishes();
		System.out.println(testSuite.toString());
		System.out.println(executor.getTestSuiteState());
		// Executors are read back by index; index 0 is the only case in this suite, and its
		// failure is expected to make the suite state FAILED as well.
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(executor.getTestSuiteState()==TestSuiteExecutor.TestState.FAILED);
		// The failure reason is only printed for inspection and is not asserted.
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getFailedMotivation());
	
	}
	

	@Test
	public void TestMoreTestCases() throws DLVInvocationException, IOException, ParseException, TestSuiteException
	{
		InputTest inputTest=new InputTest(true);
		String programCode="a(1..10).b(X):-a(X).";
		inputTest.getInputContent().setContent(getProgram(programCode));
		testSuite.addInputTest(inputTest);
		
		//primo test case
		TestCase testCase1=new TestCase("inTutti1");
		Assert assert1TestCase1=new Assert("assertTrue");
		// As in the single-case test, ciao never appears in the program, so this case fails even
		// though its second assert lists only derivable facts.
		assert1TestCase1.getExpectedOutput().setContent(getProgram("a(1). a(2). a(10). b(5). ciao."));
		testCase1.addAssert(assert1TestCase1);
		testSuite.addTestCase(testCase1);
		
		//agginge un altro assert
		Assert assert2TestCase1=new Assert("assertTrue");
		assert2TestCase1.getExpectedOutput().setContent(getProgram("a(1). a(2). a(10). b(5)."));
		testCase1.addAssert(assert2TestCase1);
		
		//secondo test case
		TestCase testCase2=new TestCase("inTutti2");
		Assert assert1TestCase2=new Assert("assertTrue");
		// The second case also carries the underivable ciao, and its other assert adds manzo, so
		// neither assert of this case can be met.
		assert1TestCase2.getExpectedOutput().setContent(getProgram("a(1). a(2). a(10). b(5). ciao."));
		testCase2.addAssert(assert1TestCase2);
		
		//agginge un altro assert
		Assert assert2TestCase2=new Assert("assertTrue");
		assert2TestCase2.getExpectedOutput().setContent(getProgram("a(1). a(2). a(10). b(5). manzo."));
		testCase2.addAssert(assert2TestCase2);		
		testSuite.addTestCase(testCase2);
		
		TestSuiteExecutor executor=new TestSuiteExecutor(testSuite);
		executor.setProgramInput();
		executor.setInvocation();
		executor.startTestSuiteExecution();
		executor.waitUntilTestExecutionFinishes();
		System.out.println(testSuite.toString());
		System.out.println(executor.getTestSuiteState());
		// Only case 0 and the suite state are asserted; case 1's state is not checked and its
		// reason is just printed.
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(executor.getTestSuiteState()==TestSuiteExecutor.TestState.FAILED);
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getFailedMotivation());
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getFailedMotivation());
	}
	
	@Test
	public void TestWithLocalInput() throws DLVInvocationException, IOException, ParseException, TestSuiteException
	{
		InputTest inputTest=new InputTest(true);
		// The global program has c(1) and a rule that derives b(X) only when both a(X) and c(X)
		// hold; each case supplies its own a fact as local input.
		String programCode="c(1).b(X) :- a(X), c(X).";
		inputTest.getInputContent().setContent(getProgram(programCode));
		testSuite.addInputTest(inputTest);
		
		//primo test case
		TestCase testCase1=new TestCase("inTutti");
		// Local input a(1) joins c(1), so b(1) is derivable and the expected b(1). a(1). can be
		// met; this case is expected PASSED.
		testCase1.addInputTest(new InputTest(getProgram("a(1).")));
		Assert assert1TestCase1=new Assert("assertTrue");
		assert1TestCase1.getExpectedOutput().setContent(getProgram("b(1). a(1)."));
		testCase1.addAssert(assert1TestCase1);
		
		//secondo test case
		TestCase testCase2=new TestCase("inTutti2");
		Assert assert1TestCase2=new Assert("assertTrue");
		// With a(2) there is no matching c(2), so b(2) is not derived and b(1) never appears; the
		// b(1) expectation is expected to fail.
		testCase2.addInputTest(new InputTest(getProgram("a(2).")));
		assert1TestCase2.getExpectedOutput().setContent(getProgram("b(1)."));
		testCase2.addAssert(assert1TestCase2);
		
		
		// The cases are added once fully built, and the checks below assume executor index 0 is
		// testCase1 and index 1 is testCase2, following this add order.
		testSuite.addTestCase(testCase1);
		testSuite.addTestCase(testCase2);
		
		TestSuiteExecutor executor=new TestSuiteExecutor(testSuite);
		executor.setProgramInput();
		executor.setInvocation();
		executor.startTestSuiteExecution();
		executor.waitUntilTestExecutionFinishes();
		System.out.println(testSuite.toString());
		System.out.println(executor.getTestSuiteState());
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getTestCaseState()==TestSuiteExecutor.TestState.PASSED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getFailedMotivation());
	}
	
	@Test
	public void TestWithLocalExcludeInput() throws DLVInvocationException, IOException, ParseException, TestSuiteException
	{
		InputTest inputTest=new InputTest(true);
		// Here a(1), c(1) and the rule are all global, so b(1) follows unless a case removes one
		// of them.
		String programCode="a(1). c(1).b(X) :- a(X), c(X).";
		inputTest.getInputContent().setContent(getProgram(programCode));
		testSuite.addInputTest(inputTest);
		
		//primo test case
		TestCase testCase1=new TestCase("inTutti");
		Assert assert1TestCase1=new Assert("assertTrue");
		// Excluding c(1) removes a fact the rule needs, so b(1) is no longer derived and the case
		// is expected FAILED.
		testCase1.addExcludeInputTest(new InputTest(getProgram("c(1).")));
		assert1TestCase1.getExpectedOutput().setContent(getProgram("b(1). a(1)."));
		testCase1.addAssert(assert1TestCase1);
		
		//secondo test case
		TestCase testCase2=new TestCase("inTutti2");
		Assert assert1TestCase2=new Assert("assertTrue");
		testCase2.addInputTest(new InputTest(getProgram("ciao.")));
		// This case adds ciao. but excludes the rule itself, so a(1), c(1) and ciao remain and the
		// expected b(1) is missing.
		testCase2.addExcludeInputTest(new InputTest(getProgram("b(X) :- a(X), c(X).")));
		assert1TestCase2.getExpectedOutput().setContent(getProgram("b(1). ciao."));
		testCase2.addAssert(assert1TestCase2);
		
		testSuite.addTestCase(testCase1);
		testSuite.addTestCase(testCase2);
		
		TestSuiteExecutor executor=new TestSuiteExecutor(testSuite);
		executor.setProgramInput();
		executor.setInvocation();
		executor.startTestSuiteExecution();
		executor.waitUntilTestExecutionFinishes();
	    
		System.out.println(testSuite.toString());
		System.out.println(executor.getTestSuiteState());
		// Both cases are expected to fail, and so is the suite.
		org.junit.Assert.assertTrue(executor.getTestSuiteState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getFailedMotivation());
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getFailedMotivation());
	}
	
	@Test
	public void TestWithLocalExcludeInputFromFile() throws DLVInvocationException, IOException, ParseException, TestSuiteException
	{
		InputTest inputTest=new InputTest(true);
		String programCode="a(1). c(1).b(X) :- a(X), c(X).";
        // The global program is written to a file in the working directory and passed as an
        // absolute path string instead of a parsed Program, so inputs read from a file are
        // covered.
        File file=new File("tmpExclude.dl");
        PrintWriter writer=new PrintWriter(file);
        writer.println(programCode);
        writer.flush();
        // The writer is closed before the path is handed to the suite, so the file holds the whole
        // program when the suite reads it.
        writer.close();
        inputTest.getInputContent().setContent(file.getAbsolutePath());
		testSuite.addInputTest(inputTest);
		
		//primo test case
		TestCase testCase1=new TestCase("inTutti");
		Assert assert1TestCase1=new Assert("assertTrue");
		// These two cases repeat the exclude-input test and keep the same FAILED expectations.
		testCase1.addExcludeInputTest(new InputTest(getProgram("c(1).")));
		assert1TestCase1.getExpectedOutput().setContent(getProgram("b(1). a(1)."));
		testCase1.addAssert(assert1TestCase1);
		
		//secondo test case
		TestCase testCase2=new TestCase("inTutti2");
		Assert assert1TestCase2=new Assert("assertTrue");
		testCase2.addInputTest(new InputTest(getProgram("ciao.")));
		testCase2.addExcludeInputTest(new InputTest(getProgram("b(X) :- a(X), c(X).")));
		assert1TestCase2.getExpectedOutput().setContent(getProgram("b(1). ciao."));
		testCase2.addAssert(assert1TestCase2);
		
		
		//create another temp file
		File localFile=new File("tmpLocalExclude.dl");
        PrintWriter localWriter=new PrintWriter(localFile);
        localWriter.println("ciao.ciao2.");
        localWriter.flush();
        localWriter.close();
		TestCase testCase3=new TestCase("inTuttiLocalFile");
		testCase3.addInputTest(new InputTest(localFile.getAbsolutePath()));
		// Excluding ciao. from the local facts leaves ciao2, so assertFalse on ciao and assertTrue
		// on ciao2 both hold and the case is expected PASSED.
		testCase3.addExcludeInputTest(new InputTest(getProgram("ciao.")));
		Assert assert1TestCase3=new Assert("assertFalse");
		assert1TestCase3.getExpectedOutput().setContent(getProgram("ciao."));
		testCase3.addAssert(assert1TestCase3);
		
		Assert assert2TestCase3=new Assert("assertTrue");
		assert2TestCase3.getExpectedOutput().setContent(getProgram("ciao2."));
		testCase3.addAssert(assert2TestCase3);
	
		
		
		testSuite.addTestCase(testCase1);
		testSuite.addTestCase(testCase2);
		testSuite.addTestCase(testCase3);
		
		TestSuiteExecutor executor=new TestSuiteExecutor(testSuite);
		executor.setProgramInput();
		executor.setInvocation();
		executor.startTestSuiteExecution();
		executor.waitUntilTestExecutionFinishes();
	    
		System.out.println(testSuite.toString());
		System.out.println(executor.getTestSuiteState());
		// With cases 0 and 1 failing the suite is expected FAILED, even though case 2 passes.
		org.junit.Assert.assertTrue(executor.getTestSuiteState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(2)).getTestCaseState()==TestSuiteExecutor.TestState.PASSED);
		
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getFailedMotivation());
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getFailedMotivation());
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(2)).getFailedMotivation());
	}
	
	
	@Test
	public void TestWithNewOptions() throws DLVInvocationException, IOException, ParseException, TestSuiteException
	{
		InputTest inputTest=new InputTest(true);
		// c is a fact and a :- c. derives a from it, so a appears when no options are given.
		String programCode="c.a :- c.";
		inputTest.getInputContent().setContent(getProgram(programCode));
		testSuite.addInputTest(inputTest);
		
		
		// test case con opzione filter=c  che dovrebbe fallire 
		TestCase testCase1=new TestCase("inTuttiOpzioneFilterDlv");
		Assert assert1TestCase1=new Assert("assertTrue");
		assert1TestCase1.getExpectedOutput().setContent(getProgram("a."));
		// The option string is handed over as written; this case expects a and is expected to
		// fail, while testCase2 has the same assert without options and passes, so the difference
		// rests on -filter=c alone.
		testCase1.setNewOptions("-filter=c");
		testCase1.addAssert(assert1TestCase1);
		
		
		// test case senza option l'assert dovrebbe avere successo
		TestCase testCase2=new TestCase("inTutti");
		Assert assert1TestCase2=new Assert("assertTrue");
		assert1TestCase2.getExpectedOutput().setContent(getProgram("a."));
		testCase2.addAssert(assert1TestCase2);
		
	
		testSuite.addTestCase(testCase1);
		testSuite.addTestCase(testCase2);
		
		TestSuiteExecutor executor=new TestSuiteExecutor(testSuite);
		executor.setProgramInput();
		executor.setInvocation();
		executor.startTestSuiteExecution();
		executor.waitUntilTestExecutionFinishes();
		System.out.println(testSuite.toString());
		System.out.println(executor.getTestSuiteState());
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getTestCaseState()==TestSuiteExecutor.TestState.PASSED);
		// One failing case out of two is enough for the suite state to be FAILED.
		org.junit.Assert.assertTrue(executor.getTestSuiteState()==TestSuiteExecutor.TestState.FAILED);
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getFailedMotivation());
	}
	
	
	@Test
	public void TestWithFilters() throws DLVInvocationException, IOException, ParseException, TestSuiteException
	{
		InputTest inputTest=new InputTest(true);
		// Global facts: c, d(2) and the negated literal -d(1).
		String programCode="c. d(2).-d(1).";
		inputTest.getInputContent().setContent(getProgram(programCode));
		testSuite.addInputTest(inputTest);
		
		
		// test case senza filtro positivo che dovrebbe passare 
		TestCase testCase1=new TestCase("inTuttiFilter");
		Assert assert1TestCase1=new Assert("assertTrue");
		assert1TestCase1.getExpectedOutput().setContent(getProgram("-d(1). d(2)."));
		// A NORMAL filter on d is expected to keep both d(2) and -d(1), so this case passes.
		Filter filter1=new Filter(Filter.TypeFilter.NORMAL,false);
		filter1.addPredicate("d");
		testCase1.setFilter(filter1);
		testCase1.addAssert(assert1TestCase1);
		
		
		// test case con filtro positivo  che dovrebbe passare
		TestCase testCase2=new TestCase("inTuttiPFilterPassed");
		Assert assert1TestCase2=new Assert("assertTrue");
		assert1TestCase2.getExpectedOutput().setContent(getProgram("d(2)."));
		// A POSITIVE filter on d is expected to keep only d(2): this case expects d(2) alone and
		// passes.
		Filter filter2=new Filter(Filter.TypeFilter.POSITIVE,false);
		filter2.addPredicate("d");
		testCase2.setFilter(filter2);
		testCase2.addAssert(assert1TestCase2);
		
		// test case con filtro positivo  che dovrebbe fallire
		TestCase testCase22=new TestCase("inTuttiPFilterFailed");
		Assert assert1TestCase22=new Assert("assertTrue");
		// Same POSITIVE filter, but the expectation also lists -d(1), so the case is expected to
		// fail.
		assert1TestCase22.getExpectedOutput().setContent(getProgram("-d(1). d(2)."));
		Filter filter22=new Filter(Filter.TypeFilter.POSITIVE,false);
		filter22.addPredicate("d");
		testCase22.setFilter(filter22);
		testCase22.addAssert(assert1TestCase22);
		
		
		// test case con filtro negativo  che dovrebbe fallire
		TestCase testCase3=new TestCase("inTuttiNFilter");
		Assert assert1TestCase3=new Assert("assertTrue");
		assert1TestCase3.getExpectedOutput().setContent(getProgram("-d(1). d(2)."));
		// A NEGATIVE filter on d with the full -d(1). d(2). expectation is expected to fail.
		Filter filter3=new Filter(Filter.TypeFilter.NEGATIVE,false);
		filter3.addPredicate("d");
		testCase3.setFilter(filter3);
		testCase3.addAssert(assert1TestCase3);
		
		
	
		// The add order fixes the executor indices checked below: 0 is testCase1, 1 is testCase2,
		// 2 is testCase22 and 3 is testCase3.
		testSuite.addTestCase(testCase1);
		testSuite.addTestCase(testCase2);
		testSuite.addTestCase(testCase22);
		testSuite.addTestCase(testCase3);
		
		TestSuiteExecutor executor=new TestSuiteExecutor(testSuite);
		executor.setProgramInput();
		executor.setInvocation();
		executor.startTestSuiteExecution();
		executor.waitUntilTestExecutionFinishes();
		System.out.println(testSuite.toString());
		System.out.println(executor.getTestSuiteState());
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getFailedMotivation());
		System.out.println(((TestCaseExecutor)executor.getTestCaseExecutors().get(2)).getFailedMotivation());
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(0)).getTestCaseState()==TestSuiteExecutor.TestState.PASSED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(1)).getTestCaseState()==TestSuiteExecutor.TestState.PASSED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(2)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(((TestCaseExecutor)executor.getTestCaseExecutors().get(3)).getTestCaseState()==TestSuiteExecutor.TestState.FAILED);
		org.junit.Assert.assertTrue(executor.getTestSuiteState()==TestSuiteExecutor.TestState.FAILED);
	}
	
	/**
	 * Parses logic-program text into a Program. The text is encoded as UTF-8 bytes, a
	 * SimpleProgramBuilder is attached to the Director before start() runs the parse, and the
	 * built product is then cast to Program. Text that does not parse surfaces as a ParseException
	 * to the calling test.
	 */
	private Program getProgram(String code) throws UnsupportedEncodingException, ParseException
	{
	  Director director = new Director(new ByteArrayInputStream(code.getBytes("UTF-8")));
	  Builder builder = new SimpleProgramBuilder();
	  director.configureBuilder(builder);
	  director.start();
	  Program p=(Program)builder.getProductHandler();
	  return p;
	}
	
	
}
