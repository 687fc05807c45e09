/*
 * Event carrying one mutable boolean gain flag, set at construction and changeable through its
 * setter.
 */
package com.mitezo.uti721.uti260.event;

public class ChangeGainEventBus {
    private boolean gain;

    public ChangeGainEventBus(boolean gain) {
        this.gain = gain;
    }

    public boolean isGain() {
        return gain;
    }

    public void setGain(boolean gain) {
        this.gain = gain;
    }
}
