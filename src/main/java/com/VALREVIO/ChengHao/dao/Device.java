/*
 * Name and address of a scanned device; MainActivity compares addresses to drop repeats and passes
 * the address to connect.
 */
package com.VALREVIO.ChengHao.dao;

/**
 * A diffuser found by the scan.
 */
public class Device {
    private String name;
    private String address;

    public Device(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
