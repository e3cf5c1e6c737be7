/*
 * Stand-in for FTDI's D2xx device (com.ftdi.j2xx), which no registry serves: an FTDI device opened
 * through Android's UsbManager, reading its first interface's bulk IN endpoint. micArrSDK reads
 * the private fields mUsbConnection and mUsbRequest by reflection.
 */
package com.ftdi.j2xx;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

public class FT_Device {
    private UsbDeviceConnection mUsbConnection;
    private UsbRequest mUsbRequest;
    private UsbEndpoint inEndpoint;
    private final int transferSize;

    FT_Device(UsbDevice device, UsbDeviceConnection connection, int transferSize) {
        this.mUsbConnection = connection;
        this.transferSize = transferSize;
        if (device == null || connection == null || device.getInterfaceCount() == 0) {
            return;
        }
        UsbInterface intf = device.getInterface(0);
        connection.claimInterface(intf, true);
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                inEndpoint = ep;
            } else if (mUsbRequest == null) {
                mUsbRequest = new UsbRequest();
                mUsbRequest.initialize(connection, ep);
            }
        }
    }

    public synchronized boolean isOpen() {
        return mUsbConnection != null;
    }

    public synchronized void close() {
        if (mUsbRequest != null) {
            mUsbRequest.close();
            mUsbRequest = null;
        }
        if (mUsbConnection != null) {
            mUsbConnection.close();
            mUsbConnection = null;
        }
    }

    /**
     * Like setBitMode and setFlowControl below, this sends nothing to the chip and only reports
     * whether the device is open, where FTDI's driver sends the chip the matching control request.
     */
    public boolean purge(byte flags) {
        return isOpen();
    }

    public boolean setBitMode(byte mask, byte mode) {
        return isOpen();
    }

    public boolean setFlowControl(short flowControl, byte xon, byte xoff) {
        return isOpen();
    }

    /** Bytes waiting: this driver keeps no receive queue, so reads go straight to the device. */
    public int getQueueStatus() {
        return isOpen() ? 0 : -1;
    }

    public int read(byte[] data, int length) {
        if (!isOpen() || inEndpoint == null) {
            return -1;
        }
        return mUsbConnection.bulkTransfer(inEndpoint, data, Math.min(length, Math.max(transferSize, 1)), 100);
    }
}
