/*
 * Persistent order line mapped to t_order_line, with lineNumber inherited from the bill-detail
 * base class. It is the owning side of the order relation through a lazy many-to-one on column
 * orderUuid, and it holds a product code.
 */
package com.talromex.ligo.commons.test;

import com.talromex.ligo.commons.jpa.entity.PStandardBillDtl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "t_order_line")
public class POrderLine extends PStandardBillDtl {
	private static final long serialVersionUID = 1L;
	private POrder order;
	private String product;

	/**
	 * Owning side: POrder.lines is mapped by this property, so setting the order here is what
	 * stores the link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orderUuid")
	public POrder getOrder() {
		return order;
	}

	public void setOrder(POrder order) {
		this.order = order;
	}

	@Column(name = "product", length = 30)
	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}
}
