/*
 * Posts the Load as it is, with no big picture, so any style set on it stays.
 */
package com.peltemex.utilities.notification.notification;

/**
 * A text notification.
 */
public class Simple {
    private final Load mLoad;

    Simple(Load load) {
        mLoad = load;
    }

    public void build() {
        mLoad.post(null);
    }
}
