package com.talromex.ligo.commons.test;

import com.talromex.ligo.commons.jpa.converter.ConverterSupport;

/** Converter singletons as a caller writes them (like ModuleConverter and PModuleConverter). */
public class OrderConverters {

	public static class ToPO extends ConverterSupport<Order, POrder> {
		public static final ToPO INSTANCE = new ToPO();
	}

	public static class FromPO extends ConverterSupport<POrder, Order> {
		public static final FromPO INSTANCE = new FromPO();
	}
}
