/*
 * Persistent order mapped to t_order with JPA annotations on its getters, used by the tests for
 * CRUD, conversion and fetching lazy parts. Customer and the embedded shipping receiver are lazy
 * many-to-one references to PCustomer. lines is the inverse side of POrderLine.order, loaded
 * sorted by lineNumber, and note is a lazily fetched large object.
 */
package com.talromex.ligo.commons.test;

import com.talromex.ligo.commons.jpa.entity.PStandardEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/** A caller's entity: a reference, a bag, an embedded part with a reference, and a lazy LOB. */
@Entity
@Table(name = "t_order")
public class POrder extends PStandardEntity {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private int amount;
	private String note;
	private PCustomer customer;
	/**
	 * Starts filled, so getShipping().setReceiver(...) works on a new order without creating the
	 * embedded part first.
	 */
	private Shipping shipping = new Shipping();
	/**
	 * Because the relation is mapped by POrderLine.order, only the line's setOrder decides what is
	 * stored; adding to this list alone does not link a line.
	 */
	private List<POrderLine> lines = new ArrayList<>();

	@Column(name = "code", length = 30)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "name", length = 60)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "amount")
	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "note")
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customer")
	public PCustomer getCustomer() {
		return customer;
	}

	public void setCustomer(PCustomer customer) {
		this.customer = customer;
	}

	@Embedded
	@AttributeOverride(name = "carrier", column = @Column(name = "carrier"))
	public Shipping getShipping() {
		return shipping;
	}

	public void setShipping(Shipping shipping) {
		this.shipping = shipping;
	}

	@OneToMany(mappedBy = "order", fetch = FetchType.LAZY)
	@OrderBy("lineNumber")
	public List<POrderLine> getLines() {
		return lines;
	}

	public void setLines(List<POrderLine> lines) {
		this.lines = lines;
	}

	@Embeddable
	public static class Shipping {
		private String carrier;
		private PCustomer receiver;

		public String getCarrier() {
			return carrier;
		}

		public void setCarrier(String carrier) {
			this.carrier = carrier;
		}

		@ManyToOne(fetch = FetchType.LAZY)
		@JoinColumn(name = "receiver")
		public PCustomer getReceiver() {
			return receiver;
		}

		public void setReceiver(PCustomer receiver) {
			this.receiver = receiver;
		}
	}
}
