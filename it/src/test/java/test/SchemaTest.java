/*
 * Checks that Schema.getSchema reads typed attributes, counts the arity and prints the result
 * after "@schema". It also returns null when an attribute has no type, and keeps quoted names and
 * symbol-laden types as written.
 */
package test;

import it.cynotro.mat.dlv.metainfo.Schema;

import org.junit.Assert;
import org.junit.Test;

public class SchemaTest {

	@Test
	public void schemaPrintsItsAttributesAndRejectsOneWithoutType() {
		Schema schema = Schema.getSchema("p(a:T, b:ANY)");
		Assert.assertEquals(2, schema.getArity());
		Assert.assertEquals("@schema p(a:T, b:ANY)", schema.toString());
		Assert.assertNull(Schema.getSchema("p(a:T, b)"));
	}

	@Test
	public void schemaTakesNamesAndTypesAsPlainText() {
		Assert.assertEquals("@schema \"a*b\"(x:T+, y:U)", Schema.getSchema("\"a*b\"(x:T+, y:U)").toString());
		Assert.assertEquals("@schema p(a:??)", Schema.getSchema("p(a:??)").toString());
	}
}
