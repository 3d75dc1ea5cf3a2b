/*
 * Checks that TypParser rejects a USE directive with no MAPTO part, by parsing an in-memory UTF-8
 * string and expecting ParseException.
 */
package test;

import it.cynotro.mat.dlv.typ.parser.ParseException;
import it.cynotro.mat.dlv.typ.parser.TypParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.junit.Test;

/**
 * A malformed directive must be rejected.
 */
public class TypParserErrorTest {

	@Test(expected = ParseException.class)
	public void useWithoutMaptoTest() throws UnsupportedEncodingException, ParseException
	{
		// The input ends at the period right after the atom.
		new TypParser(new ByteArrayInputStream("USE edge(X,Y).".getBytes("UTF-8"))).start();
	}
}
