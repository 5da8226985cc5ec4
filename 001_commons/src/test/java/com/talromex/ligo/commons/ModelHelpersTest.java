/*
 * Unit tests for the shared model helpers: Path normalisation and relations, Assert messages,
 * BusinessException codes and formatting, cloning and equality of query definitions and results,
 * and copying entities through inject.
 */
package com.talromex.ligo.commons;

import static org.junit.Assert.*;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.entity.OperateInfo;
import com.talromex.ligo.commons.entity.Operator;
import com.talromex.ligo.commons.entity.StandardEntity;
import com.talromex.ligo.commons.entity.UCNX;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.exceptions.ExceptionCode;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryOrderDirection;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.util.Assert;
import com.talromex.ligo.commons.util.Path;

import java.util.Arrays;

import org.junit.Test;

public class ModelHelpersTest {

	@Test
	public void pathNormalisesAndRelates() {
		// The input mixes a backslash, a "." and a ".." segment; the expected /a/c/ shows all
		// three are normalised, while getFile gives the same path without the trailing slash.
		Path path = new Path("\\a/./b/../c/");
		assertEquals("/a/c/", path.getPath());
		assertEquals("/a/c", path.getFile());
		assertEquals(Arrays.asList(new Path("/"), new Path("a")), Path.allUppers(path));
		assertEquals("/a/d/", path.concat("../d").getPath());
		// From /a/b/c to /a/d the expected result goes two steps up to the common /a and then down
		// into d.
		assertEquals("/../../d/", new Path("/a/b/c").toRelativePath(new Path("/a/d")).getPath());
		assertTrue(path.lowerOf(new Path("a")));
		assertFalse(path.lowerOf(path));
		assertTrue(new Path("/").upperOf(path));
		assertEquals("/a/c/", path.toString());
	}

	@Test
	public void assertMessagesComeFromBundle() {
		try {
			Assert.assertArgumentNotEmpty("  ", "name");
			fail();
		} catch (IllegalArgumentException e) {
			// A blank "  " must fail like an empty value. The message must name the argument, and
			// the absence of the key emptyArgument checks that real message text, not a bare key,
			// was produced.
			assertTrue(e.getMessage(), e.getMessage().contains("name") && !e.getMessage().contains("emptyArgument"));
		}
		try {
			Assert.assertStringNotTooLong("abcd", 3, "code");
			fail();
		} catch (IllegalArgumentException e) {
			// "abcd" has 4 characters against a limit of 3, so it must fail, and the message
			// carries both the name and the limit.
			assertTrue(e.getMessage(), e.getMessage().contains("code") && e.getMessage().contains("3"));
		}
		try {
			Assert.assertAttributeNotNull(null, "ctx");
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage().contains("ctx"));
		}
		try {
			Assert.unsupportedOperation("query");
			fail();
		} catch (UnsupportedOperationException e) {
			assertTrue(e.getMessage().contains("query"));
		}
		Assert.assertStringNotTooLong(null, 3, "code");
	}

	@Test
	public void businessExceptionFormatsItsCode() {
		BusinessException e = new BusinessException(ExceptionCode.userPwdNotMatchedWithFailTime, 3);
		assertEquals(103, e.getCode());
		assertEquals("用户名和密码不匹配，您还有3次机会", e.getMessage());
		// A message-only exception takes the failed code, and its text is kept as given: {0} stays
		// unformatted when no arguments are passed.
		assertEquals(ExceptionCode.failed.getCode(), new BusinessException("x {0}").getCode());
		assertEquals("x {0}", new BusinessException("x {0}").getMessage());
	}

	@Test
	public void queryDefinitionAndResultCloneAndCompare() {
		QueryDefinition def = new QueryDefinition(2, 10, 3);
		def.addCondition("code equals", "001");
		def.addOrder("code", QueryOrderDirection.desc);
		def.addOrder("name");

		QueryDefinition copy = def.clone();
		assertEquals(def, copy);
		assertEquals(def.hashCode(), copy.hashCode());
		assertEquals(3, copy.getProbePages());
		// Changing a parameter in the copy must make the two unequal and leave the original's
		// "001" in place, so the clone must not share the condition's parameter list.
		copy.getConditions().iterator().next().getParameters().set(0, "002");
		assertNotEquals(def, copy);
		assertEquals("001", def.getConditions().iterator().next().getParameters().get(0));
		assertEquals(0, new QueryDefinition().addCondition("online only").getParameters().size());
		assertTrue(def.toString().contains("ORDER BY code desc, name"));

		QueryResult<String> result = new QueryResult<>();
		result.setPage(1);
		result.setRecordCount(25);
		result.setPageCount(3);
		result.setMore(true);
		result.getRecords().add("a");
		QueryResult<?> resultCopy = result.clone();
		assertEquals(result, resultCopy);
		// Flipping more on the copy breaks equality but leaves the original's flag set, so the
		// clone is independent and equality covers the flag.
		resultCopy.setMore(false);
		assertNotEquals(result, resultCopy);
		assertTrue(result.isMore());
	}

	@Test
	public void entitiesCopyThroughInject() {
		UCNX ucnx = new UCNX();
		ucnx.setUuid("u1");
		ucnx.setCode("c1");
		ucnx.setName("n1");
		ucnx.setExtra("x1");
		UCNX copy = ucnx.clone();
		assertEquals("u1", copy.getUuid());
		assertEquals("c1", copy.getCode());
		assertEquals("n1", copy.getName());
		assertEquals("x1", copy.getExtra());

		Operator operator = new Operator();
		operator.setId("root");
		operator.setFullName("Root");
		OperateContext ctx = new OperateContext(operator);
		ctx.setDomain("0000");
		StandardEntity entity = new StandardEntity();
		// The context's domain is not part of OperateInfo; only the operator and the time are
		// copied into the create info.
		entity.setCreateInfo(OperateInfo.newInstance(ctx));
		entity.setVersion(4);
		StandardEntity entityCopy = entity.clone();
		assertEquals(4, entityCopy.getVersion());
		assertEquals("Root", entityCopy.getCreateInfo().getOperator().getFullName());
		// The time must match by value after two copies, while assertNotSame below checks that the
		// operator was copied into a new object.
		assertEquals(ctx.getTime(), entityCopy.getCreateInfo().getTime());
		assertNotSame(entity.getCreateInfo().getOperator(), entityCopy.getCreateInfo().getOperator());
	}
}
