/*
 * Round-trips directive text through TypParser: each string is parsed into TypDirectives, and its
 * toString must reproduce the input exactly, character for character.
 */
package test;

import it.cynotro.mat.dlv.typ.TypDirectives;
import it.cynotro.mat.dlv.typ.parser.ParseException;
import it.cynotro.mat.dlv.typ.parser.TypParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.junit.Assert;
import org.junit.Test;

public class TypParserTest {

	@Test
	public void parserTypTest() throws UnsupportedEncodingException, ParseException 
	{
		// The simplest form is a single USEDB line ending in a period, tested with the LIKE clause
		// here and without it below.
		String typContent="USEDB dlvdb:postgres:postgres LIKE POSTGRES.";
		TypDirectives typDirectives=getTypDirectives(typContent);
		
		Assert.assertTrue(typDirectives.toString().equals(typContent));
		typContent="USEDB dlvdb:postgres:postgres.";
		typDirectives=getTypDirectives(typContent);
		Assert.assertTrue(typDirectives.toString().equals(typContent));
		
		// Multi-line inputs separate directives with blank lines and keep the exact case of type
		// names (VARCHAR or varchar) and length lists such as (44,66,77), since equals compares
		// the rebuilt text verbatim.
		typContent="USEDB dlvdb:postgres:postgres LIKE POSTGRES.\n\nUSE edge(X,Y)\nMAPTO edge(VARCHAR(20),VARCHAR(90)).\n\nCREATE reachable(X,Y)\nMAPTO reachable(varchar(33),varchar(44,66,77))\nKEEP_AFTER_EXECUTION.";
		typDirectives=getTypDirectives(typContent);
		Assert.assertTrue(typDirectives.toString().equals(typContent));
		
		typContent="USEDB dlvdb:postgres:postgres LIKE POSTGRES.\n\nUSE edge(X,Y)\nMAPTO edge(VARCHAR,VARCHAR).\n\nCREATE reachable(X,Y)\nMAPTO reachable(varchar,varchar).\n\nQUERY queryDestination.";
		typDirectives=getTypDirectives(typContent);
		Assert.assertTrue(typDirectives.toString().equals(typContent));
		
		typContent="USEDB dlvdb:postgres:postgres LIKE POSTGRES.\n\nUSE edge(X,Y)\nMAPTO edge(VARCHAR,VARCHAR).\n\nCREATE reachable(X,Y)\nMAPTO reachable(varchar,varchar).\n\nDBOUTPUT dlvdb:postgres:postgres.";
		typDirectives=getTypDirectives(typContent);
		Assert.assertTrue(typDirectives.toString().equals(typContent));
		
		typContent="USEDB dlvdb:postgres:postgres LIKE POSTGRES.\n\nUSE edge(X,Y)\nMAPTO edge(VARCHAR(29),VARCHAR(34,45)).\n\nCREATE reachable(X,Y)\nMAPTO reachable(varchar,varchar).\n\nOUTPUT APPEND predicateName IN dlvdb:postgres:postgres.";
		typDirectives=getTypDirectives(typContent);
		Assert.assertTrue(typDirectives.toString().equals(typContent));
		
		
		// Quoted names containing a space must come back with their quotes, both after USE and
		// after MAPTO.
		typContent="USEDB dlvdb:postgres:postgres LIKE POSTGRES.\n\nUSE \"edge complex\"(X,Y)\nMAPTO \"edge complex\"(VARCHAR(20),VARCHAR(90)).\n\nCREATE reachable(X,Y)\nMAPTO \"reachable complex\"(varchar(33),varchar(44,66,77))\nKEEP_AFTER_EXECUTION.";
		typDirectives=getTypDirectives(typContent);
		Assert.assertTrue(typDirectives.toString().equals(typContent));
		
		
		System.out.println(typDirectives);
	}
	

	
	private TypDirectives getTypDirectives(String code) throws UnsupportedEncodingException, ParseException
	{
		// The text is parsed from its UTF-8 bytes; start() returns the directives or throws
		// ParseException.
		TypParser typParser=new TypParser(new ByteArrayInputStream(code.getBytes("UTF-8")));
		return typParser.start();
	}
}
