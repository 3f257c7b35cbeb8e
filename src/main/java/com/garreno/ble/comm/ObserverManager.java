package com.garreno.ble.comm;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The one Observable of the app: screens that hold the Bluetooth balance register here and hear
 * when it drops without being asked to.
 */
public class ObserverManager implements Observable {

    private static final ObserverManager INSTANCE = new ObserverManager();

    private final List<Observer> observers = new ArrayList<>();

    private ObserverManager() {
    }

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void addObserver(Observer obj) {
        if (obj != null && !observers.contains(obj)) {
            observers.add(obj);
        }
    }

    @Override
    public void deleteObserver(Observer obj) {
        observers.remove(obj);
    }

    /**
     * Works on a copy: an observer may finish and remove itself inside disConnected.
     */
    @Override
    public void notifyObserver(BleDevice bleDevice) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.disConnected(bleDevice);
        }
    }
}
