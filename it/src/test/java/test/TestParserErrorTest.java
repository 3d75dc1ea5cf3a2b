/*
 * Checks that TestParser rejects a suite whose test case body is never closed, by parsing an
 * in-memory UTF-8 string.
 */
package test;

import it.cynotro.mat.dlv.testing.parser.ParseException;
import it.cynotro.mat.dlv.testing.parser.TestParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.junit.Test;

/**
 * A malformed suite must be rejected.
 */
public class TestParserErrorTest {

	/**
	 * Only the imported testing ParseException satisfies this expectation; the dlv parser
	 * ParseException also declared in the throws clause would fail the test.
	 */
	@Test(expected = ParseException.class)
	public void testCaseWithoutClosingBraceTest() throws UnsupportedEncodingException, ParseException, it.cynotro.mat.dlv.parser.ParseException
	{
		new TestParser(new ByteArrayInputStream("invocation(\"name\");test1(){ assertNoModels;".getBytes("UTF-8"))).start();
	}
}
