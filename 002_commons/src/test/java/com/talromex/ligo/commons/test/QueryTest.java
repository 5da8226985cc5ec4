/*
 * Integration tests for the query layer against rows inserted once, guarded by a static field:
 * forty orders in domain "q", with codes Q01 to Q40 and amounts 1 to 40, each linked to one
 * customer and with three lines. A sample builder turns a QueryDefinition of named conditions and
 * orders into an SQLSubquery. The tests render that query, pass it to the DAO's paged query and
 * compare the pages returned. Other tests cover statements with collection parameters, splitting
 * long in-lists into groups, and fetching lazy associations.
 */
package com.talromex.ligo.commons.test;

import static org.junit.Assert.*;

import com.talromex.ligo.commons.jpa.query.biz.QueryBuilderSupport;
import com.talromex.ligo.commons.jpa.query.biz.QueryConditionsProcessor;
import com.talromex.ligo.commons.jpa.query.biz.QueryOrdersProcessor;
import com.talromex.ligo.commons.jpa.query.biz.UnknownConditionException;
import com.talromex.ligo.commons.jpa.query.biz.UnknownOrderFieldException;
import com.talromex.ligo.commons.jpa.query.executor.JpaBigInQueryExecutor;
import com.talromex.ligo.commons.jpa.query.executor.JpaSimpleQueryExecutor;
import com.talromex.ligo.commons.jpa.query.sql.BigInQuery;
import com.talromex.ligo.commons.jpa.query.sql.BoltSQL;
import com.talromex.ligo.commons.jpa.query.sql.SCE;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;
import com.talromex.ligo.commons.jpa.query.sql.SQLSubquery;
import com.talromex.ligo.commons.jpa.support.JPAConstants;
import com.talromex.ligo.commons.jpa.util.PersistenceUtil;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryOrderDirection;
import com.talromex.ligo.commons.query.QueryResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Hibernate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration({ "classpath:ligo-commons-lang.xml", "classpath:ligo-commons-jpa.xml", "classpath:ligo-test.xml" })
public class QueryTest {
	private static final int ORDERS = 40;
	// Static so it survives JUnit creating a new instance for each test; the first test to run
	// inserts the data and the rest skip.
	private static String firstUuid;

	@Autowired
	private OrderDao orderDao;
	@Autowired
	@Qualifier(JPAConstants.TRANSACTION_MANAGER_ID)
	private PlatformTransactionManager txManager;
	@PersistenceContext
	private EntityManager em;

	/** A caller's builder: standard conditions, "code equals", "amount between"; orders on code and amount. */
	static class OrderQueryBuilder extends QueryBuilderSupport {
		@Override
		public SQLSubquery build(QueryDefinition definition) {
			SQLSubquery query = new SQLSubquery();
			query.addSelect("o");
			query.addFrom(POrder.class.getName(), "o");
			query.setWhere(new QueryConditionsProcessor(condition -> {
				// Standard conditions such as "domain equals" are tried first; only when
				// buildCondition returns null are the two custom operations checked, and any other
				// operation raises UnknownConditionException.
				SCE sce = buildCondition(condition);
				if (sce != null)
					return sce;
				if ("code equals".equals(condition.getOperation()))
					return buildSimpleFieldEqualsCondition(condition, "o.code");
				if ("amount between".equals(condition.getOperation()))
					return buildIntegerFieldBetween(condition, "o.amount");
				throw new UnknownConditionException(condition.getOperation());
			}).process(definition.getConditions()));
			// Maps order names from the definition to entity fields; the processor adds the alias
			// "o", giving "o.code", and a name missing here gives UnknownOrderFieldException.
			java.util.Map<String, String> fields = new java.util.HashMap<>();
			fields.put("code", "code");
			fields.put("amount", "amount");
			query.setOrderClause(new QueryOrdersProcessor(fields).process(definition.getOrders(), "o"));
			return query;
		}
	}

	private <T> T inTx(java.util.function.Supplier<T> work) {
		// Runs the supplier in a new transaction and returns its result.
		return new TransactionTemplate(txManager).execute(status -> work.get());
	}

	private static String code(int i) {
		// Zero-padded to two digits, for example Q03 and Q40, so the codes sort as text in the
		// same order as the amounts.
		return String.format("Q%02d", i);
	}

	@Before
	public void insertOrders() {
		if (firstUuid != null)
			return;
		firstUuid = inTx(() -> {
			PCustomer customer = new PCustomer();
			customer.setCode("K9");
			customer.setDomain("q");
			em.persist(customer);
			String uuid = null;
			for (int i = 1; i <= ORDERS; i++) {
				POrder order = new POrder();
				order.setCode(code(i));
				order.setAmount(i);
				order.setDomain("q");
				order.setNote("note " + i);
				order.setCustomer(customer);
				order.getShipping().setReceiver(customer);
				em.persist(order);
				// Lines are persisted in reverse, 3 then 2 then 1, so fetchesLazyParts checks the
				// mapped ordering and not insertion order.
				for (int line = 3; line >= 1; line--) {
					POrderLine orderLine = new POrderLine();
					orderLine.setOrder(order);
					orderLine.setLineNumber(line);
					orderLine.setProduct("P" + line);
					em.persist(orderLine);
				}
				// Only the first order's uuid is kept (code Q01, amount 1).
				uuid = uuid == null ? order.getUuid() : uuid;
			}
			return uuid;
		});
	}

	private QueryDefinition definition(int page, int pageSize, int probePages) {
		// Pages count from zero: page 1 with size 15 covers amounts 16 to 30, sorted ascending by
		// amount.
		QueryDefinition definition = new QueryDefinition(page, pageSize, probePages);
		definition.addCondition("domain equals", "q");
		definition.addOrder("amount", QueryOrderDirection.asc);
		return definition;
	}

	private static List<Integer> amounts(QueryResult<POrder> result) {
		List<Integer> amounts = new ArrayList<>();
		for (POrder order : result.getRecords())
			amounts.add(order.getAmount());
		return amounts;
	}

	@Test
	public void builderTurnsDefinitionIntoHql() {
		QueryDefinition definition = new QueryDefinition();
		definition.addCondition("code equals", "Q01", "Q02");
		definition.addCondition("amount between", "3", null);
		definition.addOrder("code", QueryOrderDirection.desc);
		definition.addOrder("amount");
		SQLSubquery query = new OrderQueryBuilder().build(definition);
		String hql = query.toSQL();
		SQLParameters parameters = new SQLParameters();
		query.pullSQLParameters(parameters);

		assertTrue(hql, hql.startsWith("select o\nfrom " + POrder.class.getName() + " as o\nwhere "));
		assertTrue(hql, hql.endsWith("\norder by o.code desc, o.amount"));
		assertTrue(hql, hql.contains("(o.code = ?) or (o.code = ?)") && hql.contains("o.amount >= ?"));
		// The positional values follow the order in which the two conditions appear in the text,
		// so the expected list adapts to it.
		List<Object> expected = hql.indexOf("o.code") < hql.indexOf("o.amount") ? Arrays.asList("Q01", "Q02", 3)
				: Arrays.asList(3, "Q01", "Q02");
		List<Object> actual = new ArrayList<>();
		parameters.getOrdinals().forEach(p -> actual.add(p.getValue()));
		assertEquals(expected, actual);
		// The count query keeps the from and where parts, replaces the select list with count(*)
		// and drops the order by.
		assertEquals("select count(*)\nfrom " + POrder.class.getName() + " as o\n" + hql.substring(hql.indexOf("where "),
				hql.indexOf("\norder by")), query.createCountSQL().toSQL());
		// The "sql" dialect renders upper-case keywords, as the expected text shows.
		SQLSubquery sql = new SQLSubquery("sql");
		sql.addSelect("o.code");
		sql.addFrom("t_order", "o");
		assertEquals("SELECT COUNT(*)\nFROM t_order AS o", sql.createCountSQL().toSQL());

		definition.addCondition("colour equals", "red");
		try {
			new OrderQueryBuilder().build(definition);
			fail();
		} catch (UnknownConditionException e) {
			assertEquals("colour equals", e.getOperation());
			assertEquals("无法识别的查询条件运算“colour equals”。", e.getMessage());
		}
		// The same order field twice reaches the duplicate check of the order clause, whose
		// message names the prefixed field "o.code".
		QueryDefinition twice = new QueryDefinition();
		twice.addOrder("code");
		twice.addOrder("code", QueryOrderDirection.desc);
		try {
			new OrderQueryBuilder().build(twice);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("排序字段“o.code”重复。", e.getMessage());
		}
		QueryDefinition badOrder = new QueryDefinition();
		badOrder.addOrder("colour");
		try {
			new OrderQueryBuilder().build(badOrder);
			fail();
		} catch (UnknownOrderFieldException e) {
			assertEquals("未知排序字段“colour”。", e.getMessage());
		}
	}

	@Test
	public void pagedQueryPreciseAndHeuristic() {
		// probePages -1 gives a precise count: 40 rows make 3 pages (15, 15, 10), and more is true
		// because page 1 is not the last.
		QueryResult<POrder> precise = orderDao.query(definition(1, 15, -1), new OrderQueryBuilder());
		assertEquals(Arrays.asList(16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30), amounts(precise));
		assertEquals(ORDERS, precise.getRecordCount());
		assertEquals(3, precise.getPageCount());
		assertTrue(precise.isMore());
		QueryResult<POrder> last = orderDao.query(definition(2, 15, -1), new OrderQueryBuilder());
		assertEquals(10, last.getRecords().size());
		assertFalse(last.isMore());
		// A page past the end is empty, but the count is still complete.
		QueryResult<POrder> past = orderDao.query(definition(5, 15, -1), new OrderQueryBuilder());
		assertTrue(past.getRecords().isEmpty());
		assertEquals(ORDERS, past.getRecordCount());
		assertFalse(past.isMore());

		// With probePages 0 the count only reaches the end of this page, (1 + 1) * 15 = 30, so 2
		// pages are reported and more stays true.
		QueryResult<POrder> heuristic = orderDao.query(definition(1, 15, 0), new OrderQueryBuilder());
		assertEquals(16, heuristic.getRecords().get(0).getAmount());
		assertEquals(15, heuristic.getRecords().size());
		assertTrue(heuristic.isMore());
		assertEquals(30, heuristic.getRecordCount());
		assertEquals(2, heuristic.getPageCount());
		// Probing 2 pages beyond page 0 covers (0 + 1 + 2) * 15 = 45 rows, more than 40, so the
		// real count is found and more is false.
		QueryResult<POrder> probed = orderDao.query(definition(0, 15, 2), new OrderQueryBuilder());
		assertFalse(probed.isMore());
		assertEquals(ORDERS, probed.getRecordCount());
		assertEquals(3, probed.getPageCount());
		QueryResult<POrder> heuristicPast = orderDao.query(definition(5, 15, 0), new OrderQueryBuilder());
		assertTrue(heuristicPast.getRecords().isEmpty());
		assertEquals(ORDERS, heuristicPast.getRecordCount());

		// A page size of 0 returns all rows in one result.
		QueryResult<POrder> all = orderDao.query(definition(0, 0, -1), new OrderQueryBuilder());
		assertEquals(ORDERS, all.getRecords().size());
	}

	@Test
	public void boltSqlWithCollectionParameters() {
		// A list bound to a single "?" is expected to expand to all its values; of amounts 3, 5
		// and 7, only 5 and 7 are greater than 3.
		BoltSQL select = new BoltSQL();
		select.setStatement("select o.amount from " + POrder.class.getName()
				+ " o where o.code in (?) and o.amount > ? order by o.amount");
		select.setParameter(0, Arrays.asList(code(3), code(5), code(7)));
		select.setParameter(1, 3);
		assertEquals(Arrays.asList(5, 7), new JpaSimpleQueryExecutor(em, select).query(Integer.class));

		BoltSQL update = new BoltSQL();
		update.setStatement("update " + POrder.class.getName() + " o set o.name = :name where o.code in (?)");
		// An array counts as a collection too, and positional and named parameters work in one
		// statement; the update runs in a transaction and must change 2 rows.
		update.setParameter(0, new String[] { code(3), code(4) });
		update.setParameter("name", "bolt");
		assertEquals(Integer.valueOf(2), inTx(() -> new JpaSimpleQueryExecutor(em, update).update()));
		assertEquals("bolt", orderDao.getUniqueByProperty("code", code(4)).getName());
	}

	@Test
	public void bigInQueriesInGroups() {
		List<String> codes = new ArrayList<>();
		for (int i = 1; i <= ORDERS; i++)
			codes.add(code(i));
		SQLSubquery query = new SQLSubquery();
		query.addSelect("o.amount");
		query.addFrom(POrder.class.getName(), "o");
		query.setWhere(SCE.cond("o.code in (?)", codes));
		query.addOrder("o.amount");

		JpaBigInQueryExecutor executor = new JpaBigInQueryExecutor(em, query);
		// With a group size of 1 each code goes in its own group, yet paging and counting cover
		// the whole result: page 1 of size 20 is amounts 21 to 40, over 2 pages.
		executor.setGroupSize(1);
		QueryResult<Integer> page = executor.query(1, 20, Integer.class);
		List<Integer> expected = new ArrayList<>();
		for (int i = 21; i <= ORDERS; i++)
			expected.add(i);
		assertEquals(expected, page.getRecords());
		assertEquals(ORDERS, page.getRecordCount());
		assertEquals(2, page.getPageCount());
		executor.setGroupSize(3);
		QueryResult<Integer> all = executor.query(0, 0, Integer.class);
		assertEquals(ORDERS, all.getRecordCount());
		assertEquals(Integer.valueOf(1), all.getRecords().get(0));
		assertEquals(Integer.valueOf(ORDERS), all.getRecords().get(ORDERS - 1));

		// 613 values in all: 511 copies of "none", then Q01, 100 more "none", then Q02, so the two
		// real codes lie far apart in the list.
		List<String> many = new ArrayList<>(Collections.nCopies(511, "none"));
		many.add(code(1));
		many.addAll(Collections.nCopies(100, "none"));
		many.add(code(2));
		String from = " from " + POrder.class.getName() + " o where o.code in (:codes)";
		// The list query must find both orders and the update must change both, while the count
		// query's single result is asserted as 1.
		assertEquals(2, inTx(() -> new BigInQuery(em.createQuery("select o" + from)).setParameter("codes", many)
				.getResultList().size()).intValue());
		assertEquals(1L, inTx(() -> new BigInQuery(em.createQuery("select count(o)" + from)).setParameter("codes", many)
				.getSingleResult()));
		assertEquals(Integer.valueOf(2), inTx(() -> new BigInQuery(em.createQuery("update " + POrder.class.getName()
				+ " o set o.name = 'big' where o.code in (:codes)")).setParameter("codes", many).executeUpdate()));
	}

	@Test
	public void fetchesLazyParts() {
		// The fetch paths load the customer, the lines and the nested shipping receiver; the lines
		// come back as 1, 2, 3 even though they were inserted in reverse.
		POrder po = orderDao.get(firstUuid, "customer", "lines", "shipping.receiver");
		assertTrue(Hibernate.isInitialized(po.getCustomer()));
		assertEquals("K9", po.getCustomer().getCode());
		assertEquals("K9", po.getShipping().getReceiver().getCode());
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(po.getLines().get(0).getLineNumber(),
				po.getLines().get(1).getLineNumber(), po.getLines().get(2).getLineNumber()));

		POrder pojo = inTx(() -> {
			POrder order = em.find(POrder.class, firstUuid);
			// The note is cleared on the managed entity first; the assertion below expects
			// fetching "note" to bring back the stored text "note 1".
			order.setNote(null);
			PersistenceUtil.fetchDetails(em, order, PersistenceUtil.FST_POJO, "customer", "lines", "shipping.receiver",
					"note");
			return order;
		});
		assertEquals("K9", pojo.getCustomer().getCode());
		assertEquals("K9", pojo.getShipping().getReceiver().getCode());
		assertEquals("note 1", pojo.getNote());
		assertEquals(3, pojo.getLines().size());
		assertEquals("P1", pojo.getLines().get(0).getProduct());
		// The back-reference of each fetched line points to the very object that was returned.
		assertSame(pojo, pojo.getLines().get(2).getOrder());

		// The line's order is a proxy; the customer below it is reached through that proxy.
		POrderLine line = inTx(() -> {
			POrderLine found = em.find(POrder.class, firstUuid).getLines().get(0);
			// Clearing the persistence context makes the next find load the line afresh instead of
			// returning the instance loaded together with its order.
			em.clear();
			found = em.find(POrderLine.class, found.getUuid());
			PersistenceUtil.fetchDetails(em, found, PersistenceUtil.FST_POJO, "order.customer");
			return found;
		});
		assertEquals("K9", line.getOrder().getCustomer().getCode());
	}
}
