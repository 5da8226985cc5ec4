/*
 * Integration tests in a Spring test context that drive the JPA layer: the generic CRUD DAO,
 * converters between the persistent order and its plain counterpart, and the bill-detail
 * synchronizer. The database is shared with other tests, so each test creates its own rows and
 * checks sizes against a count taken first. Where a test uses the EntityManager directly, or needs
 * several calls in one transaction, it wraps them in a TransactionTemplate on the qualified
 * transaction manager.
 */
package com.talromex.ligo.commons.test;

import static org.junit.Assert.*;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.entity.OperateInfo;
import com.talromex.ligo.commons.entity.Operator;
import com.talromex.ligo.commons.jpa.converter.Converter;
import com.talromex.ligo.commons.jpa.converter.HibernateProxyConverter;
import com.talromex.ligo.commons.jpa.converter.SimpleConverterFactory;
import com.talromex.ligo.commons.jpa.support.JPAConstants;
import com.talromex.ligo.commons.jpa.util.BillDtlSynchronizer;
import com.talromex.ligo.commons.jpa.util.ConverterUtil;
import com.talromex.ligo.commons.query.QueryResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dozer.Mapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration({ "classpath:ligo-commons-lang.xml", "classpath:ligo-commons-jpa.xml", "classpath:ligo-test.xml" })
public class CrudAndConversionTest {

	@Autowired
	private OrderDao orderDao;
	@Autowired
	private BillDtlSynchronizer billDtlSynchronizer;
	@Autowired
	@org.springframework.beans.factory.annotation.Qualifier(JPAConstants.TRANSACTION_MANAGER_ID)
	private PlatformTransactionManager txManager;
	@PersistenceContext
	private EntityManager em;
	@Autowired
	private Mapper mapper;

	// The operator's id is the user name and its full name is the upper case form, in domain "d1";
	// the assertions on "ALICE", "BOB", "CAROL" and "d1" rely on this.
	static OperateContext context(String user) {
		Operator operator = new Operator();
		operator.setId(user);
		operator.setFullName(user.toUpperCase());
		OperateContext ctx = new OperateContext(operator);
		ctx.setDomain("d1");
		return ctx;
	}

	private POrder order(String code) {
		POrder order = new POrder();
		order.setCode(code);
		order.setName("name " + code);
		return order;
	}

	@Test
	public void crudThroughDaoSupport() throws Exception {
		// Counted first because rows from other tests may already exist, so later size checks are
		// relative to this number.
		int before = orderDao.getAll().size();
		POrder order = order("C1");
		// A blank uuid is set before saving; the assertion below expects save to return the order
		// with a non-null uuid anyway.
		order.setUuid(" ");
		POrder saved = orderDao.save(order, context("alice"));
		assertNotNull(saved.getUuid());
		assertEquals("d1", saved.getDomain());
		assertEquals("ALICE", saved.getCreateInfo().getOperator().getFullName());
		assertNotNull(saved.getCreateInfo().getTime());
		assertEquals("alice", saved.getLastModifyInfo().getOperator().getId());
		// The version is read from a fresh load and serves as the baseline for the increment and
		// for the stale save.
		long version = orderDao.get(saved.getUuid()).getVersion();

		POrder loaded = orderDao.get(saved.getUuid());
		loaded.setName("renamed");
		POrder updated = orderDao.save(loaded, context("bob"));
		// One update must raise the version by exactly one.
		assertEquals(version + 1, updated.getVersion());
		assertEquals("BOB", orderDao.get(saved.getUuid()).getLastModifyInfo().getOperator().getFullName());
		// The creator stays "ALICE" after bob's update, while only the last modify info changes.
		assertEquals("ALICE", orderDao.get(saved.getUuid()).getCreateInfo().getOperator().getFullName());

		// Putting the old version back on this detached copy makes the next save stale; either the
		// JPA or the Spring optimistic locking exception counts as refused.
		loaded.setVersion(version);
		loaded.setName("stale");
		try {
			orderDao.save(loaded, context("bob"));
			fail("a stale version must be refused");
		} catch (javax.persistence.OptimisticLockException | ObjectOptimisticLockingFailureException e) {
			// refused
		}
		// The refused save must leave the stored name as it was.
		assertEquals("renamed", orderDao.get(saved.getUuid()).getName());

		orderDao.save(order("C2"), context("alice"));
		assertEquals("C2", orderDao.getUniqueByProperty("code", "C2").getCode());
		assertEquals(saved.getUuid(), orderDao.getUniqueByProperties("code", "C1", "name", "renamed").getUuid());
		assertNull(orderDao.getUniqueByProperties("code", "C1", "name", "stale"));
		try {
			// A property name without a matching value must be refused with
			// IllegalArgumentException.
			orderDao.getUniqueByProperties("code", "C1", "name");
			fail();
		} catch (IllegalArgumentException e) {
			// refused
		}
		// Exactly the two orders C1 and C2 were added.
		assertEquals(before + 2, orderDao.getAll().size());

		// Removing by uuid is expected to report one affected row.
		assertEquals(1, orderDao.remove(saved.getUuid(), context("alice")));
		assertNull(orderDao.get(saved.getUuid()));
		// Lookup and removal by entity share one transaction; the checked exception is wrapped
		// because the callback cannot throw it.
		new TransactionTemplate(txManager).execute(status -> {
			try {
				orderDao.remove(orderDao.getUniqueByProperty("code", "C2"), context("alice"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return null;
		});
		assertEquals(before, orderDao.getAll().size());
	}

	@Test
	public void convertsBetweenEntityAndPO() throws Exception {
		PCustomer customer = new PCustomer();
		customer.setCode("K1");
		customer.setDomain("d1");
		// The customer is persisted in its own committed transaction, so its uuid is set before
		// the plain order refers to it.
		new TransactionTemplate(txManager).execute(status -> {
			em.persist(customer);
			return null;
		});

		Order order = new Order();
		order.setCode("V1");
		order.setName("converted");
		order.setAmount(7);
		order.setCreateInfo(OperateInfo.newInstance(context("carol")));
		// The plain order holds only the customer's uuid; the assertions below expect the
		// converter to turn it into a customer object with the same uuid.
		order.setCustomer(customer.getUuid());
		POrder po = OrderConverters.ToPO.INSTANCE.convert(order);
		assertEquals("V1", po.getCode());
		assertEquals(customer.getUuid(), po.getCustomer().getUuid());
		assertEquals(7, po.getAmount());
		assertEquals("CAROL", po.getCreateInfo().getOperator().getFullName());
		// Replaced by an EntityManager reference to the stored customer before the order is saved.
		po.setCustomer(em.getReference(PCustomer.class, customer.getUuid()));
		po = orderDao.save(po, context("carol"));

		Order back = OrderConverters.FromPO.INSTANCE.convert(orderDao.get(po.getUuid()));
		assertEquals("converted", back.getName());
		assertEquals(po.getUuid(), back.getUuid());
		assertEquals(customer.getUuid(), back.getCustomer());
		assertEquals("carol", back.getLastModifyInfo().getOperator().getId());
		// The deprecated converter is built by hand with the injected mapper; converting the
		// customer must keep its code.
		@SuppressWarnings("deprecation")
		HibernateProxyConverter proxyConverter = new HibernateProxyConverter();
		proxyConverter.setMapper(mapper);
		assertEquals("K1", ((PCustomer) proxyConverter.convert(null, customer, PCustomer.class, PCustomer.class)).getCode());

		Converter<POrder, Order> simple = SimpleConverterFactory.getInstance().getConverter(POrder.class, Order.class);
		// The factory must hand back the same converter object for the same pair of classes.
		assertSame(simple, SimpleConverterFactory.getInstance().getConverter(POrder.class, Order.class));
		assertEquals(customer.getUuid(), simple.convert(orderDao.get(po.getUuid())).getCustomer());

		List<Order> list = ConverterUtil.convert(Arrays.asList(orderDao.get(po.getUuid())), simple);
		assertEquals(Arrays.asList("V1"), Arrays.asList(list.get(0).getCode()));
		QueryResult<POrder> result = new QueryResult<>();
		// A record count of 9 with one record checks that the count is copied as is, not
		// recomputed from the records.
		result.setRecordCount(9);
		result.getRecords().add(orderDao.get(po.getUuid()));
		QueryResult<Order> converted = ConverterUtil.convertQueryResult(result, simple);
		assertEquals(9, converted.getRecordCount());
		assertEquals("V1", converted.getRecords().get(0).getCode());
		// Removes the order; the customer K1 stays in the database.
		orderDao.remove(po.getUuid(), context("carol"));
	}

	@Test
	public void synchronizesBillDetails() {
		// The first transaction persists order B1 with lines p1, p2 and p3 numbered 1 to 3, then
		// puts the order's uuid first, so uuids is order, p1, p2, p3.
		List<String> uuids = new TransactionTemplate(txManager).execute(status -> {
			POrder order = order("B1");
			order.setDomain("d1");
			em.persist(order);
			List<String> list = new ArrayList<>();
			for (String product : new String[] { "p1", "p2", "p3" }) {
				POrderLine line = new POrderLine();
				line.setOrder(order);
				line.setProduct(product);
				line.setLineNumber(list.size() + 1);
				em.persist(line);
				list.add(line.getUuid());
			}
			list.add(0, order.getUuid());
			return list;
		});

		new TransactionTemplate(txManager).execute(status -> {
			POrder order = em.find(POrder.class, uuids.get(0));
			List<POrderLine> fromDb = new ArrayList<>(order.getLines());
			List<POrderLine> toSave = new ArrayList<>();
			// Keeps p3 and then p1 (p2 is left out), each as a fresh object filled from the stored
			// line through inject and given a product with an apostrophe.
			for (String uuid : Arrays.asList(uuids.get(3), uuids.get(1))) {
				POrderLine kept = new POrderLine();
				POrderLine stored = em.find(POrderLine.class, uuid);
				kept.inject(stored);
				kept.setOrder(order);
				kept.setProduct(stored.getProduct() + "'");
				toSave.add(kept);
			}
			// A new line with no uuid and no lineNumber set.
			POrderLine added = new POrderLine();
			added.setOrder(order);
			added.setProduct("p4");
			toSave.add(added);
			try {
				// The query after this transaction expects p2 gone and lineNumber 1, 2 and 3 on
				// p1', p3' and p4; the new line must carry dave's create info.
				billDtlSynchronizer.sync(toSave, fromDb, OperateInfo.newInstance(context("dave")));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			assertEquals("DAVE", added.getCreateInfo().getOperator().getFullName());
			// Lines without a uuid are persisted and the others merged.
			for (POrderLine line : toSave) {
				if (line.getUuid() == null)
					em.persist(line);
				else
					em.merge(line);
			}
			return null;
		});

		// Read after both transactions have committed, sorted by lineNumber, with the order uuid
		// bound to ?1.
		List<?> rows = em.createQuery("select l.product, l.lineNumber from " + POrderLine.class.getName()
				+ " l where l.order.uuid = ?1 order by l.lineNumber").setParameter(1, uuids.get(0)).getResultList();
		assertEquals(3, rows.size());
		assertArrayEquals(new Object[] { "p1'", 1 }, (Object[]) rows.get(0));
		assertArrayEquals(new Object[] { "p3'", 2 }, (Object[]) rows.get(1));
		assertArrayEquals(new Object[] { "p4", 3 }, (Object[]) rows.get(2));
	}
}
