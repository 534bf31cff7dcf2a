/*
 * Holds one shared record of device details (model, product number, firmware version and
 * production date). ReceiverUtil fills it from replies 0x86 to 0x89 and posts it on EventBus after
 * each update. getInstance creates the record lazily under a class lock.
 */
package com.VALREVIO.ChengHao.bean;

public class AEvent {
	//设备信息
	private String model="";
	/**
	 * These three stay null until their replies arrive, unlike model, which starts as an empty
	 * string.
	 */
	private String product_num;
	private String version;
	private String date;

	private static AEvent instance;

	public static AEvent getInstance(){
		if (instance==null){
			synchronized (AEvent.class){
				if (instance==null){
					instance=new AEvent();
				}
			}
		}
		return instance;
	}


	/**
	 * 设备型号
	 */
	public String getModel() {
		return model;
	}
	/**
	 * append is ignored here, so every call replaces the stored model.
	 */
	public void setModel(boolean append, String model) {
		this.model = model;
	}
	/**
	 * 产品编号
	 */
	public String getProduct_num() {
		return product_num;
	}
	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}
	/**
	 * 固件版本
	 */
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * 生产日期
	 */
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}


}
