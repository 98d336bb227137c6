package com.garneria.lib.core.common.controller;

import java.util.Observable;

/**
 * A lazily created shared Observable that passes any published object on to its registered
 * observers.
 */
public class StateNotifier extends Observable {

    public static StateNotifier instance;

    public static StateNotifier getInstance() {
        if (instance == null) {
            instance = new StateNotifier();
        }
        return instance;
    }


    public void publish(Object state) {
        // Observable only notifies observers when its changed flag is set, so the flag must be set
        // first.
        setChanged();
        notifyObservers(state);
    }
}
