/*
 * Keeps the shared timer list and the maximum grade. Each list entry is a raw status frame, and
 * the grade is read from byte 8 of those frames. ReceiverUtil appends frames and then posts this
 * object.
 */
package com.VALREVIO.ChengHao.bean;

import java.util.ArrayList;
import java.util.List;

public class CEvent {
	private List<byte[]> clocks; // 定时设置
	private int maxGrade;// 最大残氧等级

	private static CEvent instance;

	public static CEvent getInstance(){
		if (instance==null){
			synchronized (CEvent.class){
				if (instance==null){
					instance=new CEvent();
				}
			}
		}
		return instance;
	}



	public CEvent() {
		// This default holds until the first non-empty status frame overwrites it.
		maxGrade = 0xd9;
	}

	/**
	 * 最大残氧等级
	 */
	public int getMaxGrade() {
		return maxGrade;
	}

	public void setMaxGrade(int maxGrade) {
		this.maxGrade = maxGrade;
	}

	/**
	 * 定时设置
	 */
	public List<byte[]> getClocks() {
		if (clocks == null) {
			clocks = new ArrayList<byte[]>();
		}
		return clocks;
	}

	/**
	 * A list that was never created stays null rather than being created here.
	 */
	public void clear() {
		if (clocks == null) {
			return;
		}
		clocks.clear();
	}

	public void add(byte[] clock) {
		if (clocks == null) {
			clocks = new ArrayList<byte[]>();
		}
		clocks.add(clock);
	}

	/**
	 * Stores the caller's list itself, so later changes through either reference affect both.
	 */
	public void setClocks(List<byte[]> clocks) {
		this.clocks = clocks;
	}

	/**
	 * Needs the list to exist already (through getClocks, add or setClocks) and position within
	 * its size, as delete does; otherwise the list access throws.
	 */
	public void setItem(int position, byte[] clock) {
		clocks.set(position, clock);
	}

	public void delete(int position) {
		clocks.remove(position);
	}
}
