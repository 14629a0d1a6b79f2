package com.galsavia.fanlink.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * Scans for iBeacons with the Bluetooth LE scanner and reports those whose proximity UUID matches
 * the one asked for. One instance serves the whole app.
 * <p>
 * start() first asks for the location permission and then for Bluetooth to be switched on, if
 * either is missing; the hosting activity hands the answers back through
 * onRequestPermissionsResult and onActivityResult, and the scan begins once both are in place.
 */
public class IBeaconScanner {

    public static final int REQUEST_ENABLE_BLUETOOTH = 12;
    public static final int REQUEST_LOCATION_PERMISSION = 13;

    /**
     * Apple's company id in the manufacturer specific data of an iBeacon advertisement.
     */
    private static final int APPLE_MANUFACTURER_ID = 0x004C;

    public interface Listener {
        void onBeaconsFound(List<IBeacon> beacons);
    }

    private static IBeaconScanner instance;

    private UUID uuid;
    private Listener listener;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            IBeacon beacon = parse(result.getScanRecord());
            if (beacon != null && listener != null) {
                listener.onBeaconsFound(Collections.singletonList(beacon));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Timber.e("Beacon scan failed: " + errorCode);
        }
    };

    private IBeaconScanner() {
    }

    public static IBeaconScanner getInstance() {
        if (instance == null) {
            instance = new IBeaconScanner();
        }
        return instance;
    }

    /**
     * Looks for beacons with the given proximity UUID and hands each one found to listener, until
     * stop() is called. A scan already running is replaced.
     */
    public void start(Activity activity, UUID uuid, Listener listener) {
        stop();
        this.uuid = uuid;
        this.listener = listener;

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
            return;
        }

        startWithBluetooth(activity);
    }

    /**
     * Stops the scan, and drops a start that still waits for the permission or for Bluetooth.
     */
    public void stop() {
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                // Bluetooth was switched off meanwhile; the scan is over anyway.
                Timber.e(e);
            }
            scanner = null;
        }
        listener = null;
        uuid = null;
    }

    /**
     * Continues a waiting start once a location permission is granted.
     */
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if ((Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i]))
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (listener != null && scanner == null) {
                    startWithBluetooth(activity);
                }
                return;
            }
        }
    }

    /**
     * Continues a waiting start once the user has switched Bluetooth on.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode) {
        IBeaconScanner beaconScanner = getInstance();
        if (requestCode == REQUEST_ENABLE_BLUETOOTH && resultCode == Activity.RESULT_OK
                && beaconScanner.listener != null && beaconScanner.scanner == null) {
            beaconScanner.startWithBluetooth(activity);
        }
    }

    private void startWithBluetooth(Activity activity) {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        if (adapter == null) {
            Timber.e("Bluetooth is not available");
            return;
        }

        if (!adapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
            return;
        }

        BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            Timber.e("Bluetooth LE scanner is not available");
            return;
        }

        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        scanner = leScanner;
        scanner.startScan(null, settings, scanCallback);
    }

    /**
     * Reads an iBeacon from Apple's manufacturer data: 0x02 0x15, then the 16-byte proximity UUID,
     * the 2-byte major and the 2-byte minor (big-endian), then the measured power. Returns null
     * for any other advertisement and for beacons of another UUID.
     */
    private IBeacon parse(ScanRecord record) {
        if (record == null) {
            return null;
        }
        byte[] data = record.getManufacturerSpecificData(APPLE_MANUFACTURER_ID);
        if (data == null || data.length < 22 || data[0] != 0x02 || data[1] != 0x15) {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 20);
        UUID beaconUuid = new UUID(buffer.getLong(), buffer.getLong());
        int major = buffer.getShort() & 0xFFFF;
        int minor = buffer.getShort() & 0xFFFF;

        if (!beaconUuid.equals(uuid)) {
            return null;
        }
        return new IBeacon(major, minor);
    }
}
