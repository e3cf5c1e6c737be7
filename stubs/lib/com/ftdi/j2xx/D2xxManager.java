/*
 * Stand-in for FTDI's D2xx driver (com.ftdi.j2xx), which no registry serves. Only the members the
 * app calls: it lists the FTDI devices (vendor id 0x0403) that Android's UsbManager reports and
 * opens them through UsbManager.
 */
package com.ftdi.j2xx;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class D2xxManager {
    public static final int FTDI_VENDOR_ID = 0x0403;
    private static D2xxManager instance;
    private final List<UsbDevice> devices = new ArrayList<>();

    public static class D2xxException extends IOException {
        public D2xxException(String message) {
            super(message);
        }
    }

    public static class FtDeviceInfoListNode {
        public String serialNumber;
        public String description;
        public int location;
        public int type;
    }

    public static class DriverParameters {
        private int maxBufferSize = 16384;
        private int maxTransferSize = 16384;

        public boolean setMaxBufferSize(int size) {
            maxBufferSize = size;
            return true;
        }

        public boolean setMaxTransferSize(int size) {
            maxTransferSize = size;
            return true;
        }

        public int getMaxTransferSize() {
            return Math.min(maxTransferSize, maxBufferSize);
        }
    }

    public static synchronized D2xxManager getInstance(Context context) throws D2xxException {
        if (context == null) {
            throw new D2xxException("no context");
        }
        if (instance == null) {
            instance = new D2xxManager();
        }
        return instance;
    }

    /** Version 2.13.0 in the driver's nibble-coded form. */
    public static int getLibraryVersion() {
        return 0x21300000;
    }

    public synchronized int createDeviceInfoList(Context context) {
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        devices.clear();
        for (UsbDevice device : usb.getDeviceList().values()) {
            if (device.getVendorId() == FTDI_VENDOR_ID) {
                devices.add(device);
            }
        }
        return devices.size();
    }

    public synchronized int getDeviceInfoList(int count, FtDeviceInfoListNode[] nodes) {
        int n = Math.min(count, Math.min(nodes.length, devices.size()));
        for (int i = 0; i < n; i++) {
            UsbDevice device = devices.get(i);
            FtDeviceInfoListNode node = new FtDeviceInfoListNode();
            node.serialNumber = device.getSerialNumber();
            node.description = device.getProductName();
            node.location = device.getDeviceId();
            node.type = typeOf(device.getProductId());
            nodes[i] = node;
        }
        return n;
    }

    /** The driver's chip type codes: FT232R 5, FT2232H 6, FT4232H 7, FT232H 8, FT-X 9. */
    private static int typeOf(int productId) {
        // This stub picks the chip type from the product id alone, whereas FTDI's driver also
        // reads the device's bcdDevice, because the FT2232C/D and the FT2232H share product id
        // 0x6010.
        switch (productId) {
            case 0x6001: return 5;
            case 0x6010: return 6;
            case 0x6011: return 7;
            case 0x6014: return 8;
            case 0x6015: return 9;
            default: return 3;
        }
    }

    public synchronized FT_Device openByIndex(Context context, int index, DriverParameters params) {
        UsbDevice device = index >= 0 && index < devices.size() ? devices.get(index) : null;
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return new FT_Device(device, device != null && usb.hasPermission(device) ? usb.openDevice(device) : null,
                params.getMaxTransferSize());
    }
}
